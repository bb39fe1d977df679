/*
 * Holds one battle effect entry: an optional sound file name, a tts text, a description and the
 * acting character, with the sound clip built at construction. Lombok's @Data generates the
 * accessors, and fields marked AccessLevel.NONE get getters but no setters, so they stay fixed
 * after construction.
 */
package app.battle.effect;

import android.text.TextUtils;

import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.weltenix.base.FileUtil;
import cn.evlelix.weltenix.base.sound.SoundClip;

import java.io.File;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class EffectItem {
    @Setter(AccessLevel.NONE)
    public String tts;
    public String effect;
    public String desc;
    @Setter(AccessLevel.NONE)
    public CharacterItem characterItem;
    @Setter(AccessLevel.NONE)
    private SoundClip soundClip;
    public boolean isSkillEffect;
    @Setter(AccessLevel.NONE)
    private boolean isActiveSkillOver = false;
    private boolean isDeath = false;
    public boolean isSummon;

    public EffectItem(String effect) {
        this.effect = effect;
        // A null or empty effect leaves soundClip null, so getSoundClip() returns null for such
        // items.
        if (!TextUtils.isEmpty(effect)) {
            String fn = effect;
            String path = FileUtil.getFilePath("EFFECT/" + fn);
            File file = new File(path);
            //以2.mp3结尾的音效音量调小40%
            float v = fn.endsWith("2.mp3") ? 0.6f : 1.0f;
            this.soundClip = new SoundClip(effect, v, v, 1.0f);
        }
    }

    public EffectItem(String tts, String effect) {
        this(effect);
        this.tts = tts;
    }

    public EffectItem(String tts, String effect, String desc, CharacterItem characterItem) {
        this(effect);
        this.tts = tts;
        this.desc = desc;
        this.characterItem = characterItem;
    }

    public EffectItem(String tts, String effect, CharacterItem characterItem) {
        this(effect);
        this.tts = tts;
        this.characterItem = characterItem;
    }

    /**
     * Builds an item that carries only the active-skill-over flag, so effect, tts and soundClip
     * stay null.
     */
    public EffectItem(boolean activeSkillOver) {
        this.isActiveSkillOver = activeSkillOver;
    }
}
