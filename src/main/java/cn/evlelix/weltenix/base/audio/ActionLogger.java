/*
 * Plays short effect clips through one shared SoundPool of two streams. loadClip drops missing
 * files and calls made while isAppForeground is false, and sends moded or long clips to
 * SoundManager. Otherwise it starts an asynchronous load and parks the clip in soundTacks under
 * its sample id. onLoadComplete, the pool's listener, then plays the clip and removes the entry;
 * both methods synchronize on the instance.
 */
package cn.evlelix.weltenix.base.audio;

import android.media.AudioManager;
import android.media.SoundPool;

import cn.weltenix.resources.ActivityLifecycleMonitor;
import cn.evlelix.weltenix.base.SoundManager;

import com.apkfuns.logutils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;

/**
 * Shared effect player. Short clips go through a SoundPool and play as soon as their load
 * completes. Clips with a play mode or longer than 10000 ms go to SoundManager instead.
 */
@Data
public class ActionLogger {

    private SoundPool soundPool;
    private float volume = 1.0f;
    /**
     * Sample id of the latest successful load; reset to 0 with each new pool.
     */
    private int lastSoundId = 0;
    //加载完成音效数据

    private final ConcurrentHashMap<Integer, AudioResource> soundTacks = new ConcurrentHashMap<>();

    private final static ActionLogger instance = new ActionLogger();

    public ActionLogger() {
        //创建soundPool
        recreateSoundPool();
    }

    public static ActionLogger getInstance() {
        return instance;
    }

    private synchronized void recreateSoundPool() {

        // Sample ids belong to the released pool, so parked clips are cleared; a clip still
        // loading then never plays.
        if (this.soundPool != null) {
            this.soundPool.release();
            soundTacks.clear();
        }
        lastSoundId = 0;
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // Registered before any load, so every completion of this pool reaches onLoadComplete.
        soundPool.setOnLoadCompleteListener(this::onLoadComplete);
    }

    private synchronized int loadSound(String filePath) {
        try {
            return soundPool.load(filePath, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 on an exception; loadClip only records ids above 0.
        return -1;
    }

    //加载完成后立即播放指定音效

    private synchronized void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        AudioResource soundTack = this.soundTacks.get(sampleId);
        if (soundTack == null) {
            LogUtils.e("sampleId:" + sampleId + "不存在,不予播放!");
            return;
        }
        // The pool volume scales each side, e.g. volume 1.0 and leftVolume 0.5 give 0.5; priority
        // is 0 and loop comes from the clip.
        int streamId = soundPool.play(sampleId,
                this.volume * soundTack.getLeftVolume(),
                this.volume * soundTack.getRightVolume(),
                0,
                soundTack.getLoop(),
                soundTack.getRate());
        LogUtils.e("开始播放 产生 streamId:" + streamId);
        soundTack.setStreamId(streamId);
        //播放后立即删除
        this.soundTacks.remove(sampleId);
    }

    //FunctionName:播放特效音乐
    //FunctionSpecification: 播放特效音乐
    public static boolean playEffect(final String EffectName) {
        ActionLogger.getInstance().loadClip(new AudioResource(EffectName));
        return true;
    }

    public synchronized void loadClip(AudioResource clip) {
        //检查是否存在
        if (!clip.isFileExists()) {
            LogUtils.e(clip);
            return;
        }
        //应用不在前台时不播放
        if (!ActivityLifecycleMonitor.isAppForeground) {
            LogUtils.d("应用不处于前台");
            return;
        }
        //指定了播放模式或大于10秒的音频交给SoundManager播放
        if (clip.getPlayMode() != null || clip.getDuration() > 10000) {
            clip.setStreamId(Integer.MAX_VALUE);
            // The mode passed on is the clip's asset path, replacing the one it came with; DEFAULT
            // is set only when that path is null.
            clip.setPlayMode(clip.getAssertPath());
            if (clip.getPlayMode() == null) {
                clip.setPlayMode("DEFAULT");
            }
            SoundManager.getInstance().play(clip);
            return;
        }
        // Once a load has returned an id above 64, the next short clip first recreates the pool,
        // dropping its loaded samples and any parked clips.
        if (this.lastSoundId > 64) {
            LogUtils.e("重启一下sound pool");
            this.recreateSoundPool();
        }
        int sampleId = loadSound(clip.getFilePath());
        LogUtils.d("loadEffect sampleId:" + sampleId);
        if (sampleId > 0) {
            clip.setSampleId(sampleId);
            this.soundTacks.put(clip.getSampleId(), clip);
            this.lastSoundId = sampleId;
        }
    }
}
