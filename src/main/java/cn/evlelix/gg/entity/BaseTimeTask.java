/*
 * Time-bounded task record held as XML data, with a type enum and start and end dates; Lombok
 * supplies the accessors, and the display name is the name.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.TimeTaskType;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 任务
 * </p>
 *
 */
@Data
public class BaseTimeTask implements XmlData {

    /**
     * ID
     */
    private int id;

    /**
     * 类型
     */
    private TimeTaskType type;

    /**
     * 名称
     */
    private String name;

    /**
     * 位置
     */
    private int p_index;

    /**
     * 任务开始时间
     */
    private Date startDate;

    /**
     * 任务结束时间
     */
    private Date endDate;

    /**
     * 描述
     */
    private String description;

    /**
     * Lombok still generates a setter, but the hand-written getter below replaces its getter, so a
     * value set here is never returned.
     */
    private String typeName;

    /**
     * 奖励信息
     */
    private String rewardInfo;

    @Override
    public String getDisplayName() {
        return name;
    }

    // 类型名称总是取自 type，不使用 typeName 字段
    public String getTypeName() {
        // Throws NullPointerException if type has not been set.
        return type.getName();
    }

    @Override
    public String[] getJsonFilterName() {
        // Leaves out startDate, endDate, typeName and rewardInfo.
        return new String[] { "id", "type", "name", "p_index", "description" };
    }
}
