/*
 * Plays sound-effect files through Android MediaPlayer instances, scaling each clip's left and
 * right volume by the global effect volume from EffectHelper. Players that may need later lookup
 * are kept in a shared concurrent map, keyed either by a clip's play mode (playWithKey) or by its
 * file path (playWithCallback). isPlaying and stop query the map by that same key. Completion
 * listeners run the caller's callback, drop the map entry and release the player, while playLooped
 * keeps no entry and releases its player itself after the last repetition. The public playback
 * methods are synchronized on the singleton.
 */
package cn.evlelix.weltenix.base;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import cn.evlelix.weltenix.App;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.base.sound.EffectHelper;
import cn.evlelix.weltenix.base.sound.SoundClip;

import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action0;

/**
 * 音效派发器
 * 
 *
 */
public class EffectDispatcher {
    /**
     * Single shared dispatcher, created eagerly when the class loads.
     */
    private static EffectDispatcher instance = new EffectDispatcher();

    /**
     * Active players, keyed either by a play mode such as STRIKE, DEFAULT or SINGLE or by a clip
     * file path, so both kinds of key share one namespace.
     */
    private final ConcurrentHashMap<String, MediaPlayer> players = new ConcurrentHashMap<>();

    private EffectDispatcher() {
    }

    /**
     * 创建Player，文件不存在时返回null
     */
    private synchronized MediaPlayer createPlayer(String filePath) {
        MediaPlayer player = null;
        try {
            File file = new File(filePath);

            // A missing file leaves player null so callers skip playback; MediaPlayer.create can
            // also return null when the file cannot be prepared.
            if (file.exists()) {
                player = MediaPlayer.create(App.getAppContext(), Uri.fromFile(file));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return player;
    }

    public static EffectDispatcher getInstance() {
        return instance;
    }

    private void finishPlayback(Action0 callback, SoundClip clip, MediaPlayer player) {
        if (callback != null) {
            callback.call();
        }

        // The two-argument remove deletes the entry only if it still maps to this player, so a
        // newer player stored under the same path is kept.
        players.remove(clip.getFilePath(), player);

        try {
                player.stop();
                player.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSoundCompleted(boolean goBack, SoundClip clip, Action0 callback, MediaPlayer player) {
        if (goBack) {
            // Strike sounds run alongside a paused background track, so the music is resumed once
            // the effect ends.
            BackgroundMusic.getInstance().resumeBgm();
        }

        // The entry was stored under the play mode by playWithKey, not under the file path.
        players.remove(clip.getPlayMode());

        if (callback != null) {
            callback.call();
        }

        try {
            player.stop();
            player.release();
            LogUtils.e("player: count: " + players.size());
        } catch (Exception ex) {
        }
    }

    /**
     * key must match how the entry was stored, either a play mode or a file path; an
     * IllegalStateException from a released player counts as not playing.
     */
    public synchronized boolean isPlaying(String key) {
        MediaPlayer player = players.get(key);

        if (player != null) {
            try {
                return player.isPlaying();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }

        }

        return false;
    }

    /**
     * 播放状态
     */
    public synchronized void play(SoundClip clip) {
        playWithKey(clip, false, null);
    }

    public synchronized void playLooped(SoundClip clip, int loop){
        if (!clip.isFileExists()) {
            return;
        }

        try {
            MediaPlayer player = createPlayer(clip.getFilePath());

            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // Counts plays including the first: with loop = 3, the first two completions
                    // restart from the beginning after 100 ms and the third releases the player,
                    // giving three plays, while a loop of 1 or less plays once.
                    private int playCount = 1;

                    @Override
                    public void onCompletion(final MediaPlayer mp) {
                        if (playCount < loop){ //循环
                            playCount++;
                            GameContext.getInstance().postDelayed(() -> {
                                        mp.seekTo(0);
                                        mp.start();
                                    }, 100L);
                        }else {
                            try {
                                mp.stop();
                                mp.release();
                            }catch (Exception ignored){
                            }
                        }
                    }
                });

                // Global effect volume scales each channel; for example, a global 0.5 with a clip
                // left volume of 0.8 gives a left volume of 0.4.
                player.setVolume(EffectHelper.getInstance().getVolume() * clip.getLeftVolume(),
                        EffectHelper.getInstance().getVolume() * clip.getRightVolume());

                player.start();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("playMusic: error state");
        }
    }

    /**
     * 播放状态
     * 
     * @param clip 声效剪辑
     * @param callback 播放完成后执行的回调
     */
    public synchronized void playWithCallback(SoundClip clip, Action0 callback) {
        if (!clip.isFileExists()) {
            return;
        }

        try {
            MediaPlayer player = createPlayer(clip.getFilePath());

            if (player != null) {
                // Keyed by file path, so isPlaying or stop called with the same path reach this
                // player.
                players.put(clip.getFilePath(), player);
                player.setLooping(false);
                player.setOnCompletionListener(mp -> {
                        finishPlayback(callback, clip, mp);
                    });

                // Returning false lets MediaPlayer go on to call the completion listener, which
                // then runs the callback and releases the player.
                player.setOnErrorListener((mp, what, extra) -> {
                        return false;
                    });

                player.setVolume(EffectHelper.getInstance().getVolume() * clip.getLeftVolume(),
                        EffectHelper.getInstance().getVolume() * clip.getRightVolume());

                player.start();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("playMusic: error state");
        }
    }

    /**
     * 播放状态
     * 
     * @param clip 声效剪辑
     * @param strike 为true时使用STRIKE通道，播放结束后恢复背景音乐
     */
    public synchronized void playWithKey(SoundClip clip, boolean strike, Action0 callback) {
        if (!clip.isFileExists()) {
            return;
        }

        // The chosen mode is written back into the clip, so the first call fixes its channel for
        // later calls too.
        if (clip.getPlayMode() == null) {
            if (strike) {
                clip.setPlayMode("STRIKE");
            } else {
                clip.setPlayMode("DEFAULT");
            }
        }

        MediaPlayer player = players.get(clip.getPlayMode());

        try {
            if (player != null) {
                // A SINGLE channel that still holds a player drops the new request instead of
                // interrupting the current sound.
                if (TextUtils.equals("SINGLE", clip.getPlayMode())) {

                    return;
                }

                // Any other mode cuts the current sound off: it is stopped, reset and released
                // before a fresh player takes the same key.
                if (player.isPlaying()) {
                    LogUtils.w("[打断] 当前音效被 " + clip.getEffect() + "打断");
                    player.stop();
                }

                player.reset();
                player.release();
                players.remove(clip.getPlayMode());
            }

            player = createPlayer(clip.getFilePath());

            if (player != null) {
                players.put(clip.getPlayMode(), player);
                player.setLooping(false);
                player.setOnCompletionListener(mp -> {
                        onSoundCompleted(strike, clip, callback, mp);
                    });
                player.setVolume(EffectHelper.getInstance().getVolume() * clip.getLeftVolume(),
                        EffectHelper.getInstance().getVolume() * clip.getRightVolume());

                player.start();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("playMusic: error state");
        }
    }

    /**
     * mode is the key used at play time, so it can also be a file path for playWithCallback
     * players; the entry is removed only if stop and release succeed.
     */
    public synchronized void stop(String mode) {
        MediaPlayer player = players.get(mode);

        if (player != null) {
            try {
                player.stop();
                player.release();
                players.remove(mode);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

    }
}
