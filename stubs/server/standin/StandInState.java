/*
 * Stand-in game server for tests and local runs: a game's server is not rebuilt, this is a small
 * working stand-in. In-memory state: accounts and, per user, heroes, equipment, cards, teams,
 * mails, tasks, training slots, tower runs, battles and currencies. Nothing is persisted.
 */
package standin;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseStory;
import cn.evlelix.gg.entity.BaseTask;
import cn.evlelix.gg.entity.BaseTimeTask;
import cn.evlelix.gg.enums.SettingOption;
import cn.evlelix.gg.enums.game.HeroLevelUp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInState {
    static final int[] STARTER_HEROES = {2, 5, 7, 9, 32, 39};
    final StandInData data;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();   // "tel/type" -> code
    final Map<String, String> lastCodeType = new HashMap<>();  // tel -> REGISTER | REST
    final AtomicInteger ids = new AtomicInteger(1000);
    final Random random = new Random(7);
    volatile long clockOffset;
    volatile int newAccountGuideIndex = 0;

    StandInState(StandInData data) {
        this.data = data;
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    // ---------- model ----------
    static final class Account {
        int id, idAge, spirit = 100, buySpirit, todayBuyTimes, diamonds = 500, guideIndex;
        int arenaPoints = 1000, creditScore = 100, arenaWins, arenaGames, arenaDone;
        String loginname, password, token, nickname = "";
        final Map<Integer, Hero> heroes = new LinkedHashMap<>();   // by user-hero id
        final Map<Integer, Team> teams = new LinkedHashMap<>();
        final Map<Integer, Mail> mails = new LinkedHashMap<>();
        final Map<Integer, Integer> bag = new LinkedHashMap<>();   // pack id -> count
        final Map<Integer, Integer> bought = new HashMap<>();      // pack id -> bought
        final Map<Integer, Task> tasks = new LinkedHashMap<>();    // by position
        final Map<Integer, Training> training = new LinkedHashMap<>();
        final Map<String, StageRecord> stages = new HashMap<>();   // "stageId/type"
        final List<Order> orders = new ArrayList<>();
        Tower tower;
        int arenaTeamId, pendingMatch, stageType;
        String freshToken;   // set by the HTTP login, cleared by the TCP auth
        int storyIndex = 1;
    }

    static final class Hero {
        int id, baseId, level, exp, cardNum, extraStock, extraSpirit;
        final int[] skills = new int[3];                      // BaseHeroSkill ids, 0 = locked
        final Map<Integer, Equip> equips = new LinkedHashMap<>(); // by user-equip id
    }

    static final class Equip {
        int id, equipId, baseId;
    }

    static final class Team {
        int id;
        String name;
        final List<Integer> heroIds = new ArrayList<>();
        final List<Integer> equipIds = new ArrayList<>();  // parallel to heroIds, 0 = none
    }

    static final class Mail {
        int id, state;
        String title, content, goods;
        long cdate;
    }

    static final class Task {
        int position, type, state = 2, taskId, hid, pIndex, progress, target, rentalFree;
        long rentalTime;
        String name = "", description = "";
    }

    static final class Training {
        int pos, heroId;
        long since;
    }

    static final class StageRecord {
        int complete, fasterTime;
        long firstDate;
    }

    static final class Order {
        int id, item, num, type, amount;
        String kind;
    }

    static final class Tower {
        int id, stageId, type, teamId, battleId, godHeroBaseId;
        String tag = "", pendingPosition;
        String allMonsters, allNextLines;
        long started;
        boolean cleared;
        cn.evlelix.gg.enums.Career blessingCareer;
        final List<Integer> offeredGodSkills = new ArrayList<>();
        final Map<Integer, Integer> heroGodSkill = new HashMap<>(); // hero base id -> god skill id
    }

    // ---------- accounts ----------
    Account account(String loginname) {
        for (Account a : accounts.values()) if (a.loginname.equals(loginname)) return a;
        return null;
    }

    Account byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accounts.values()) if (token.equals(a.token)) return a;
        return null;
    }

    Account createAccount(String loginname, String md5Password) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.loginname = loginname;
        a.password = md5Password;
        a.guideIndex = newAccountGuideIndex;
        accounts.put(a.id, a);
        for (BaseHeroInfo h : data.heroes) {
            Hero hero = new Hero();
            hero.id = nextId();
            hero.baseId = h.getId();
            a.heroes.put(hero.id, hero);
        }
        for (int baseId : STARTER_HEROES) setLevel(heroByBase(a, baseId), 1);
        for (int pos = 1; pos <= 4; pos++) a.training.put(pos, newTraining(pos));
        for (int pos = 1; pos <= 6; pos++) {
            Task t = new Task();
            t.position = pos;
            t.type = pos == 1 ? 0 : pos == 2 ? 1 : 2;
            t.rentalFree = pos >= 5 ? 100 : 0;
            a.tasks.put(pos, t);
        }
        nextStoryTask(a, a.tasks.get(1));
        BaseTimeTask tt = activeTimeTask();
        if (tt != null) fillTask(a.tasks.get(2), 1, tt.getId(), 0, tt.getP_index(), tt.getName(), tt.getDescription(), 1);
        addMail(a, "欢迎来到守护荣光", "欢迎加入！附件是送给你的见面礼。",
                "[{\"type\":0,\"rid\":0,\"num\":100,\"description\":\"钻石\"},{\"type\":1,\"rid\":1,\"num\":1,\"description\":\"普通卡包\"}]");
        return a;
    }

    private static Training newTraining(int pos) {
        Training t = new Training();
        t.pos = pos;
        return t;
    }

    Hero heroByBase(Account a, int baseId) {
        for (Hero h : a.heroes.values()) if (h.baseId == baseId) return h;
        return null;
    }

    Team team(Account a, int id) {
        return a.teams.get(id);
    }

    Mail addMail(Account a, String title, String content, String goods) {
        Mail m = new Mail();
        m.id = nextId();
        m.title = title;
        m.content = content;
        m.goods = goods;
        m.cdate = now();
        a.mails.put(m.id, m);
        return m;
    }

    // ---------- heroes ----------
    /** Sets a hero's level and unlocks the skills and equipment of its slots up to that level. */
    void setLevel(Hero h, int level) {
        h.level = level;
        for (int slot = 1; slot <= 3; slot++) {
            BaseHeroSkill s = data.heroSkill(h.baseId, slot, 1);
            if (h.skills[slot - 1] == 0 && s != null && s.getNeedLevel() <= level) h.skills[slot - 1] = s.getId();
        }
        for (BaseHeroEquip e : data.heroEquips) {
            if (e.getHeroId() != h.baseId || e.getLevel() != 1 || e.getNeedLevel() > level) continue;
            boolean has = false;
            for (Equip q : h.equips.values()) has |= q.baseId == e.getBaseId();
            if (!has) {
                Equip q = new Equip();
                q.id = nextId();
                q.equipId = e.getId();
                q.baseId = e.getBaseId();
                h.equips.put(q.id, q);
            }
        }
    }

    /** Adds exp; returns true when the level rose. */
    boolean addExp(Hero h, int exp) {
        if (h.level <= 0 || h.level >= 30) return false;
        int[] r = HeroLevelUp.upLevel(h.level, h.exp + exp);
        boolean up = r[0] > h.level;
        h.exp = r[1];
        if (up) setLevel(h, r[0]);
        return up;
    }

    /** Attack and life of a hero with its level, extras and equipment. */
    int[] heroStats(Hero h) {
        int[] s = data.heroStats(h.baseId, Math.max(1, h.level));
        s[0] += h.extraStock;
        s[1] += h.extraSpirit;
        for (Equip q : h.equips.values()) {
            BaseHeroEquip e = data.heroEquip(q.equipId);
            int[] b = StandInData.equipBonus(e == null ? null : e.getDescription());
            s[0] += b[0];
            s[1] += b[1];
        }
        return s;
    }

    // ---------- rewards ----------
    /** Grants one reward (TaskReward type 0 diamonds, 1 card pack, 2 hero cards, 3 whole card); returns its name. */
    String grant(Account a, int type, int rid, int num) {
        switch (type) {
            case 0:
                a.diamonds += num;
                return "钻石";
            case 1:
                a.bag.merge(rid, num, Integer::sum);
                StandInData.Pack p = data.pack(rid);
                return p == null ? "" : p.name.replace("卡包", "");   // the client's reward views add "卡包" themselves
            case 2:
            case 3: {
                Hero h = heroByBase(a, rid);
                BaseHeroInfo info = data.hero(rid);
                if (h == null) return "";
                if (type == 3 && h.level == 0) setLevel(h, 1);
                else h.cardNum += type == 3 ? StandInData.optionInt(SettingOption.CARD_EXIST_TRANSFORM_NUM) * num : num;
                return info == null ? "" : info.getName();
            }
            default:
                return "";
        }
    }

    // ---------- tasks ----------
    void fillTask(Task t, int type, int taskId, int hid, int pIndex, String name, String description, int target) {
        t.type = type;
        t.taskId = taskId;
        t.hid = hid;
        t.pIndex = pIndex;
        t.name = name;
        t.description = description;
        t.target = Math.max(1, target);
        t.progress = 0;
        t.state = 0;
    }

    void clearTask(Task t) {
        t.taskId = 0;
        t.hid = 0;
        t.name = "";
        t.description = "";
        t.progress = 0;
        t.target = 0;
        t.state = 2;
    }

    void nextStoryTask(Account a, Task t) {
        BaseStory story = null;
        for (BaseStory s : data.stories) if (s.getP_index() == a.storyIndex) story = s;
        if (story == null) {
            clearTask(t);
            return;
        }
        fillTask(t, 0, story.getId(), 0, story.getP_index(), story.getName(), story.getDescription(), 3);
    }

    BaseTimeTask activeTimeTask() {
        Date d = new Date(now());
        for (BaseTimeTask t : data.timeTasks)
            if ((t.getStartDate() == null || !d.before(t.getStartDate())) && (t.getEndDate() == null || !d.after(t.getEndDate())))
                return t;
        return null;
    }

    boolean slotUsable(Task t) {
        return t.position < 5 || t.rentalTime > now();
    }

    /** Gives a hero task to the first empty usable slot; returns it, or null when none is free. */
    Task giveHeroTask(Account a, BaseTask bt) {
        for (Task t : a.tasks.values()) {
            if (t.type == 2 && t.taskId == 0 && slotUsable(t)) {
                fillTask(t, 2, bt.getId(), bt.getHeroId(), bt.getP_index(), bt.getName(), bt.getDescription(),
                        StandInData.firstNumber(bt.getDescription(), 1));
                return t;
            }
        }
        return null;
    }

    /** A won battle counts for every open task; returns the tasks that became claimable. */
    List<Task> progressTasks(Account a) {
        List<Task> done = new ArrayList<>();
        for (Task t : a.tasks.values()) {
            if (t.taskId == 0 || t.state != 0) continue;
            t.progress++;
            if (t.progress >= t.target) {
                t.state = 1;
                done.add(t);
            }
        }
        return done;
    }
}
