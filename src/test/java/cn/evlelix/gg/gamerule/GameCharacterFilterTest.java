package cn.evlelix.gg.gamerule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs in Robolectric's sandbox like the battle code's other tests, so fastjson sees one copy of each class. */
@RunWith(RobolectricTestRunner.class)
public class GameCharacterFilterTest {

    @Test
    public void careerFilterMatchesOnlyThatCareer() {
        GameCharacterFilter filter = GameCharacterFilter.generator(Career.Master);
        assertEquals(1, filter.getConditionLists().size());
        ConditionItem item = filter.getConditionLists().get(0);
        assertEquals("careerId", item.getFieldName());
        assertTrue(item.matching(Career.Master.ordinal()));
        assertFalse(item.matching(Career.Guard.ordinal()));
    }

    /** Each range status comes back from its own id. */
    @Test
    public void rangeStatusesResolveFromTheirIds() {
        for (CharacterStatusType t : new CharacterStatusType[]{CharacterStatusType.RangeATK,
                CharacterStatusType.RangeSpeed, CharacterStatusType.RangeDamage}) {
            assertEquals(t, CharacterStatusType.None.valueOf(t.id));
        }
    }

    @Test
    public void comparisonTakesTheArgumentAsLeftOperand() {
        ConditionItem item = new ConditionItem("level", 5, ConditionType.GraterThan);
        assertTrue(item.matching(6));
        assertFalse(item.matching(4));
        assertFalse(item.matching(5));
    }

    /**
     * A skill carries its targeting as JSON in its extend text (written with the field names of
     * PositionDescription); BattleActivity reads it back to decide whom to offer as targets.
     */
    @Test
    public void skillTargetingReadBackFromTheSkillExtend() {
        PositionDescription enemyOne = PositionDescription.enemyTarget();
        PositionDescription dragons = PositionDescription.allFilter(GameCharacterFilter.generator(Identity.Dragon));
        cn.evlelix.gg.entity.battle.SkillData skill = new cn.evlelix.gg.entity.battle.SkillData();

        skill.extend = "{\"SkillTargetDescription\":" + com.alibaba.fastjson.JSON.toJSONString(enemyOne) + "}";
        PositionDescription read = skill.getSkillPositionDescription();
        assertEquals(TargetType.Target, read.getTarget());
        assertEquals(TeamType.Enemy, read.getTeamType());
        assertEquals(1, read.getMaxCount());

        skill.extend = "{\"SkillTargetDescription\":" + com.alibaba.fastjson.JSON.toJSONString(dragons) + "}";
        ConditionItem identity = skill.getSkillPositionDescription().getFiler().getConditionLists().get(0);
        assertEquals("identityId", identity.getFieldName());
        assertTrue(identity.matching(Identity.Dragon.ordinal()));
        assertFalse(identity.matching(Identity.General.ordinal()));
    }
}
