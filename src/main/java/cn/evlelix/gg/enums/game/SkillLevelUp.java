/*
 * Enum holding the item count needed for each of four hero skill upgrade levels, with a lookup by
 * level number and a JSON export of all counts in declaration order.
 */
package cn.evlelix.gg.enums.game;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 英雄技能升级所需数量
 */
public enum SkillLevelUp {

    level_1(50),
    level_2(125),
    level_3(150),
    level_4(200);

    private int needNum;

    SkillLevelUp(int needNum) {
        this.needNum = needNum;
    }

    /**
     * Serialises every need count with fastjson, giving [50,125,150,200].
     */
    public static String findAll2Str(){
        List<Integer> list = new ArrayList<>();
        Arrays.stream(SkillLevelUp.values()).forEach(up -> list.add(up.getNeedNum()));
        return JSON.toJSONString(list);
    }

    /**
     * Any number outside 1 to 4, including 0 or negatives, falls back to level_1 with a need of
     * 50.
     */
    public static SkillLevelUp findByLevel(int num) {
        switch (num) {
            case 1:
                return SkillLevelUp.level_1;
            case 2:
                return SkillLevelUp.level_2;
            case 3:
                return SkillLevelUp.level_3;
            case 4:
                return SkillLevelUp.level_4;
            default:
                return SkillLevelUp.level_1;
        }
    }

    public int getNeedNum() {
        return needNum;
    }
}
