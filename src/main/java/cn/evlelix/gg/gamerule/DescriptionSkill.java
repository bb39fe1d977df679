/*
 * Skill description holding an id, a name and a target position description, with accessors
 * generated by Lombok @Data.
 */
package cn.evlelix.gg.gamerule;

import lombok.Data;

@Data
public class DescriptionSkill {

    /** 技能id **/
    private int id;
    /** 技能名称 **/
    private String name;
    /** 目标位置描述 **/
    private PositionDescription targetPosition;

}
