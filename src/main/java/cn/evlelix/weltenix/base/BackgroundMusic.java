/*
 * Plays audio through two MediaPlayer objects on one shared instance, one for background music and
 * one for sound effects. Both come from createPlayer, which looks up the name under "EFFECT/"
 * through FileUtil and prepares it synchronously. createPlayer returns null when the file is
 * missing or preparation throws. Starting a new track releases the previous player of the same
 * kind first, and currentBgmPath lets a repeat request for the loaded background track return
 * without doing anything. setBgmForArea only stores a path in pendingBgmPath; playDefaultBgm then
 * hands that path to the effect player.
 */
package cn.evlelix.weltenix.base;

import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.evlelix.weltenix.App;

import com.apkfuns.logutils.LogUtils;

import java.io.File;

public class BackgroundMusic {
    /**
     * Created when the class loads; getInstance returns this same object.
     */
    private static BackgroundMusic instance = new BackgroundMusic();
    private MediaPlayer bgmPlayer, effectPlayer;

    /**
     * Set to null by stopBgm and when createPlayer returns null, so a later request for the same
     * name loads it again.
     */
    private String currentBgmPath;
    // 等待播放的背景音乐
    private String pendingBgmPath = null;

    public static BackgroundMusic getInstance() {
        return instance;
    }

    private void reset() {
        this.bgmPlayer = null;
        this.currentBgmPath = null;
    }


    public BackgroundMusic() {
        reset();
    }

    /**
     * 播放背景音乐
     *
     * @param fileName fileName
     */
    public void playBgm(String fileName) {
        playBgm(fileName, null);
    }

    /**
     * 播放背景音乐
     *
     * @param fileName      fileName
     * @param onPrepared    completion listener
     */
    public void playBgm(String fileName, final MediaPlayer.OnCompletionListener
            onPrepared) {
        LogUtils.d(fileName);
        if (fileName == null) {
            return;
        }
        // playing?
        if (currentBgmPath != null && currentBgmPath.equals(fileName)) {
            // same
            return;
        }

        // 如果已有播放器
        if (this.bgmPlayer != null) {
            // The old player is stopped only if it is playing, then always released.
            if (this.bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            // release
            this.bgmPlayer.release();
        }
        // update current one
        this.currentBgmPath = fileName;

        // The player comes back already prepared, so it can be started at once.
        this.bgmPlayer = createPlayer(fileName);
        if (this.bgmPlayer != null) {
            this.currentBgmPath = fileName;
            // With a listener the track plays once and the listener runs at its end; without one
            // it loops. For example, playBgm("a.mp3") loops, while playBgm("a.mp3", l) plays once
            // and then calls l.
            if (onPrepared != null) {
                this.bgmPlayer.setOnCompletionListener(onPrepared);
            } else {
                this.bgmPlayer.setLooping(true);
            }
            // Both channels get the game manager's volume; setBgmVolume can change it later.
            this.bgmPlayer.setVolume(App.gameManager.getVolume(), App.gameManager.getVolume());
            LogUtils.d("currentPath:" + currentBgmPath);
            try {
                startBgmOnPrepared(bgmPlayer);
            } catch (Exception ex) {
                ex.printStackTrace();
                // reset
                this.bgmPlayer.release();
                // Clearing the field keeps setBgmVolume, pauseBgm and resumeBgm away from the
                // released player.
                this.bgmPlayer = null;
                // ERROR
                LogUtils.e("playBackgroundMusic: error state");
            }
        } else {
            this.currentBgmPath = null;
        }
    }

    /**
     * create player
     *
     * @param fileName fileName
     * @return player
     */
    private MediaPlayer createPlayer(final String fileName) {
        MediaPlayer player = null;
        try {
            // Background and effect names share the "EFFECT/" prefix, so "BGM/x.mp3" is looked up
            // as "EFFECT/BGM/x.mp3".
            final String pathname = FileUtil.getFilePath("EFFECT/" + fileName);
            //create
            File file = new File(pathname);
            if (file.exists()) {
                player = new MediaPlayer();
                player.setDataSource(file.getAbsolutePath());
                // prepare blocks until the source is ready; if it throws, the catch releases the
                // half-built player.
                player.prepare();
                return player;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (player != null) {
                player.release();
            }
        }
        return null;
    }

    /**
     * Starts the bgmPlayer field; its only caller passes that same player.
     */
    private void startBgmOnPrepared(MediaPlayer mediaPlayer) {
        bgmPlayer.start();
    }


    /**
     * 播放音效
     *
     * @param fileName   文件名
     * @param onComplete onCompletion
     */
    public void playEffect(String fileName, final MediaPlayer.OnCompletionListener
            onComplete) {
        LogUtils.d("playBackgroundMusic:" + fileName);
        if (fileName == null) {
            return;
        }

        if (effectPlayer != null) {
            // An effect that is still playing is kept, and the new request is dropped. A finished
            // or stopped effect player is released before a new one is made.
            if (this.effectPlayer.isPlaying()) {
                return;
            }
            if (this.effectPlayer.isPlaying()) {
                this.effectPlayer.stop();
            }
            // release
            this.effectPlayer.release();
        }

        this.effectPlayer = createPlayer(fileName);

        if (this.effectPlayer != null) {
            if (onComplete != null) {
                this.effectPlayer.setOnCompletionListener(onComplete);
            } else {
                // With no listener the sound loops; playDefaultBgm relies on this for its area
                // sound.
                this.effectPlayer.setLooping(true);
            }
            this.effectPlayer.setVolume(App.gameManager.getVolume(), App.gameManager.getVolume());
            try {
                startEffectOnPrepared(this.effectPlayer);
            } catch (Exception ex) {
                ex.printStackTrace();
                // reset
                this.effectPlayer.release();
                this.effectPlayer = null;
                // ERROR
                LogUtils.e("playBackgroundMusic: error state");
            }
        }
    }

    private void startEffectOnPrepared(MediaPlayer mediaPlayer) {
        effectPlayer.start();
    }


    // 设置背景音乐的音量
    public void setBgmVolume(float volume) {
        if (this.bgmPlayer != null) {
            bgmPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 停止播放背景音乐
     */
    public void stopBgm() {
        LogUtils.d("stopBackgroundMusic");
        if (this.bgmPlayer != null) {
            // The player is stopped but not released; playBgm releases it later. The cleared path
            // makes resumeBgm do nothing.
            this.bgmPlayer.stop();
            this.currentBgmPath = null;
        }
    }

    public void stopEffect() {
        LogUtils.d("stopBackgroundMusic1");
        // Unlike stopBgm, the effect player is released right away and the field cleared.
        if (this.effectPlayer != null) {
            this.effectPlayer.stop();
            this.effectPlayer.release();
            this.effectPlayer = null;
        }
    }


    public void pauseBgm() {
        if (this.bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    public void resumeBgm() {
        // The path check keeps resumeBgm from starting a player after stopBgm.
        if (this.bgmPlayer != null && this.currentBgmPath != null) {
            bgmPlayer.start();
        }
    }

    public void setBgmForArea(String areaName) {
        // Only these two area names set a path; any other name leaves the earlier pending path as
        // it was.
        if (TextUtils.equals("不毛之地", areaName)) {
            pendingBgmPath = "BGM/风沙.mp3";
        } else if (TextUtils.equals("黑暗森林", areaName)) {
            pendingBgmPath = "BGM/鸟鸣.mp3";
        }
    }

    /**
     * 播放当前设定的背景音乐
     */
    public void playDefaultBgm() {
        // A null pending path makes playEffect return at once.
        playEffect(pendingBgmPath, null);
    }

}
