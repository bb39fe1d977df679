package jobs.battle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;

import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.entity.battle.SkillData;
import cn.evlelix.weltenix.bean.BattleHeroInfo;
import cn.evlelix.weltenix.data.GameData;

/** Rules the battle screen shows: the order heroes act in within a round. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {

    private static BattleHeroInfo monster(int id, Integer speed) {
        BattleHeroInfo h = new BattleHeroInfo(JSON.parseObject(
                "{\"id\":" + id + ",\"name\":\"狼\",\"heroId\":1001,\"level\":1,\"type\":2,\"attack\":5,\"hp\":30}", CharacterItem.class));
        if (speed != null) {
            h.setSkillData(JSON.parseObject("{\"id\":9" + id + ",\"name\":\"撕咬\",\"type\":9,\"speed\":" + speed
                    + ",\"extend\":\"{\\\"SkillDescription\\\":\\\"咬\\\"}\"}", SkillData.class));
        }
        return h;
    }

    /** Lower speed values act first; equal values share a rank and are said to be random. */
    @Test
    public void turnOrderCountsBothSidesLowerSpeedFirstTiesRandom() throws Exception {
        GameData.getInstance().loadStaticData(RuntimeEnvironment.getApplication());
        BattleHeroInfo fast = monster(1, 3), slowA = monster(2, 5), noSkill = monster(3, null);
        BattleHeroInfo enemySlow = monster(4, 5), enemyFaster = monster(5, 1);

        // an empty slot and a hero without a skill take no rank
        BattleHeroInfo.updateAllSpeeds(Arrays.asList(enemySlow, enemyFaster), Arrays.asList(null, fast, slowA, noSkill));

        assertTrue(fast.getDisplayInfo(), fast.getDisplayInfo().startsWith("出手顺序: 2.\n"));
        assertTrue(slowA.getDisplayInfo(), slowA.getDisplayInfo().startsWith("出手顺序: 3.同速随机\n"));
        assertTrue(enemyFaster.getDisplayInfo().startsWith("出手顺序: 1.\n"));
        assertFalse(noSkill.getDisplayInfo().contains("出手顺序"));

        // without the other slow hero the tie is gone
        BattleHeroInfo.updateAllSpeeds(Arrays.asList(enemyFaster), Arrays.asList(fast, slowA));
        assertTrue(slowA.getDisplayInfo(), slowA.getDisplayInfo().startsWith("出手顺序: 3.\n"));
    }

    /** A hero the local tables do not know yet is still described, by name, level and stats. */
    @Test
    public void heroMissingFromTheTablesIsStillDescribed() throws Exception {
        GameData.getInstance().loadStaticData(RuntimeEnvironment.getApplication());
        BattleHeroInfo h = new BattleHeroInfo(JSON.parseObject(
                "{\"id\":1,\"name\":\"新英雄\",\"heroId\":999999,\"level\":3,\"type\":1,\"attack\":5,\"hp\":30}", CharacterItem.class));
        assertTrue(h.getDisplayInfo(), h.getDisplayInfo().startsWith("新英雄3级;\n攻击5生命30;\n"));
    }
}
