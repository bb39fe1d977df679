/*
 * Status bonus response data: a value added to one SkillSeries property, limited by a start round,
 * an end round and a remaining count.
 */
package cn.evlelix.gg.entity.battle;

import cn.evlelix.gg.enums.SkillSeries;

import lombok.Data;

@Data
public class StatusData extends AbstractResponseData {

    /**
     * 加成值
     */
    public int value;
    /**
     * 属性序号
     */
    public SkillSeries property;
    /**
     * 开始回合
     */
    public int beganRound;
    /**
     * 结束回合
     */
    public int endedRound;
    /**
     * 剩余次数
     */
    public int remainCount;

}
