package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.entity.BaseBlessing;
import lombok.Data;

import java.util.List;

/**
 * 爬塔玩家信息封装对象
 */
@Data
public class TowerBoxAndMonsterInfo {
    /**
     * 当前位置
     */
    private String position;
    /**
     * 方式类型
     */
    private int type;
    /**
     * 怪物信息
     */
    private List<TowerMonsterInfo.MonsterData> monsterInfos;
    /**
     * 神秘事物
     */
    private MysteryOptionInfo mysteryOptionInfos;
    /**
     * 祝福属性
     */
    private BaseBlessing baseBlessing;
}
