/*
 * Singleton holding two MediaPlayer slots: the effectPlayer field carries the background track,
 * and the bgmPlayer field carries short effects and region ambience. playBgmWithListener swaps the
 * background track only when the name differs from currentPath, and the pause, resume, stop and
 * volume calls act on that slot. playEffect does not interrupt a sound that is still playing and
 * otherwise replaces it. Both slots load files through createPlayer, which prepares them
 * synchronously and yields null when the file is missing or fails to load.
 */
package cn.evlelix.weltenix.base;

import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.weltenix.resources.App;

import com.apkfuns.logutils.LogUtils;

import java.io.File;

/**
 * 背景音乐管理类
 */
public class MusicPlayer {

    /**
     * Shared instance returned by getInstance; the constructor is public, so other instances with
     * their own players can still be created.
     */
    private static MusicPlayer INSTANCE = new MusicPlayer();
    /**
     * Every name passed to createPlayer gets this folder as a prefix, so playBgm("BGM/x.mp3")
     * looks up EFFECT/BGM/x.mp3 through ImageUtils.getFilePath.
     */
    private static final String SOUND_PATH = "EFFECT/";

    private MediaPlayer bgmPlayer;

    private MediaPlayer effectPlayer;
    private String currentPath;

    /**
     * Null until setRegionBgm sees one of its five region names; until then playRegionBgm does
     * nothing.
     */
    private String regionBgm = null;

    public MusicPlayer() {
        reset();
    }

    /**
     * 加载完音效资源, 再听启动
     *
     * @param mp
     */
    private void startBgm(MediaPlayer mp) {
        // Called from playBgm; createPlayer has already prepared the player.
        effectPlayer.start();
    }

    /**
     * 加载完背景资源, 再听启动
     *
     * @param mp
     */
    private void startEffect(MediaPlayer mp) {
        // Starts the bgmPlayer slot instead of mp; playEffect passes that same player.
        bgmPlayer.start();
    }

    /**
     * 创建播放器
     *
     * @param name
     * @return
     */
    private MediaPlayer createPlayer(String name) {
        // Returns null when the file is missing or any step throws; a player that fails in
        // setDataSource or prepare is released before the exception is rethrown, then caught and
        // logged below.
        try {
            File music = new File(ImageUtils.getFilePath(SOUND_PATH + name));
            if (music.exists()) {
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(music.getAbsolutePath());
                    // Synchronous prepare, so the player can be started as soon as this returns.
                    player.prepare();
                } catch (Exception ex) {
                    player.release();
                    throw ex;
                }
                return player;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * 重置播放器
     */
    private void reset() {
        // Drops the background player reference without releasing it; only the constructor calls
        // this, when no player exists yet.
        this.effectPlayer = null;
        this.currentPath = null;
    }

    /**
     * 暂停当前背景音
     */
    public void pauseBgm() {
        if (effectPlayer != null) {
            effectPlayer.pause();
        }
    }

    public void playBgm(final String name) {
        playBgmWithListener(name, null);
    }

    /**
     * A null name is ignored, and a name equal to currentPath leaves the track untouched, so
     * repeated calls for a screen's track do not restart it.
     */
    public void playBgmWithListener(String name, MediaPlayer.OnCompletionListener mOnCompletionListener) {
        LogUtils.d(name);
        if (name == null) {
            return;
        }
        // 背景
        if ((currentPath == null || !currentPath.equals(name))) {

            // 停止背景音
            if (effectPlayer != null) {
                if (effectPlayer.isPlaying()) {
                    effectPlayer.stop();
                }
                // The old background player is released before the new one is created, so it is
                // never reused.
                effectPlayer.release();
            }

            // 寻常背景
            currentPath = name;
            // If the file cannot be loaded, currentPath goes back to null, so a later call with
            // the same name tries again.
            effectPlayer = createPlayer(name);
            if (effectPlayer != null) {
                currentPath = name;
                // With a listener the track plays once and the listener fires at its end; without
                // one it loops.
                if (mOnCompletionListener != null) {
                    effectPlayer.setOnCompletionListener(mOnCompletionListener);
                } else {
                    effectPlayer.setLooping(true);
                }
                // Both channels take the session's background-music volume.
                effectPlayer.setVolume(App.gameSession.getBgmVolume(), App.gameSession.getBgmVolume());
                LogUtils.d("currentPath:" + currentPath);
                try {
                    startBgm(effectPlayer);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failed start releases the player and empties the slot.
                    effectPlayer.release();
                    effectPlayer = null;
                    LogUtils.e("playBackgroundMusic: error state");
                }
            } else {
                currentPath = null;
            }
        }
    }

    /**
     * Plays the ambience chosen by setRegionBgm in the effect slot; with no listener it loops.
     */
    public void playRegionBgm() {
        playEffect(regionBgm, null);
    }

    /**
     * 播放音乐提示音效
     *
     * @param name
     */
    public void playEffect(String name, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Returns early while the current effect is still playing, so a new effect never cuts one
        // off; a looping effect therefore blocks every later effect until stopEffect runs.
        LogUtils.d("playBackgroundMusic:" + name);
        if (name == null) {
            return;
        }

        // 音效
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                return;
            }
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            // A finished effect is released before the next one is created.
            bgmPlayer.release();
        }
        bgmPlayer = createPlayer(name);
        if (bgmPlayer != null) {
            if (onCompletionListener != null) {
                bgmPlayer.setOnCompletionListener(onCompletionListener);
            } else {
                bgmPlayer.setLooping(true);
            }
            bgmPlayer.setVolume(App.gameSession.getBgmVolume(), App.gameSession.getBgmVolume());
            try {
                startEffect(bgmPlayer);
            } catch (Exception ex) {
                ex.printStackTrace();
                bgmPlayer.release();
                bgmPlayer = null;
                LogUtils.e("playBackgroundMusic: error state");
            }
        }

    }

    public void resumeBgm() {
        // Needs a remembered path: after stopBgm clears currentPath this does nothing, since a
        // stopped MediaPlayer cannot be started again without preparing.
        if (effectPlayer != null && currentPath != null) {
            effectPlayer.start();
        }
    }

    /**
     * Names outside the five listed regions leave the previous regionBgm unchanged.
     */
    public void setRegionBgm(String region) {
        if (TextUtils.equals("不毛之地", region)) {
            regionBgm = "BGM/风沙.mp3";
        } else if (TextUtils.equals("黑暗森林", region)) {
            regionBgm = "BGM/鸟鸣.mp3";
        } else if (TextUtils.equals("冰风谷", region)) {
            regionBgm = "BGM/寒风.mp3";
        } else if (TextUtils.equals("黑石山", region)) {
            regionBgm = "BGM/龙声.mp3";
        } else if (TextUtils.equals("霜锋古隘", region)) {
            regionBgm = "BGM/风雪.mp3";
        }
    }

    /**
     * 重置目标背景音乐的音量
     *
     * @param val
     */
    public void setBgmVolume(float val) {
        // Only the background slot is adjusted; effects pick up the session volume when they are
        // next created.
        if (effectPlayer != null) {
            effectPlayer.setVolume(val, val);
        }
    }

    /**
     * 停止当前背景音
     */
    public void stopBgm() {
        LogUtils.d("stopBackgroundMusic");
        // The player is stopped but kept; clearing currentPath makes the next playBgm call,
        // whatever the name, release it and load a fresh one.
        if (effectPlayer != null) {
            effectPlayer.stop();
            currentPath = null;
        }
    }

    /**
     * 停止当前背景音
     */
    public void stopEffect() {
        LogUtils.d("stopBackgroundMusic1");
        // Unlike stopBgm, this releases the effect player and empties the slot.
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
    }

}
