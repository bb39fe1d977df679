/*
 * Holds one battle effect entry: optional spoken text, an effect sound file name with its prepared
 * AudioResource, a description, the character or characters involved, and flags for skill, death,
 * summon and end of an active skill. Lombok supplies getters for every field, setters only for the
 * marked ones, and equality over all fields.
 */
package battle.effect;

import android.text.TextUtils;
import android.util.Log;

import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.base.audio.AudioResource;

import java.io.File;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 战斗中的一个效果条目（语音、音效与相关角色）
 */
@Getter
@ToString
@EqualsAndHashCode
public class EffectItem {
    public String tts;
    @Setter
    public String effect;
    @Setter
    public String desc;
    public CharacterItem characterItem;
    public List<CharacterItem> characterItems;
    private AudioResource soundClip;
    @Setter
    public boolean isSkillEffect;
    /**
     * Set only by the boolean constructor, which leaves effect, soundClip and every other field
     * unset.
     */
    private boolean isActiveSkillOver = false;
    @Setter
    private boolean isDeath = false;
    @Setter
    public boolean isSummon;

    public EffectItem(String effect) {
        this.effect = effect;
        // A null or empty effect leaves soundClip null, so no sound is prepared.
        if (!TextUtils.isEmpty(effect)) {
            String filePath = ImageUtils.getFilePath("EFFECT/" + effect);
            // Logs the resolved path and whether the file exists, at error level, for diagnosis
            // only; the result does not change what is built.
            Log.e("Util_", "[EffectSoundPath]---soundPath:" + filePath + " , e:" + new File(filePath).exists());
            // Names ending in "2.mp3" play quieter: "hit2.mp3" gives 0.6 for both volume
            // arguments, while "hit.mp3" gives 1.0.
            float v = effect.endsWith("2.mp3") ? 0.6f : 1.0f;
            this.soundClip = new AudioResource(effect, v, v, 1);
        }
    }

    public EffectItem(String tts, String effect) {
        this(effect);
        this.tts = tts;
    }

    public EffectItem(String tts, String effect, CharacterItem currentCharacter) {
        this(effect);
        this.tts = tts;
        this.characterItem = currentCharacter;
    }

    public EffectItem(String tts, String effect, List<CharacterItem> characterItems) {
        this(effect);
        this.tts = tts;
        this.characterItems = characterItems;
    }


    public EffectItem(String tts, String effect, String desc, CharacterItem characterItem) {
        this(effect);
        this.tts = tts;
        this.desc = desc;
        this.characterItem = characterItem;
    }

    public EffectItem(boolean activeSkillOver) {
        this.isActiveSkillOver = activeSkillOver;
    }
}
