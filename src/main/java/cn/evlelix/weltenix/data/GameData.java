/*
 * Holds the game's static tables and the player's hero list in one shared instance, and prepares
 * the resource files the game reads at startup. loadResources clears old output folders, then
 * either copies bundled assets out of the APK (local-resource mode) or unpacks zip archives found
 * in the files folder. Both routes fill the table lists, through loadStaticData or
 * unzipStaticResources, and every table passes through parseJsonList, which rewrites enum-typed
 * fields in the raw JSON to ordinals before mapping rows to entity classes. The find methods scan
 * those lists, which stay null until loading has run.
 */
package cn.evlelix.weltenix.data;

import android.content.Context;

import com.annimon.stream.Stream;

import cn.evlelix.gg.entity.BaseEntourageInfo;
import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.BaseMonsterEquip;
import cn.evlelix.gg.entity.BaseMonsterSkill;
import cn.evlelix.gg.entity.BaseStory;
import cn.evlelix.gg.entity.BaseTask;
import cn.evlelix.gg.entity.BaseTimeTask;
import cn.evlelix.gg.enums.SettingOption;
import cn.weltenix.resources.App;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.support.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylevik.proto.data.Df1001.UserHero;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.Data;
import rx.Observer;
import rx.functions.Action0;

/**
 * 游戏资源数据
 * The game Data.
 */
@Data
public class GameData {

    /**
     * Each table list is replaced as a whole by loadJsonByName whenever its JSON is parsed again;
     * nothing here appends to them.
     */
    private List<BaseHeroInfo> baseHeroInfos;
    private List<BaseHeroEquip> baseHeroEquips;
    private List<BaseHeroLevel> baseHeroLevels;
    private List<BaseHeroSkill> baseHeroSkills;

    private List<BaseMonster> baseMonsters;
    private List<BaseMonsterEquip> baseMonsterEquips;
    private List<BaseMonsterSkill> baseMonsterSkills;
    private List<BaseStory> baseStories;
    private List<BaseTask> baseTasks;
    private List<BaseTimeTask> baseTimeTasks;
    private List<BaseGodSkill> baseGodSkills;
    private List<BaseEntourageInfo> baseEntourageInfos;

    /**
     * Set from outside through setUserHeroes; updateUserHero swaps in a new list instead of
     * editing the old one.
     */
    private List<UserHero> userHeroes;
    private Map<SettingOption, String> settingOptions;

    /**
     * Counts reported time scales below 500; nothing in this class resets it.
     */
    private int illegalTimes = 0;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final GameData instance = new GameData();

    public static GameData getInstance() {
        return instance;
    }

    /**
     * 递归复制 assets 下的目录/文件到目标目录
     *
     * @param context   上下文
     * @param assetPath assets 内的路径（如 "base"）
     * @param destPath  目标目录
     */
    private void copyAssetDir(Context context, String assetPath, String destPath) throws IOException {
        // Recursion follows the asset tree: for "base" with child "a.ogg", the call recurses on
        // "base/a.ogg", whose listing is empty, so it is copied as a file.
        String[] children = context.getAssets().list(assetPath);
        // 空数组表示是文件，或目录为空——统一当文件处理
        if (children == null || children.length == 0) {
            copyAssetFile(context, assetPath, destPath);
            return;
        }
        File dir = new File(destPath);
        if (!dir.exists()) dir.mkdirs();
        for (String child : children) {
            copyAssetDir(context, assetPath + "/" + child, destPath + File.separator + child);
        }
    }

    /**
     * 复制单个 assets 文件到目标文件
     */
    private void copyAssetFile(Context context, String assetPath, String destPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            // Needed when this is reached for a file whose folder was not created by the directory
            // branch, such as a top-level path that is itself a file.
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (FileOutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[1024 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
    }

    /**
     * Walks up the superclass chain so enum fields declared in parent entity classes are also
     * converted; static and transient fields are skipped.
     */
    private List<Field> collectEnumFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            for (Field field : current.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                if (field.getType().isEnum()) {
                    fields.add(field);
                }
            }
            current = current.getSuperclass();
        }
        return fields;
    }

    /**
     * Needs a public no-arg getName on the enum; without one getMethod throws, the exception is
     * swallowed and null is returned. A constant whose getName returns null never matches.
     */
    private Enum<?> findEnumByDisplayName(Class<?> enumClass, String value) {
        try {
            Method method = enumClass.getMethod("getName");
            Object[] constants = enumClass.getEnumConstants();
            if (constants == null) {
                return null;
            }
            for (Object constant : constants) {
                Object result = method.invoke(constant);
                if (value.equals(result)) {
                    return (Enum<?>) constant;
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    private Enum<?> findEnumByConstantName(Class<?> enumClass, String value) {
        Object[] constants = enumClass.getEnumConstants();
        if (constants == null) {
            return null;
        }
        for (Object constant : constants) {
            Enum<?> item = (Enum<?>) constant;
            if (item.name().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private Enum<?> findEnumByOrdinal(Class<?> enumClass, int ordinal) {
        Object[] constants = enumClass.getEnumConstants();
        // Out-of-range ordinals give null rather than throwing: with three constants, ordinal 3 or
        // -1 both return null.
        if (constants == null || ordinal < 0 || ordinal >= constants.length) {
            return null;
        }
        return (Enum<?>) constants[ordinal];
    }

    /**
     * Resolution order is Number as ordinal, numeric text as ordinal, constant name, then display
     * name. So "2" always means ordinal 2 even if some constant's display name is "2", and a
     * Double 1.9 truncates to ordinal 1.
     */
    private Enum<?> parseEnum(Class<?> enumClass, Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return findEnumByOrdinal(enumClass, ((Number) value).intValue());
        }
        String str = String.valueOf(value).trim();
        // Blank text yields null, so convertEnumFields falls back to the default constant.
        if (CommonUtils.isEmpty2(str)) {
            return null;
        }
        try {
            return findEnumByOrdinal(enumClass, Integer.parseInt(str));
        } catch (NumberFormatException ignore) {
        }
        Enum<?> byConstant = findEnumByConstantName(enumClass, str);
        if (byConstant != null) {
            return byConstant;
        }
        return findEnumByDisplayName(enumClass, str);
    }

    /**
     * Tries the names None, Normal and Monster in that order, then the first declared constant;
     * null only for an enum with no constants, in which case convertEnumFields leaves that field
     * as it was.
     */
    private Enum<?> defaultEnum(Class<?> enumClass) {
        for (String name : new String[]{"None", "Normal", "Monster"}) {
            Enum<?> enumValue = findEnumByConstantName(enumClass, name);
            if (enumValue != null) {
                return enumValue;
            }
        }
        Object[] constants = enumClass.getEnumConstants();
        if (constants != null && constants.length != 0) {
            return (Enum<?>) constants[0];
        }
        return null;
    }

    /**
     * Used as a filename filter only for its side effect; it returns false, so listFiles collects
     * nothing. In local-resource mode it does nothing because copyBundledResources already filled
     * these folders. Exceptions are printed so one bad archive does not stop the rest of the
     * listing.
     */
    private boolean unpackZipEntry(boolean resourceFirst, File filePath, String fileName) {
        try {
            File file = new File(filePath, fileName);
            switch (fileName) {
                case "base.zip":
                    if (!resourceFirst)
                        ImageUtils.unzipFile(file.getAbsolutePath(), "EFFECT/BGM");
                    break;
                case "guide.zip":
                    if (!resourceFirst)
                        ImageUtils.unzipFile(file.getAbsolutePath(), "EFFECT/Guide");
                    break;
                case "image.zip":
                    if (!resourceFirst) unzipImageResources();
                    break;
                case "static.zip":
                    if (!resourceFirst) unzipStaticResources();
                    break;
                case "common.zip":
                case "character.zip":
                    if (!resourceFirst)
                        ImageUtils.unzipFile(file.getAbsolutePath(), "EFFECT");
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Names must match exactly, with no folder prefix; any other name, such as a zip entry
     * "data/hero.json", leaves every table unchanged.
     */
    private void loadJsonByName(String jsonName, String jsonContent) {
        switch (jsonName) {
            case "hero.json":
                baseHeroInfos = parseJsonList(jsonContent, BaseHeroInfo.class);
                break;
            case "hero_equip.json":
                baseHeroEquips = parseJsonList(jsonContent, BaseHeroEquip.class);
                break;
            case "hero_level.json":
                baseHeroLevels = parseJsonList(jsonContent, BaseHeroLevel.class);
                break;
            case "hero_skill.json":
                baseHeroSkills = parseJsonList(jsonContent, BaseHeroSkill.class);
                break;
            case "monster.json":
                baseMonsters = parseJsonList(jsonContent, BaseMonster.class);
                break;
            case "monster_equip.json":
                baseMonsterEquips = parseJsonList(jsonContent, BaseMonsterEquip.class);
                break;
            case "monster_skill.json":
                baseMonsterSkills = parseJsonList(jsonContent, BaseMonsterSkill.class);
                break;
            case "story.json":
                baseStories = parseJsonList(jsonContent, BaseStory.class);
                break;
            case "task.json":
                baseTasks = parseJsonList(jsonContent, BaseTask.class);
                break;
            case "time_task.json":
                baseTimeTasks = parseJsonList(jsonContent, BaseTimeTask.class);
                break;
            case "god_skill.json":
                baseGodSkills = parseJsonList(jsonContent, BaseGodSkill.class);
                break;
            case "hero_entourage.json":
                baseEntourageInfos = parseJsonList(jsonContent, BaseEntourageInfo.class);
                break;
        }
    }

    /**
     * Every enum field ends up as an integer ordinal. With constants [None, Normal], the value
     * "Normal" becomes 1, while a missing key or unknown text becomes the default None, giving 0.
     */
    private void convertEnumFields(JSONObject object, List<Field> enumFields) {
        for (Field field : enumFields) {
            Class<?> enumClass = field.getType();
            Enum<?> defaultValue = defaultEnum(enumClass);
            if (defaultValue == null) {
                continue;
            }
            Enum<?> parsedValue = parseEnum(enumClass, object.get(field.getName()));
            object.put(field.getName(), (parsedValue != null ? parsedValue : defaultValue).ordinal());
        }
    }

    /**
     * When parsing yields no array, an empty list is returned so the table field is never set to
     * null by this path. Items that are not JSON objects skip enum conversion and are left for
     * toJavaList.
     */
    private <T> List<T> parseJsonList(String jsonContent, Class<T> clazz) {
        JSONArray array = JSON.parseArray(jsonContent);
        if (array == null) {
            return new ArrayList<>();
        }
        List<Field> enumFields = collectEnumFields(clazz);
        if (!enumFields.isEmpty()) {
            for (int i = 0; i < array.size(); i++) {
                Object item = array.get(i);
                if (item instanceof JSONObject) {
                    convertEnumFields((JSONObject) item, enumFields);
                }
            }
        }
        return array.toJavaList(clazz);
    }

    private String readAssetText(Context context, String assetPath) throws IOException {
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            return readStreamToString(inputStream);
        }
    }

    /**
     * Decodes as UTF-8 only once at the end, so multi-byte characters split across two reads stay
     * intact.
     */
    private String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }
        return output.toString("UTF-8");
    }

    public BaseMonster findMonster(int monsterId) {
        return Stream.of(baseMonsters)
                .filter(m -> m.getId() == monsterId)
                .findFirst()
                .orElse(null);
    }

    public BaseMonsterEquip findMonsterEquip(int id) {
        return Stream.of(baseMonsterEquips)
                .filter(m -> m.getId() == id)
                .findFirst()
                .orElse(null);
    }

    public BaseMonsterSkill findMonsterSkill(int id) {
        return Stream.of(baseMonsterSkills)
                .filter(m -> m.getId() == id)
                .findFirst()
                .orElse(null);
    }

    public BaseTask findTask(int id) {
        return Stream.of(baseTasks)
                .filter(t -> t.getId() == id)
                .findFirst()
                .orElse(null);
    }

    /**
     * Three slow reports raise the count to 3, which does not post; the fourth makes it 4 and
     * posts event -254, and since the count is never reset, every later call posts again.
     */
    public void checkSpeedHack(long timeScale) {
        if (timeScale < 500L) {
            illegalTimes++;
        }
        if (illegalTimes > 3) {
            EventBus.post(-254);
        }
    }

    public String getSettingOption(SettingOption key) {
        return settingOptions.get(key);
    }

    public UserHero findUserHero(int id) {
        if (CommonUtils.isEmpty2(this.userHeroes)) {
            return null;
        }
        return Stream.of(userHeroes)
                .filter(u -> u.getId() == id)
                .findFirst()
                .orElse(null);
    }

    public void updateUserHero(UserHero userHero) {
        // The hero must already be in the list; otherwise indexOf gives -1 and set throws. Copying
        // first means anyone holding the old list keeps an unchanged view.
        UserHero u = findUserHero(userHero.getId());
        int index = userHeroes.indexOf(u);

        // 创建新的ArrayList以替代原始引用
        List<UserHero> heroes = new ArrayList<>();
        heroes.addAll(this.userHeroes);
        heroes.set(index, userHero);
        this.userHeroes = heroes;
    }

    /**
     * Matches on hero base id and current level. The row goes through BaseHeroLevel.obtion before
     * the hero's extras are added, e.g. stock 100 with extra stock 20 gives 120.
     */
    public BaseHeroLevel findHeroLevelForUser(UserHero hero) {
        BaseHeroLevel hl = Stream.of(baseHeroLevels)
                .filter(l -> l.getHeroId() == hero.getHeroBaseId()
                        && l.getLevel() == hero.getLevel())
                .findFirst()
                .orElse(null);
        if (hl != null) {
            hl = BaseHeroLevel.obtion(hl);
            hl.setStock(hl.getStock() + hero.getExtraStock());
            hl.setSpirit(hl.getSpirit() + hero.getExtraSpirit());
        }
        return hl;
    }

    public BaseHeroSkill findHeroSkillByBaseAndLevel(int baseId, int skillLevel) {
        return Stream.of(baseHeroSkills)
                .filter(s -> s.getBaseId() == baseId
                        && s.getSkillLevel() == skillLevel)
                .findFirst()
                .orElse(null);

    }

    public BaseHeroEquip findHeroEquip(int equipmentId) {
        return Stream.of(baseHeroEquips)
                .filter(h -> h.getId() == equipmentId)
                .findFirst()
                .orElse(null);
    }

    public BaseHeroEquip findHeroEquipByBaseAndLevel(int baseId, int level) {
        return Stream.of(baseHeroEquips)
                .filter(h -> h.getBaseId() == baseId && h.getLevel() == level)
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns every row for one hero's equipment slot, which may be empty; the list follows table
     * order.
     */
    public List<BaseHeroEquip> findHeroEquipsByHeroAndIndex(int heroBaseId, int equipIndex) {
        return Stream.of(baseHeroEquips)
                .filter(h -> h.getHeroId() == heroBaseId && equipIndex == h.getP_index())
                .toList();
    }

    public BaseHeroSkill findHeroSkill(int skillId) {
        return Stream.of(baseHeroSkills)
                .filter(s -> s.getId() == skillId)
                .findFirst()
                .orElse(null);
    }

    /**
     * With skillId above zero, the match is by id only, and the matched table entry is marked
     * owned in place, so the flag stays on that shared list entry; a positive id with no match
     * returns null and does not fall back to the slot search. Otherwise the match is by hero and
     * slot index, with no flag set.
     */
    public BaseHeroSkill findOwnedHeroSkill(int heroBaseId, int skillId, int skillIndex) {
        return Stream.of(baseHeroSkills)
                .filter(s -> {
                    if (skillId > 0) {
                        if (s.getId() == skillId) {
                            s.setOwned(true);// 玩家拥有的技能
                            return true;
                        }
                    } else if (heroBaseId == s.getHeroId() && skillIndex == s.getP_index()) {
                        return true;
                    }
                    return false;
                })
                .findFirst()
                .orElse(null);
    }

    public List<BaseGodSkill> findGodSkills(List<Integer> godSkillIds) {
        // Results follow table order, not the order of the requested ids, and repeated ids do not
        // repeat rows.
        return Stream.of(baseGodSkills).filter(t -> godSkillIds.contains(t.getId())).toList();
    }

    public BaseGodSkill findGodSkill(int godSkillId) {
        return Stream.of(baseGodSkills).filter(t -> godSkillId == t.getId()).findFirst().orElse(null);
    }

    public BaseHeroInfo findHeroInfo(int baseId) {
        return Stream.of(baseHeroInfos)
                .filter(h -> h.getId() == baseId)
                .findFirst().orElse(null);
    }

    public void setSettingOptions(Map<SettingOption, String> options) {
        this.settingOptions = options;
    }

    public void setUserHeroes(List<UserHero> userHeroes) {
        this.userHeroes = userHeroes;
    }

    public BaseHeroInfo findHeroInfoByName(String name) {
        // Each row is compared by calling equals on its own name.
        return Stream.of(baseHeroInfos)
                .filter(h -> h.getName().equals(name))
                .findFirst().orElse(null);
    }

    public BaseEntourageInfo findEntourageInfo(int id) {
        return Stream.of(baseEntourageInfos).filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    /**
     * Synchronized so two loads cannot interleave their deletes and extractions. The observer
     * receives only the progress message here; completion is signalled through done.
     */
    public synchronized void loadResources(Context context, Observer<? super String> observer, Action0 done) {
        //解压资源文件
        observer.onNext("正在解压资源...");
        final boolean resourceFirst = App.gameSession.isUseLocalStaticResource();

        // BGM and Guide are always cleared because both modes refill them below.
        ImageUtils.deletePath(ImageUtils.getFilePath("BGM"));
        ImageUtils.deletePath(ImageUtils.getFilePath("Guide"));

        // Only local-resource mode clears EFFECT and image, since copyBundledResources refills
        // them from assets.
        if (resourceFirst) {
            ImageUtils.deletePath(ImageUtils.getFilePath("EFFECT"));
            ImageUtils.deletePath(ImageUtils.getFilePath("image"));
        }

        // Extracts images early when the archive exists but the marker image is missing;
        // unpackZipEntry later extracts image.zip again when it is present.
        if (!resourceFirst && ImageUtils.fileExists("image.zip")
                && !ImageUtils.fileExists("image/default.png")) {
            try {
                unzipImageResources();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        File filePath = new File(ImageUtils.getFilePath(""));
        // Deletes loose mp3 files at the top of the files folder; the filter returns false so
        // nothing is collected.
        filePath.listFiles((File dir, String name) -> {
            if (name.endsWith(".mp3")) {
                File m = new File(dir, name);
                m.delete();
            }
            return false;
        });

        if (!resourceFirst) {
            // The BGM archive comes from APK assets, not the files folder; a failure is printed
            // and loading continues.
            try (InputStream resourceStream = context.getAssets().open("BGM.zip")) {
                ImageUtils.unzipStream(resourceStream, "EFFECT/BGM", true);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        if (resourceFirst) {
            try {
                // Unlike the zip route, failures here are rethrown, so a missing bundled asset
                // stops loading before done is called.
                copyBundledResources(context);
            } catch (Exception ex) {
                throw new RuntimeException("load local resource failed", ex);
            }
        }

        // Hands each top-level file name to unpackZipEntry, which picks the action by archive
        // name.
        filePath.listFiles((dir, fileName) ->
                unpackZipEntry(resourceFirst, dir, fileName));

        // Runs on the calling thread after all extraction and copying finishes.
        done.call();
    }

    /**
     * Tables load in a fixed order; the first missing asset throws, and the tables after it keep
     * their earlier values.
     */
    public void loadStaticData(Context context) throws Exception {
        String assetsPath = "static/";
        String hero = assetsPath + "hero.json";
        this.loadJsonByName("hero.json", readAssetText(context, hero));
        hero = assetsPath + "hero_equip.json";
        this.loadJsonByName("hero_equip.json", readAssetText(context, hero));
        hero = assetsPath + "hero_level.json";
        this.loadJsonByName("hero_level.json", readAssetText(context, hero));
        hero = assetsPath + "hero_skill.json";
        this.loadJsonByName("hero_skill.json", readAssetText(context, hero));
        hero = assetsPath + "monster.json";
        this.loadJsonByName("monster.json", readAssetText(context, hero));
        hero = assetsPath + "monster_equip.json";
        this.loadJsonByName("monster_equip.json", readAssetText(context, hero));
        hero = assetsPath + "monster_skill.json";
        this.loadJsonByName("monster_skill.json", readAssetText(context, hero));
        hero = assetsPath + "story.json";
        this.loadJsonByName("story.json", readAssetText(context, hero));
        hero = assetsPath + "task.json";
        this.loadJsonByName("task.json", readAssetText(context, hero));
        hero = assetsPath + "time_task.json";
        this.loadJsonByName("time_task.json", readAssetText(context, hero));
        hero = assetsPath + "god_skill.json";
        this.loadJsonByName("god_skill.json", readAssetText(context, hero));
        hero = assetsPath + "hero_entourage.json";
        this.loadJsonByName("hero_entourage.json", readAssetText(context, hero));
    }

    public void unzipStaticResources() throws Exception {
        try (InputStream fileInputStream = new FileInputStream(ImageUtils.getFilePath("static.zip"));
             ZipInputStream inputStream = new ZipInputStream(fileInputStream)) {
            // Entries are read one after another; the inner loop stops at the end of the current
            // entry because ZipInputStream.read returns -1 there.
            ZipEntry zipEntry = inputStream.getNextEntry();
            byte[] bytes = new byte[1024 * 1024];
            while (zipEntry != null) {
                if (!zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    int i = (int) zipEntry.getSize();
                    // Entry size can be unknown (-1), so 1024 is used as the starting capacity; it
                    // is only a hint and the buffer still grows.
                    if (i <= 0) {
                        i = 1024;
                    }
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(i);
                    int count;
                    while ((count = inputStream.read(bytes)) > 0) {
                        outputStream.write(bytes, 0, count);
                    }
                    outputStream.flush();
                    loadJsonByName(name, outputStream.toString("UTF-8"));
                    outputStream.close();
                }

                zipEntry = inputStream.getNextEntry();
            }
        }
    }

    public void unzipImageResources() throws Exception {
        ImageUtils.unzipFile(ImageUtils.getFilePath("image.zip"), "image");
    }

    /**
     * Both common and character copy into EFFECT, and character runs second, so its files
     * overwrite same-named files from common. The static tables are then read from the static/
     * assets.
     */
    public void copyBundledResources(Context context) throws Exception {
        copyAssetDir(context, "base", ImageUtils.getFilePath("EFFECT/BGM"));
        copyAssetDir(context, "guide", ImageUtils.getFilePath("EFFECT/Guide"));
        copyAssetDir(context, "common", ImageUtils.getFilePath("EFFECT"));
        copyAssetDir(context, "character", ImageUtils.getFilePath("EFFECT"));
        copyAssetDir(context, "image", ImageUtils.getFilePath("image"));
        loadStaticData(context);
    }
}
