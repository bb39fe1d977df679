package cn.evlelix.gg.gamerule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.evlelix.gg.enums.Career;
import org.junit.Test;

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

    @Test
    public void comparisonTakesTheArgumentAsLeftOperand() {
        ConditionItem item = new ConditionItem("level", 5, ConditionType.GraterThan);
        assertTrue(item.matching(6));
        assertFalse(item.matching(4));
        assertFalse(item.matching(5));
    }
}
