/*
 * Holds one hero level's stats, an attack and a life value keyed by hero id and level, with
 * accessors from Lombok.
 */
package cn.evlelix.gg.entity;

import lombok.Data;

@Data
public class BaseHeroLevel implements XmlData {
    private int id;
    /**武将ID*/
    private int heroId;

    /**武将等级*/
    private int level;

    /**攻击*/
    private int stock;

    /**生命*/
    private int spirit;

    @Override
    public String getName() {
        return null;
    }

    /**
     * Builds a separate instance by copying all five fields from binf, so a null binf throws
     * NullPointerException.
     */
    public static BaseHeroLevel obtion(BaseHeroLevel binf) {
        BaseHeroLevel heroLevel=new BaseHeroLevel();
        heroLevel.setId(binf.getId());
        heroLevel.setHeroId(binf.getHeroId());
        heroLevel.setLevel(binf.getLevel());
        heroLevel.setSpirit(binf.getSpirit());
        heroLevel.setStock(binf.getStock());
        return heroLevel;
    }

    @Override
    public String getDisplayName() {
        // For stock 10 and spirit 20 this yields 攻击10生命20.
        return "攻击" + stock + "生命" + spirit;
    }

    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "heroId", "level", "stock", "spirit"};
    }
}
