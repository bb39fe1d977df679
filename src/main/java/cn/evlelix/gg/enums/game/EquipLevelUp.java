/*
 * Enum holding the item count needed for each of three equipment upgrade levels, with a lookup by
 * level number and a JSON export of all counts.
 */
package cn.evlelix.gg.enums.game;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 装备升级所需数量
 */
public enum EquipLevelUp {

    level_1(100),
    level_2(150),
    level_3(200);

    private int needNum;

    EquipLevelUp(int needNum) {
        this.needNum = needNum;
    }

    /**
     * Collects every need count in declaration order and serialises it with fastjson, giving
     * [100,150,200].
     */
    public static String findAll2Str(){
        List<Integer> list = new ArrayList<>();
        Arrays.stream(EquipLevelUp.values()).forEach(up -> list.add(up.getNeedNum()));
        return JSON.toJSONString(list);
    }

    /**
     * Any level outside 1 to 3, including 0 or negatives, falls back to level_1 rather than
     * failing.
     */
    public static EquipLevelUp findByLevel(int level) {
        switch (level) {
            case 1:
                return EquipLevelUp.level_1;
            case 2:
                return EquipLevelUp.level_2;
            case 3:
                return EquipLevelUp.level_3;
            default:
                return EquipLevelUp.level_1;
        }
    }

    public int getNeedNum() {
        return needNum;
    }
}
