package jobs.adventure;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.evlelix.weltenix.game.WildAdventureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tower climbing's rules behind the floor menu: when the portal is refused, and the mystery stranger. */
public class TowerRulesTest extends AdventureJobBase {

    @Test
    public void portalRefusedBeforeAClearAndWithoutDiamondsAndTheStrangerGivesAHeroTask() {
        String tel = newAccount();
        addTeam(tel, 5, 2, 5, 9);
        WildAdventureActivity wild = openTower(tel);
        floors(wild, 1);
        onFloor(wild, "第1层", "使用传送门");
        waitForDialogSaying("只有通关后才能使用传送门！").dismiss();

        // cleared once, but one diamond for a portal of two; resumed at the heal floor
        clearStage(tel, 11, 0);
        setAccount(tel, "diamonds", 1);
        towerAt(tel, "3", Collections.emptyList(), 0);
        mysteryOf(tel, "HeroTask");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        enterGame(tel);
        wild = waitForActivity(WildAdventureActivity.class);
        floors(wild, 2);
        onFloor(wild, "赐福", "使用传送门");
        waitForDialogSaying("钻石不足，无法使用传送门！").dismiss();
        assertEquals("3", get(tower(tel), "tag"));
        assertEquals(1, accountField(tel, "diamonds"));

        // the mysterious stranger: a hero's task, or its cards when the task is taken already
        onFloor(wild, "神秘的陌生人", "挑战");
        Dialog stranger = waitForDialog("the stranger's offer");
        assertTrue(contentOf(stranger), contentOf(stranger).matches("(?s)获得10张.+卡牌。|英雄任务:.+,任务\\d+,.+\n.*"));
        assertEquals("4", get(tower(tel), "tag"));
        assertEquals(1, floors(wild, 1).size());
    }
}
