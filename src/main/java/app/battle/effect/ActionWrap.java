/*
 * Turns one triggering skill action and the follow-up actions collected for it into an ordered
 * list of EffectItem entries that pair battle-log text with sound file names. An ActionWrap is
 * built with the skill action, which may be null, and the current round. addEffectAction is then
 * called for each resulting action, and buildLogEntries is called once they are all added.
 * buildLogEntries first emits header entries for the skill, then walks the effect actions in
 * order: summons, deaths, rebirths, updates, status gains and losses, and hits on targets. Sound
 * names come from findEffectSound and findPrepareSound, which probe files under EFFECT/ and return
 * the first path that exists. Status records are classified into BuffType values through
 * findStatusType and filterStatuses.
 */
package app.battle.effect;

import android.text.TextUtils;

import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.entity.battle.StatusData;
import cn.evlelix.gg.enums.SkillSeries;
import cn.evlelix.gg.enums.battle.ActionEnum;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.base.FileUtil;
import cn.evlelix.weltenix.support.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok generates getters for all three fields, plus toString, equals and hashCode over action,
 * effectActions and round.
 */
@Getter
@ToString
@EqualsAndHashCode
public class ActionWrap {

    /**
     * The triggering skill action. It may be null, and buildLogEntries checks that before its
     * header phase and before each use. Its effectSkill is then read without a further null check.
     */
    private Action action;
    /**
     * Filled only through addEffectAction and read in insertion order by buildLogEntries. The
     * position of an action in this list matters: several skills only play sounds on the action at
     * index 0.
     */
    private List<Action> effectActions;
    /**
     * The current round, compared with StatusData.beganRound to render delayed statuses. For
     * example, with round 3 and beganRound 5 the text gets a two-round delay prefix.
     */
    private int round;

    /**
     * Starts with an empty mutable list, so addEffectAction can be called right away. The action
     * may be null.
     */
    public ActionWrap(Action action, int round) {
        this.action = action;
        this.effectActions = new ArrayList<>();
        this.round = round;

    }

    /**
     * Scans every BuffType in declaration order and returns the first whose typeId equals
     * status.id. Returns null when none matches, and callers treat null the same as None. A null
     * status throws on the field access.
     */
    public static BuffType findStatusType(StatusData status) {
        for (BuffType value : BuffType.values()) {
            if (status.id == value.typeId) {
                return value;
            }
        }
        return null;
    }

    /**
     * Tries each effect name in the order given and returns the first candidate path that exists,
     * relative to EFFECT/, or null if none exists. For an enemy named Y and effect X, it checks
     * X2.mp3 and then Y/X2.mp3 before moving to the next effect. This order lets a generic sound
     * win over a character-specific one.
     */
    private String findEffectSound(CharacterItem item, String... effects) {
        String name =null;
        // With no character, only the folder-less candidate is built, and no enemy suffix is
        // added.
        if (item == null) name =null;
        else
            name = stripCopySuffix(item.name);
        for (String effect : effects) {
            // A fixed set of effect names is redirected to the sound of another effect before any
            // lookup. The redirected name is then probed exactly like a name passed in directly.
            if (TextUtils.equals(effect,"潜龙在渊f"))
                effect="盘龙九天f";
            if (TextUtils.equals(effect,"杀意f"))
                effect="生杀予夺f";
            if (TextUtils.equals(effect,"举火焚天f"))
                effect="煽风点火f";
            // Pattern.matches needs the whole string to match, so each side of the alternation
            // effectively matches one complete name.
            if (Pattern.matches ("^无根之火f|火树银花f$",effect))
                effect="极限火球f";
            if (Pattern.matches ("^疯狂药水f|怒气药水f$",effect))
                effect="药水瓶f";
            if (Pattern.matches ("^燃烧的引线f$",effect))
                effect="不稳定的爆炸";
            if (TextUtils.equals(effect,"千里不留行f"))
                effect="背水一战f";
            if (TextUtils.equals(effect,"神圣震击f"))
                effect="赵云/圣枪新星f";
            if (TextUtils.equals(effect,"寒冰护符f"))
                effect="千里冰封f";
            // Pass 0 builds the folder-less path, and pass 1 prefixes the character's folder. When
            // the name is empty, pass 1 just rebuilds the same path as pass 0.
            for (int i = 0; i < 2; i++) {
                StringBuilder sb = new StringBuilder();
                if (i==1 && !AppUtils.isEmpty(name))
                    sb.append(name).append("/");
                sb.append(effect);
                // A character owned by a player other than the current user gets the digit 2
                // before the extension, which selects the opposing side's variant of the sound.
                if (item!=null && item.getPlayerId()!=GameContext.getInstance().getUserId()){
                    sb.append(2);
                }
                sb.append(".mp3");
                // Existence is checked with the EFFECT/ prefix, but the returned string leaves
                // that prefix off.
                if (FileUtil.exists("EFFECT/" + sb)){
                    return sb.toString();
                }
            }

        }
        return null;
    }

    /**
     * Strips one trailing digit or the trailing copy marker from a character name, so copies share
     * the original's sound folder. The greedy group keeps at least one character and removes only
     * the last digit, so Name12 becomes Name1. The marker on its own is returned unchanged. Null
     * is returned as null.
     */
    private String stripCopySuffix(String name) {
        if (name!=null) {
            Pattern obj = Pattern.compile("^(.+)(\\d|复制)$");
            Matcher m = obj.matcher(name);
            if (m.matches()) {
                name = m.group(1);
            }
        }
        return name;
    }

    /**
     * Looks for a preparation sound by trying three suffixes from longest to shortest and returns
     * the first path that exists, or null. Unlike findEffectSound, once a character name is
     * present it never falls back to a folder-less path. For example, an owned character A and
     * skill S is checked only as A/S plus each suffix, followed by .mp3.
     */
    private String findPrepareSound(CharacterItem item, String skill) {
        String name =null;
        if (item == null) name =null;
        else
            name = stripCopySuffix(item.name);
        // This skill name is redirected in the same way as in findEffectSound, so both lookups
        // share one sound set.
        if (TextUtils.equals(skill, "潜龙在渊"))
            skill="盘龙九天";
        String[] suffixes = {"前准备音效", "准备音效", "准备"};
        for (int i = 0; i < suffixes.length; i++) {
            String suffix = suffixes[i];
            StringBuilder sb =new StringBuilder();
            if (!AppUtils.isEmpty(name))
                sb.append(name).append("/");
            sb.append(skill).append(suffix);
            // The enemy variant adds the digit 2, following the same rule as findEffectSound.
            if (item!=null && item.getPlayerId()!=GameContext.getInstance().getUserId()){
                sb.append(2);
            }
            sb.append(".mp3");
            if (FileUtil.exists("EFFECT/" + sb.toString())) {
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Returns one of two side prefixes by comparing the owner's player id with the current user
     * id. The item must not be null.
     */
    private String getSideName(CharacterItem item) {
        return item.getPlayerId() != GameContext.getInstance().getUserId() ? "敌方" : "我方";
    }

    /**
     * Appends without checks. Entries must be added before buildLogEntries, and a null entry would
     * fail there on getType.
     */
    public void addEffectAction(Action action) {
        effectActions.add(action);
    }

    /**
     * Builds the entries in playback order. The parameter is a second skill action: a hit whose
     * skillId equals that action's skill id is credited to it instead of to this.action. Header
     * entries come first and are produced only when this.action is set. After them, each effect
     * action adds entries according to its type.
     */
    public List<EffectItem> buildLogEntries(Action action) {
        List<EffectItem> list = new ArrayList<>();
        if (this.action != null) {
            // The description joins the side prefix and the skill's own description for its
            // master.
            String effectDesc = getSideName(this.action.getMaster()) + this.action.effectSkill.getDesc(this.action.getMaster());
            // 被动的杀意不显示描述
            if (Pattern.matches("^杀意$", this.action.effectSkill.name) && this.action.effectSkill.isPassive())
                effectDesc = null;
            // The header entry carries a sound only for effect skills, trying the roar sound and
            // then the skill name. Its flag set below marks it as the skill entry.
            EffectItem effectItem = new EffectItem(null, this.action.effectSkill.isEffect() ? findEffectSound(this.action.getMaster(), "吼声", this.action.effectSkill.name) : null, effectDesc, this.action.getMaster());
            // This skill keeps its header text but loses the header sound.
            if (Pattern.matches("^加速引线$", this.action.effectSkill.name)) {
                effectItem.setEffect(null);
            }
            effectItem.setSkillEffect(true);
            list.add(effectItem);

            // For this group of skills, the passive version silences the header. The active
            // version adds a separate entry that uses the skill name's own sound.
            if (Pattern.matches("^锋利尖刺|低能波动|能量激荡|霜雾咒文|藏身沙窟|生命仪式|暗影之幕$", this.action.effectSkill.name)) {
                if (this.action.effectSkill.isPassive()) {
                    effectItem.effect = null;
                } else
                    list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), this.action.effectSkill.name), this.action.getMaster()));
            }
            // The following skills get a fixed extra sound taken from another effect name instead
            // of their own.
            if (Pattern.matches("^振奋防御$", this.action.effectSkill.name)) {
                list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), "增益")));
            }
            if (Pattern.matches("^嗜血之羽$", this.action.effectSkill.name)) {
                list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), "偷取f")));
            }
            if (Pattern.matches("^暗影石$", this.action.effectSkill.name)) {
                list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), "麒麟守卫")));
            }
            if (Pattern.matches("^短线炸弹$", this.action.effectSkill.name)) {
                list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), "火炮轰击")));
            }
            // The passive version uses the plain skill name, and the active version uses the name
            // with the f suffix.
            if (Pattern.matches("^回马一枪$", this.action.effectSkill.name)) {
                if (this.action.effectSkill.isPassive())
                    list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), this.action.effectSkill.name), this.action.getMaster()));
                else
                    list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), this.action.effectSkill.name + "f"), this.action.getMaster()));
            }
            // 中技能攻击前的音效
            if (this.action.effectSkill.isEffect() && Pattern.matches("^冲天一怒|引而待发|虚空咒|阵阵顺风|利爪|偷取|疯狂药水|怒气药水|星火燎原$", this.action.effectSkill.name))
                list.add(new EffectItem(null, findEffectSound(this.action.getMaster(), this.action.effectSkill.name + "f"), this.action.getMaster()));
            // 前准备的音效
            String sound = findPrepareSound(this.action.getMaster(), this.action.effectSkill.name);
            // The preparation sound is appended last in the header, and only when a file was
            // found.
            if (!AppUtils.isEmpty(sound))
                list.add(new EffectItem(null, sound, this.action.getMaster()));
        }
        // The loop index is kept because several skills treat the first effect action differently
        // from the rest.
        for (int index = 0; index < effectActions.size(); index++) {
            Action action1 = effectActions.get(index);
            EffectItem entry;
            // The end of an active skill becomes a marker entry with no text or sound, and nothing
            // else is added for it.
            if (action1.getType() == ActionEnum.ActiveSkillOver) {
                entry = new EffectItem(true);
                list.add(entry);
                continue;
            }
            CharacterItem master = action1.getMaster();
            List<CharacterItem> targets = action1.getTargets();

            // Summoned characters come from getEntourages, and a null list adds nothing at all.
            if (action1.type == ActionEnum.Summon) { //上场
                List<CharacterItem> summones = action1.getEntourages();
                if (summones != null) {
                    // For this potion skill, two extra sounds are added once per summon action,
                    // before the entries for individual summons.
                    if (this.action != null && TextUtils.equals("幻觉药水", this.action.effectSkill.name)) {
                        list.add(new EffectItem(null, findEffectSound(this.action.master, "药水瓶f")));
                        list.add(new EffectItem(null, findEffectSound(master, "召唤")));
                    }
                    for (CharacterItem summone : summones) {
                        // Without an effect skill, the summoner's generic summon sound is tried
                        // first, then the per-summon sound named after the copy-stripped summon.
                        if (this.action == null || !this.action.effectSkill.isEffect()) {
                            list.add(new EffectItem(null, findEffectSound(master, "召唤", "召唤" + stripCopySuffix(summone.name)), summone));
                        } else if (TextUtils.equals("打开传送门", this.action.effectSkill.name)) {
                            if (index == 0) {
                                list.add(new EffectItem(null, findEffectSound(this.action.master, this.action.effectSkill.name + "f", "召唤" + stripCopySuffix(summone.name))));
                            }
                        }
                        // 中技能召唤
                        else
                            list.add(new EffectItem(null, findEffectSound(this.action.master, this.action.effectSkill.name + "f", "召唤" + stripCopySuffix(summone.name))));
                        // Every summon gets a roar entry flagged as a summon. It describes the
                        // summoner and the summon by name and side.
                        entry = new EffectItem(null, findEffectSound(summone, "吼声"), summone);
                        entry.setSummon(true);
                        entry.setDesc(getSideName(master) + master.name + "召唤 " + summone.name);
                        list.add(entry);
                    }
                }

            } else if (action1.type == ActionEnum.Death) { //死亡
                // A death entry holds the dying character's death sound and is flagged so it can
                // be told apart from other entries.
                entry = new EffectItem(null, findEffectSound(master, "死亡"), getSideName(master) + master.name + " 死亡", master);
                entry.setDeath(true);
                list.add(entry);

            } else if (action1.type == ActionEnum.Rebirth) { //重生
                // A rebirth reuses the summon flag, so it is handled like an appearance.
                entry = new EffectItem(null, findEffectSound(master, "重生"), getSideName(master) + master.name + "重生", master);
                entry.setSummon(true);
                list.add(entry);
            } else if (action1.type == ActionEnum.Update) { //属性变化
                // A stat update adds an entry that holds only the character, with no text or
                // sound.
                entry = new EffectItem(null, null, null, master);
                list.add(entry);

            } else if (AppUtils.isEmpty(targets)) { //状态增减
                switch (action1.type) {
                    case StatusGet:
                    case StatusLoss:
                        // sb collects the numeric stat text from every status in this action. type
                        // and desc keep the values of the last status processed, and the summary
                        // after the loop uses them.
                        StringBuilder sb = new StringBuilder();
                        BuffType type = null;
                        // 状态描述；每个状态处理完后保存该状态的音效
                        String desc = null;
                        String time = null;
                        // getStatuses must not be null here.
                        for (StatusData statusData : action1.getStatuses()) {
                            type = findStatusType(statusData);
                            // Unknown ids and None are skipped entirely, but type keeps the
                            // skipped value for the summary check after the loop.
                            if (type == null || type == BuffType.None) continue;
                            desc = type.description;
                            // Any case that does not set its own sound keeps the generic debuff
                            // sound.
                            String sound = "减益";
                            switch (type) {
                                case None:
                                    continue;
                                case Ridicule: //嘲讽
                                    // Losing a taunt has its own sound, which also explains why
                                    // taunt is the one loss that plays a sound below.
                                    sound = action1.type == ActionEnum.StatusLoss ? "解除嘲讽" : "嘲讽";
                                    break;
                                case Invisible: //隐身
                                    sound = "隐身";
                                    break;
                                case God: //圣盾
                                    sound = "圣盾";
                                    break;
                                case Immune: //免疫
                                    sound = "免疫";
                                    break;

                                case AffectAccuracy: //命中
                                    // Accuracy adds its description and raw value to the stat
                                    // text. Because it is not stat-affecting, it also gets its own
                                    // line below.
                                    sb.append(desc).append(statusData.value);
                                    sound = desc;
                                    break;

                                case AffectAtk: //攻击
                                case RangeATK:
                                    // Zero or positive values use the buff sound, and negative
                                    // values use the debuff sound.
                                    sound = statusData.value >= 0 ? "增益" : "减益";
                                    // A status that has not started yet shows the delay in rounds.
                                    // Otherwise a remaining skill count is shown, where 1 is
                                    // written as a word and 3 is written as 3.
                                    if (statusData.beganRound >= 0 && statusData.endedRound >= statusData.beganRound && this.round < statusData.beganRound) {
                                        sb.append("下" + (statusData.beganRound - this.round) + "回合");
                                    } else if (statusData.remainCount > 0) {
                                        sb.append("下").append(statusData.remainCount > 1 ? statusData.remainCount : "个").append("技能");
                                    }
                                    // The value is written as a sign word followed by its absolute
                                    // value. For example, -5 produces the minus word and then 5.
                                    sb.append(statusData.value >= 0 ? "加" : "减").append(Math.abs(statusData.value)).append("攻");
                                    break;

                                case AffectHP: //增减血
                                case RangeHP:
                                    // Health uses the same sign rule as attack but has no timing
                                    // prefix.
                                    sound = statusData.value >= 0 ? "增益" : "减益";
                                    sb.append(statusData.value >= 0 ? "加" : "减").append(Math.abs(statusData.value)).append("命");
                                    break;

                                case AffectSpeed: //影响速度
                                case AffectSkillSpeed:
                                case RangeSpeed:
                                    // The sign is inverted for speed: a negative value plays the
                                    // buff sound and reads as an increase. For example, a value of
                                    // 2 plays the debuff sound and reads as a decrease of 2.
                                    sound = statusData.value < 0 ? "增益" : "减益";
                                    // The timing prefix follows the same rules as the attack case.
                                    if (statusData.beganRound >= 0 && statusData.endedRound >= statusData.beganRound && this.round < statusData.beganRound) {
                                        sb.append("下" + (statusData.beganRound - this.round) + "回合");
                                    } else if (statusData.remainCount > 0) {
                                        sb.append("下").append(statusData.remainCount > 1 ? statusData.remainCount : "个").append("技能");
                                    }
                                    sb.append(statusData.value >= 0 ? "减" : "加").append(Math.abs(statusData.value)).append("速");
                                    break;

                                // Damage reduction replaces the description. With no element, it
                                // shows a flat reduction of value points. With an element, it
                                // shows the absolute value and the element name, and a value of
                                // zero falls into the weakness wording.
                                case DamageCut: //减伤
                                    sound = desc;
                                    StringBuilder sb1 = new StringBuilder();
                                    SkillSeries series = statusData.property;
                                    if (series == null || series == SkillSeries.None) {
                                        sb1.append("受到的伤害降低").append(statusData.value).append("点");

                                    } else {
                                        sb1.append("+").append(Math.abs(statusData.value))
                                                .append(statusData.property.getName())
                                                .append(statusData.value > 0 ? "抗性" : "虚弱");
                                    }
                                    desc = sb1.toString();
                                    break;

                                // Flat element damage reads property without a null check, so this
                                // status type needs a property set.
                                case DamageFlat: //属性伤害加成
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append("+").append(Math.abs(statusData.value))
                                            .append(statusData.property.getName())
                                            .append(statusData.value > 0 ? "伤害" : "虚弱");
                                    sound = desc;
                                    desc = sb2.toString();
                                    break;

                                // Any other type uses its description as its sound name.
                                default:
                                    sound = desc;
                                    break;

                            }
                            // A status gets its own text line when no stat text has been collected
                            // yet or when its type is not stat-affecting. Stat-affecting statuses
                            // that added text are left to the combined summary.
                            if (TextUtils.isEmpty(sb) || !isStatAffecting(type)) {
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(getSideName(master)).append(master.name);
                                // time accumulates across statuses, with newer prefixes placed in
                                // front. For example, delays of 2 and then 1 give the 1-round
                                // prefix followed by the 2-round prefix.
                                if (statusData.beganRound >= 0 && statusData.endedRound >= statusData.beganRound && this.round < statusData.beganRound) {

                                    String roundText = "下" + (statusData.beganRound - this.round) + "回合";
                                    time = time == null ? roundText : roundText + time;
                                    sb3.append(roundText);
                                }
                                sb3.append(action1.type == ActionEnum.StatusLoss ? " 失去 " : " 获得").append(desc);
                                // Losing a speed status still adds an entry, but with empty text.
                                if (action1.type == ActionEnum.StatusLoss && (type == BuffType.AffectSpeed || type == BuffType.AffectSkillSpeed || type == BuffType.RangeSpeed)) { // 失去速度不显示文字

                                    list.add(new EffectItem(null, null, "", action1.getMaster()));
                                }
                                else
                                    list.add(new EffectItem(null, null,  sb3.toString(), action1.getMaster()));

                                // 失去状态不播放音效（嘲讽除外）
                                if (action1.type != ActionEnum.StatusLoss || type==BuffType.Ridicule) {
                                    // The sound entry uses the accumulated timing text as its
                                    // label.
                                    list.add(new EffectItem(time,findEffectSound(action1.getMaster(), sound), action1.getMaster()));
                                }
                            }
                            // desc is overwritten with the sound name, so the summary after the
                            // loop plays the last processed status's sound.
                            desc = sound;
                        }
                        // One combined line shows all collected stat text under a gain or lose
                        // wording.
                        if (!TextUtils.isEmpty(sb)) {

                            StringBuilder sb4 = new StringBuilder();
                            sb4.append(getSideName(master)).append(master.name)
                                    .append(action1.type == ActionEnum.StatusLoss ? "失去" : "获得")
                                    .append(sb);
                            // The speed check uses the type of the last status processed, which
                            // can be a skipped null or None.
                            if (action1.type == ActionEnum.StatusLoss && (type == BuffType.AffectSpeed || type == BuffType.AffectSkillSpeed || type == BuffType.RangeSpeed)) {

                                list.add(new EffectItem(null, null, "", action1.getMaster()));
                            }
                            else
                                list.add(new EffectItem(null, null, sb4.toString(), action1.getMaster()));

                            // The summary sound is added only on a gain. It is labelled with the
                            // collected text and uses the sound of the last status.
                            if (action1.type != ActionEnum.StatusLoss)
                                list.add(new EffectItem(sb.toString(), findEffectSound(action1.getMaster(), desc), action1.getMaster()));
                        }
                }
            } else {
                // 本次命中所属的技能
                Action skillAction = this.action;

                // 中技能攻击
                if (this.action != action && action != null) {
                    // A skillId of 0 never matches. On a match, the other skill's preparation
                    // sound is added and its action becomes the skill credited for these hits.
                    if (action1.skillId != 0 && action.effectSkill.id == action1.skillId) {

                        String sound1 = findPrepareSound(action.getMaster(), action.effectSkill.name);
                        if (!AppUtils.isEmpty(sound1)) {
                            list.add(new EffectItem(null, sound1, action.getMaster()));
                        }
                        skillAction = action;
                    }
                }

                // 多段
                boolean nodamage = true;
                // A multi-hit skill with playStyle 2 plays its f-suffixed sound once per target up
                // front. Clearing nodamage then suppresses the per-hit attack sounds.
                if (skillAction != null && skillAction.effectSkill.playStyle == 2) {
                    for (int j = 0; j < targets.size(); j++) {
                        list.add(new EffectItem(null, findEffectSound(skillAction.getMaster(), skillAction.effectSkill.name + "f"), skillAction.getMaster()));
                    }
                    nodamage = false;
                }

                // For this skill, attack sounds play only on the first effect action, whatever
                // playStyle decided above.
                if (skillAction != null && TextUtils.equals("无敌旋风斩", skillAction.effectSkill.name)) {
                    if (index == 0)
                        nodamage = true;
                    else nodamage = false;
                }
                // 目标列表
                for (CharacterItem target : targets) {
                    // A null result means the target has no statuses. Hit types outside
                    // filterStatuses produce an empty list, so the switch below only ever sees the
                    // handled types.
                    List<StatusData> statusDataList = filterStatuses(target, action1.type);
                    if (statusDataList == null) continue;
                    for (StatusData statusData : statusDataList) {
                        String damage = null;
                        String sound = null;
                        int value = statusData.value;

                        // 目标
                        switch (action1.type) {

                            // A positive value picks the target's hurt or struck sound depending
                            // on whether its type is 1. Otherwise the literal text null is used as
                            // the sound name.
                            case StealHealth: //吸血
                                damage = "被吸血" + value;
                                sound = value > 0 ? stripCopySuffix(target.name) + (target.getType() == 1 ? "/受伤" : "/被击中") : "null";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 被吸血" + value, target));
                                break;
                            case Treat: //恢复
                                damage = "恢复" + value;
                                sound = "恢复";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 恢复" + value, target));
                                break;
                            case DamageBleeding: //流血
                                damage = "流血" + value;
                                sound = "流血";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 流血" + value, target));
                                break;
                            // Reflected damage is read from the attacker's own Injured statuses.
                            // When there are several, the last one wins, and the value is 0 when
                            // there are none.
                            case DamagePhysic: //物攻
                                CharacterItem skillMaster = master;
                                List<StatusData> defenderDataList = filterStatuses(skillMaster, action1.type);//反伤
                                int defenseVal = 0;
                                if (defenderDataList != null) {
                                    for (StatusData defenderData : defenderDataList) {
                                        defenseVal = defenderData.value;
                                    }
                                }
                                damage = value + "反伤" + defenseVal;
                                // The attack sound plays only while nodamage is set. The skill's
                                // own master, or this one skill, uses the plain attack sound.
                                // Other attackers try the skill's f-suffixed sound first.
                                if (nodamage && skillAction != null) {
                                    if (master.getId() == skillAction.master.getId() || TextUtils.equals("镜花水月", skillAction.effectSkill.name))
                                        list.add(new EffectItem(null, findEffectSound(master, "攻击"), action1.getMaster()));
                                    else list.add(new EffectItem(null, findEffectSound(master, skillAction.effectSkill.name + "f", "攻击"), action1.getMaster()));
                                }
                                // 被攻击者音效
                                sound = value > 0 ? stripCopySuffix(target.name) + (target.getType() == 1 ? "/受伤" : "/被击中") : "null";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 伤害" + value + " , " + getSideName(master) + master.name + "反伤" + defenseVal, target));
                                break;
                            case DamageMagic: //魔攻
                                // The default magic sound is replaced according to the damage
                                // element and the skill. When several checks match, the later one
                                // wins.
                                if (nodamage) {
                                    sound = "法术攻击";
                                    if (statusData.property != null) {
                                        switch (statusData.property) {
                                            case None:
                                                // For this skill, only effect actions after the
                                                // first switch to the plain-spell sound.
                                                if (index > 0 && this.action != null && Pattern.matches("^(横扫)$", this.action.effectSkill.name))
                                                    sound = "普通法术";
                                                break;
                                            case Flame:
                                                if (this.action != null && Pattern.matches("^(火舌图腾|舍利子|焰枪术)$", this.action.effectSkill.name))
                                                    sound = "火焰箭";
                                                if (this.action != null && Pattern.matches("^(南明离火|烽火连天)$", this.action.effectSkill.name))
                                                    sound = "火焰群攻";
                                                if (this.action != null && Pattern.matches("^(星火燎原)$", this.action.effectSkill.name))
                                                    sound = "爆炸f";
                                                break;
                                            case EvilEnergy:
                                                sound = "邪能伤害";
                                                break;
                                            case Nature:
                                                if (skillAction != null && Pattern.matches("^雷霆一击$", skillAction.effectSkill.name))
                                                    sound = "自然系群攻";
                                                break;
                                            case Shadow:
                                                if (skillAction != null && Pattern.matches("^毁灭之书$", skillAction.effectSkill.name))
                                                    sound = "暗影群攻";
                                                else if(skillAction != null && Pattern.matches("^影枪术$", skillAction.effectSkill.name))
                                                    sound = "暗影箭";
                                                break;
                                        }
                                    }
                                    // The fallback sound is the plain spell unless the skill name
                                    // or a later pattern picks another. The last matching check
                                    // decides it.
                                    if (skillAction!=null) {
                                        String fallbackSound;
                                        switch (skillAction.effectSkill.name) {
                                            case "反射胸甲":
                                            case "恐惧之火":
                                                fallbackSound = "火焰群攻";
                                                break;
                                            default:
                                                fallbackSound = "普通法术";
                                                break;
                                        }
                                        if (this.action != null && Pattern.matches("^奥术齐射$", this.action.effectSkill.name))
                                            fallbackSound = "一箭穿云f";
                                        if (this.action != null && Pattern.matches("^导火线$", this.action.effectSkill.name))
                                            fallbackSound = "火炮轰击f";
                                        if (this.action != null && Pattern.matches("^怒爪闪电$", this.action.effectSkill.name))
                                            fallbackSound = "闪电链";
                                        if (this.action != null && Pattern.matches("^短线炸弹$", this.action.effectSkill.name))
                                            fallbackSound = "null";

                                        // A hit from someone other than the skill's master uses
                                        // that character's own element or fallback sound. The
                                        // master instead tries the skill's f sound, the element
                                        // sound, the skill name and the fallback, in that order.
                                        if (action1.getMaster()!=null && action1.getMaster().id != skillAction.getMaster().id) {
                                            list.add(new EffectItem(null, findEffectSound(action1.getMaster(), sound, fallbackSound), action1.getMaster()));
                                        }
                                        else {
                                            list.add(new EffectItem(null, findEffectSound(skillAction.getMaster(), skillAction.effectSkill.name + "f", sound, skillAction.effectSkill.name, fallbackSound), skillAction.getMaster()));
                                            // This skill adds one extra burning sound after its
                                            // main hit sound.
                                            if (Pattern.matches("^麒麟爆燃$", skillAction.effectSkill.name))
                                                list.add(new EffectItem(null, findEffectSound(skillAction.getMaster(), "堕落烈焰f")));
                                        }
                                    }
                                }
                                // Magic, chain and guard hits use the raw value as the label.
                                // Their target sound follows the same rule as physical hits.
                                damage = String.valueOf(value);
                                sound = value > 0 ? stripCopySuffix(target.name) + (target.getType() == 1 ? "/受伤" : "/被击中") : "null";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 伤害" + value, target));
                                break;

                            case DamageChain: //传导
                                // A chain hit first plays the conduction sound in the attacker's
                                // context.
                                list.addAll(Arrays.asList(new EffectItem(null, findEffectSound(master, "闪电传导"), action1.getMaster())));
                                damage = String.valueOf(value);
                                sound = value > 0 ? stripCopySuffix(target.name) + (target.getType() == 1 ? "/受伤" : "/被击中") : "null";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 传导伤害" + value, target));
                                break;

                            case Guard: //转移

                                // A guard transfer plays its sound in the target's context instead
                                // of the attacker's.
                                list.addAll(Arrays.asList(new EffectItem(null, findEffectSound(target, "移花接木f"), target)));
                                damage = String.valueOf(value);
                                sound = value > 0 ? stripCopySuffix(target.name) + (target.getType() == 1 ? "/受伤" : "/被击中") : "null";
                                list.add(new EffectItem(null, null, getSideName(target) + target.name + " 传导转移" + value, target));
                                break;
                        }
                        // 只有 playStyle 为 1 的技能每次命中都播放攻击音效
                        if (skillAction == null || skillAction.effectSkill.playStyle != 1)
                            nodamage = false;
                        // Every matching status on every target ends with one entry pairing the
                        // damage label with the target's sound.
                        list.add(new EffectItem(damage, findEffectSound(target, sound), target));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Selects the target's statuses that match a hit type: Injured for damage, Cured for healing
     * and LossHp for drain. Returns null when the target has no statuses, and an empty list for
     * any other type. The target must not be null.
     */
    public List<StatusData> filterStatuses(CharacterItem target, ActionEnum type) {
        if (AppUtils.isEmpty(target.getStatus()))
            return null;
        List<StatusData> result = new ArrayList<>();
        for (StatusData statusData : target.getStatus()) {
            BuffType type1 = findStatusType(statusData);
            switch (type) {
                case DamagePhysic: //物攻 反伤
                case DamageMagic: //魔攻
                case DamageChain: //传导
                case Guard: //转移
                case DamageBleeding:
                    if (type1 == BuffType.Injured) result.add(statusData);
                    break;
                case Treat: //恢复
                    if (type1 == BuffType.Cured) result.add(statusData);
                    break;
                case StealHealth: //吸血

                    if (type1 == BuffType.LossHp) result.add(statusData);
                    break;
            }
        }
        return result;
    }

    /**
     * Lists the types whose text belongs in the combined stat summary. AtkEqual adds no text of
     * its own, so with no collected text it still gets a separate line.
     */
    private boolean isStatAffecting(BuffType type) {
        return type == BuffType.AffectHP || type == BuffType.RangeHP
                || type == BuffType.AffectAtk || type == BuffType.RangeATK
                || type == BuffType.AffectSpeed || type == BuffType.RangeSpeed
                || type == BuffType.AffectSkillSpeed
                || type == BuffType.AtkEqual;
    }
}
