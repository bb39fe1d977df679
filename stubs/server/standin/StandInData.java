/*
 * Stand-in game server for tests and local runs: a game's server is not rebuilt, this is a small
 * working stand-in. Static data: the tables the client ships in src/main/assets/static (parsed
 * into the cn.evlelix.gg.entity Base* classes) plus the few server-side tables the client never
 * ships (regions, stages, shop, recharge, blessings), kept small and plain here.
 */
package standin;

import cn.evlelix.gg.entity.BaseBlessing;
import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.BaseMonsterSkill;
import cn.evlelix.gg.entity.BaseStory;
import cn.evlelix.gg.entity.BaseTask;
import cn.evlelix.gg.entity.BaseTimeTask;
import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.SettingOption;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class StandInData {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /** The six resource zips the client's ResourceUpdater knows, and the asset folder each is built from. */
    static final String[][] ZIPS = {{"static.zip", "static"}, {"guide.zip", "guide"}, {"character.zip", "character"},
            {"common.zip", "common"}, {"image.zip", "image"}, {"base.zip", "base"}};
    static final String[] REGIONS = {"不毛之地", "黑暗森林", "冰风谷", "黑石山", "霜锋古隘"};
    /** Monster ids per region; the last one is the region's boss. */
    static final int[][] REGION_MONSTERS = {{1001, 1002, 1003, 1014}, {1004, 1006, 1005, 1005},
            {1007, 1008, 1015, 1015}, {1009, 1012, 1013, 1013}, {1010, 1011, 1015, 1015}};
    static final int STAGES_PER_REGION = 3;
    static final String[] CHINESE_NUM = {"一", "二", "三", "四", "五"};
    /** The battle sounds battle/effect/ActionWrap falls back on when a skill has none of its own. */
    static final String[] BATTLE_SOUNDS = {"吼声", "攻击", "法术攻击", "普通法术", "火焰箭", "火焰群攻", "自然系群攻",
            "暗影群攻", "暗影箭", "暗影亵渎", "邪能伤害", "召唤", "死亡", "重生", "恢复", "流血", "增益", "减益", "嘲讽",
            "解除嘲讽", "隐身", "圣盾", "免疫", "攻击力变化", "闪电传导", "冰块碎裂", "被击中"};

    final File assets;
    final List<BaseHeroInfo> heroes;
    final List<BaseHeroLevel> heroLevels;
    final List<BaseHeroSkill> heroSkills;
    final List<BaseHeroEquip> heroEquips;
    final List<BaseMonster> monsters;
    final List<BaseMonsterSkill> monsterSkills;
    final List<BaseGodSkill> godSkills;
    final List<BaseStory> stories;
    final List<BaseTask> tasks;
    final List<BaseTimeTask> timeTasks;
    final List<BaseBlessing> blessings = new ArrayList<>();
    final List<Pack> packs = new ArrayList<>();
    final Map<String, byte[]> zips = new LinkedHashMap<>();

    /** A card pack of the shop (HeroCardShop on the wire). */
    static final class Pack {
        int id, price, rmbPrice, maxBuyNum, unitNum, cardType;
        String name, description;
        long endDate;
    }

    StandInData(File assets) throws IOException {
        this.assets = assets;
        heroes = load("hero.json", new TypeToken<List<BaseHeroInfo>>() { });
        heroLevels = load("hero_level.json", new TypeToken<List<BaseHeroLevel>>() { });
        heroSkills = load("hero_skill.json", new TypeToken<List<BaseHeroSkill>>() { });
        heroEquips = load("hero_equip.json", new TypeToken<List<BaseHeroEquip>>() { });
        monsters = load("monster.json", new TypeToken<List<BaseMonster>>() { });
        monsterSkills = load("monster_skill.json", new TypeToken<List<BaseMonsterSkill>>() { });
        godSkills = load("god_skill.json", new TypeToken<List<BaseGodSkill>>() { });
        stories = load("story.json", new TypeToken<List<BaseStory>>() { });
        tasks = load("task.json", new TypeToken<List<BaseTask>>() { });
        timeTasks = load("time_task.json", new TypeToken<List<BaseTimeTask>>() { });
        String[][] bless = {{"战神赐福", "Guard", "护卫攻击提高10%"}, {"影舞赐福", "Assassin", "刺客攻击提高10%"},
                {"智者赐福", "Master", "法师攻击提高10%"}};
        for (int i = 0; i < bless.length; i++) {
            BaseBlessing b = new BaseBlessing();
            b.setId(9001 + i);
            b.setBaseId(9000 + i);
            b.setLevel(1);
            b.setName(bless[i][0]);
            b.setCareer(Career.valueOf(bless[i][1]));
            b.setDescription(bless[i][2]);
            blessings.add(b);
        }
        addPack(1, "普通卡包", "随机获得一名英雄的30张卡牌", 100, 0, 0, 30, 1);
        addPack(2, "高级卡包", "随机获得一名英雄的100张卡牌", 300, 0, 0, 100, 1);
        addPack(3, "传说卡包", "随机获得一张英雄整卡", 0, 600, 5, 1, 0);
        for (String[] z : ZIPS) zips.put(z[0], zipFolder(new File(assets, z[1]), soundNames(z[1])));
    }

    private void addPack(int id, String name, String desc, int price, int rmb, int max, int unit, int cardType) {
        Pack p = new Pack();
        p.id = id; p.name = name; p.description = desc; p.price = price; p.rmbPrice = rmb; p.maxBuyNum = max;
        p.unitNum = unit; p.cardType = cardType; p.endDate = 0;
        packs.add(p);
    }

    private <T> List<T> load(String name, TypeToken<List<T>> type) throws IOException {
        String text = new String(Files.readAllBytes(new File(assets, "static/" + name).toPath()), StandardCharsets.UTF_8);
        List<T> list = GSON.fromJson(text, type.getType());
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * The sounds a zip holds, named as the client looks them up once the zip is unpacked (guide.zip
     * into EFFECT/Guide, base.zip into EFFECT/BGM, common.zip and character.zip into EFFECT):
     * GuideStep's 23 narrations, the regions' and stages' music, ActionWrap's battle sounds (an
     * enemy's with a "2"), and each character's hit, click and entry sounds.
     */
    private List<String> soundNames(String folder) {
        List<String> names = new ArrayList<>();
        if (folder.equals("guide")) {
            for (int i = 1; i <= 23; i++) names.add("旁白" + i);
        } else if (folder.equals("base")) {
            for (int r = 1; r <= REGIONS.length; r++) {
                names.add(REGIONS[r - 1]);
                for (int n = 1; n <= STAGES_PER_REGION; n++) names.add(stageName(stageId(r, n)));
            }
        } else if (folder.equals("common")) {
            for (String s : BATTLE_SOUNDS) Collections.addAll(names, s, s + "2");
        } else if (folder.equals("character")) {
            List<String> characters = new ArrayList<>();
            for (BaseHeroInfo h : heroes) characters.add(h.getName());
            for (BaseMonster m : monsters) characters.add(m.getName());
            for (String c : characters)
                for (String s : new String[]{"被击中", "被击中2", "受伤", "受伤2", "点击", "登场"}) names.add(c + "/" + s);
        }
        return names;
    }

    /** The folder's files, and each sound name as NAME.mp3 holding the one placeholder clip of the app's BGM.zip (README). */
    private byte[] zipFolder(File dir, List<String> sounds) throws IOException {
        byte[] clip;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(assets, "BGM.zip")))) {
            in.getNextEntry();
            clip = in.readAllBytes();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            File[] files = dir.listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    if (!f.isFile()) continue;
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    zip.write(Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
            for (String name : sounds) {
                zip.putNextEntry(new ZipEntry(name + ".mp3"));
                zip.write(clip);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    // ---------- look-ups ----------
    BaseHeroInfo hero(int id) {
        for (BaseHeroInfo h : heroes) if (h.getId() == id) return h;
        return null;
    }

    BaseMonster monster(int id) {
        for (BaseMonster m : monsters) if (m.getId() == id) return m;
        return null;
    }

    BaseHeroSkill heroSkill(int id) {
        for (BaseHeroSkill s : heroSkills) if (s.getId() == id) return s;
        return null;
    }

    /** The skill of a hero's slot (p_index) at a skill level, or null. */
    BaseHeroSkill heroSkill(int heroId, int slot, int skillLevel) {
        for (BaseHeroSkill s : heroSkills)
            if (s.getHeroId() == heroId && s.getP_index() == slot && s.getSkillLevel() == skillLevel) return s;
        return null;
    }

    BaseMonsterSkill monsterSkill(int id) {
        for (BaseMonsterSkill s : monsterSkills) if (s.getId() == id) return s;
        return null;
    }

    BaseHeroEquip heroEquip(int id) {
        for (BaseHeroEquip e : heroEquips) if (e.getId() == id) return e;
        return null;
    }

    BaseHeroEquip heroEquip(int baseId, int level) {
        for (BaseHeroEquip e : heroEquips) if (e.getBaseId() == baseId && e.getLevel() == level) return e;
        return null;
    }

    BaseGodSkill godSkill(int id) {
        for (BaseGodSkill g : godSkills) if (g.getId() == id) return g;
        return null;
    }

    BaseTask task(int id) {
        for (BaseTask t : tasks) if (t.getId() == id) return t;
        return null;
    }

    Pack pack(int id) {
        for (Pack p : packs) if (p.id == id) return p;
        return null;
    }

    /** Attack and life of a hero at a level: the hero_level table, else a plain formula. */
    int[] heroStats(int heroId, int level) {
        for (BaseHeroLevel l : heroLevels)
            if (l.getHeroId() == heroId && l.getLevel() == level) return new int[]{l.getStock(), l.getSpirit()};
        return new int[]{60 + 5 * level, 900 + 80 * level};
    }

    /** Attack and life of a monster at a level (no monster level table ships with the client). */
    int[] monsterStats(int monsterId, int level) {
        BaseMonster m = monster(monsterId);
        int q = m == null || m.getQuality() == null ? 0 : m.getQuality().ordinal();
        return new int[]{(25 + 6 * level) * (4 + q) / 4, (260 + 90 * level) * (4 + q) / 4};
    }

    /** Skills of a monster: a plain attack plus one by career, at a skill level 1..3. */
    List<Integer> monsterSkillIds(int monsterId, int level) {
        BaseMonster m = monster(monsterId);
        int lv = Math.min(3, 1 + level / 10);
        List<Integer> ids = new ArrayList<>();
        ids.add(5011);
        Career c = m == null ? null : m.getCarer();
        int base = c == Career.Master ? (m.getQuality() != null && m.getQuality().ordinal() >= 2 ? 5080 : 5040)
                : c == Career.Guard ? 5030 : 5020;
        ids.add(base + lv);
        return ids;
    }

    /** Extra attack / life an equipment level gives, read from its description ("攻击+15", "生命+120"). */
    static int[] equipBonus(String description) {
        int[] r = new int[2];
        if (description == null) return r;
        Matcher m = Pattern.compile("(攻击|生命)\\+(\\d+)").matcher(description);
        while (m.find()) r["攻击".equals(m.group(1)) ? 0 : 1] += Integer.parseInt(m.group(2));
        return r;
    }

    /** First number of a text, or a default ("击败5只野猪人" gives 5). */
    static int firstNumber(String text, int dflt) {
        if (text == null) return dflt;
        Matcher m = Pattern.compile("(\\d+)").matcher(text);
        return m.find() ? Integer.parseInt(m.group(1)) : dflt;
    }

    static int stageId(int region, int n) {
        return region * 10 + n;
    }

    static String stageName(int stageId) {
        int region = stageId / 10, n = stageId % 10;
        if (region < 1 || region > REGIONS.length || n < 1 || n > STAGES_PER_REGION) return null;
        return REGIONS[region - 1] + CHINESE_NUM[n - 1] + "层";
    }

    /** Every SettingOption with a value, as the client's GameData.settingOptions expects. */
    static Map<String, String> settingOptions() {
        Map<String, String> map = new LinkedHashMap<>();
        for (SettingOption o : SettingOption.values())
            map.put(o.name(), o.getDefaultValue() != null ? o.getDefaultValue() : "20");
        return map;
    }

    static String option(SettingOption o) {
        return settingOptions().get(o.name());
    }

    static int optionInt(SettingOption o) {
        return Integer.parseInt(option(o).trim());
    }

    static List<Integer> optionList(SettingOption o) {
        List<Integer> list = new ArrayList<>();
        for (String s : option(o).replaceAll("[\\[\\]\\s]", "").split(","))
            if (!s.isEmpty()) list.add(Integer.parseInt(s));
        return list;
    }
}
