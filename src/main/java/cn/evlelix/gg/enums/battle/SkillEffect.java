/*
 * Enum of skill effect kinds, each carrying a fixed Chinese label that names the effect and, after
 * a hyphen, the quantity it measures.
 */
package cn.evlelix.gg.enums.battle;

/**
 * @description: 技能效果
 */
public enum SkillEffect {
    /** 击杀 **/
    kill("击杀-次数"),
    /** 加攻击 **/
    AddAttack("加攻击力-伤害"),
    /** 相邻的敌人 **/
    NearbyHurt("相邻的敌人-伤害"),
    /** 减慢敌人 **/
    SlowdownSpeed("减慢敌人速度-值"),
    /** 冻结 **/
    frozen("冻结-次数"),
    /** 加速友方 **/
    PickupSpeed("加快友方技能速度-值");

    private String desc;

    SkillEffect(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
