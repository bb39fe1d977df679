/*
 * Checks the help screen reached from the main menu's right button. Its list has one row per story
 * in the server's data, and tapping a row opens a lecture dialog that plays the story's audio
 * through MediaPlayer. Robolectric's ShadowMediaPlayer does the playback, so each test registers,
 * before the screen opens, what the lecture's address yields: media info for a playable clip, or
 * an IOException for one that fails. Every player created is collected so that its state and data
 * source can be checked.
 */
package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.evlelix.weltenix.dialog.LecturePlayDialog;
import cn.evlelix.weltenix.game.HelpActivity;
import cn.evlelix.weltenix.game.HelpsFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/** Help: the main menu's help button lists the audio lectures of market.example; one is played. */
public class HelpJobTest extends JobTestBase {
    /**
     * Filled in creation order by the create listener set in setUp; index 0 is the lecture's
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Clears the logged-in user, the connection and Robolectric's dialog record, so the next test
     * starts logged out and getLatestDialog does not return this test's dialog.
     */
    @After
    public void leave() {
        GameContext.getInstance().setUser(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }

    /** The stand-in's lectures: one per chapter of story.json; the first one's id and name. */
    private static Object firstStory() {
        return ((List<?>) get(get(server, "data"), "stories")).get(0);
    }

    /**
     * The address the app is expected to request for a story; the tests register playback
     * behaviour under it and compare the player's data source with it.
     */
    private static String lectureUrl(Object story) {
        return "http://market.example/market/file/" + get(story, "id") + ".mp3";
    }

    /** Logs in, taps the help button; returns the help screen once its list shows. */
    private static HelpActivity openHelp(String nickname) {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW);
        LoginActivity game = MenuSteps.enterGame(ShopJobTest::await, tel, ShopJobTest.PW, nickname);
        ShopJobTest.page(game).findViewById(R.id.bt_right).performClick();
        // Robolectric records the started help activity instead of running it, so openStarted
        // builds it from that intent.
        HelpActivity help = (HelpActivity) MenuSteps.openStarted(game);
        ShopJobTest.await("help page", () -> help.isCurrentFragment(HelpsFragment.class), 5000);
        ShopJobTest.rows(help, R.id.recycler_view, 1);
        return help;
    }

    private static LecturePlayDialog playFirst(HelpActivity help) {
        RecyclerView list = ShopJobTest.page(help).findViewById(R.id.recycler_view);
        userClick(list.getChildAt(0));
        ShopJobTest.await("play dialog", () -> ShadowDialog.getLatestDialog() instanceof LecturePlayDialog, 10000);
        return (LecturePlayDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void lectureList_playOne_tapStops() {
        Object story = firstStory();
        // A 60 000 ms clip with no preparation delay, so the player can prepare and reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lectureUrl(story)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        HelpActivity help = openHelp("指南甲");
        RecyclerView list = ShopJobTest.page(help).findViewById(R.id.recycler_view);
        assertEquals(((List<?>) get(get(server, "data"), "stories")).size(), list.getAdapter().getItemCount());
        assertTrue(MenuSteps.allText(help).contains((String) get(story, "name")));
        LecturePlayDialog d = playFirst(help);
        ShopJobTest.await("playing", () -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED, 10000);
        assertEquals(DataSource.toDataSource(lectureUrl(story)), shadowOf(players.get(0)).getDataSource());
        assertTrue(d.isShowing());
        // Tapping the dialog closes it and releases the player, which leaves it in END.
        d.findViewById(R.id.container).performClick();
        idleFor(100);
        assertFalse(d.isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** A lecture the player cannot open: "播放失败！" is spoken and the dialog closes. */
    @Test
    public void unplayableLecture_saysPlayFailed() {
        // Setting this data source throws, so the lecture cannot play and the app must report the
        // failure instead.
        ShadowMediaPlayer.addException(DataSource.toDataSource(lectureUrl(firstStory())), new IOException("unsupported"));
        HelpActivity help = openHelp("指南乙");
        Dialog d = playFirst(help);
        ShopJobTest.await("failure spoken", () -> "播放失败！".equals(lastSpoken()), 10000);
        assertFalse(d.isShowing());
    }
}
