package battle.effect;

/**
 * 特殊状态枚举
 */
public enum EffectType {
       /**
        * Codes come in groups: 0 to 43 are unit states, 100 to 132 are action, round and battle
        * counters and markers, 200 to 203 are amounts, 300 to 309 are attribute changes and 400 to
        * 411 are range effects. None holds 0 and an empty description.
        */
       None(0, ""),
       // 流血
       Bleeding(1, "流血"),
       // 缠绕
       Twining(2, "缠绕"),
       // 冻结
       Frozen(3, "冻结"),
       // 嘲讽
       Ridicule(4, "嘲讽"),
       // 风怒
       WindFury(5, "风怒"),
       // 潜行
       Sneak(6, "潜行"),
       // 圣盾
       DivineShield(7, "圣盾"),
       // 免疫
       Immune(8, "免疫"),
       // 突袭
       Strike(9, "突袭"),
       // 转移
       Guard(10, "伤害转移"),
       // 战斗至死
       Sacrifice(11, "战斗至死"),
       // 不受暴击
       Cautious(12, "不会受到暴击伤害"),
       // 诅咒
       Damnation(13, "受到的所有伤害翻倍"),
       // 无法治疗
       NullifyTreat(14, "无法治疗"),
       // 无法攻击
       NullifyAttack(15, "无法攻击"),
       // 无法反击
       NullifyRevolt(16, "无法反击"),
       // 免疫反击
       IgnoreRevolt(17, "攻击时免疫"),
       // 该单位的攻击始终等于其血量
       AtkEqualHp(18, "该单位的攻击始终等于其血量"),
       // 攻击必然暴击
       FindIdentityWeakness(19, "攻击必然暴击"),
       // 魔法免疫
       MagicImmune(20, "魔法免疫"),
       // 不会死亡
       Persistent(21, "生命值不会低于1"),
       // 所有技能无冷却时间
       Overload(22, "所有技能没有冷却时间"),
       // 无法被冻结
       IgnoreFrozen(25, "无法被冻结"),
       // 反击护盾(攻击时受到的伤害降低)
       RevoltDefense(26, "反击护盾(攻击时受到的伤害降低)"),
       // 防御圣甲（无视攻击伤害，被攻击前获得一个圣盾）
       IgnorePhysicDamage(27, "防御圣甲（无视攻击伤害，被攻击前获得一个圣盾）"),
       // 报复
       Revenge(28, "报复(以眼还眼，每当受到伤害后便还已等量伤害)"),
       // 攻击时拥有圣盾
       AttackWithDivineShield(29, "攻击时获得圣盾"),
       // 星火燎原(标记)
       FlameBomb(30, "星火燎原(标记)"),
       //饥饿寒冰状态
       SherbetAttack(31, "饥饿寒冰状态"),
       // 冰霜护盾(嘲讽，该角色造成的反伤会将目标冻结)
       SherbetShield(32, "冰霜护盾(嘲讽，该角色造成的反伤会将目标冻结)"),
       // 寒冰护盾
       SherbetDamage(33, "寒冰护盾"),
       // 目标混乱
       TargetConfusion(34, "目标混乱"),
       //沙贝嘲讽
       SherbetRidicule(35, "嘲讽"),
       // 冰霜守护
       SherbetGuard(36, "冰霜守护"),
       //闪避
       DodgeDamage(37, "闪避"),
       /**
        * This shares its description with Immune. Ridicule and SherbetRidicule, and AffectHP and
        * RangeHP, also repeat one. Descriptions are therefore not unique, so look a type up by
        * code or name, never by description.
        */
       DodgeDamageImmune(38, "免疫"),
       //青龙缚阵
       QingLongBind(39, "青龙缚阵"),
       //延时引信标记
       DelayedFuse(40, "延时引信(标记)"),
       // 瞄准标记
       Aim(41, "瞄准标记"),
       //邪师守护
       EvilGuard(42, "邪师守护"),
       // 伤害转生命
       ConvertToHeal(43, "伤害转生命"),
       // 已死亡
       Death(100, "已死亡"),
       // 本回合行动过
       Acted(101, "本回合行动过"),
       // 可重生
       Rebirth(102, "可重生的"),
       // 一次动作内的受伤
       InjuredAction(103, "受伤(一次动作内)"),
       // 一个回合内的受伤
       InjuredRound(104,"受伤(一个回合内"),
       // 一场对战中的受伤
       InjuredBattle(105,"受伤(一场对战中)"),
       // 一次动作内的治疗
       CuredAction(106,"受到的治疗(一个动作内)"),
       // 一个回合内的治疗
       CuredRound(107,"受到的治疗(一个回合内)"),
       // 一场对战内的治疗
       CuredBattle(108,"受到的治疗(一场对战中)"),
       // 一次动作内的输出伤害
       DPSAction(109,"输出的伤害(一个动作内)"),
       // 一个回合内的输出伤害
       DPSRound(110,"输出的伤害(一个回合内)"),
       // 一场对战内的输出的伤害
       DPSBattle(111,"输出的伤害(一场对战中)"),
       // 一次动作内的提供的治疗量
       TreatAction(112,"提供的治疗量(一个动作内)"),
       // 一个回合内的提供的治疗量
       TreatRound(113,"提供的治疗量(一个回合内)"),
       // 一场对战内的提供的治疗量
       TreatBattle(114,"提供的治疗量(一场对战中)"),
       // 一次动作内的击杀数
       KillAction(115,"击杀单位(一个动作内)"),
       // 一个回合内的击杀数
       KillRound(116,"击杀单位(一个回合内)"),
       // 一场对战内的击杀数
       KillBattle(117,"击杀单位(一场对战中)"),
       // 执行过的攻击次数
       ActedAttack(118,"执行过攻击动作"),
       // 执行过的治疗次数
       ActedCured(119,"执行过治疗动作"),
       // 执行过的召唤次数
       ActedSummon(120,"执行过召唤动作"),
       // 遭受到的攻击次数
       SufferAttacked(121,"遭受过攻击"),
       // 一次动作内的攻击次数
       ActedAttackedAction(122,"执行过攻击动作(一个动作内)"),

       // 被动技能绑定剩余次数，用于清除无效的被动
       PassiveSkill(123,"被动技能绑定剩余次数，用于清除无效的被动"),
       // 特殊状态: 不存在于角色的状态列表中，用于判定该角色是否满血
       Health(124,"特殊状态: 不存在于角色的状态列表中，用于判定该角色是否满血"),
       // 特殊状态: 不存在于角色的状态列表中，用于判定该角色是否不满血
       SubHealth(125,"特殊状态: 不存在于角色的状态列表中，用于判定该角色是否不满血"),
       // 墓地（已完全死亡的角色）
       InCemetery(126,"墓地（已完全死亡的角色）"),
       // 濒死未死
       Dying(127,"濒死未死"),

       // 绑定的链接单位
       SoulLink(128, "灵魂链接"),
       // 击杀变化
       KilledChanged(129, "击杀变化"),
       // 死后变化
       DeadChanged(130, "死后变化"),
       // 获取攻击力
       AttackWithCopyAtk(131, "获取攻击力）"),
       // 最后行动
       LastActed(132, "最后行动"),

       // 恢复量
       Cured(200, "恢复量"),
       // 伤害量
       Injured(201, "伤害量"),
       // 偷取到的血量
       StealHp(202, "偷取到的血量(含上限)"),
       // 丢失的血量
       LossHp(203, "丢失的血量(含血上限)"),

       // 血量变化
       AffectHP(300, "血量变化"),
       // 攻击力
       AffectAtk(301, "攻击力"),
       // 速度变化
       AffectSpeed(302, "速度变化"),
       // 指定技能速度变化
       AffectSkillSpeed(303, "指定技能速度变化"),
       // 抗性变化
       AffectDefense(304, "抗性变化"),
       // 攻击力变为
       AtkEqual(305, "攻击力变为"),
       // 伤害变化
       AffectDamage(306, "伤害变化"),
       // 生命攻击互换
       ChangeAtkAndHp(307, "生命攻击互换"),
       // 冻结后受伤增加
       FrozenDamageUp(308, "冻结后受伤增加"),
       // 治疗能力
       AffectCure(309, "治疗能力"),


       // 范围效果
       // 血量变化
       RangeHP(400, "血量变化"),
       // 攻击力
       RangeATK(401, "攻击变化"),
       // 速度变化
       RangeSpeed(402, "速度变化"),
       // 伤害变化
       RangeDamage(403, "伤害变化"),
       // 抗性变化
       RangeDefense(404, "抗性变化"),
       // 范围风怒
       RangeWindFury(405, "风怒"),
       // 范围无法被冻结
       RangeIgnoreFrozen(406, "无法被冻结"),
       // 范围技能冷却影响
       RangeSkillAffectCd(407, "范围技能冷却时间影响"),
       // 范围技能冷却改变
       RangeSkillCdChange(408, "范围技能冷却时间改变"),
       // 范围内免疫
       RangeImmune(409, "范围内免疫"),
       // 范围内角色冻结后脆弱
       RangeFrozenWeak(410, "范围内冻结后脆弱"),
       // 范围内角色附带冰霜伤害
       RangeSherbetDamage(411, "范围内角色附带冰霜伤害");

       /**
        * code is the stable identifier and differs from ordinal() because the numbering has gaps.
        * For example, 23 and 24 are unused, so IgnoreFrozen has ordinal 23 but code 25. Store and
        * compare by code; reordering constants changes ordinals but not codes. No two constants
        * share a code.
        */
       public final int code;
       /**
        * Display text only; see DodgeDamageImmune for why it cannot serve as a key.
        */
       public final String description;

       EffectType(int code, String description) {
              this.code = code;
              this.description = description;
       }
}
