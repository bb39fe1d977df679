/*
 * Hero experience table of thirty entries whose exp is the amount needed to reach the next level,
 * with level 30 as the cap. upLevel spends accumulated experience one threshold at a time, and
 * getExpPercentageDes reports progress toward the same threshold upLevel would use.
 */
package cn.evlelix.gg.enums.game;

import com.alibaba.fastjson.JSON;

/**
 * @description: 英雄升级经验表
 */
public enum HeroLevelUp {

    level_0(0),
    level_1(5),
    level_2(10),
    level_3(15),
    level_4(20),
    level_5(30),
    level_6(40),
    level_7(50),
    level_8(60),
    level_9(70),
    level_10(90),
    level_11(110),
    level_12(130),
    level_13(150),
    level_14(170),
    level_15(200),
    level_16(230),
    level_17(260),
    level_18(290),
    level_19(320),
    level_20(360),
    level_21(400),
    level_22(440),
    level_23(480),
    level_24(520),
    level_25(570),
    level_26(620),
    level_27(670),
    level_28(720),
    level_29(800),
    ;

    private int exp;

    HeroLevelUp(int exp) {
        this.exp = exp;
    }

    public static String getExpPercentageDes(int level, int currentHeroExp) {
        if (level >= 30) {
            return "已满级";
        }
        // Level 0 and level 1 both measure against level_1 (5 exp); otherwise level n uses
        // values()[n], so level 3 with 6 exp gives 6/15 = 40%, truncated by the int cast.
        HeroLevelUp heroLevelUp = HeroLevelUp.values()[level == 0 ? 1 : level];
        return (int) ((float) currentHeroExp / heroLevelUp.getExp() * 100) + "%";
    }

    /**
     * Manual check: upLevel(1, 800) climbs through thresholds 5 to 150 and prints [14,20], since
     * 20 is short of the 170 needed.
     */
    public static void main(String[] args) {

        int[] levelInfo = upLevel(1, 800);

        System.out.println(JSON.toJSONString(levelInfo));
    }

    public static int[] upLevel(int level, int currentHeroExp) {
        // At level 30 or above the level is clamped to 30 and the experience is returned
        // untouched.
        if (level >= 30) {
            return new int[]{30, currentHeroExp};
        }
        // For level L of 1 or more the next threshold is values()[L], and for level 0 it is
        // values()[1], so level 29 needs 800 to reach 30.
        HeroLevelUp currentLevel = (level == 0 ? HeroLevelUp.level_0 : HeroLevelUp.values()[level - 1]);
        HeroLevelUp nextLevel = HeroLevelUp.values()[currentLevel.ordinal() + 1];
        int needExp = nextLevel.getExp();
        // Surplus carries over: the threshold is subtracted and the call recurses one level up
        // until the remainder falls short.
        if (currentHeroExp >= needExp) {
            return upLevel(level + 1, currentHeroExp - needExp);
        } else {
            return new int[]{level, currentHeroExp};
        }
    }

    public int getExp() {
        return exp;
    }
}
