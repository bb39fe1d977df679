/*
 * Status kinds that can attach to a battle character, each with a numeric id and display text. The
 * ids fall into the bands given in the Javadoc, with gaps inside the bands. valueOf turns a stored
 * id back into its constant.
 */
package cn.evlelix.gg.gamerule;

/**
 * 角色状态类型（0-100 持续特殊状态; 100-200 战斗状态 ; 200-300 治疗与伤害量, 300-400 属性变动, 400-500 范围类型的属性变动）
 */
public enum CharacterStatusType {

	None(0, ""),
	Bleeding(1, "流血"),
	Twining(2, "缠绕"),
	Frozen(3, "冻结"),
	Ridicule(4, "嘲讽"),
	WindFury(5, "风怒"),
	Sneak(6, "潜行"),
	DivineShield(7, "圣盾"),
	Immune(8, "免疫"),

	Strike(9, "突袭"),
	Guard(10, "守护(伤害转移)"),
	Sacrifice(11, "牺牲(战斗至死)"),
	Cautious(12, "谨慎(不会被暴击)"),
	Damnation(13, "诅咒(必定被暴击)"),

	NullifyTreat(14, "无法治疗"),
	NullifyAttack(15, "无法攻击"),
	NullifyRevolt(16, "无法反击"),
	IgnoreRevolt(17, "无视反击(免疫反击伤害)"),

	AtkEqualHp(18, "该单位的攻击始终等于其血量"),
	FindIdentityWeakness(19, "发现弱点(攻击必然暴击，bindId指向某个身份)"),
	MagicImmune(20, "魔法免疫(仅会受到攻击带来的伤害)"),
	Persistent(21, "毅力(生命值不会低于1)"),
	Overload(22, "过载(所有技能没有冷却时间)"),

	Death(100, "已死亡"),
	//当前回合已经执行过行动
	Acted(101, "本回合行动过"),
	//可重生的
	Rebirth(102, "可重生的"),
	/** 一次动作内受到的伤害 */
	InjuredAction(103, "受伤(一次动作内)"),
	/** 一个回合内受到的伤害 */
	InjuredRound(104, "受伤(一个回合内"),
	/** 一场对战中受到的伤害 */
	InjuredBattle(105, "受伤(一场对战中)"),
	/** 一个动作内受到的治疗 */
	CuredAction(106, "受到的治疗(一个动作内)"),
	/** 一个回合内受到的治疗 */
	CuredRound(107, "受到的治疗(一个回合内)"),
	/** 一场对战中受到的治疗 */
	CuredBattle(108, "受到的治疗(一场对战中)"),
	/** 一个动作内输出的伤害 */
	DPSAction(109, "输出的伤害(一个动作内)"),
	/** 一个回合内输出的伤害 */
	DPSRound(110, "输出的伤害(一个回合内)"),
	/** 一场对战中输出的伤害 */
	DPSBattle(111, "输出的伤害(一场对战中)"),
	
	/** 一个动作内提供的治疗量 */
	TreatAction(112, "提供的治疗量(一个动作内)"),
	/** 一个回合内提供的治疗量 */
	TreatRound(113, "提供的治疗量(一个回合内)"),
	/** 一场对战中提供的治疗量 */
	TreatBattle(114, "提供的治疗量(一场对战中)"),

	/** 一个动作内击杀的单位 */
	KillAction(115, "击杀单位(一个动作内)"),
	/** 一个回合内击杀的单位 */
	KillRound(116, "击杀单位(一个回合内)"),
	/** 一场对战中击杀的单位 */
	KillBattle(117, "击杀单位(一场对战中)"),

	/** 执行过攻击动作 */
	ActedAttack(118, "执行过攻击动作"),
	/** 执行过治疗动作 */
	ActedCured(119, "执行过治疗动作"),
	/** 执行过召唤动作 */
	ActedSummon(120, "执行过召唤动作"),
	
	Cured(200, "恢复量"),
	Injured(201, "伤害量"),

	AffectHP(300, "血量变化"),

	AffectAtk(301, "攻击变化"),

	AffectSpeed(302, "速度变化"),
	
	/**
	 * AffectDefense (304) is declared before AffectSkillSpeed (303), so ordinal and values() order
	 * do not follow id order.
	 */
	AffectDefense(304, "抗性变化"),
	
	AffectSkillSpeed(303, "指定技能速度变化"),
	/**
	 * No constant uses ids 305 through 308.
	 */
	AffectCure (309, "治疗能力"),
	
	/**
	 * The Range entries reuse display texts from the Affect entries, so display is not unique and
	 * lookups should go by id.
	 */
	RangeHP(400, "血量变化"),
	RangeATK(401, "攻击变化"),
	RangeSpeed(402, "速度变化"),
	RangeDamage(403, "伤害变化"),;

	public final int id;
	public final String display;

	private CharacterStatusType(int id, String display) {
		this.id = id;
		this.display = display;
	}
	
	/**
	 * This method is not static, so it must be called on an existing constant: None.valueOf(7)
	 * scans values() and returns DivineShield, while an unknown id such as 999 returns None rather
	 * than null.
	 */
	public CharacterStatusType valueOf(int id) {
		for(CharacterStatusType e : values()) {
			if(e.id == id) {
				return e;
			}
		}
		
		return CharacterStatusType.None;
	}
}
