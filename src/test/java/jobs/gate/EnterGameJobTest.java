/*
 * Enters the game over TCP and checks that the pushes sent after authentication reach GameData,
 * the user and the game page's title.
 */
package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;

/** Into the game over TCP; the pushes after the auth are handled. */
public class EnterGameJobTest extends GateJobBase {

    @Test
    public void entersTheGameAndHandlesTheWelcomePushes() {
        // Cleared first so that the wait below can only pass once the settings push has arrived.
        GameData.getInstance().setSettingOptions(null);
        loginToGate("13800001301", "secret1301");
        // Zeroed so that the 500 can only come from the currency push.
        GameContext.getInstance().getUser().setDiamonds(0);
        enterGame("孙小四");
        assertTrue(NettyClient.getInstance().isConnectionAlive());
        // 10100006: the server's setting options; 10100003: the currencies, shown in the title
        waitUntil("the settings push", () -> GameData.getInstance().getSettingOptions() != null, 10000);
        waitUntil("the currency push", () -> GameContext.getInstance().getUser().getDiamonds() == 500, 10000);
        TextView title = pageView(GameFragment.class, R.id.tv_title);
        // The title joins the nickname and the diamond count.
        waitUntil("the title", () -> "孙小四，钻石500".equals(title.getText().toString()), 5000);
        assertNotNull(GameData.getInstance().getSettingOptions());
    }
}
