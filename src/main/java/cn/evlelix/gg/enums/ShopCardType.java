/*
 * Lists shop item categories and exposes them as web objects that pair each constant with its
 * Chinese display name, in declaration order.
 */
package cn.evlelix.gg.enums;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商店种类
 *
 */
public enum ShopCardType {
    WHOLE("整卡"),
    CARD("卡牌"),
    SOUND("语音包");

    private String name;

    ShopCardType(String name) {
        this.name = name;
    }

    /**
     * Returns a new mutable list of three wrappers, in the order WHOLE, CARD, SOUND.
     */
    public static List<ShopCardTypeWeb> findAllTypes() {
        List<ShopCardTypeWeb> ts = new ArrayList<>();
        Arrays.stream(ShopCardType.values()).forEach(v -> ts.add(new ShopCardTypeWeb(v)));
        return ts;
    }

    public String getName() {
        return name;
    }

    @Data
    @NoArgsConstructor
    static class ShopCardTypeWeb {
        private ShopCardType shopCardType;
        private String name;

        public ShopCardTypeWeb(ShopCardType shopCardType) {
            this.shopCardType = shopCardType;
            this.name = shopCardType.name;
        }
    }
}
