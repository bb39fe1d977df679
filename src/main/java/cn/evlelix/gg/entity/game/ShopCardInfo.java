package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.enums.Quality;
import cn.evlelix.gg.enums.ShopCardType;
import lombok.Data;

import java.util.Map;

/**
 * 神将商店数据
 */
@Data
public class ShopCardInfo {
    /**
     * 物品类型
     */
    private ShopCardType type;
    /**
     * 物品id  武将或者道具
     */
    private int heroId;
    /**
     * 物品数量 最大
     */
    private int maxNum;
    /**
     * 物品数量 最小
     */
    private int minNum;
    /**
     * 开出概率
     */
    private int probability;
    /**
     * 品质和概率
     */
    private Map<Quality, Integer> qualityProbabilityMap;
    /**
     * 转换碎片数量
     */
    private int transformNum;
    /**
     * 音效id
     */
    private int soundId;
}
