/*
 * Opens main-menu screens one at a time and checks their first texts. `await` wraps `waitUntil` so
 * that a timeout reports the current screen and, when an activity is given, that activity's texts
 * and the adapter of its `rv_list`. `enter` creates a fresh account with a fixed password and logs
 * in through `MenuSteps.enterGame`, which is given `await` as its waiting step.
 */
package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/** The jobs the main menu opens besides heroes, teams and battles: one short run each. */
public class ServicesJobTest extends JobTestBase {
    private static final String PW = "abc12345";

    static void await(String what, BooleanSupplier c, long ms) {
        await(what, c, ms, null);
    }

    static void await(String what, BooleanSupplier c, long ms, Activity a) {
        try {
            waitUntil(what, c, ms);
        } catch (AssertionError e) {
            // The rethrown error carries only the message, extended with a dump of the screen, the
            // activity's texts and, if it has `rv_list`, that list's adapter.
            throw new AssertionError(e.getMessage() + "; screen: " + MenuSteps.screen() + (a == null ? "" : "; activity: " + MenuSteps.allText(a)
                    + (a.findViewById(R.id.rv_list) != null ? " rows " + ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter() : "")));
        }
    }

    private static LoginActivity enter(String nickname) {
        String tel = MenuSteps.newAccount(server, PW);
        return MenuSteps.enterGame(ServicesJobTest::await, tel, PW, nickname);
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void awaitRows(Activity a, int id, int rows) {
        // `getChildCount` counts laid-out child views, not adapter items.
        await(rows + " rows", () -> list(a, id) != null && list(a, id).getChildCount() >= rows, 10000, a);
    }

    @Test
    public void towerRecord_settingsAndRanks() {
        LoginActivity game = enter("榜单甲");
        // Cell 5 opens the tower record screen. A new account shows "not entered" in the ranking
        // banner.
        MenuSteps.clickCell(game, 5);
        Activity rec = MenuSteps.openStarted(game);
        await("banner", () -> MenuSteps.allText(rec).contains("当前排名：未参加"), 10000, rec);
        assertTrue(MenuSteps.allText(rec).contains("精英副本"));
        // The right-hand button switches the screen to its rules text.
        rec.findViewById(R.id.bt_right).performClick();
        await("rules", () -> MenuSteps.allText(rec).contains("用时最短者排名靠前"), 10000);
    }
}
