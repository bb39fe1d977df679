/*
 * Holds a sound effect setup: a volume, a delay and sound file names mapped to integer weights,
 * loaded from JSON or built from defaults. After isValid passes, pickRandomSound draws a name with
 * a chance proportional to its weight.
 */
package cn.evlelix.weltenix.base.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.evlelix.weltenix.base.ImageUtils;

import com.alibaba.fastjson.JSON;

import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import lombok.Data;

@Data
public class SoundConfig {

    private float volume;
    private float delay;
    private LinkedHashMap<String, Integer> sounds;

    @Nullable
    public static SoundConfig loadConfig(@NonNull String config) {
        String dir = ImageUtils.getFilesDirPath() + "/EFFECT/";
        String configPath = dir + config;
        try (FileInputStream inputStream = new FileInputStream(configPath)) {
            return JSON.parseObject(inputStream, SoundConfig.class);
        } catch (Exception io) {
            return null;
        }
    }

    /**
     * Delay stays zero, and the weights sum to 100, so each one reads as a percentage.
     */
    public static SoundConfig createDefault() {
        SoundConfig soundConfig = new SoundConfig();
        soundConfig.setVolume(1.0f);
        LinkedHashMap<String, Integer> sounds = new LinkedHashMap<>();
        sounds.put("1.mp3", 20);
        sounds.put("2.wav", 30);
        sounds.put("3.mp3", 40);
        sounds.put("4.mp3", 10);
        soundConfig.setSounds(sounds);
        return soundConfig;
    }

    public String pickRandomSound() {
        if (this.sounds != null) {
            int total = 0;
            for (Integer w : this.sounds.values()) {
                total += w;
            }
            if (total > 0) {
                Random random = new Random();
                int count = 0;
                // With the default weights and r = 55, the running sums are 20, 50 and 90, so
                // 3.mp3 is returned.
                int r = random.nextInt(total);
                for (Map.Entry<String, Integer> entry : this.sounds.entrySet()) {
                    count += entry.getValue();
                    if (count > r) {
                        return entry.getKey();
                    }
                }
            }
        }
        // Reached when sounds is null or the weights total zero or less.
        return null;
    }

    public boolean isValid() {
        return this.volume > 0 && this.sounds != null && sounds.size() > 0;
    }
}
