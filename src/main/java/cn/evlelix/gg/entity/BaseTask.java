/*
 * Task record held as XML data, whose Lombok-generated getters supply the getId and getName that
 * XmlData requires, and whose display name is simply the name.
 */
package cn.evlelix.gg.entity;

import lombok.Data;

/**
 * <p>
 * 任务信息
 * </p>
 */
@Data
public class BaseTask implements XmlData {

    /**
     * 任务ID
     */
    private int id;
    /**
     * 任务名称
     */
    private String name;
    /**
     * 头像ID 英雄模板ID
     */
    private int heroId;
    /**
     * 位置
     */
    private int p_index;
    /**
     * 谈话内容
     */
    private String content;
    /**
     * 任务描述
     */
    private String description;
    /**
     * 奖励信息
     */
    private String rewardInfo;
    /**
     * 头像名字
     */
    private String heroName;

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String[] getJsonFilterName() {
        // Names six of the eight fields; rewardInfo and heroName are the two left out.
        return new String[] { "id", "p_index", "name", "heroId", "content", "description" };
    }
}
