package cn.evlelix.gg.enums.battle;

/**
 * 行动类型
 */
public enum ActionEnum {
	/** 伤害（物理,) */
	DamagePhysic,
	/** 伤害（魔法,) */
	DamageMagic,
	/** 治疗 */
	Treat,
	/** 召唤 */
	Summon,
	/** 获得状态 */
	StatusGet,
	/** 丧失状态 */
	StatusLoss,
	/** 技能效果 */
	SkillEffect,
	/** 死亡 */
	Death,
	/** 流血伤害 */
	DamageBleeding,
	/** 主动技能结束 */
	ActiveSkillOver,
	/** 重生 */
	Rebirth,
	/** 刷新 */
	Update,
	/** 连击次数结算 */
	DamageChain,
	/** 守护 */
	Guard,
	/** 吸血 */
	StealHealth,

	/** 切换阵营 */
	ChangeCamp,
	/** 吞噬英雄 */
	Devour,

	/** 弱点伤害 */
	DamageWeakness,
	/** 同队位置交换 */
	TeamPositionChange,
	/** 回到待机位置*/
	ReturnToStandby,
	/**
	 * No numeric codes are assigned, so anything relying on ordinal() shifts if constants are
	 * reordered.
	 */
	;
}
