/*
 * Holds the game's settings in memory and moves them to and from PreferenceUtils storage.
 * loadOptions fills the fields from stored keys, picks the server from a stored ordinal, and reads
 * the developer options only when the stored debug flag is set, otherwise forcing fixed values; it
 * then pushes the volumes into MusicPlayer and ActionLogger. saveOptions writes back only a
 * user-facing subset, and onSettingsChanged reloads everything after the settings screen has
 * written storage directly.
 */
package cn.evlelix.weltenix.base;

import cn.evlelix.weltenix.base.audio.ActionLogger;
import cn.evlelix.weltenix.config.ServerEnvironment;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.PreferenceUtils;

import com.apkfuns.logutils.LogUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class GameOption {

    /**
     * Starts true, but loadOptions replaces it with the stored debug_mode flag, and there is no
     * setter, so after loading the stored value alone decides it.
     */
    private boolean debug = true;
    @Setter
    private boolean autoLogin;
    @Setter
    private float bgmVolume;
    @Setter
    private float effectVolume;
    @Setter
    private float ttsVolume;
    @Setter
    private int ttsSpeed;
    @Setter
    private int ttsRole;
    private boolean ttsLocal;
    @Setter
    private int tianfuBroadCastSetting;
    /**
     * Stored under the key persist_version, not under a key matching its name.
     */
    private int persistCode;
    @Setter
    private boolean ignoreLicense;
    @Setter
    private int agreedLicenseVersion;
    private boolean skillEffect;
    private boolean showGrid;
    private boolean showCoordinate;
    private boolean showPlayer;
    private int httpDelay;
    private boolean httpLog;
    private boolean battleLog;
    private boolean fileLog;
    private float battleRatio;
    private boolean forceSyncData;
    private boolean useLocalStaticResource;
    private boolean skipBattle;
    private boolean bgColor;
    private boolean freeMap;
    private boolean autoBattle = false;
    private boolean toastEnabled = true;
    private String personalInfoTitle;

    /**
     * These are only initial values; loadOptions overwrites both from the chosen
     * ServerEnvironment.
     */
    private String server = "http://game.example:8080/gameserver/";
    private String host = "game.example";

    @Setter
    private String mobile;
    @Setter
    private String password;
    /**
     * token, sectionName, sectionId and personalInfoTitle have no setter here and are neither read
     * by loadOptions nor written by saveOptions.
     */
    private String token;
    private String sectionName;
    private int sectionId;

    /**
     * Reads the setting as a string and parses it. It falls back to defValue when
     * CommonUtils.isEmpty2 reports the string empty or when parsing fails; for example, a stored
     * "fast" throws NumberFormatException and yields defValue.
     */
    private float readFloat(String name, float defValue) {
        String value = PreferenceUtils.getString(name, String.valueOf(defValue));
        if (CommonUtils.isEmpty2(value)) {
            return defValue;
        }
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Follows the same scheme as readFloat, but for integers: "12" gives 12, while "1.5" fails
     * Integer.parseInt and gives defValue.
     */
    private int readInt(String name, int defValue) {
        String value = PreferenceUtils.getString(name, String.valueOf(defValue));
        if (CommonUtils.isEmpty2(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public void loadOptions() {
        this.tianfuBroadCastSetting = PreferenceUtils.getInt("tianfuSetting", 0);

        this.debug = PreferenceUtils.getBoolean("debug_mode");
        this.autoLogin = PreferenceUtils.getBoolean("auto_login");
        this.mobile = PreferenceUtils.getString("mobile");
        this.password = PreferenceUtils.getString("password");
        this.ignoreLicense = PreferenceUtils.getBoolean("ignore_license");
        this.agreedLicenseVersion = PreferenceUtils.getInt("agreed_license_version", 0);

        this.bgmVolume = PreferenceUtils.getFloat("volume_bgm", 0.5f);
        this.effectVolume = PreferenceUtils.getFloat("volume_sound", 1f);
        this.ttsVolume = PreferenceUtils.getFloat("volume_tts", 0.9f);
        this.ttsSpeed = PreferenceUtils.getInt("tts_speed", 5);
        this.ttsRole = PreferenceUtils.getInt("tts_role", 3);

        this.persistCode = PreferenceUtils.getInt("persist_version", 0);

        this.autoBattle = PreferenceUtils.getBoolean("auto_battle", false);

        this.bgColor = PreferenceUtils.getBoolean("perform_bg");
        this.showCoordinate = PreferenceUtils.getBoolean("show_coordinate");
        this.showPlayer = PreferenceUtils.getBoolean("show_player", true);
        this.skillEffect = PreferenceUtils.getBoolean("skill_effect", true);

        // server_index holds an ordinal of ServerEnvironment. If getEnumByOrdinal returns null,
        // for instance for an ordinal with no constant, 正式服 is used instead, so server and host
        // are always taken from some constant.
        ServerEnvironment serverEnvironment =
                CommonUtils.getEnumByOrdinal(ServerEnvironment.class, readInt("server_index", 0));
        ServerEnvironment env = null == serverEnvironment ? ServerEnvironment.正式服 : serverEnvironment;
        this.server = env.getUrl();
        this.host = env.getHost();

        // Debug-only options; otherwise fixed release defaults are used
        if (debug) {
            // The values read in this branch are checked at its end: a negative battle_ratio such
            // as -2 becomes 1 and a negative network_delay becomes 0, while a ratio of exactly 0
            // is kept.
            this.httpDelay = readInt("network_delay", 0);
            this.skipBattle = PreferenceUtils.getBoolean("skip_battle");
            this.forceSyncData = PreferenceUtils.getBoolean("force_update");
            // useLocalStaticResource is set false on both branches, so after loadOptions it is
            // always false.
            this.useLocalStaticResource = false;
            this.httpLog = PreferenceUtils.getBoolean("network_log");
            this.battleLog = PreferenceUtils.getBoolean("battle_log");
            this.fileLog = PreferenceUtils.getBoolean("file_log");
            this.battleRatio = readFloat("battle_ratio", 1);
            this.showGrid = PreferenceUtils.getBoolean("show_grid");
            this.freeMap = PreferenceUtils.getBoolean("free_map");
            this.ttsLocal = PreferenceUtils.getBoolean("tts_local", true);
            if (this.battleRatio < 0) {
                this.battleRatio = 1;
            }
            if (this.httpDelay < 0) {
                this.httpDelay = 0;
            }
        } else {
            // This branch does not touch showGrid or freeMap, so they keep whatever value the
            // object held before.
            this.httpLog = false;
            this.battleLog = false;
            this.fileLog = false;
            this.httpDelay = 0;
            this.forceSyncData = false;
            this.useLocalStaticResource = false;
            this.skipBattle = false;
            this.battleRatio = 1;
            this.ttsLocal = true;
        }
        LogUtils.d("测试模式  " + debug + "\n" + "网络日志  " + httpLog + "\n" + "战斗速度  " + battleRatio + "\n" + "战斗日志  " + battleLog + "\n" + "延时设置  " + httpDelay + "\n" + "背景音量  " + bgmVolume + "\n");
        // Runs after the volumes are read, so the players receive the loaded values rather than
        // the previous ones.
        MusicPlayer.getInstance().setBgmVolume(bgmVolume);
        ActionLogger.getInstance().setVolume(effectVolume);
    }

    /**
     * The settings screen writes the preferences directly, so they are read again and the HTTP
     * api is rebuilt for a changed server.
     */
    public void onSettingsChanged() {
        loadOptions();
        // Runs after loadOptions so that server and host already hold the newly stored choice.
        NetworkManager.resetApi();
    }

    /**
     * Writes only the listed settings: debug_mode, server_index and the developer logging and
     * timing keys are never written here, so they stay as the settings screen stored them.
     * show_grid, free_map and tts_local are written from memory, even though loadOptions reads
     * them only in debug mode.
     */
    public void saveOptions() {
        PreferenceUtils.putBoolean2("auto_login", autoLogin);
        PreferenceUtils.putFloat2("volume_bgm", bgmVolume);
        PreferenceUtils.putFloat2("volume_sound", effectVolume);
        PreferenceUtils.putFloat2("volume_tts", ttsVolume);
        PreferenceUtils.putInt2("tts_role", ttsRole);
        PreferenceUtils.putInt2("tts_speed", ttsSpeed);
        PreferenceUtils.putInt2("persist_version", persistCode);
        PreferenceUtils.putBoolean2("ignore_license", ignoreLicense);
        PreferenceUtils.putInt2("agreed_license_version", agreedLicenseVersion);
        PreferenceUtils.putString2("mobile", mobile);
        PreferenceUtils.putString2("password", password);
        PreferenceUtils.putInt2("tianfuSetting", tianfuBroadCastSetting);
        PreferenceUtils.putBoolean2("show_grid", showGrid);
        PreferenceUtils.putBoolean2("perform_bg", bgColor);
        PreferenceUtils.putBoolean2("show_coordinate", showCoordinate);
        PreferenceUtils.putBoolean2("show_player", showPlayer);
        PreferenceUtils.putBoolean2("free_map", freeMap);
        PreferenceUtils.putBoolean2("auto_battle", autoBattle);
        PreferenceUtils.putBoolean2("skill_effect", skillEffect);
        PreferenceUtils.putBoolean2("tts_local", ttsLocal);
    }
}
