/*
 * Drives the reward-task screen against the test server. Account state is seeded by writing fields
 * of the server's account record under the `state()` lock. The screen is opened from main-menu
 * cell 3, and its RecyclerView rows are read back as text after a forced layout. `ownAccount` also
 * serves `TrainingJobTest`. `task` and `winBattle` reach into the server's task map and its
 * progress method by reflection. Each step checks the visible row text and then either the server
 * record or the client's diamond count.
 */
package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;

import cn.evlelix.weltenix.dialog.TaskRewardsSelectDialog;
import cn.evlelix.weltenix.game.RewardTasksActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.heroes.HeroesJobTest;

/** The reward-task slots, claimed, abandoned and rented through the task screen. */
public class RewardTasksJobTest extends HeroesJobTest {

    /** A new account of this class's own, past the guide, as a verified adult with a nickname. */
    static String ownAccount(String nickname) {
        // Holding the `server` lock keeps the guide-index change and `addAccount` together, so any
        // other caller that locks `server` never creates an account while the index is 23.
        synchronized (server) {
            String tel;
            // Draws numbers until one has no account, so an existing record is never reused.
            do {
                tel = MenuSteps.newTel();
            } while (account(tel) != null);
            // The account is created at guide step 23. The `finally` puts the index back to 0 even
            // if `addAccount` throws, so later accounts start at step 0.
            server.setNewAccountGuideIndex(23);
            try {
                server.addAccount(tel, PASSWORD);
            } finally {
                server.setNewAccountGuideIndex(0);
            }
            synchronized (state()) {
                set(account(tel), "idAge", 30);
                set(account(tel), "nickname", nickname);
            }
            return tel;
        }
    }

    /** The account's task slot at that position (a StandInState.Task). */
    private static Object task(String tel, int position) {
        // `get(position)` looks up a map key, not a list index. Key 3 is the slot shown at list
        // position 2, and key 6 the one at position 5.
        synchronized (state()) {
            return ((Map<?, ?>) get(account(tel), "tasks")).get(position);
        }
    }

    /** One won battle as the server counts it for the open tasks (the one-battle event task is then claimable). */
    private static void winBattle(String tel) {
        try {
            Object st = state();
            synchronized (st) {
                // The method is looked up by the account's runtime class. If it is renamed or its
                // parameter changes, the test fails with the reflection error wrapped in an
                // `AssertionError`.
                Method m = st.getClass().getDeclaredMethod("progressTasks", account(tel).getClass());
                m.setAccessible(true);
                m.invoke(st, account(tel));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Measuring and laying out into 1000 by 10000 binds every row before `findViewByPosition`. A
     * position with no bound view yields an empty string.
     */
    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        View v = list.getLayoutManager().findViewByPosition(position);
        StringBuilder b = new StringBuilder();
        if (v != null) MenuSteps.texts(v, b);
        return b.toString();
    }

    @Test
    public void claimAbandonRent_rewardShown() {
        String tel = ownAccount("悬赏甲");
        // The battle is counted before login, so the event task at list position 1 is already
        // claimable when the screen loads.
        winBattle(tel);
        // a hero task in slot 3 (as a hero of level 10 gets one)
        synchronized (state()) {
            set(task(tel, 3), "taskId", 1);
            set(task(tel, 3), "hid", 2);
            set(task(tel, 3), "name", "试炼");
            set(task(tel, 3), "description", "赢得战斗");
            set(task(tel, 3), "target", 1);
            set(task(tel, 3), "state", 0);
        }
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 3);
        RewardTasksActivity tasks = (RewardTasksActivity) waitForActivity(RewardTasksActivity.class, 10000);
        RecyclerView list = tasks.findViewById(R.id.rv_list);
        // Rows are read only once the adapter reports all six slots.
        waitUntil("6 slots", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6, 10000);
        assertTrue(row(list, 1), row(list, 1).contains("可领取"));
        assertTrue(row(list, 5), row(list, 5).contains("未租用,该任务栏需要租用才会刷新任务"));

        // claim slot 2: the reward push shows its dialog, the diamonds arrive
        click(list.getLayoutManager().findViewByPosition(1));
        waitUntil("reward dialog", () -> MenuSteps.dialog() instanceof TaskRewardsSelectDialog, 10000);
        assertTrue(MenuSteps.dialogText(), MenuSteps.dialogText().contains("钻石"));
        // The balance must reach 600 after the claim. The rent below brings it to 500, a
        // difference of 100, which matches the price in the rent question.
        waitUntil("600 diamonds", () -> GameContext.getInstance().getUser().getDiamonds() == 600, 10000);
        MenuSteps.dialog().dismiss();
        waitUntil("slot 2 emptied", () -> row(list, 1).contains("新的限时活动敬请期待"), 10000);

        // abandon the hero task in slot 3
        waitUntil("hero task", () -> row(list, 2).contains("试炼,未完成"), 10000);
        click(list.getLayoutManager().findViewByPosition(2));
        waitUntil("slot menu", () -> MenuSteps.dialogText().contains("放弃任务"), 5000);
        MenuSteps.dialogRow(0);
        Dialog ask = waitForDialog("abandon question");
        assertEquals("您确定要放弃该任务吗?", contentOf(ask));
        confirm(ask);
        // This checks both sides: the server's slot 3 has `taskId` 0, and list position 2 no
        // longer names the task.
        waitUntil("abandoned", () -> intOf(task(tel, 3), "taskId") == 0 && !row(list, 2).contains("试炼"), 10000);

        // rent slot 6 for 100 diamonds: 30 days' lease
        click(list.getLayoutManager().findViewByPosition(5));
        waitUntil("rent menu", () -> MenuSteps.dialogText().contains("租用任务栏"), 5000);
        MenuSteps.dialogRow(0);
        Dialog rent = waitForDialog("rent question");
        assertEquals("您确定要花费100钻石租用该任务栏30天吗?", contentOf(rent));
        confirm(rent);
        waitUntil("500 diamonds", () -> GameContext.getInstance().getUser().getDiamonds() == 500, 10000);
        waitUntil("leased", () -> row(list, 5).contains("租约到期日:"), 10000);
    }

    @Test
    public void rentWithTooFewDiamonds_showsTheServersMessage() {
        // With 50 diamonds set below, the 100-diamond rent must be refused.
        String tel = ownAccount("悬赏乙");
        synchronized (state()) {
            set(account(tel), "diamonds", 50);
        }
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 3);
        RewardTasksActivity tasks = (RewardTasksActivity) waitForActivity(RewardTasksActivity.class, 10000);
        RecyclerView list = tasks.findViewById(R.id.rv_list);
        waitUntil("6 slots", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6, 10000);
        // Called only to force the layout, so the `findViewByPosition(5)` on the next line is not
        // null.
        row(list, 5);
        click(list.getLayoutManager().findViewByPosition(5));
        waitUntil("rent menu", () -> MenuSteps.dialogText().contains("租用任务栏"), 5000);
        MenuSteps.dialogRow(0);
        confirm(waitForDialog("rent question"));
        waitUntil("the server's message", () -> MenuSteps.dialogText().contains("钻石不足，需要100钻石"), 10000);
        assertEquals(50, GameContext.getInstance().getUser().getDiamonds());
        // The refused rent leaves slot key 6 with `rentalTime` 0 on the server and the client
        // balance at 50.
        assertEquals(0L, (long) (Long) get(task(tel, 6), "rentalTime"));
        assertTrue(row(list, 5), row(list, 5).contains("未租用"));
    }
}
