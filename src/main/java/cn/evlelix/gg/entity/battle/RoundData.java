/*
 * Holds one round's battle data and decodes two JSON string fields on demand with fastjson:
 * pveStrategies into a list of BattleStrategy and lastPlayer into a PlayerData. Each decoder
 * catches any parse failure, prints the stack trace and returns null, so callers must handle null.
 */
package cn.evlelix.gg.entity.battle;

import android.text.TextUtils;

import cn.evlelix.gg.enums.game.BattleState;

import com.alibaba.fastjson.JSON;

import java.util.List;

import lombok.Data;

/**
 * 回合数据
 */
@Data
public class RoundData extends AbstractResponseData {
    /**
     * 类型
     */
    public int type;
    /**
     * 当前回合动作列表
     */
    public List<Action> actionList;
    /**
     * 回合数
     */
    public int round;
    /**
     * 玩家信息
     */
    public PlayerData player;
    /**
     * 战斗状态
     */
    public BattleState battleState;
    /**
     * 文字版战报总览
     */
    public String overview;

    /**
     * 敌方战斗策略，JSON数组格式，每项对应一个 BattleStrategy
     */
    private String pveStrategies;

    /**
     * 上次刷新的玩家信息，JSON格式，PlayerData
     */
    public String lastPlayer;

    /**
     * 获得敌方战斗策略
     *
     * @return 策略列表
     */
    public List<BattleStrategy> getEnemiseBattleStrategies() {
        try {
            // The string is parsed again on every call and nothing is cached, so each call builds
            // new objects.
            return JSON.parseArray(pveStrategies, BattleStrategy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取上次刷新的玩家信息
     *
     * @return 角色数据
     */
    public PlayerData getLastRoundPlayer() {
        // A null or empty lastPlayer skips parsing and returns null, the same result as a failed
        // parse.
        if (!TextUtils.isEmpty(lastPlayer)) {
            try {
                return JSON.parseObject(lastPlayer, PlayerData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
