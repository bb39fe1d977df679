package cn.evlelix.gg.entity.battle;

import java.util.List;

import lombok.Data;

/**
 * 随从数据对象
 */
@Data
public class EntourageItem extends AbstractResponseData {
    /**
     * 生命
     */
    public int hp;
    /**
     * 攻击
     */
    public int atk;
    /**
     * 玩家id
     */
    public int playerId;
    /**
     * 手牌下标
     */
    public int index;
    /**
     * 当前随从的状态
     */
    public List<StatusData> status;
}
