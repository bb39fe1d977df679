package cn.evlelix.gg.entity.battle;

import java.util.List;

import lombok.Data;

/**
 * 角色数据
 */
@Data
public class PlayerData extends AbstractResponseData {
    /**
     * 己方在场的随从和英雄
     */
    public List<CharacterItem> selfControls;
    /**
     * 己方手卡
     */
    public List<CharacterItem> selfHands;
    /**
     * 敌方在场的随从和英雄
     */
    public List<CharacterItem> enemiesControls;
    /**
     * 敌方手卡
     */
    public List<CharacterItem> enemiesHands;
    /**
     * 新召唤出来的信息
     */
    public List<CharacterItem> summonedInfos;
    /**
     * 英雄祝福
     */
    private List<Integer> blessings;
}
