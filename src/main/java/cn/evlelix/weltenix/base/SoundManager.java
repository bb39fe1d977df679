/*
 * Plays short sound clips through Android MediaPlayer instances owned by one shared instance.
 * Active players sit in a single concurrent map whose keys are either a clip's file path
 * (playOnce) or its play mode string (playWithPriority); isPlaying and stop look up whichever key
 * the caller passes, and playLooped keeps no entry. Each start scales the clip's left and right
 * volume by ActionLogger's volume, and the completion listeners release the player, remove its
 * entry and run any callback.
 */
package cn.evlelix.weltenix.base;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.audio.ActionLogger;
import cn.evlelix.weltenix.base.audio.AudioResource;

import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action0;

public class SoundManager {

    private final ConcurrentHashMap<String, MediaPlayer> players;

    private static SoundManager instance = new SoundManager();

    private SoundManager() {
        players = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when the file is missing, when MediaPlayer.create returns null, or when it
     * throws; callers treat null as nothing to play.
     */
    private synchronized MediaPlayer createPlayer(String filePath) {
        MediaPlayer mediaPlayer = null;
        try {
            File wavFile = new File(filePath);
            if (wavFile.exists()) {
                mediaPlayer = MediaPlayer.create(App.getContext(), Uri.fromFile(wavFile));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mediaPlayer;
    }

    public static SoundManager getInstance() {
        return instance;
    }

    /**
     * Accepts either kind of key in the players map: a file path from playOnce or a play mode from
     * playWithPriority. A player in an illegal state counts as not playing.
     */
    public synchronized boolean isPlaying(String folder) {
        MediaPlayer player = players.get(folder);
        if (player != null) {
            try {
                return player.isPlaying();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        return false;
    }

    public synchronized void play(AudioResource clip) {
        this.playWithPriority(clip, false, null);
    }

    public synchronized void playLooped(final AudioResource clip, final int loopCount) {
        if (!clip.isFileExists()) {
            return;
        }
        try {
            MediaPlayer player = createPlayer(clip.getFilePath());
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // Starts at 1 because the first start counts as a play. With loopCount 3, the
                    // clip restarts after the first and second completions and is released after
                    // the third; any loopCount of 1 or less plays once.
                    private int playedCount = 1;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (playedCount < loopCount) {
                            playedCount++;
                            // The restart is posted 100 ms later through GameContext instead of
                            // running inside the completion callback.
                            GameContext.getInstance().postDelayed(() -> {
                                mp.seekTo(0);
                                mp.start();
                            }, 100L);
                        } else {
                            try {
                                mp.stop();
                                mp.release();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
                // The result is the channel volume times the global effect volume; for example, a
                // left volume of 0.8 with an ActionLogger volume of 0.5 gives 0.4.
                player.setVolume(clip.getLeftVolume() * ActionLogger.getInstance().getVolume(),
                        clip.getRightVolume() * ActionLogger.getInstance().getVolume());
                player.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("playMusic: error state");
        }
    }

    /**
     * Runs call on each ending path: a missing file, player creation returning null, an exception,
     * or completion through finishPlayback.
     */
    public synchronized void playOnce(final AudioResource clip, final Action0 call) {
        if (!clip.isFileExists()) {
            if (call != null) {
                call.call();
            }
            return;
        }
        try {
            MediaPlayer player = createPlayer(clip.getFilePath());
            if (player != null) {
                players.put(clip.getFilePath(), player);
                player.setLooping(false);
                player.setOnCompletionListener(mp -> finishPlayback(call, clip, mp));
                // Returning false makes MediaPlayer follow an error with the completion callback,
                // so an error also ends in finishPlayback.
                player.setOnErrorListener((mp, what, extra) -> false);
                player.setVolume(clip.getLeftVolume() * ActionLogger.getInstance().getVolume(),
                        clip.getRightVolume() * ActionLogger.getInstance().getVolume());
                player.start();
            } else if (call != null) {
                call.call();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("playMusic: error state");
            if (call != null) {
                call.call();
            }
        }
    }

    private void finishPlayback(Action0 call, AudioResource a, MediaPlayer mp) {
        if (call != null) {
            call.call();
        }
        // The two-argument remove drops the entry only while it still maps to this player, so an
        // entry replaced by a later playOnce of the same path is not removed.
        players.remove(a.getFilePath(), mp);
        try {
            mp.stop();
            mp.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When the resource has no play mode, this sets one on the resource itself: STRIKE for
     * priority sounds, DEFAULT otherwise. Only one player exists per mode, so a new sound stops
     * and releases the previous one in that mode. The exception is SINGLE mode, where a request is
     * dropped while a SINGLE player is still registered. Unlike playOnce, call is not run when the
     * file is missing or the request is dropped.
     */
    public synchronized void playWithPriority(final AudioResource a, final boolean prior, final Action0 call) {
        if (!a.isFileExists()) {
            return;
        }

        if (a.getPlayMode() == null) {
            if (prior) {
                a.setPlayMode("STRIKE");
            } else {
                a.setPlayMode("DEFAULT");
            }
        }
        MediaPlayer player = players.get(a.getPlayMode());
        try {
            if (player != null) {
                if (TextUtils.equals("SINGLE", a.getPlayMode())) {
                    return;
                }
                if (player.isPlaying()) {
                    LogUtils.w("[打断] 当前音效被 " + a.getEffect() + "打断");
                    player.stop();
                }
                player.reset();
                player.release();
                players.remove(a.getPlayMode());
            }
            player = createPlayer(a.getFilePath());
            if (player != null) {
                players.put(a.getPlayMode(), player);
                player.setLooping(false);
                player.setOnCompletionListener(mp -> onSoundCompleted(prior, a, call, mp));
                player.setVolume(a.getLeftVolume() * ActionLogger.getInstance().getVolume(),
                        a.getRightVolume() * ActionLogger.getInstance().getVolume());
                player.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("playMusic: error state");
        }
    }

    private void onSoundCompleted(boolean prior, AudioResource res, Action0 call, MediaPlayer mp) {
        // Only priority sounds resume the background music when they complete.
        if (prior) {
            MusicPlayer.getInstance().resumeBgm();
        }
        players.remove(res.getPlayMode());
        if (call != null) {
            call.call();
        }
        try {
            mp.stop();
            mp.release();
            LogUtils.e("player: count: " + players.size());
        } catch (Exception ignore) {
        }
    }

    /**
     * The entry is removed only after stop and release succeed; on IllegalStateException it stays
     * in the map.
     */
    public synchronized void stop(String filePath) {
        MediaPlayer player = players.get(filePath);
        if (player != null) {
            try {
                player.stop();
                player.release();
                players.remove(filePath);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
}
