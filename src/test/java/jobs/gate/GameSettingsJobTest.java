/*
 * Changes game settings through the game page's left-button menu and checks each value in
 * GameSession and the default shared preferences. It also opens the about dialog. The openSetting
 * helper opens a menu row's own dialog, where the test then picks a value.
 */
package jobs.gate;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evlelix.weltenix.dialog.AboutDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.game.GameFragment;
import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import standin.StandInServer;

/** Game settings (saved in GameOption and the prefs) and the about dialog. */
public class GameSettingsJobTest extends GateJobBase {

    /**
     * Opens the settings menu, picks the given row, and waits until a newer dialog replaces the
     * menu. That dialog is returned as the setting's own SelectionDialog.
     */
    private SelectionDialog<?> openSetting(int row) {
        ((Button) pageView(GameFragment.class, R.id.bt_left)).performClick();
        SelectionDialog<?> list = waitForDialog(SelectionDialog.class);
        pick(list, row);
        waitUntil("the setting's dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != list, 5000);
        return (SelectionDialog<?>) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void volumesVoiceSpeedAndSpeakerAreSaved() {
        loginToGate("13800001601", "secret1601");
        enterGame("周小五");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        // For the three volumes, row n gives n × 10%: 7 gives 0.7, 3 gives 0.3, 5 gives 0.5.
        pick(openSetting(1), 7);    // 背景音量 70%
        assertEquals(0.7f, App.gameSession.getBgmVolume(), 1e-6);
        assertEquals(0.7f, prefs.getFloat("volume_bgm", 0), 1e-6);
        pick(openSetting(2), 3);    // 音效音量 30%
        assertEquals(0.3f, prefs.getFloat("volume_sound", 0), 1e-6);
        pick(openSetting(3), 5);    // 语音音量 50%
        assertEquals(0.5f, prefs.getFloat("volume_tts", 0), 1e-6);
        // Setting the voice volume speaks a test line at the new volume.
        assertEquals("这是一段TTS测试语音", lastSpoken());
        // For the speech speed, the row index is the stored value itself.
        pick(openSetting(4), 12);   // 语音语速 12
        assertEquals(12, prefs.getInt("tts_speed", 0));
        pick(openSetting(5), 1);    // 语音发音人: the second VoiceType
        assertEquals(131, prefs.getInt("tts_role", 0));
        assertEquals(131, App.gameSession.getTtsRole());
    }

    @Test
    public void aboutShowsTheVersionAndTheLicence() {
        loginToGate("13800001701", "secret1701");
        enterGame("吴小六");
        ((Button) pageView(GameFragment.class, R.id.bt_left)).performClick();
        // Row 6 of the menu opens the about dialog.
        pick(waitForDialog(SelectionDialog.class), 6);
        AboutDialog about = waitForDialog(AboutDialog.class);
        assertEquals("版本:1.0", text(about, R.id.about_version));
        // The licence text arrives after the dialog opens, so it is waited for until it equals the
        // text the server serves.
        waitUntil("the licence text", () -> StandInServer.LICENSE_TEXT.equals(text(about, R.id.content)), 10000);
    }
}
