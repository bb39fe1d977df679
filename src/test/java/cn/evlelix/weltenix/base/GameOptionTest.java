/*
 * Exercises GameOption against Robolectric's SharedPreferences. load builds a fresh GameOption and
 * calls loadOptions, and values are either saved with saveOptions or first written through
 * PreferenceUtils under keys such as server_index, battle_ratio, network_delay, skip_battle and
 * debug_mode. The tests cover a round trip of saved fields, the defaults on an empty store, the
 * choice of server environment by index with 正式服 as fallback, and debug values that count only
 * while debug_mode is true, with negative values reset.
 */
package cn.evlelix.weltenix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.evlelix.weltenix.config.ServerEnvironment;
import cn.evlelix.weltenix.support.PreferenceUtils;

/** GameOption.loadOptions / saveOptions: what the start chain reads from the preferences. */
@RunWith(RobolectricTestRunner.class)
public class GameOptionTest {

    @Before
    public void freshPreferences() throws Exception {
        // PreferenceUtils keeps the SharedPreferences of the first test's Application.
        Field f = PreferenceUtils.class.getDeclaredField("prefs");
        f.setAccessible(true);
        // Nulling the static field makes PreferenceUtils look the preferences up again instead of
        // reusing those of an earlier test; setAccessible lets reflection write it.
        f.set(null, null);
    }

    private static GameOption load() {
        GameOption o = new GameOption();
        o.loadOptions();
        return o;
    }

    @Test
    public void savedOptionsLoadBack() {
        GameOption o = load();
        o.setAutoLogin(true);
        o.setMobile("13900009001");
        o.setPassword("pw1234");
        o.setBgmVolume(0.25f);
        o.setEffectVolume(0.75f);
        o.setTtsSpeed(8);
        o.setAgreedLicenseVersion(3);
        o.saveOptions();

        GameOption back = load();
        assertTrue(back.isAutoLogin());
        assertEquals("13900009001", back.getMobile());
        assertEquals("pw1234", back.getPassword());
        assertEquals(0.25f, back.getBgmVolume(), 0);
        assertEquals(0.75f, back.getEffectVolume(), 0);
        assertEquals(8, back.getTtsSpeed());
        assertEquals(3, back.getAgreedLicenseVersion());
    }

    @Test
    public void freshInstallDefaults() {
        GameOption o = load();
        assertFalse(o.isAutoLogin());
        assertEquals("", o.getMobile());
        assertEquals(0.5f, o.getBgmVolume(), 0);
        assertEquals(ServerEnvironment.正式服.getUrl(), o.getServer());
        assertEquals(ServerEnvironment.正式服.getHost(), o.getHost());
    }

    @Test
    public void serverIndexPicksEnvironmentAndUnknownFallsBack() {
        // server_index is stored as text. 1 selects 测试服, while an index with no environment (9) or
        // text that is not a number (abc) falls back to 正式服.
        PreferenceUtils.putString2("server_index", "1");
        assertEquals(ServerEnvironment.测试服.getUrl(), load().getServer());
        PreferenceUtils.putString2("server_index", "9");
        assertEquals(ServerEnvironment.正式服.getUrl(), load().getServer());
        PreferenceUtils.putString2("server_index", "abc");
        assertEquals(ServerEnvironment.正式服.getHost(), load().getHost());
    }

    @Test
    public void debugOptionsHonouredOnlyInDebugAndNegativesReset() {
        PreferenceUtils.putString2("battle_ratio", "3");
        PreferenceUtils.putString2("network_delay", "200");
        PreferenceUtils.putBoolean2("skip_battle", true);
        // Without debug_mode the stored debug values are ignored, giving ratio 1, no delay and no
        // skip.
        GameOption release = load();
        assertEquals(1f, release.getBattleRatio(), 0);
        assertEquals(0, release.getHttpDelay());
        assertFalse(release.isSkipBattle());

        PreferenceUtils.putBoolean2("debug_mode", true);
        GameOption debug = load();
        assertEquals(3f, debug.getBattleRatio(), 0);
        assertEquals(200, debug.getHttpDelay());
        assertTrue(debug.isSkipBattle());

        // debug_mode is still true from above, so these negatives are read and reset to ratio 1
        // and delay 0.
        PreferenceUtils.putString2("battle_ratio", "-2");
        PreferenceUtils.putString2("network_delay", "-5");
        GameOption negative = load();
        assertEquals(1f, negative.getBattleRatio(), 0);
        assertEquals(0, negative.getHttpDelay());
    }
}
