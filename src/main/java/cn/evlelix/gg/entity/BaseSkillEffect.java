/*
 * Holds a skill's effect numbers: two series and damage pairs, a damage reduction, two bonus type
 * and value pairs, and a repeat count, with accessors from Lombok.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.SkillBonusType;
import cn.evlelix.gg.enums.SkillSeries;
import lombok.Data;

@Data
public class BaseSkillEffect {
    /**
     * 技能系列
     * */
    private SkillSeries skillSeries;
    /**
     * 伤害
     * */
    private int baseDamage;
    /**
     * 技能系列1
     * */
    private SkillSeries skillSeries1;
    /**
     * 技能系列1伤害
     * */
    private int baseDamage1;
    /**
     * 减伤
     * */
    private int antiDamage;
    /**
     * 加成类型
     * */
    private SkillBonusType skillBonusType;

    /**
     * Bonus amount that sits beside skillBonusType, just as bonusValue1 sits beside
     * skillBonusType1.
     */
    private int bonusValue;
    /**
     * 加成类型1
     * */
    private SkillBonusType skillBonusType1;
    /**
     * 加成值1
     * */
    private int bonusValue1;
    /**
     * 重复
     * */
    private int repeat;


}
