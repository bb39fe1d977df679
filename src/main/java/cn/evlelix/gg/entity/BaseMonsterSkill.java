/*
 * Describes one monster skill under XmlBaseIdData: a series enum, timing values and a level.
 * Lombok supplies most accessors, getLevel exposes skillLevel, and the display label depends on
 * whether the name equals the literal "攻击". Like the equipment class, it can build numeric ids by
 * joining digit strings.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.SkillSeries;
import lombok.Data;

@Data
public class BaseMonsterSkill implements XmlBaseIdData {

    private int id;
    private String name;
    private int baseId;
    private String description;
    private SkillSeries series;
    private int delay;
    private int speed;
    private int skillLevel;
    private String seriesName;

    public BaseMonsterSkill() {}

    /** Copies name, base id and series of the given skill. */
    public BaseMonsterSkill(BaseMonsterSkill skill) {
        this.name = skill.name;
        this.baseId = skill.getBaseId();
        // Id, delay, speed and skillLevel stay 0, and description stays null.
        this.series = skill.series;
    }

    @Override
    public String getDisplayName() {
        // For this one name, the label shows speed and delay, as in "攻击,3速2冷却"; any other name
        // shows its level, as in "name,4级".
        if ("攻击".equals(this.name)) {
            return this.name+","+this.speed+"速"+this.delay+"冷却";
        } else {
            return this.name+","+this.skillLevel+"级";
        }
    }

    public String getSeriesName() {
        // Prefers the enum's name and falls back to the stored seriesName only when series is
        // null.
        if (series != null) {
            return series.getName();
        }
        return seriesName;
    }
    @Override
    public String[] getJsonFilterName() {
        return new String[] {
                "id",
                "name",
                "baseId",
                "description",
                "series",
                "delay",
                "speed",
                "skillLevel"
        };
    }

    @Override
    public int getLevel() {
        // Answers the level through skillLevel, since this class has no level field.
        return this.skillLevel;
    }

    public int getTitlBaseId(int num) {
        // Gives 100 followed by the digits of num, so num 7 gives 1007; parseInt throws
        // NumberFormatException on a negative num or int overflow.
        return Integer.parseInt("100"+num);
    }

    public int getTitlId(int level, int num) {
        // Level 2 with num 7 gives 10072.
        return Integer.parseInt(this.getTitlBaseId(num)+""+level);
    }
}
