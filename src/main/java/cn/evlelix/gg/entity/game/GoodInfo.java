/*
 * Pairs a goods type with an id and quantity.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.enums.game.GoodType;
import lombok.Data;

@Data
public class GoodInfo {
    private GoodType type;
    private int gid;
    private int num;
}
