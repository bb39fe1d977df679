/*
 * Describes one effect clip: where its file lies, its volumes, rate and loop, and its length in
 * ms. The constructor measures the file. When the file is missing, it treats the name as a folder
 * holding config.ini, picks a random sound from it and scales both volumes. Lombok generates the
 * accessors that ActionLogger uses.
 */
package cn.evlelix.weltenix.base.audio;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import cn.evlelix.weltenix.base.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import lombok.Data;

/**
 * 音效片段对象
 */
@Data
public class AudioResource implements Serializable {


    private float leftVolume, rightVolume, rate;
    private int sampleId, streamId, loop;
    private String assertPath, effect;
    private long lastPlay;
    private SoundConfig config;
    /**
     * A non-null mode makes ActionLogger hand the clip to SoundManager.
     */
    private String playMode = null;
    private long duration = 0;


    public AudioResource(String effect) {
        this(effect, 1.0f, 1.0f, 1.0f);
    }

    public AudioResource(String effect, float leftVolume, float rightVolume, float rate) {
        this.effect = effect;
        this.assertPath = effect;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        this.rate = rate;
        // Measured before the fallback below, so this is the length of the path as given, not of a
        // sound the config picks.
        this.duration = computeDuration();
        if (!this.isFileExists()) {
            //尝试读取配置文件
            this.config = SoundConfig.loadConfig(effect + "/config.ini");
            if (this.config != null && this.config.isValid()) {
                this.assertPath = effect + "/" + this.config.pickRandomSound();
                // Volumes multiply, e.g. 1.0 with a config volume of 0.5 gives 0.5.
                this.leftVolume = leftVolume * this.config.getVolume();
                this.rightVolume = rightVolume * this.config.getVolume();
            }
        }
    }

    public String getFilePath() {
        return ImageUtils.getFilePath("EFFECT/" + this.assertPath);
    }

    public long computeDuration() {
        File file = new File(getFilePath());
        long mills = 0;
        if (file.exists()) {
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(getFilePath());
                int audioIndex = findAudioTrack(mediaExtractor);
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(audioIndex);
                //时长
                mills = (mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaExtractor.release();
            }
        }
        // A missing file, a read failure or a zero length all yield 1000 ms.
        return mills > 0 ? mills : 1000;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static int findAudioTrack(MediaExtractor mediaExtractor) {
        // Index of the first track whose MIME type starts with audio, or -1 when there is none.
        int index = -1;
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio")) {
                index = i;
                break;
            }
        }
        return index;
    }

    public boolean isFileExists() {
        // Checks the resolved path, so after the config fallback it tests the picked sound.
        File file = new File(getFilePath());
        return file.exists();
    }
}
