/*
 * Defines card qualities, each with a display name and a needNum value, and builds the list of
 * hero qualities for web output. findHeroQuality drops Normal and orders the rest by descending
 * ordinal. findAllTypes wraps that list in QualityCardTypeWeb objects that pair each constant with
 * its name.
 */
package cn.evlelix.gg.enums;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 品质枚举
 *
 */
public enum Quality {
    Rare("稀有", 100),
    Epic("史诗", 300),
    Legend("传说", 500),
    Normal("普通", 0);

    private String name;

    /**
     * Numeric requirement per quality: 100, 300 and 500 for Rare, Epic and Legend, and 0 for
     * Normal.
     */
    private int needNum;

    Quality(String name, int needNum) {
        this.name = name;
        this.needNum = needNum;
    }

    public static List<QualityCardTypeWeb> findAllTypes() {
        List<QualityCardTypeWeb> ts = new ArrayList<>();
        List<Quality> values = findHeroQuality();
        values.forEach(v -> ts.add(new QualityCardTypeWeb(v)));
        return ts;
    }

    public static Quality findByName(String name) {
        for (Quality quality : Quality.values()) {
            if (name.equals(quality.getName())) {
                return quality;
            }
        }
        return null;
    }

    public static List<Quality> findHeroQuality() {
        // Sorting by descending ordinal gives Normal, Legend, Epic, Rare; filtering out Normal
        // leaves Legend, Epic, Rare.
        return Arrays.stream(Quality.values()).sorted((a, b) -> b.ordinal() - a.ordinal())
                .filter(a -> a != Normal)
                .collect(Collectors.toList());
    }

    public String getName() {
        return name;
    }

    public int getNeedNum() {
        return needNum;
    }

    @Data
    @NoArgsConstructor
    static class QualityCardTypeWeb {
        private Quality quality;
        private String name;

        public QualityCardTypeWeb(Quality quality) {
            this.quality = quality;
            this.name = quality.name;
        }
    }
}
