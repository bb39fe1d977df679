/*
 * Lombok @Data holder that pairs a skill's text description with its target position description.
 */
package cn.evlelix.gg.entity.battle;

import cn.evlelix.gg.gamerule.PositionDescription;

import lombok.Data;

@Data
public class SkillDataExtendData {
    public String SkillDescription;
    public PositionDescription SkillTargetDescription;
}
