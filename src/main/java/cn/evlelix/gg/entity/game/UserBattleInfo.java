/*
 * Records one battle for a user: its target, chosen heroes, type, BattleState, current round with
 * its logic and server data, and timing. Lombok @Data generates accessors, naming the roundPrepare
 * getter isRoundPrepare.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.enums.game.BattleState;
import lombok.Data;

import java.util.Date;

@Data
public class UserBattleInfo {
    private int id;
    //session id
    private int sessionId;
    private int uid;
    /**
     * 战斗目标
     */
    private int targetId;
    //用户英雄
    private String userHeroIds;
    //战斗类型
    private int type;
    /**
     * 战斗状态
     */
    private BattleState state;
    private int round;//回合
    /**
     * 本回合的逻辑数据
     */
    private String roundData;
    /**
     * 本回合的服务器数据
     */
    private String roundServerData;

    private String overview;

    private int win;
    //记录时间
    private Date cdate;
    /**
     * 本回合是 准备状态 还是 行动状态
     */
    private boolean roundPrepare;

    private String currentStrategies;
    /**
     * 当前行动人的位置
     */
    private String currentPos;

    private String roundTaskData;
}
