/*
 * Enters the game on a new account and walks the main menu. Each of the 8 grid cells should start
 * its screen in order, the right button should start HelpActivity, and back should ask before
 * finishing. Screens that are started are only recorded as intents on the application, so the
 * login activity stays current for every tap.
 */
package jobs.heroes;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evlelix.weltenix.game.ArenaActivity;
import cn.evlelix.weltenix.game.HelpActivity;
import cn.evlelix.weltenix.game.MailActivity;
import cn.evlelix.weltenix.game.MyHerosActivity;
import cn.evlelix.weltenix.game.RewardTasksActivity;
import cn.evlelix.weltenix.game.StoreActivity;
import cn.evlelix.weltenix.game.TowerRecordActivity;
import cn.evlelix.weltenix.game.TrainingActivity;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's 8 cells open their screens, help opens help, back asks before exiting. */
public class MainMenuJobTest extends HeroesJobTest {

    @Test
    public void eachCellOpensItsScreenAndBackAsksBeforeExiting() {
        LoginActivity login = enterGame(newAccount());
        RecyclerView grid = login.findViewById(R.id.gv_departments);
        Class<?>[] screens = {MyHerosActivity.class, WildAdventureActivity.class, ArenaActivity.class,
                RewardTasksActivity.class, TrainingActivity.class, TowerRecordActivity.class,
                MailActivity.class, StoreActivity.class};
        // Idling gives the grid time to bind and lay out its cells before view holders are looked
        // up by position.
        idleFor(500);
        assertEquals(8, grid.getAdapter().getItemCount());
        // The order of the screens array matches the adapter positions: cell 0 is MyHerosActivity
        // and cell 7 is StoreActivity.
        for (int i = 0; i < screens.length; i++) {
            click(grid.findViewHolderForAdapterPosition(i).itemView);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // one its own click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("cell " + i, screens[i].getName(), started.getComponent().getClassName());
        }
        click(login.findViewById(R.id.bt_right));
        assertEquals(HelpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login.onBackPressed();
        Dialog ask = waitForDialog("exit question");
        assertEquals("确定要退出游戏吗？", contentOf(ask));
        // Back alone only shows the question; the activity finishes after the confirm.
        assertFalse(login.isFinishing());
        confirm(ask);
        assertTrue(login.isFinishing());
    }
}
