package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens play and speak goes through MusicPlayer, SoundManager and TtsManager to
 * the platform players (MediaPlayer, TextToSpeech), with the volumes from the settings.
 */
public class SoundJobTest extends GateJobBase {

    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

    /** Puts a sound file where the resource update unpacks them, and lets MediaPlayer play it. */
    private static String soundFile(String name) throws Exception {
        File f = new File(ImageUtils.getFilePath("EFFECT/" + name));
        f.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/common/silence.mp3").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        android.media.MediaFormat audio = android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        audio.setLong(android.media.MediaFormat.KEY_DURATION, 1_000_000L);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()), audio, new byte[0]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(fileUri(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return f.getAbsolutePath();
    }

    private static DataSource fileUri(String path) {
        return DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(new File(path)));
    }

    /** The started player of the file (by path, as MusicPlayer opens it, or file URI, as SoundManager does). */
    private MediaPlayer playing(String path) {
        for (MediaPlayer p : players) {
            ShadowMediaPlayer s = shadowOf(p);
            if ((DataSource.toDataSource(path).equals(s.getDataSource()) || fileUri(path).equals(s.getDataSource())) && s.getState() == ShadowMediaPlayer.State.STARTED) return p;
        }
        return null;
    }

    /** A screen's resume plays its BGM looping at the saved volume; the volume dialog applies at once. */
    @Test
    public void screenPlaysItsBgmAndTheVolumeApplies() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String bgm = soundFile("BGM/游戏主界面.mp3");
        String effect = soundFile("BGM/进入设置.mp3");
        loginToGate("13800004001", "secret4001");
        waitUntil("the BGM", () -> playing(bgm) != null, 5000);
        MediaPlayer music = playing(bgm);
        assertTrue(music.isLooping());
        assertEquals(0.5f, shadowOf(music).getLeftVolume(), 1e-6);

        click(R.id.btnOption);   // plays the event sound 进入设置, opens the music volume
        waitUntil("the event sound", () -> playing(effect) != null, 5000);
        pick(waitForDialog(SelectionDialog.class), 3);
        assertEquals(0.3f, shadowOf(music).getLeftVolume(), 1e-6);
    }

    /** The BGM stopped in the background stays stopped when a strike sound's end resumes the BGM. */
    @Test
    public void stoppedBgmIsNotResumed() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String bgm = soundFile("BGM/游戏主界面.mp3");
        loginToGate("13800004002", "secret4002");
        waitUntil("the BGM", () -> playing(bgm) != null, 5000);
        MusicPlayer.getInstance().stopBgm();     // as ActivityLifecycleMonitor when the app leaves the screen
        MusicPlayer.getInstance().resumeBgm();   // as SoundManager after a strike sound
        assertNull("a stopped player was started again", playing(bgm));
    }

    /** A spoken message (the login form's validator toast) reaches TextToSpeech. */
    @Test
    public void toastIsSpoken() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_login)).setText("");
        ((EditText) activity.findViewById(R.id.tv_password)).setText("");
        click(R.id.btn_submit);
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertTrue(toast != null && !toast.isEmpty());
        idleFor(100);
        assertEquals(toast, lastSpoken());
    }
}
