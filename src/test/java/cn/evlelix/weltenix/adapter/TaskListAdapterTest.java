/*
 * Checks the title and content that TaskListAdapter gives each Df1008.UserTask slot, calling
 * getTitle and getContent directly with no view. The task helper builds each slot from its
 * position, type and state. Type 0 shows the name with 未完成 for state 0 and 可领取 for state 1, and
 * only state 0 appends the progress to the description. State 2 swaps in a placeholder title and
 * empty content, as it does for type 1. Type 2 slots are hero tasks, whose title depends on
 * rentalFree, rentalTime and activateStatus.
 */
package cn.evlelix.weltenix.adapter;

import static org.junit.Assert.assertEquals;

import com.cylevik.proto.data.Df1008;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reward-task rows: which wording a slot gets from its type, state and lease. */
@RunWith(RobolectricTestRunner.class)
public class TaskListAdapterTest {

    private final TaskListAdapter adapter = new TaskListAdapter(null);

    private static Df1008.UserTask.Builder task(int position, int type, int state) {
        return Df1008.UserTask.newBuilder().setPosition(position).setType(type).setState(state);
    }

    @Test
    public void storyAndEventRows_stateWordingAndPlaceholders() {
        Df1008.UserTask.Builder story = task(1, 0, 0).setTaskId(7).setName("初入江湖").setDescription("赢得3场战斗").setProgress("1/3");
        assertEquals("初入江湖,未完成", adapter.getTitle(story.build()));
        assertEquals("赢得3场战斗1/3", adapter.getContent(story.build()));
        assertEquals("初入江湖,可领取", adapter.getTitle(story.setState(1).build()));
        assertEquals("赢得3场战斗", adapter.getContent(story.build()));
        assertEquals("新的故事敬请期待", adapter.getTitle(story.setState(2).build()));
        assertEquals("", adapter.getContent(story.build()));
        assertEquals("新的限时活动敬请期待", adapter.getTitle(task(2, 1, 2).build()));
    }

    @Test
    public void heroSlots_leaseWordingFromRentalTimeAndActivateStatus() {
        String hint = "英雄达到10级以后才会出现";
        assertEquals("英雄任务:" + hint, adapter.getTitle(task(3, 2, 2).build()));
        String notRented = "英雄任务:未租用,该任务栏需要租用才会刷新任务." + hint;
        // The slot at position 5 with rentalFree set reads as not rented, while position 3 with
        // neither set shows only the hint.
        assertEquals(notRented, adapter.getTitle(task(5, 2, 2).setRentalFree(100).build()));

        // A lease 30 days ahead; the expected day is formatted from the same instant, so the check
        // does not depend on when it runs.
        long until = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(until));
        // leased (activate status 0): the expiry day
        assertEquals("英雄任务:租约到期日:" + day + "." + hint,
                adapter.getTitle(task(6, 2, 2).setRentalTime(until).setActivateStatus(0).build()));
        // lease lapsed (activate status 1) with no task in the slot: to be rented again
        assertEquals(notRented, adapter.getTitle(task(6, 2, 2).setRentalTime(until).setActivateStatus(1).build()));
    }
}
