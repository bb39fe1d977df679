/*
 * Holds one hero-card shop entry with Lombok-generated accessors, and meets the XmlData contract
 * by naming fields for JSON filtering and using its name for display.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.entity.XmlData;
import lombok.Data;

import java.util.Date;

@Data
public class HeroCardShop implements XmlData {

    private int id;
    private boolean vs;
    private int type;
    private String name;
    private String description;
    private Date startDate;
    private Date endDate;
    private int unitNum;
    private String infos;
    private int price;
    private int rmbPrice;
    /**
     * 最大购买次数
     */
    private int maxBuyNum;

    @Override
    public String[] getJsonFilterName() {
        // Prices, dates, type, vs and the purchase limit are not among these names.
        return new String[]{"id", "name", "description", "unitNum", "infos"};
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }
}
