/*
 * Turns one battle action and the follow-up actions attached to it into an ordered list of
 * EffectItem entries for playback, each holding optional floating text, a sound file name, a
 * description line and the character or characters it belongs to. The main action's effect skill
 * sets the opening items: start sound, description, extra skill sounds and a prepare sound.
 * buildEffects then walks effectActions in the order addEffectAction added them and emits items
 * for summons, deaths, camp changes, status gains or losses, and per-target hits. Sound names come
 * from findEffectSound and findPrepareSound, which build candidate paths and return the first one
 * that exists under EFFECT/. Statuses are tied to EffectType by numeric id through getStatusType,
 * and filterStatuses keeps only the statuses that match a given action type.
 */
package battle.effect;

import android.text.TextUtils;

import cn.evlelix.gg.entity.battle.AbstractResponseData;
import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.entity.battle.SkillDataExtendData;
import cn.evlelix.gg.entity.battle.StatusData;
import cn.evlelix.gg.enums.SkillSeries;
import cn.evlelix.gg.enums.battle.ActionEnum;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.support.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActionWrap {

    /**
     * Used with matcher().matches(), so the skill name must be exactly this text; a passive skill
     * with this name gets no start description.
     */
    private static final java.util.regex.Pattern killPattern = java.util.regex.Pattern.compile("^杀意$");
    /**
     * Because matches() needs the whole name to match, each alternative here is effectively an
     * exact skill name, and the anchors do not change that; these skills have their start sound
     * cleared.
     */
    private static final java.util.regex.Pattern accelerationPattern = java.util.regex.Pattern.compile("^加速引线|火炮轰击$");
    /**
     * Exact-name list: when passive, the start sound is removed; otherwise an extra sound named
     * after the skill itself, without the "f" suffix, is added after the start item.
     */
    private static final java.util.regex.Pattern piercePattern = java.util.regex.Pattern.compile("^锋利尖刺|低能波动|能量激荡|霜雾咒文|藏身沙窟|生命仪式|暗影之幕$");
    /**
     * This skill adds a second sound after the start item: the plain skill name when passive, the
     * skill name plus "f" when active.
     */
    private static final java.util.regex.Pattern horseSpearPattern = java.util.regex.Pattern.compile("^回马一枪$");

    /**
     * Exact-name list: an extra skill-name plus "f" sound is appended, but only when the effect
     * skill reports isEffect.
     */
    private static final java.util.regex.Pattern chargeSkillPattern = java.util.regex.Pattern.compile("^冲天一怒|引而待发|虚空咒|金石为开|阵阵顺风|利爪|偷取|疯狂药水|怒气药水|星火燎原|疯狂嚎叫|冰枪术|饥饿寒冰|冰刃锋缘|寒冬集结|魂归一处|山河梦断|挑拨离间|百鸟朝凤|异士之核|青云鸢飞|长生诀|青龙缚阵|青龙吟|人鱼之歌|生命图腾|移形换位|狐假虎威|偷师学艺|群龙聚力|斗转星移|星火流转|刮鳞熬汤|回春疾行|归梦养息|鹤鸣回春|金琢连环|瞄准|冰霜防护$");

    /**
     * Skills in this list and the next one add one sound per qualifying StatusGet follow-up, up to
     * the count from getBananaCount; this list always plays "香蕉f".
     */
    private static final java.util.regex.Pattern eatBananaPattern = java.util.regex.Pattern.compile("^(我要吃香蕉|请你吃香蕉)$");
    /**
     * Unlike the list above, these skills play their own name plus "f" for each counted status
     * gain.
     */
    private static final java.util.regex.Pattern dinnerTimePattern = java.util.regex.Pattern.compile("^(来点香蕉|用餐时间)$");
    /**
     * Exact-name list: active traps add skill name plus "f", passive ones add skill name plus
     * "触发"; a passive trap also stops the attacker's hit sound from playing during target
     * handling.
     */
    private static final java.util.regex.Pattern trapPattern = java.util.regex.Pattern.compile("^焚天陷阱|野兽陷阱$");

    /**
     * 技能额外播放的音效
     * key=技能名，value=音效名
     */
    private static final Map<String,String> aliasMap = Collections.unmodifiableMap(new HashMap<String,String>(){
        {
            // Looked up by exact skill name in buildEffects; the value goes through
            // findEffectSound, so it gets the same renames and file-existence checks as any other
            // candidate, and it yields no sound if no matching file exists.
            put("振奋防御","增益");
            put("冰风戒指","吼声");
            put("嗜血之羽","偷取f");
            put("暗影石","麒麟守卫");
            put("短线炸弹","火炮轰击");
        }
    });

    /**
     * Returns the digits that come right before "根香蕉" at their first occurrence anywhere in the
     * text, so "获得3根香蕉" gives 3; empty text or no match gives 0. A digit run too long for an int
     * makes parseInt throw, which getBananaCount catches.
     */
    public static int parseBananaCount(String text){
        if(CommonUtils.isEmpty2(text)){
            return 0;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d+)根香蕉").matcher(text);
        if(matcher.find()){
            return Integer.parseInt(java.util.Objects.requireNonNull(matcher.group(1)));
        }
        return 0;
    }

    /**
     * Scans every EffectType constant and returns the first whose code equals the status id, or
     * null when no constant has that code; callers treat null as an unknown status and skip it.
     * statusData must not be null.
     */
    public static EffectType getStatusType(StatusData statusData){
        for (EffectType eff : EffectType.values()){
            if(statusData.getId() == eff.code){
                return eff;
            }
        }
        return null;
    }

    /**
     * The action that started this sequence; its effect skill and master set the opening sounds
     * and the skill used for hits later on.
     */
    private Action action;
    /**
     * Follow-up actions in the order they arrived; buildEffects processes them by index, and index
     * 0 gets special handling for some skills.
     */
    private java.util.List<Action> effectActions;
    /**
     * Round this wrap belongs to; a status whose began round is later than this produces "下N回合"
     * text, with N = began round minus this round.
     */
    private int round;

    /**
     * The follow-up list always starts empty and is filled only through addEffectAction.
     */
    public ActionWrap(Action action, int round) {
        this.action = action;
        effectActions = new java.util.ArrayList<>();
        this.round = round;
    }


    /**
     * Tries each candidate name in order. Each name first goes through a fixed rename table, then
     * two paths are tried: the bare name first, then the name inside the master's folder, whose
     * name has its copy suffix removed. A master owned by a player other than the current user
     * gets "2" before ".mp3". Example: master "小倩2" owned by an opponent, names ("吼声","X") tries
     * "吼声2.mp3", "小倩/吼声2.mp3", "X2.mp3", "小倩/X2.mp3". The first existing path is returned without
     * the "EFFECT/" prefix; null means nothing was found.
     */
    private String findEffectSound(CharacterItem actionMaster, String... actionNames) {
        String charactName = null;
        if(actionMaster!=null){
            charactName = stripCopySuffix(actionMaster.getName());
        }
        for (String nm: actionNames) {
            // The renames run one after another on the same variable, so each rule sees the result
            // of the earlier ones; some targets add a character folder, and a few drop the "f"
            // suffix, for example "疯狂嚎叫f" becomes "阵阵顺风".
            if(TextUtils.equals(nm, "潜龙在渊f")){
                nm = "盘龙九天f";
            }
            if(TextUtils.equals(nm, "杀意f")){
                nm = "生杀予夺f";
            }
            if(TextUtils.equals(nm,"举火焚天f")){
                nm = "煽风点火f";
            }
            if(TextUtils.equals(nm,"火焰烈爪f")){
                nm = "火焰利爪f";
            }
            // Pattern.matches needs the whole name to match, so one of the two alternatives must
            // be the entire name.
            if(Pattern.matches("^无根之火f|火树银花f$", nm)){
                nm = "极限火球f";
            }
            if(Pattern.matches("^疯狂药水f|怒气药水f$",nm)){
                nm = "药水瓶f";
            }
            if(Pattern.matches("^燃烧的引线f$",nm)){
                nm = "不稳定的爆炸";
            }
            if(TextUtils.equals(nm,"千里不留行f")){
                nm = "背水一战f";
            }
            if(TextUtils.equals(nm,"神圣震击f")){
                nm = "赵云/圣枪新星f";
            }
            if(TextUtils.equals(nm,"寒冰护符f")){
                nm = "千里冰封f";
            }
            if(TextUtils.equals(nm,"疯狂嚎叫f")){
                nm = "阵阵顺风";
            }
            if(TextUtils.equals(nm,"冰枪术f")){
                nm = "无崖子/寒冰封印f";
            }
            if(TextUtils.equals(nm,"冰风暴f")){
                nm = "无崖子/冰冻三尺f";
            }
            if(TextUtils.equals(nm,"寒冬集结f")){
                nm = "冰风霜刃/冰刃锋缘f";
            }
            if(TextUtils.equals(nm,"急速冰冻f")){
                nm = "无崖子/千里冰封f";
            }
            if(TextUtils.equals(nm,"落月箭匣f")){
                nm = "小倩/月神之箭f";
            }
            if(TextUtils.equals(nm,"顺劈打击f")){
                nm = "霜狼指挥官/顺劈打击f";
            }

            if(TextUtils.equals(nm,"来点香蕉f")){
                nm = "霜风军需官/来点香蕉f";
            }

            if(TextUtils.equals(nm,"用餐时间f")){
                nm = "霜风军需官/用餐时间f";
            }

            // i == 0 tries the shared file and i == 1 the master-specific one, so a shared sound
            // takes priority over a character's own.
            for (int i = 0; i < 2; i++) {
                StringBuilder sb = new StringBuilder();
                if(i==1 && !CommonUtils.isEmpty2(charactName)){
                    sb.append(charactName);
                    sb.append("/");
                }
                sb.append(nm);
                // The "2" variant marks sounds for characters whose player id differs from the
                // current user's; own characters use the plain file.
                if(actionMaster !=null && actionMaster.getPlayerId()!= GameContext.getInstance().getUserId()){
                    sb.append(2);
                }
                sb.append(".mp3");
                // The existence check adds the "EFFECT/" folder, but callers receive the relative
                // name, which is what EffectItem stores.
                if(ImageUtils.fileExists("EFFECT/"+sb.toString())){
                    return sb.toString();
                }
            }
        }
        return null;
    }

    /**
     * 去掉角色名末尾的数字或“复制”标记，匹配音频时使用
     */
    private String stripCopySuffix(String name){
        if(name!=null){
            // (.+) is greedy and the suffix is a single digit or "复制", so exactly one trailing
            // marker is removed: "小倩12" becomes "小倩1", "狼复制" becomes "狼". A one-character name
            // such as "5" does not match, because (.+) needs at least one character before the
            // suffix, so it is returned unchanged.
            Pattern compile = Pattern.compile("^(.+)(\\d|复制)$");
            Matcher matcher = compile.matcher(name);
            if(matcher.matches()){
                return matcher.group(1);
            }
        }
        return name;
    }


    /**
     * Unlike findEffectSound, this tries only the master-folder path when the master has a name,
     * with no bare-name fallback, and it tries three suffixes. Example: own master "赵云" and skill
     * "X" try "赵云/X前准备音效.mp3", then "赵云/X准备音效.mp3", then "赵云/X准备.mp3", returning the first that
     * exists or null.
     */
    private String findPrepareSound(CharacterItem actionMaster, String actionNames) {
        String charactName = null;
        if(actionMaster!=null){
            charactName = stripCopySuffix(actionMaster.getName());
        }
        String nm = actionNames;
        if(TextUtils.equals(nm, "潜龙在渊")){
            nm = "盘龙九天";
        }
        // Order matters: the longest suffix is tried first, so a more specific prepare file is
        // chosen over a shorter one with the same stem.
        String[] endArray= {"前准备音效","准备音效","准备"};
        for (int i = 0; i < 3; i++) {
            String s = endArray[i];
            StringBuilder sb = new StringBuilder();
            if(!CommonUtils.isEmpty2(charactName)){
                sb.append(charactName);
                sb.append("/");
            }
            sb.append(nm);
            sb.append(s);
            if(actionMaster !=null && actionMaster.getPlayerId()!= GameContext.getInstance().getUserId()){
                sb.append(2);
            }
            sb.append(".mp3");
            if(ImageUtils.fileExists("EFFECT/"+sb.toString())){
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Compares the owner with the current user id from GameContext; role must not be null. The
     * label starts most description lines built below.
     */
    private String getSideLabel(CharacterItem role) {
        return role.getPlayerId() != GameContext.getInstance().getUserId() ? "敌方" : "我方";
    }

    /**
     * A null action or an empty status list gives false; otherwise true as soon as one status maps
     * to AffectAtk.
     */
    private boolean hasAffectAtkStatus(Action action) {
        java.util.List<StatusData> statuses = action == null ? null : action.getStatuses();
        if (CommonUtils.isEmpty2(statuses)) {
            return false;
        }
        for (StatusData status : statuses) {
            if (getStatusType(status) == EffectType.AffectAtk) {
                return true;
            }
        }
        return false;
    }

    /**
     * 优先从技能文字解析香蕉数量，否则统计获得攻击加成的效果次数
     */
    private int getBananaCount() {
        String banana;
        try {
            // The skill's extend text is checked first, then its description; a count of 0 from
            // both, or a thrown exception, falls through to counting statuses.
            if (action != null && action.getEffectSkill() != null) {
                AbstractResponseData abstractResponseData = action.getEffectSkill();
                banana = abstractResponseData.getExtend();
                int count = parseBananaCount(banana);
                if (count > 0) {
                    return count;
                }
                SkillDataExtendData skillExData = action.getEffectSkill().getSkillDataExtendData();
                if (skillExData != null) {
                    count = parseBananaCount(skillExData.getSkillDescription());
                    if (count > 0) {
                        return count;
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged, so the count still comes from the status tally below.
            android.util.Log.e("SkillProcessing", "解析香蕉数量失败", e);
        }

        // Each StatusGet follow-up counts at most once, thanks to the break after its first
        // AffectAtk status. Example: three StatusGet actions, each holding two AffectAtk statuses,
        // give 3, not 6. Null entries are skipped.
        int bananaCount = 0;
        if (!CommonUtils.isEmpty2(effectActions)) {
            for (Action act : effectActions) {
                if (act == null) {
                    continue;
                }
                if (act.getType() == ActionEnum.StatusGet) {
                    java.util.List<StatusData> statuses = act.getStatuses();
                    if (CommonUtils.isEmpty2(statuses)) {
                        continue;
                    }
                    for (StatusData status : statuses) {
                        if (ActionWrap.getStatusType(status) == EffectType.AffectAtk) {
                            bananaCount++;
                            break;
                        }
                    }
                }
            }
        }
        return bananaCount;
    }

    /**
     * Statuses of these types contribute to the combined rangeStat summary in buildEffects; other
     * types always get their own description and sound lines.
     */
    private boolean isStatAffecting(EffectType eff) {
        return eff == EffectType.AffectHP || eff == EffectType.RangeHP || eff == EffectType.AffectAtk
                || eff == EffectType.RangeATK || eff == EffectType.AffectSpeed || eff == EffectType.RangeSpeed
                || eff == EffectType.AffectSkillSpeed || eff == EffectType.AtkEqual;
    }

    /**
     * buildEffects passes its loss flag as firePlayed and sets the flag after a true result, so
     * this is true at most once per call, and only for positive damage from the skill named
     * "火焰烈爪".
     */
    private boolean isFireBurstSkill(Action action, int injuredVal, boolean firePlayed) {
        if (firePlayed || injuredVal <= 0 || action == null
                || action.getEffectSkill() == null) {
            return false;
        }
        return TextUtils.equals("火焰烈爪", action.getEffectSkill().getName());
    }

    /**
     * The call order sets the output order of buildEffects; the action is appended as given,
     * without a null check.
     */
    public void addEffectAction(Action action) {
        effectActions.add(action);
    }

    /**
     * Checked from the other object in equals, so a subclass can refuse equality and keep the
     * comparison symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ActionWrap;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Two wraps are equal when their actions are equal (or both null), their follow-up lists are
     * equal element by element, and their rounds match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ActionWrap)) {
            return false;
        } else {
            ActionWrap other = (ActionWrap) o;
            // Asking the other object keeps a.equals(b) and b.equals(a) consistent when a subclass
            // overrides canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Action this$action = getAction();
                Action other$action = other.getAction();
                if (this$action == null) {
                    if (other$action != null) {
                        return false;
                    }
                } else if (!this$action.equals(other$action)) {
                    return false;
                }

                java.util.List this$effectActions = this.getEffectActions();
                java.util.List other$effectActions = other.getEffectActions();
                if (this$effectActions == null) {
                    if (other$effectActions != null) {
                        return false;
                    }
                } else if (!this$effectActions.equals(other$effectActions)) {
                    return false;
                }

                return this.getRound() == other.getRound();
            }
        }
    }

    /**
     * 技能效果序列
     */
    public java.util.List<Action> getEffectActions() {
        // Returns the live list, so adding to it changes what buildEffects and equals see.
        return effectActions;
    }

    /**
     * Builds the items in two phases: opening items from the main action's effect skill, then
     * items for each follow-up action in list order. lastAction is the previously processed
     * action; when a follow-up's skill id matches lastAction's effect skill, its hits are
     * attributed to that skill. The returned list is new on every call.
     */
    public java.util.List<EffectItem> buildEffects(Action lastAction) {
        java.util.List<EffectItem> effects = new java.util.ArrayList<>();
        // Counts banana sounds already emitted so the per-status loop stops at getBananaCount.
        int banana = 0; //已播放的香蕉音效次数
        // Opening items appear only when the main action has an effect skill; otherwise the output
        // consists only of follow-up items.
        if (action != null && action.getEffectSkill() != null) {
            String skillName = com.annimon.stream.Optional.ofNullable(action.getEffectSkill()
                    .getName()).orElse("");
            // The description is the side label of the master followed by the skill's own text for
            // that master.
            String skillDesc = getSideLabel(action.getMaster()) + action.getEffectSkill().getDesc(action.getMaster());
            // A passive skill named exactly "杀意" keeps its start item but with no description.
            if (killPattern.matcher(skillName).matches() && action.getEffectSkill().isPassive()) {
                skillDesc = null;
            }
            // The start sound is looked up only for skills with isEffect: "吼声" first, then the
            // skill name, each as a shared file and then in the master's folder.
            EffectItem skillStartEffect = new EffectItem(null,
                    !action.getEffectSkill().isEffect() ? null : findEffectSound(action.getMaster(), "吼声",
                            skillName), skillDesc, action.getMaster());
            // Clearing after construction keeps the item and its description while dropping only
            // the sound.
            if (accelerationPattern.matcher(skillName).matches()) {
                //加速引线、火炮轰击不播放发动音效
                skillStartEffect.setEffect(null);
            }
            // Marks the first item as the skill's start, separate from the extra sound items that
            // follow.
            skillStartEffect.setSkillEffect(true);
            effects.add(skillStartEffect);
            //被动时去掉发动音效，否则播放技能音效
            if (piercePattern.matcher(skillName).matches()) {
                // The passive case edits the start item added above instead of adding a new one.
                if (action.getEffectSkill().isPassive()) {
                    skillStartEffect.setEffect(null);
                } else {
                    effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                            skillName),  action.getMaster()));
                }
            }
            //播放指定音效
            if (aliasMap.containsKey(skillName)) {
                // Unlike the other extra sounds, this item is created without a character.
                effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                        aliasMap.get(skillName)) ));
            }
            //回马一枪
            if (horseSpearPattern.matcher(skillName).matches()) {
                // Both branches add one item; only the looked-up name differs.
                if(action.getEffectSkill().isPassive()){
                    effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                            skillName),  action.getMaster()));
                }else {
                    effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                            skillName + "f"), action.getMaster()));
                }
            }
            // Skills in the list without isEffect get no extra sound here.
            if (action.getEffectSkill().isEffect() && chargeSkillPattern.matcher(skillName).matches()) {
                effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                        skillName + "f"),  action.getMaster()));
            }
            // A passive trap uses the "触发" sound here and is also kept from playing attacker
            // sounds during target hits further down.
            if (trapPattern.matcher(skillName).matches()) {
                if(!action.getEffectSkill().isPassive()) {
                    effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                            skillName + "f"),  action.getMaster()));
                }else {
                    effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                            skillName +"触发"), action.getMaster()));
                }
            }
            //播放技能前准备音效
            String preparePlay = findPrepareSound(action.getMaster(), skillName);
            // An empty or null result adds nothing, so skills with no prepare file produce no
            // extra item.
            if (!CommonUtils.isEmpty2(preparePlay)) {
                effects.add(new EffectItem(null, preparePlay,
                       action.getMaster() ));
            }
        }
        // Set when the fire burst sound plays, which limits it to one per buildEffects call.
        boolean loss = false;
        // Stays 0 until the "顺劈打击f" sound has been added, so that sound plays once however many
        // hits follow.
        int bellside = 0;//顺劈打击音效是否已播放

        // Index i is kept because some skills treat the first follow-up action differently from
        // later ones.
        for (int i = 0; i < effectActions.size(); i++) {
            Action act = effectActions.get(i);
            if (action != null && action.getEffectSkill() != null) {
                String skillName = com.annimon.stream.Optional.ofNullable(action.getEffectSkill()
                        .getName()).orElse("");
                // The banana check runs before the type dispatch below, so a banana sound item
                // comes before any items that action itself produces.
                boolean isBanner = eatBananaPattern.matcher(skillName).matches(),
                        isDinner = dinnerTimePattern.matcher(skillName).matches();
                if ((isBanner || isDinner) && act.getType() == ActionEnum.StatusGet
                        && hasAffectAtkStatus(act)) {
                    try {
                        // getBananaCount is evaluated on every qualifying action but depends only
                        // on the main action and the follow-up list. Example: extend text "2根香蕉"
                        // with three qualifying StatusGet follow-ups gives sounds for the first
                        // two only.
                        if (banana < getBananaCount()) {
                            String sound;
                            if (isDinner) {
                                sound = skillName + "f";
                            } else {
                                sound = "香蕉f";
                            }
                            effects.add(new EffectItem(null, findEffectSound(action.getMaster(),
                                    sound), action.getMaster()));
                            banana++;
                        }
                    } catch (Exception e) {
                        android.util.Log.e("SkillProcessing", "处理技能时发生错误", e);
                    }
                }
            }
            // ActiveSkillOver adds a marker item and skips all further handling for that action.
            if (act.getType() == ActionEnum.ActiveSkillOver) {
                effects.add(new EffectItem(true));
                continue;
            }

            CharacterItem actionMaster = act.getMaster();
            java.util.List<CharacterItem> actionTargets = act.getTargets();
            // Each summoned character adds a summon sound item and then a roar item flagged as a
            // summon, with a description naming summoner and summon.
            if (act.type == ActionEnum.Summon) {
                java.util.List<CharacterItem> summons = act.getEntourages();
                if (summons != null) {
                    // For "幻觉药水" two extra sounds play once per summon action, before the
                    // per-summon items: the bottle sound for the caster and "召唤" for the summoner.
                    if (TextUtils.equals("幻觉药水", this.action.getEffectSkill().getName())) {
                        effects.add(new EffectItem(null, findEffectSound(this.action.getMaster(), "药水瓶f")));
                        effects.add(new EffectItem(null, findEffectSound(actionMaster, "召唤")));
                    }
                    for (CharacterItem summon : summons) {
                        // Skills without isEffect use the summoner's "召唤" sound, falling back to
                        // "召唤" plus the summon's base name; the other branches try a
                        // skill-specific name first.
                        if (!this.action.getEffectSkill().isEffect()) {
                            effects.add(new EffectItem(null, findEffectSound(actionMaster, "召唤", "召唤" + stripCopySuffix(summon.getName())), summon));
                        } else {
                            if (TextUtils.equals("打开传送门", this.action.getEffectSkill().getName())) {
                                // Only the first follow-up action plays the portal sound, so later
                                // summon actions from the same skill add only roar items.
                                if (i == 0) {
                                    effects.add(new EffectItem(null,
                                            findEffectSound(this.action.getMaster(), this.action.getEffectSkill().getName() + "f", "召唤" + stripCopySuffix(summon.getName())) ));
                                }
                            } else if (TextUtils.equals("冰噬图腾猛击", this.action.getEffectSkill().getName())) {

                                // These skills use a fixed sound name instead of their own name
                                // plus "f", still falling back to "召唤" plus the summon's base
                                // name.
                                effects.add(new EffectItem(null,
                                        findEffectSound(this.action.getMaster(), "召唤冰风图腾f", "召唤" + stripCopySuffix(summon.getName())) ));
                            } else if (TextUtils.equals("冰雪风暴", this.action.getEffectSkill().getName())) {
                                effects.add(new EffectItem(null,
                                        findEffectSound(this.action.getMaster(), "召唤寒冰碎片f", "召唤" + stripCopySuffix(summon.getName())) ));
                            } else {
                                effects.add(new EffectItem(null,
                                        findEffectSound(this.action.getMaster(), this.action.getEffectSkill().getName() + "f", "召唤" + stripCopySuffix(summon.getName())) ));
                            }
                        }
                        // The roar sound is looked up with the summon as master, so its own folder
                        // and side decide the file.
                        EffectItem summonEffect = new EffectItem(null,findEffectSound(summon, "吼声"),summon);
                        summonEffect.setSummon(true);
                        // Uses the summoner's side label and full names, copy suffix included.
                        summonEffect.setDesc(getSideLabel(actionMaster) + actionMaster.getName() + "召唤 " + summon.getName());
                        effects.add(summonEffect);
                    }
                }
            } else if (act.type == ActionEnum.Death) {
                // The death item carries the dying character's "死亡" sound and description and is
                // flagged as a death.
                EffectItem effect = new EffectItem(null, findEffectSound(actionMaster, "死亡"),
                        getSideLabel(actionMaster) + actionMaster.getName()
                                + " 死亡", actionMaster);
                effect.setDeath(true);
                effects.add(effect);
            } else if (act.type == ActionEnum.Rebirth) {
                // Rebirth reuses the summon flag, so it is handled like a character appearing.
                EffectItem effect = new EffectItem(null, findEffectSound(actionMaster, "重生"),
                                getSideLabel(actionMaster) + actionMaster.getName()
                                + "重生", actionMaster);
                effect.setSummon(true);
                effects.add(effect);
            } else if (act.type == ActionEnum.ChangeCamp) {
                // In this branch the action's skillId holds a player id, which is compared with
                // the original owner and the current user.
                int userId = GameContext.getInstance().getUserId();
                int originId = actionMaster.getPlayerId();
                int challengerId = act.getSkillId();
                String cm = "敌方";
                String am = originId == userId ? "我方" : "敌方";
                // cm becomes "我方" when the challenger differs from the owner and is the current
                // user, or when both are the same and the owner is not the current user. Example:
                // user 1, owner 2, challenger 1 gives am "敌方", cm "我方", so the text reads
                // "我方X转为敌方阵营".
                if (challengerId != originId ? challengerId == userId : !"我方".equals(am)) {
                    cm = "我方";
                }
                String effectMsg = cm + actionMaster.getName() + "转为" + am + "阵营";
                // The message is both the floating text and the description, and the item is
                // flagged as a death for this character.
                EffectItem effect = new EffectItem(effectMsg,null,effectMsg,actionMaster);
                effect.setDeath(true);
                effects.add(effect);
                // An empty item flagged as a summon follows immediately for the same character;
                // the two stay adjacent in the output.
                EffectItem effect1 = new EffectItem(null,null,null,actionMaster);
                effect1.setSummon(true);
                effects.add(effect1);

            } else if (act.type == ActionEnum.Update) {
                // Carries only the character, with no text or sound.
                effects.add(new EffectItem(null,null,null,actionMaster));
            } else if (act.type == ActionEnum.TeamPositionChange) {
                // This item is attached to the whole target list rather than to one character.
                effects.add(new EffectItem(null, findEffectSound(actionMaster, "冰块移动f"), act.getTargets()));
            } else if (act.type == ActionEnum.DamageWeakness) {
                // Reads the master's own Injured statuses; only those whose property is Sherbet
                // produce items, and statuses with no property are skipped.
                CharacterItem m = act.master;
                java.util.List<StatusData> stats = filterStatuses(m, act.type);
                if (stats != null) {
                    for (StatusData stat : stats) {
                        int dmg = stat.value;
                        if (stat.property == null) {
                            continue;
                        }
                        // For Sherbet damage, a break sound with a description is followed by an
                        // item that shows the damage number and plays "被击中".
                        switch (stat.property) {
                            case Sherbet:
                                effects.add(new EffectItem(null, findEffectSound(m, "冰块碎裂"),
                                        getSideLabel(m) + m.getName() + " 伤害" + dmg, m));
                                effects.add(new EffectItem(String.valueOf(dmg),
                                        findEffectSound(m, "被击中") , null, m));
                                break;
                        }
                    }
                }
            } else if (act.type == ActionEnum.Devour) {
                // The main skill's "f" sound plays first, then the devoured master's death item,
                // when there is a master.
                if (action != null && action.getEffectSkill() != null) {
                    effects.add(new EffectItem(null, findEffectSound(action.getMaster(), this.action.getEffectSkill().getName() + "f"),  action.getMaster()));
                }
                if (act.master != null) {
                    EffectItem effect = new EffectItem(null, findEffectSound(act.master, "死亡"), act.master);
                    effect.setDeath(true);
                    effects.add(effect);
                }
            } else if (act.type == ActionEnum.ReturnToStandby) {
                // Removal to the reserve reuses the death flag but plays no sound.
                EffectItem effect = new EffectItem(null, null,
                        getSideLabel(actionMaster) + actionMaster.getName()
                                + " 移回后备", actionMaster);
                effect.setDeath(true);
                effects.add(effect);
            } else if (CommonUtils.isEmpty2(actionTargets)) {
                // Actions with no targets produce items only for StatusGet and StatusLoss; any
                // other type here adds nothing.
                switch (act.type) {
                    case StatusGet:
                    case StatusLoss:
                        // Collects the text for every stat-changing status of this action, emitted
                        // as one summary after the loop.
                        StringBuilder rangeStat = new StringBuilder();

                        // Holds the type of the last status processed, which may be null, and
                        // decides the speed-loss case for the summary.
                        EffectType _eff = null;
                        String statName = null;
                        // Each new "下N回合" range is put in front of the earlier ones, and the
                        // combined text becomes the floating text of the sound items.
                        String roundTip = null;
                        for (StatusData stat : act.getStatuses()) {
                            EffectType eff = getStatusType(stat);
                            _eff = eff;
                            // An unknown id still overwrites _eff with null before being skipped.
                            if (eff == null) {
                                continue;
                            }
                            String statDesc = eff.description;
                            // 按状态类型的序号决定描述方式
                            int ordinal = eff.ordinal();
                            // Statuses at ordinals 0 and 37 only set statName and produce no lines
                            // of their own.
                            if (ordinal == 0 || ordinal == 37) {
                                statName = statDesc;
                                continue;
                            }
                            // "增益" is the default name for the sound lookup; the branches below
                            // change it for negative or named effects.
                            statName = "增益";
                            String sign = "+";
                            switch (ordinal) {
                                // HP changes: the sign picks "加" or "减" and negative values switch
                                // the name to "减益". Example: value -2 appends "减2命".
                                case 79:
                                case 89:
                                    if (stat.value < 0) {
                                        statName = "减益";
                                    }
                                    rangeStat.append(stat.value >= 0 ? "加" : "减");
                                    rangeStat.append(Math.abs(stat.value));
                                    rangeStat.append("命");
                                    break;
                                // Attack changes get a timing prefix: a began round later than the
                                // current one gives "下N回合", otherwise remainCount gives "下个技能" for
                                // 1 or "下3技能" for 3. Example: round 3, began 5, ended 6, value 4
                                // gives "下2回合加4攻".
                                case 80:
                                case 90:
                                    if (stat.value < 0) {
                                        statName = "减益";
                                    }
                                    if (stat.getBeganRound() >= 0 && stat.getEndedRound() >= stat.getBeganRound()
                                            && round < stat.getBeganRound()) {
                                        rangeStat.append("下" + (stat.getBeganRound() - round) + "回合");
                                    } else {
                                        if (stat.getRemainCount() > 0) {
                                            rangeStat.append("下" + (stat.getRemainCount() > 1
                                                    ? String.valueOf(stat.getRemainCount())
                                                    : "个") + "技能");
                                        }
                                    }
                                    rangeStat.append(stat.value >= 0 ? "加" : "减");
                                    rangeStat.append(Math.abs(stat.value));
                                    rangeStat.append("攻");
                                    break;
                                // The speed sign is inverted: a value of 0 or more reads as "减"
                                // and names the status "减益". Example: value 2 gives "减2速".
                                case 81:
                                case 91:
                                case 82:
                                    if (stat.value >= 0) {
                                        statName = "减益";
                                    }
                                    if (stat.getBeganRound() >= 0 && stat.getEndedRound() >= stat.getBeganRound()
                                            && round < stat.getBeganRound()) {
                                        rangeStat.append("下" + (stat.getBeganRound() - round) + "回合");
                                    } else {
                                        if (stat.getRemainCount() > 0) {
                                            rangeStat.append("下" + (stat.getRemainCount() > 1
                                                    ? String.valueOf(stat.getRemainCount())
                                                    : "个") + "技能");
                                        }
                                    }
                                    rangeStat.append(stat.value >= 0 ? "减" : "加");
                                    rangeStat.append(Math.abs(stat.value));
                                    rangeStat.append("速");
                                    break;
                                // With a property other than None the text is "+", the absolute
                                // value, the property name, then "抗性" for positive values or "虚弱"
                                // otherwise; without one it is "受到的伤害降低" plus the value plus "点".
                                case 83: {
                                    statName = statDesc;
                                    SkillSeries property = stat.property;
                                    if (property != null && property != SkillSeries.None) {
                                        statDesc = "+" + Math.abs(stat.value) + stat.property.getName()
                                                + (stat.value > 0 ? "抗性" : "虚弱");
                                    } else {
                                        statDesc = "受到的伤害降低" + stat.value + "点";
                                    }
                                    break;
                                }
                                // Without a property the raw value is used. Example: value 4 gives
                                // "+4法术伤害", since positive values end in "伤害" and the rest in
                                // "虚弱".
                                case 85:
                                case 92: {
                                    statName = statDesc;
                                    SkillSeries property = stat.property;
                                    if (property != null && property != SkillSeries.None) {
                                        // As in the branch above, the absolute value is used here, so
                                        // a negative value reads "+5...虚弱".
                                        statDesc = "+" + Math.abs(stat.value) + stat.property.getName();
                                    } else {
                                        statDesc = "+" + stat.value + "法术";
                                    }
                                    if (stat.value > 0) {
                                        statDesc += "伤害";
                                    } else {
                                        statDesc += "虚弱";
                                    }
                                    break;
                                }
                                // The sign is dropped for negative values because the number
                                // already carries its minus: 3 gives "+3治疗能力", -3 gives "-3治疗能力".
                                case 88:
                                    statName = statDesc;
                                    if (stat.value < 0) {
                                        sign = "";
                                    }
                                    statDesc = sign + stat.value + "治疗能力";
                                    break;
                                // The same status reads "解除嘲讽" when lost and "嘲讽" when gained.
                                case 4:
                                    statName = act.type == ActionEnum.StatusLoss ? "解除嘲讽" : "嘲讽";
                                    break;
                                case 6:
                                    statName = "隐身";
                                    break;
                                case 7:
                                    statName = "圣盾";
                                    break;
                                case 8:
                                    statName = "免疫";
                                    break;
                                // Appends the description and raw value to the summary, so this
                                // status is reported through the summary line.
                                case 84:
                                    rangeStat.append(statDesc);
                                    rangeStat.append(stat.getValue());
                                    statName = "攻击力变化";
                                    break;
                                default:
                                    statName = statDesc;
                                    break;
                            }
                            // rangeStat accumulates across the loop, so once it holds text, later
                            // stat-affecting statuses of this action are reported only in the
                            // summary.
                            if (TextUtils.isEmpty(rangeStat) || !isStatAffecting(eff)) {
                                StringBuilder tip = new StringBuilder();
                                tip.append(getSideLabel(actionMaster));
                                tip.append(actionMaster.getName());
                                // The round prefix is added only when the status starts in a later
                                // round and its range is not inverted.
                                if (stat.getBeganRound() >= 0 && stat.getEndedRound() >= stat.getBeganRound()
                                        && round < stat.getBeganRound()) {
                                    String range = "下" + (stat.getBeganRound() - round) + "回合";
                                    roundTip = roundTip == null ? range : range + roundTip;
                                    tip.append(range);
                                }
                                tip.append(act.type != ActionEnum.StatusLoss ? " 获得"
                                        : " 失去 ").append(statDesc);

                                // Losing a speed status adds an item with an empty description, so
                                // the loss shows no text.
                                if (act.type == ActionEnum.StatusLoss
                                        && (eff == EffectType.AffectSpeed || eff == EffectType.AffectSkillSpeed
                                        || eff == EffectType.RangeSpeed)) {
                                    effects.add(new EffectItem(null,null, "",act.getMaster()));
                                } else {
                                    effects.add(new EffectItem(null,null, tip.toString(),act.getMaster()));
                                }
                                // A sound item is added for every gain, but for a loss only when
                                // the status is Ridicule; its floating text is the accumulated
                                // round tip.
                                if (act.type != ActionEnum.StatusLoss || eff == EffectType.Ridicule) {
                                    effects.add(new EffectItem(roundTip,
                                            findEffectSound(act.getMaster(), statName),  act.getMaster()));
                                }
                            }
                        }
                        // The summary is built once after all statuses and uses the sound name
                        // left by the last status processed.
                        if (!TextUtils.isEmpty(rangeStat)) {
                            StringBuilder summary = new StringBuilder().append(getSideLabel(actionMaster))
                                    .append(actionMaster.getName())
                                    .append(act.type != ActionEnum.StatusLoss ? "获得" : "失去").append(rangeStat);
                            // The speed-loss check uses the type of the last status in the list,
                            // not of each status.
                            if (act.type == ActionEnum.StatusLoss
                                    && (_eff == EffectType.AffectSpeed || _eff == EffectType.AffectSkillSpeed
                                    || _eff == EffectType.RangeSpeed)) {
                                effects.add(new EffectItem(null,null, "",act.getMaster()));
                            } else {
                                effects.add(new EffectItem(null,null, summary.toString(),act.getMaster()));
                            }
                            // Losses get the summary line but no sound.
                            if (act.type != ActionEnum.StatusLoss) {
                                effects.add(new EffectItem(rangeStat.toString(),
                                        findEffectSound(act.getMaster(), statName),  act.getMaster()));
                            }
                        }
                        break;
                }
            } else {
                // The main action is used for hit sounds only when it has an effect skill;
                // otherwise then stays null and no attacker or skill sounds are added.
                Action then = action != null && action.getEffectSkill() != null ? action : null;
                // 效果来自上一个技能时，改用上一个技能并播放其准备音效
                if (action != lastAction && lastAction != null && act.skillId != 0 && lastAction.getEffectSkill() != null && lastAction.getEffectSkill().getId() == act.skillId) {
                    then = lastAction;
                    String sound = findPrepareSound(then.getMaster(), then.getEffectSkill().getName());
                    if (!CommonUtils.isEmpty2(sound)) {
                        effects.add(new EffectItem(null, sound,  then.getMaster()));
                    }
                }
                // Whether the attacker's hit sound may still play for this action; it is switched
                // off after the first hit unless the skill's play style is 1.
                boolean memAct = true;
                // Play style 2 plays the skill's "f" sound once per target up front and disables
                // the per-hit attacker sound.
                if(then!=null && then.getEffectSkill().getPlayStyle()==2){
                    for (int j = 0; j < actionTargets.size(); j++) {
                        effects.add(new EffectItem(null, findEffectSound(then.getMaster(), then.getEffectSkill().getName() + "f"),  then.getMaster()));
                    }
                    memAct = false;
                }

                // For this skill only the first follow-up action plays the attacker sound, which
                // overrides the play-style setting above.
                if(then!=null && TextUtils.equals("无敌旋风斩",then.getEffectSkill().getName())){
                    if(i==0){
                        memAct=true;
                    }else {
                        memAct=false;
                    }
                }

                // Passive traps never play an attacker sound on their hits.
                if(then!=null && trapPattern.matcher(then.getEffectSkill().getName()).matches() && then.getEffectSkill().isPassive()){
                    memAct=false;
                }

                //播放命中者
                for(CharacterItem injured : actionTargets){
                    // Only statuses matching the action type are used, such as Injured for damage,
                    // LossHp for StealHealth and Cured for Treat; a target with no statuses at all
                    // is skipped.
                    java.util.List<StatusData> stats = filterStatuses(injured, act.type);
                    if (stats == null) {
                        continue;
                    }
                    for (StatusData stat : stats) {
                        int dmg = stat.value;
                        // mapper is the sound looked up on the target at the end; effMsg is the
                        // floating text shown with it.
                        String mapper = null;
                        String effMsg = null;
                        switch (act.type) {
                            case DamageChain:
                                effects.add(new EffectItem(null, findEffectSound(actionMaster, "闪电传导"),  act.getMaster()));
                                effMsg = String.valueOf(dmg);
                                // Example: 5 damage to "狼2" with a type other than 1 gives
                                // "狼/被击中", type 1 gives "狼/受伤"; damage of 0 or less uses the
                                // literal "null" name.
                                mapper = dmg > 0
                                        ? stripCopySuffix(injured.getName()) + (injured.getType() != 1 ? "/被击中" : "/受伤")
                                        : "null";
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 传导伤害" + dmg, injured));
                                break;
                            case Guard:
                                // The guard's own "移花接木f" sound plays before its transferred
                                // damage is reported.
                                effects.add(new EffectItem(null, findEffectSound(injured, "移花接木f"), injured));
                                effMsg = String.valueOf(dmg);
                                mapper = dmg > 0
                                        ? (stripCopySuffix(injured.getName()) + (injured.getType() != 1 ? "/被击中" : "/受伤"))
                                        : "null";
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 传导转移" + dmg, injured));
                                break;
                            case DamagePhysic:
                                // Reads the attacker's Injured statuses and keeps the last value,
                                // or 0 when there are none.
                                java.util.List<StatusData> counterInjuredList = filterStatuses(actionMaster, act.type);
                                int counterInjured = 0;
                                if (counterInjuredList != null) {
                                    for (StatusData counter : counterInjuredList) {
                                        counterInjured = counter.value;
                                    }
                                }
                                // Example: 8 damage with 2 reflected shows "8反伤2".
                                effMsg = dmg + "反伤" + counterInjured;
                                if (memAct && then != null) {
                                    // When the attacker is not the skill's owner, and the skill is
                                    // not "镜花水月", the attacker tries the skill's "f" sound before
                                    // "攻击"; otherwise only "攻击".
                                    if (actionMaster.getId() != then.getMaster().getId()
                                            && !TextUtils.equals("镜花水月", then.getEffectSkill().getName())) {

                                        effects.add(new EffectItem(null, findEffectSound(actionMaster, then.getEffectSkill().getName() + "f", "攻击"), act.getMaster()));
                                    } else {
                                        effects.add(new EffectItem(null, findEffectSound(actionMaster, "攻击"),  act.getMaster()));
                                    }
                                }
                                mapper = dmg > 0
                                        ? (stripCopySuffix(injured.getName()) + (injured.getType() != 1 ? "/被击中" : "/受伤"))
                                        : "null";
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 伤害"
                                        + dmg + " , " + getSideLabel(actionMaster) + actionMaster.getName() + "反伤" + counterInjured, injured));
                                break;
                            case DamageMagic:
                                // The fire burst sound replaces the generic hit sound for that
                                // hit.
                                boolean isFire = isFireBurstSkill(then, dmg, loss);
                                if (isFire) {
                                    effects.add(new EffectItem(null, findEffectSound(then.getMaster(), then.getEffectSkill().getName() + "f"), then.getMaster()));
                                    loss = true;
                                }
                                // "顺劈打击" plays its own sound once and never uses the generic hit
                                // sounds below.
                                boolean flag = (then == null || then.getEffectSkill() == null) ? false : TextUtils.equals("顺劈打击", then.getEffectSkill().getName());
                                if (flag && bellside == 0) {
                                    effects.add(new EffectItem(null, findEffectSound(then.getMaster(), "顺劈打击f"), then.getMaster()));
                                    bellside++;
                                }
                                if (memAct && !isFire&&!flag && then != null) {
                                    // hitAct is refined by damage property and exact skill name;
                                    // with no property it stays "法术攻击".
                                    String hitAct = "法术攻击";

                                    SkillSeries property = stat.property;
                                    if (property != null) {
                                        switch (property) {
                                            case None:
                                                // With no property, the skill "横扫" uses "普通法术" from
                                                // the second follow-up action on.
                                                if (i > 0 && Pattern.matches("^(横扫)$", action.getEffectSkill().getName())) {
                                                    hitAct = "普通法术";
                                                }
                                                break;
                                            case Flame:
                                                if (Pattern.matches("^(火舌图腾|舍利子|焰枪术)$",action.getEffectSkill().getName())) {
                                                    hitAct = "火焰箭";
                                                }
                                                if (Pattern.matches("^(南明离火|烽火连天)$",action.getEffectSkill().getName())) {
                                                    hitAct = "火焰群攻";
                                                }
                                                if (Pattern.matches("^(星火燎原)$",action.getEffectSkill().getName())) {
                                                    hitAct = "爆炸f";
                                                }
                                                break;
                                            case Nature:
                                                if (Pattern.matches("^雷霆一击$", then.getEffectSkill().getName())) {
                                                    hitAct = "自然系群攻";
                                                }
                                                break;
                                            case Shadow:
                                                if (Pattern.matches("^毁灭之书$", then.getEffectSkill().getName())) {
                                                    hitAct = "暗影群攻";
                                                }
                                                if (Pattern.matches("^影枪术$", then.getEffectSkill().getName())) {
                                                    hitAct = "暗影箭";
                                                }
                                                if (Pattern.matches("^亵渎$", then.getEffectSkill().getName())) {
                                                    hitAct = "暗影亵渎";
                                                }
                                                break;
                                            case EvilEnergy:
                                                hitAct = "邪能伤害";
                                                break;
                                        }

                                    }

                                    if( then != null ){
                                        String skillHit;
                                        if (Pattern.matches("^反射胸甲|恐惧之火$", then.getEffectSkill().getName())) {
                                            skillHit = "火焰群攻";
                                        } else {
                                            skillHit = "普通法术";
                                        }
                                        // These checks run in order and later matches override
                                        // earlier ones, so a skill named "短线炸弹" always ends with
                                        // "null".
                                        if (Pattern.matches("^奥术齐射$", action.getEffectSkill().getName())) {
                                            skillHit = "一箭穿云f";
                                        }
                                        if (Pattern.matches("^导火线|圣光炸弹$", action.getEffectSkill().getName())) {
                                            skillHit = "火炮轰击f";
                                        }
                                        if (Pattern.matches("^怒爪闪电$", action.getEffectSkill().getName())) {
                                            skillHit = "闪电链";
                                        }
                                        if (Pattern.matches("^短线炸弹$", action.getEffectSkill().getName())) {
                                            skillHit = "null";
                                        }
                                        // 发起者不是技能释放者时，按发起者查找音效
                                        if(actionMaster != null && actionMaster.id != then.getMaster().id){
                                            // An attacker other than the skill's owner tries the
                                            // skill's "f" sound and then skillHit, both in the
                                            // attacker's context.
                                            effects.add(new EffectItem(null,findEffectSound(actionMaster, then.getEffectSkill().getName() + "f", skillHit), act.getMaster()));
                                        }else {
                                            // The owner tries, in order, the skill's "f" sound,
                                            // the property-specific hitAct, then skillHit.
                                            effects.add(new EffectItem(null, findEffectSound(then.getMaster(), then.getEffectSkill().getName() + "f", hitAct, skillHit), then.getMaster()));
                                            // "麒麟爆燃" adds a second sound that is not tied to a
                                            // character.
                                            if (Pattern.matches("^麒麟爆燃$", then.getEffectSkill().getName())) {
                                                effects.add(new EffectItem(null, findEffectSound(then.getMaster(), "堕落烈焰f")));
                                            }
                                        }
                                    }
                                }
                                effMsg = String.valueOf(dmg);
                                mapper = dmg > 0
                                        ? (stripCopySuffix(injured.getName()) + (injured.getType() != 1 ? "/被击中" : "/受伤"))
                                        : "null";
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 伤害" + dmg, injured));
                                break;

                            case Treat:
                                // Healing uses the "恢复" sound looked up for the target, whatever
                                // the amount.
                                effMsg = "恢复" + dmg;
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 恢复" + dmg, injured));
                                mapper = "恢复";
                                break;
                            case DamageBleeding:
                                effMsg = "流血" + dmg;
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 流血" + dmg, injured));
                                mapper = "流血";
                                break;
                            case StealHealth:
                                // Life drain picks the target's hit or hurt sound the same way as
                                // damage, by damage sign and target type.
                                mapper = dmg > 0
                                        ? (stripCopySuffix(injured.getName()) + (injured.getType() != 1 ? "/被击中" : "/受伤"))
                                        : "null";
                                effMsg = "被吸血" + dmg;
                                effects.add(new EffectItem(null,
                                        null, getSideLabel(injured) + injured.getName() + " 被吸血" + dmg, injured));
                                break;

                        }
                        // Play style 1 keeps the attacker sound for every hit; any other style, or
                        // no skill, plays it at most once per action.
                        if (then == null || then.getEffectSkill().getPlayStyle() != 1) {
                            memAct = false;
                        }
                        // Every matched status ends with one item showing effMsg and the target's
                        // mapper sound.
                        effects.add(new EffectItem(effMsg, findEffectSound(injured, mapper),  injured));
                    }
                }
            }
        }
        // The list order is the playback order built above.
        return effects;
    }


    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal wraps get equal hash codes; 43 stands in
        // for a null field.
        int PRIME = 59;
        int result = 1;
        Action $action = getAction();
        result = result * PRIME + ($action == null ? 43 : $action.hashCode());
        java.util.List $effectActions = getEffectActions();
        result = result * PRIME + ($effectActions == null ? 43 : $effectActions.hashCode());
        result = result * PRIME + getRound();
        return result;
    }

    public int getRound() {
        return this.round;
    }

    /**
     * 筛选出目标受到的指定效果类型
     *
     * @param itm 目标
     * @param act 动作类型
     */
    public java.util.List<StatusData> filterStatuses(CharacterItem itm, ActionEnum act) {
        // Returns null when the target has no statuses, and an empty list when none match; itm
        // must not be null.
        if (CommonUtils.isEmpty2(itm.getStatus())) {
            return null;
        }
        java.util.List<StatusData> out = new java.util.ArrayList<>();
        for (StatusData stat : itm.getStatus()) {
            // Damage types keep Injured statuses, StealHealth keeps LossHp and Treat keeps Cured;
            // any other action type matches nothing.
            switch (act) {
                case DamageChain:
                case Guard:
                case DamagePhysic:
                case DamageMagic:
                case DamageBleeding:
                case DamageWeakness:
                    if (getStatusType(stat) == EffectType.Injured) {
                        out.add(stat);
                    }
                    break;
                case StealHealth:
                    if (getStatusType(stat) == EffectType.LossHp) {
                        out.add(stat);
                    }
                    break;
                case Treat:
                    if (getStatusType(stat) == EffectType.Cured) {
                        out.add(stat);
                    }
                    break;
            }
        }
        return out;
    }

    @Override
    public String toString() {
        // Includes the full follow-up list, so the text grows with the number of attached actions.
        return "ActionWrap(action=" + getAction() + ", effectActions=" + getEffectActions() + ", round=" + getRound() + ")";
    }
}
