/*
 * Records a user's tower result: clear time, fastest duration and fewest rounds; @Data adds
 * accessors.
 */
package cn.evlelix.gg.entity.game;

import java.util.Date;

import lombok.Data;

@Data
public class UserTowerLog {
    public UserTowerLog() {
    }

    /**
     * Leaves the other fields at their defaults, zero and null.
     */
    public UserTowerLog(int uid, int towerId) {
        this.uid = uid;
        this.towerId = towerId;
    }

    private int id;
    private int uid;
    private int towerId;
    /**
     * 通关时间
     */
    private Date completeDate;

    /**
     * 最快时长（单位 秒）
     */
    private int fasterTime;

    /**
     * 最少回合
     */
    private int leastRound;
}
