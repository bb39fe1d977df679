/*
 * Exercises the training ground with accounts made by `RewardTasksJobTest.ownAccount`, opened from
 * main-menu cell 4. Slot text is read after a forced layout. Server state is changed and read
 * through the account's `training` and `heroes` maps under the `state()` lock. Training map key 1
 * is the slot at list position 0. The first test ages a slot's start time by a day and checks that
 * the collected exp raises the hero's level on both client and server. The others cover an empty
 * hero map and a level-30 trainee.
 */
package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

import org.junit.Test;

import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.HeroSelectDialog;
import cn.evlelix.weltenix.game.TrainingActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.R;
import jobs.heroes.HeroesJobTest;

/** The training ground's slots; a hero put in trains, and its exp is collected as levels. */
public class TrainingJobTest extends HeroesJobTest {

    /**
     * Lays out into 4000 by 1000 so the slot at that position is bound before
     * `findViewByPosition`. An unbound position gives an empty string.
     */
    private static String slot(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 1000);
        View v = list.getLayoutManager().findViewByPosition(position);
        StringBuilder b = new StringBuilder();
        if (v != null) MenuSteps.texts(v, b);
        return b.toString();
    }

    @Test
    public void putHeroIn_collectExp_levelsUp() {
        // The account is past the guide, adult and named, so the training cell is reachable.
        String tel = RewardTasksJobTest.ownAccount("训练甲");
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 4);
        TrainingActivity training = (TrainingActivity) waitForActivity(TrainingActivity.class, 10000);
        RecyclerView slots = training.findViewById(R.id.rv_data);
        waitUntil("4 slots", () -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 4, 10000);
        assertTrue(slot(slots, 0), slot(slots, 0).contains("当前无人训练"));

        click(slots.getLayoutManager().findViewByPosition(0));
        waitUntil("hero choice", () -> MenuSteps.dialog() instanceof HeroSelectDialog, 5000);
        // The first hero offered goes into the first slot. It then shows as level 1.
        MenuSteps.dialogRow(0);
        waitUntil("hero in slot 1", () -> slot(slots, 0).contains("当前训练:") && slot(slots, 0).contains("1级"), 10000);
        Object slot1;
        synchronized (state()) {
            // Training map key 1 is the slot at list position 0.
            slot1 = ((Map<?, ?>) get(account(tel), "training")).get(1);
        }
        // The hero id is kept so its level can be compared later in `GameData` and in the server's
        // `heroes` map.
        int hid = intOf(slot1, "heroId");

        // a day in the training ground (25 exp every 10 minutes)
        synchronized (state()) {
            set(slot1, "since", (Long) get(slot1, "since") - 24 * 3600 * 1000L);
        }
        // `since` was moved back 24 × 3600 × 1000 ms, one day. At 25 exp per 10 minutes that is
        // 144 intervals, or 3600 exp. The pause lets the screen settle before the slot is tapped
        // again.
        idleFor(1100);
        click(slots.getLayoutManager().findViewByPosition(0));
        waitUntil("slot menu", () -> MenuSteps.dialogText().contains("获取经验"), 5000);
        assertTrue(MenuSteps.dialogText(), MenuSteps.dialogText().contains("结束训练"));
        // Row 0 is the collect-exp entry. The check above confirms that both it and the
        // end-training entry are present.
        MenuSteps.dialogRow(0);
        waitUntil("levelled up", () -> GameData.getInstance().findUserHero(hid).getLevel() > 1, 10000);
        int level = GameData.getInstance().findUserHero(hid).getLevel();
        // The new level is read from `GameData` first, then awaited in the slot text and checked
        // against the server record.
        waitUntil("new level shown", () -> slot(slots, 0).contains(level + "级"), 10000);
        Object hero;
        synchronized (state()) {
            hero = ((Map<?, ?>) get(account(tel), "heroes")).get(hid);
        }
        assertEquals(intOf(hero, "level"), level);
    }

    /** A hero list that comes back empty still lets the training ground show its slots. */
    @Test
    public void noHeroes_slotsStillShown() {
        // Clearing the server's hero map makes the hero list come back empty. The test only
        // requires that the four slots still appear.
        String tel = RewardTasksJobTest.ownAccount("训练丙");
        synchronized (state()) {
            ((Map<?, ?>) get(account(tel), "heroes")).clear();
        }
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 4);
        TrainingActivity training = (TrainingActivity) waitForActivity(TrainingActivity.class, 10000);
        RecyclerView slots = training.findViewById(R.id.rv_data);
        waitUntil("4 slots", () -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 4, 10000);
    }

    /** Heroes at level 30 (or not owned) are not offered; a level-30 trainee can only end its training. */
    @Test
    public void level30Hero_notOffered_onlyEndsTraining() {
        String tel = RewardTasksJobTest.ownAccount("训练乙");
        int hid;
        synchronized (state()) {
            Object top = null;
            // The first hero with a level above 0 is set to 30. Every other hero is set to level
            // 0, which the test's description treats as not owned, so no hero remains to offer.
            for (Object h : ((Map<?, ?>) get(account(tel), "heroes")).values()) {
                if (intOf(h, "level") > 0 && top == null) {
                    top = h;
                    set(h, "level", 30);
                } else {
                    set(h, "level", 0);
                }
            }
            // That level-30 hero is placed directly in training key 1, the slot at list position
            // 0.
            hid = intOf(top, "id");
            set(((Map<?, ?>) get(account(tel), "training")).get(1), "heroId", hid);
        }
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 4);
        TrainingActivity training = (TrainingActivity) waitForActivity(TrainingActivity.class, 10000);
        RecyclerView slots = training.findViewById(R.id.rv_data);
        waitUntil("slot 1 taken", () -> slot(slots, 0).contains("30级"), 10000);

        // Position 1 is an empty slot. With no hero to offer, the client only speaks a message and
        // opens no dialog.
        click(slots.getLayoutManager().findViewByPosition(1));
        idleFor(500);
        assertEquals("没有需要训练的英雄！", lastSpoken());
        assertTrue(MenuSteps.screen(), MenuSteps.dialog() == null);

        click(slots.getLayoutManager().findViewByPosition(0));
        waitUntil("slot menu", () -> MenuSteps.dialogText().contains("结束训练"), 5000);
        // A level-30 trainee's menu lacks the collect entry, so row 0 here is end training.
        assertTrue(MenuSteps.dialogText(), !MenuSteps.dialogText().contains("获取经验"));
        MenuSteps.dialogRow(0);
        waitUntil("slot 1 empty", () -> slot(slots, 0).contains("当前无人训练"), 10000);
        synchronized (state()) {
            // Ending training sets the server's `heroId` for key 1 to 0.
            assertEquals(0, intOf(((Map<?, ?>) get(account(tel), "training")).get(1), "heroId"));
        }
    }
}
