/*
 * Names skill bonus effects, each carrying a Chinese description; unlike the sibling enums it has
 * no lookup by description.
 */
package cn.evlelix.gg.enums;

public enum SkillBonusType {
    AGGRESSIVITY("加攻击"),
    IMMUNE("获得免疫"),
    RESTORATIVE("恢复生命"),
    ACCELERATED("加速度"),
    RETARDED("减速度"),
    INVISIBLE("隐身"),
    VISIBLE("显身"),
    ;

    private String desc;

    SkillBonusType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
