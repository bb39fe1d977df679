package cn.evlelix.gg.entity.game;

import lombok.Data;

/**
 * 任务奖励实体类
 */
@Data
public class TaskReward {
    /**
     * 类型
     */
    private int type;
    /**
     * id
     */
    private int rid;
    /**
     * 数量
     */
    private int num;
    /**
     * 文字描述
     */
    private String description;
}
