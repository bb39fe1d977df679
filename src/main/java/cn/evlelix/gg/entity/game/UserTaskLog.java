/*
 * Records one task a user took: which task, its type, hero, accept and completion times; Lombok
 * @Data generates accessors, equals and hashCode.
 */
package cn.evlelix.gg.entity.game;

import java.util.Date;

import lombok.Data;

@Data
public class UserTaskLog {
    public UserTaskLog() {
    }

    private int id;
    private int uid;
    /**
     * 任务ID
     */
    private int taskId;
    /**
     * 解锁ID
     */
    private int p_index;
    /**
     * 1 伙伴模块任务 0 剧情任务
     */
    private int type;
    private int heroId;
    /**
     * 完成时间
     */
    private Date completeDate;
    /**
     * 接取时间
     */
    private Date cdate;
}
