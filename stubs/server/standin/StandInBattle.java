/*
 * Stand-in game server for tests and local runs: a game's server is not rebuilt, this is a small
 * working stand-in. One battle: two sides of heroes or monsters with their stats and skills; each
 * round is computed plainly (skills by speed, lower first, damage = attack x the skill's percentage, heals,
 * deaths, cooldowns; no balance work) into the RoundData JSON the client replays.
 */
package standin;

import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.battle.BattleStrategy;
import cn.evlelix.gg.entity.battle.CharacterItem;
import cn.evlelix.gg.entity.battle.PlayerData;
import cn.evlelix.gg.entity.battle.RoundData;
import cn.evlelix.gg.entity.battle.SkillData;
import cn.evlelix.gg.entity.battle.StatusData;
import cn.evlelix.gg.enums.battle.ActionEnum;
import cn.evlelix.gg.enums.game.BattleState;
import cn.evlelix.gg.gamerule.PositionDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInBattle {
    static final int MAX_ROUNDS = 30, FIELD = 3;
    static final int STATUS_CURED = 200, STATUS_INJURED = 201;
    static final int RUNNING = 0, WIN = 1, LOSS = 2, DRAW = 3;

    final int id, uid, kind;          // kind 0 = PvE (tower), 1 = arena
    final String targetName;
    final List<CharacterItem> selfHands = new ArrayList<>(), selfControls = new ArrayList<>();
    final List<CharacterItem> enemyHands = new ArrayList<>(), enemyControls = new ArrayList<>();
    final Map<Integer, Integer> userHeroOf = new LinkedHashMap<>();  // character id -> user-hero id
    final Map<Integer, Integer> guard = new HashMap<>();             // character id -> damage cut % this round
    final StringBuilder overview = new StringBuilder();
    BattleState state = BattleState.Prepare;
    int round = 1, result = RUNNING, enemiesKilled;
    List<Action> lastActions = new ArrayList<>();
    String lastPlayer, roundOverview = "";
    boolean rewarded, finishSent;
    long started;
    int towerId;
    String position;
    private int nextCharId = 1;

    StandInBattle(int id, int uid, int kind, String targetName) {
        this.id = id;
        this.uid = uid;
        this.kind = kind;
        this.targetName = targetName;
    }

    // ---------- building ----------
    CharacterItem add(boolean self, String name, int heroId, int level, int attack, int hp, int type, List<SkillData> skills) {
        CharacterItem c = new CharacterItem(heroId, level, hp, hp, attack, type, new ArrayList<>(), skills, 0, 0);
        c.id = nextCharId++ + (self ? 0 : 100);
        c.name = name;
        c.setPlayerId(self ? uid : 0);
        c.setStatus(new ArrayList<>());
        (self ? selfHands : enemyHands).add(c);
        return c;
    }

    /** Enemies start on the field (up to three), the rest wait in hand. */
    void deployEnemies() {
        while (enemyControls.size() < FIELD && !enemyHands.isEmpty()) {
            CharacterItem c = enemyHands.remove(0);
            c.setIndex(enemyControls.size());
            enemyControls.add(c);
        }
    }

    static SkillData skill(int id, String name, int type, int speed, int delay, String description) {
        SkillData s = new SkillData();
        s.id = id;
        s.name = name;
        s.setType(type);
        s.speed = speed;
        s.cdMax = delay;
        s.cd = 0;
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("SkillDescription", description);
        ext.put("SkillTargetDescription", target(description));
        s.extend = StandInData.GSON.toJson(ext);
        return s;
    }

    static boolean heals(String d) {
        return d != null && d.contains("恢复");
    }

    static boolean damages(String d) {
        return d != null && d.contains("造成");
    }

    static PositionDescription target(String d) {
        if (heals(d)) return d.contains("全体") ? PositionDescription.allTeammate() : PositionDescription.teammateTarget();
        if (damages(d)) {
            if (d.contains("全部") || d.contains("一排")) return PositionDescription.allEnemies();
            return d.contains("一个敌人") && !d.contains("后排") ? PositionDescription.enemyTarget() : PositionDescription.enemyRandom();
        }
        return d != null && d.contains("全体") ? PositionDescription.allTeammate() : PositionDescription.self();
    }

    static int percent(String d, String key, int dflt) {
        Matcher m = Pattern.compile(key + "(\\d+)%").matcher(d == null ? "" : d);
        return m.find() ? Integer.parseInt(m.group(1)) : dflt;
    }

    static String description(SkillData s) {
        // read with the server's own Gson: the client's fastjson, loaded beside this shared server,
        // builds its readers in a sandbox's class loader and hands back that sandbox's classes
        return (String) StandInData.GSON.fromJson(s.extend, Map.class).get("SkillDescription");
    }

    // ---------- prepare ----------
    /** Puts a character from the hand on the field; returns an error text or null. */
    String enter(int charId) {
        CharacterItem c = find(selfHands, charId);
        if (c == null) return "该英雄不在手牌中";
        if (selfControls.size() >= FIELD) return "上场英雄已满";
        selfHands.removeIf(x -> x == c);
        c.setIndex(selfControls.size());
        selfControls.add(c);
        return null;
    }

    /** Orders the field by the client's id list ("12,7,30"); returns an error text or null. */
    String position(String pos) {
        List<CharacterItem> ordered = new ArrayList<>();
        for (String s : pos == null ? new String[0] : pos.split(",")) {
            if (s.trim().isEmpty()) continue;
            CharacterItem c = find(selfControls, Integer.parseInt(s.trim()));
            if (c == null) c = find(selfHands, Integer.parseInt(s.trim()));
            if (c == null) return "站位中的英雄不存在";
            if (!has(ordered, c)) ordered.add(c);
        }
        if (ordered.size() > FIELD) return "上场英雄过多";
        if (ordered.isEmpty() || ordered.size() < Math.min(FIELD, selfControls.size() + selfHands.size()))
            return "请选择" + Math.min(FIELD, selfControls.size() + selfHands.size()) + "个上场英雄";
        for (CharacterItem c : ordered) selfHands.removeIf(x -> x == c);
        for (CharacterItem c : selfControls) if (!has(ordered, c)) selfHands.add(c);
        selfControls.clear();
        for (CharacterItem c : ordered) {
            c.setIndex(selfControls.size());
            selfControls.add(c);
        }
        state = BattleState.Strategy;
        return null;
    }

    boolean needsPrepare() {
        return selfControls.size() < FIELD && !selfHands.isEmpty();
    }

    // ---------- a round ----------
    /** Computes one round from the strategies the player chose (JSON BattleStrategy[]). */
    void playRound(List<BattleStrategy> strategies) {
        lastPlayer = StandInData.GSON.toJson(player());
        Map<Integer, BattleStrategy> byPos = new HashMap<>();
        if (strategies != null) for (BattleStrategy s : strategies) byPos.put(s.getPos(), s);
        List<Action> actions = new ArrayList<>();
        StringBuilder text = new StringBuilder("第" + round + "回合：");
        List<CharacterItem> actors = new ArrayList<>(selfControls);
        actors.addAll(enemyControls);
        // identity maps: CharacterItem's Lombok equals/hashCode follow its (changing) fields
        Map<CharacterItem, SkillData> chosen = new IdentityHashMap<>();
        Map<CharacterItem, CharacterItem> aimed = new IdentityHashMap<>();
        for (CharacterItem c : actors) {
            BattleStrategy st = byPos.get(c.id);
            SkillData s = st == null ? null : skillOf(c, st.getSkillId());
            if (s != null && s.cd > 0) s = null;
            if (s == null) s = defaultSkill(c);
            if (s == null) continue;
            chosen.put(c, s);
            if (st != null && st.getSkillId() == s.id) {
                CharacterItem t = find(selfControls, st.getTargetPos());
                aimed.put(c, t != null ? t : find(enemyControls, st.getTargetPos()));
            }
        }
        actors.removeIf(c -> !chosen.containsKey(c));
        actors.sort(Comparator.comparingInt((CharacterItem c) -> chosen.get(c).speed));
        guard.clear();
        for (CharacterItem c : actors) {
            if (c.getHp() <= 0) continue;
            boolean self = has(selfControls, c);
            List<CharacterItem> allies = alive(self ? selfControls : enemyControls);
            List<CharacterItem> foes = alive(self ? enemyControls : selfControls);
            if (foes.isEmpty()) break;
            SkillData s = chosen.get(c);
            String d = description(s);
            s.cd = s.cdMax;
            Action cast = action(ActionEnum.SkillEffect, c, null);
            cast.effectSkill = s;
            cast.skillId = s.id;
            actions.add(cast);
            text.append(tag(c)).append(c.name).append("使用").append(s.name);
            if (heals(d)) {
                List<CharacterItem> ts = target(d).getTarget() == cn.evlelix.gg.gamerule.TargetType.Target
                        ? Collections.singletonList(pick(aimed.get(c), allies, true)) : allies;
                int amount = c.getAttack() * percent(d, "攻击力", 100) / 100;
                List<CharacterItem> hit = new ArrayList<>();
                for (CharacterItem t : ts) {
                    int v = Math.min(amount, t.getHpMax() - t.getHp());
                    t.setHp(t.getHp() + v);
                    hit.add(snapshot(t, STATUS_CURED, v));
                    text.append("，").append(tag(t)).append(t.name).append("恢复").append(v);
                }
                Action a = action(ActionEnum.Treat, c, hit);
                a.skillId = s.id;
                actions.add(a);
            } else if (damages(d)) {
                List<CharacterItem> ts;
                if (d.contains("全部")) ts = foes;
                else if (d.contains("一排")) ts = foes.subList(0, Math.min(2, foes.size()));
                else ts = Collections.singletonList(pick(aimed.get(c), foes, false));
                int amount = c.getAttack() * percent(d, "攻击力", 100) / 100;
                boolean magic = d.contains("火焰") || d.contains("冰霜") || d.contains("暗影") || d.contains("神圣");
                List<CharacterItem> hit = new ArrayList<>();
                List<CharacterItem> dead = new ArrayList<>();
                for (CharacterItem t : ts) {
                    int v = Math.max(1, amount * (100 - guard.getOrDefault(t.id, 0)) / 100);
                    t.setHp(Math.max(0, t.getHp() - v));
                    hit.add(snapshot(t, STATUS_INJURED, v));
                    text.append("，对").append(tag(t)).append(t.name).append("造成").append(v).append("伤害");
                    if (t.getHp() == 0) dead.add(t);
                }
                Action a = action(magic ? ActionEnum.DamageMagic : ActionEnum.DamagePhysic, c, hit);
                a.skillId = s.id;
                actions.add(a);
                for (CharacterItem t : dead) {
                    actions.add(action(ActionEnum.Death, t, null));
                    text.append("，").append(tag(t)).append(t.name).append("死亡");
                    if (self) enemiesKilled++;
                }
            } else {
                int cut = percent(d, "减少", 0);
                for (CharacterItem t : d.contains("全体") ? allies : Collections.singletonList(c))
                    guard.merge(t.id, cut, Math::max);
            }
            text.append("。");
            actions.add(action(ActionEnum.ActiveSkillOver, c, null));
        }
        for (CharacterItem c : actors) {
            if (!chosen.containsKey(c)) continue;
            for (SkillData s : c.getSkillDatas()) if (s != chosen.get(c) && s.cd > 0) s.cd--;
        }
        selfControls.removeIf(c -> c.getHp() <= 0);
        enemyControls.removeIf(c -> c.getHp() <= 0);
        deployEnemies();
        lastActions = actions;
        roundOverview = text.toString();
        overview.append(roundOverview).append('\n');
        if (enemyControls.isEmpty() && enemyHands.isEmpty()) result = WIN;
        else if (selfControls.isEmpty() && selfHands.isEmpty()) result = LOSS;
        else if (round >= MAX_ROUNDS) result = DRAW;
        state = result != RUNNING ? BattleState.Finished : BattleState.Started;
    }

    /** After the round's playback: the next round starts (prepare when the field has room). */
    void nextRound() {
        if (result != RUNNING) return;
        round++;
        lastActions = new ArrayList<>();
        state = needsPrepare() ? BattleState.Prepare : BattleState.Strategy;
    }

    private CharacterItem pick(CharacterItem aimed, List<CharacterItem> pool, boolean heal) {
        if (aimed != null && aimed.getHp() > 0 && has(pool, aimed)) return aimed;
        CharacterItem best = pool.get(0);
        for (CharacterItem c : pool) {
            if (heal ? c.getHpMax() - c.getHp() > best.getHpMax() - best.getHp() : c.getHp() < best.getHp()) best = c;
        }
        return best;
    }

    private static SkillData skillOf(CharacterItem c, int skillId) {
        for (SkillData s : c.getSkillDatas()) if (s.id == skillId) return s;
        return null;
    }

    private static SkillData defaultSkill(CharacterItem c) {
        SkillData any = null;
        for (SkillData s : c.getSkillDatas()) {
            if (s.cd > 0) continue;
            if (damages(description(s))) return s;
            if (any == null) any = s;
        }
        return any;
    }

    private static List<CharacterItem> alive(List<CharacterItem> list) {
        List<CharacterItem> r = new ArrayList<>();
        for (CharacterItem c : list) if (c.getHp() > 0) r.add(c);
        return r;
    }

    private static boolean has(List<CharacterItem> list, CharacterItem c) {
        for (CharacterItem x : list) if (x == c) return true;
        return false;
    }

    static CharacterItem find(List<CharacterItem> list, int id) {
        for (CharacterItem c : list) if (c.id == id) return c;
        return null;
    }

    private static String tag(CharacterItem c) {
        return "[p" + c.getPlayerId() + "]";
    }

    private static CharacterItem copy(CharacterItem c) {
        return StandInData.GSON.fromJson(StandInData.GSON.toJson(c), CharacterItem.class);
    }

    private static CharacterItem snapshot(CharacterItem c, int statusId, int value) {
        CharacterItem s = copy(c);
        StatusData st = new StatusData();
        st.id = statusId;
        st.value = value;
        s.setStatus(new ArrayList<>(Collections.singletonList(st)));
        return s;
    }

    private static Action action(ActionEnum type, CharacterItem master, List<CharacterItem> targets) {
        Action a = new Action();
        a.type = type;
        a.master = copy(master);
        a.targets = targets == null ? new ArrayList<>() : targets;
        return a;
    }

    // ---------- wire form ----------
    PlayerData player() {
        PlayerData p = new PlayerData();
        p.selfControls = new ArrayList<>(selfControls);
        p.selfHands = new ArrayList<>(selfHands);
        p.enemiesControls = new ArrayList<>(enemyControls);
        p.enemiesHands = new ArrayList<>(enemyHands);
        p.summonedInfos = new ArrayList<>();
        return p;
    }

    String roundData(boolean withActions) {
        RoundData rd = new RoundData();
        rd.id = round;
        rd.round = round;
        rd.type = kind;
        rd.player = player();
        rd.battleState = state;
        rd.actionList = withActions ? lastActions : new ArrayList<>();
        rd.overview = roundOverview;
        rd.lastPlayer = withActions ? lastPlayer : null;
        return StandInData.GSON.toJson(rd);
    }

    List<Integer> userHeroIds() {
        return new ArrayList<>(userHeroOf.values());
    }
}
