/*
 * Drives the app's start chain under Robolectric the way a user would. It covers the splash screen
 * loading its static tables and background music, automatic and typed login, registration,
 * password reset, password change and logout. Each test seeds accounts on the inherited server,
 * types into fields and clicks buttons. It then checks the page shown, toast or dialog texts, the
 * user held by GameContext and the saved login preferences. Expected table values are read from
 * the JSON files under src/main/assets/static, so the checks follow the data the app ships. The
 * private steps at the end hold the shared sequences.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.gate.AccountActivity;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.gate.LoginFragment;
import cn.evlelix.weltenix.gate.PasswordFragment;
import cn.evlelix.weltenix.gate.ResultFragment;
import cn.evlelix.weltenix.gate.UpdatePasswordFragment;
import cn.evlelix.weltenix.gate.VerifyCodeFragment;
import cn.evlelix.weltenix.support.PreferenceUtils;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.weltenix.resources.SplashActivity;

/** The start chain and the account screens, as a user runs them. */
public class StartJobsTest extends StartJobBase {

    /** Resources load, the splash stays 5 s, a tap after loading stops the BGM, then login. */
    @Test
    public void splashLoadsTablesWaitsAndOpensLogin() throws Exception {
        // GameData is cleared before launch, so the table lookups further down can only pass on
        // what this splash run loads.
        clearGameData();
        downloadStaticZip();

        // Taken on the emulated clock before launch, so the check after the loop measures how much
        // splash time loading used up.
        long start = SystemClock.elapsedRealtime();
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, null);
        TextView progress = splash.get().findViewById(R.id.tv_progress);
        // Loading runs on an io thread; the main looper runs without moving its clock.
        long end = System.currentTimeMillis() + WAIT_MS;
        // Polls until the progress view shows the finished-loading text. The deadline uses the
        // wall clock because the emulated clock does not advance while idling. The 20 ms sleep
        // gives the io thread time to run between looper passes.
        while (!"游戏资源载入完成".contentEquals(progress.getText())) {
            assertTrue("resources never finished loading", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Loading must end inside the splash duration; otherwise the following assert could not
        // tell an early departure from a normal one.
        assertTrue(SystemClock.elapsedRealtime() - start < SplashActivity.splashDurationMs);
        assertNull("left the splash before 5 s", shadowOf(splash.get()).peekNextStartedActivity());

        // GameData holds what static/*.json hold: hero 2 with its skills and level rows.
        JSONObject hero = first(table("hero"), 2, "id");
        BaseHeroInfo info = GameData.getInstance().findHeroInfo(2);
        assertEquals(hero.getString("name"), info.getName());
        JSONObject skill = first(table("hero_skill"), 2, "heroId");
        BaseHeroSkill s = GameData.getInstance().findHeroSkill(skill.getIntValue("id"));
        assertEquals(skill.getString("name"), s.getName());
        assertEquals(skill.getString("description"), s.getDescription());
        // A proto user hero with base id 2 at level 2 is the key findHeroLevelForUser takes; the
        // JSON row below is matched on the same two values.
        com.cylevik.proto.data.Df1001.UserHero uh =
                com.cylevik.proto.data.Df1001.UserHero.newBuilder().setHeroBaseId(2).setLevel(2).build();
        JSONObject level = table("hero_level").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("heroId") == 2 && o.getIntValue("level") == 2).findFirst().get();
        BaseHeroLevel l = GameData.getInstance().findHeroLevelForUser(uh);
        assertEquals(level.getIntValue("stock"), l.getStock());
        assertEquals(level.getIntValue("spirit"), l.getSpirit());

        // The login BGM, from the BGM.zip the app ships, plays; a tap after loading stops it.
        assertTrue("BGM not playing", bgmPlayer().isPlaying());
        splash.get().findViewById(R.id.click_view).performClick();
        assertFalse("tap did not stop the BGM", bgmPlayer().isPlaying());

        // Only after the full splash duration has elapsed is the next activity expected: the login
        // screen with no fragment extra, with the splash finishing.
        idleFor(SplashActivity.splashDurationMs);
        Intent next = nextStarted(splash.get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A null fragment extra means the plain login form; a successful auto-login instead names
        // GateFragment (see autoLoginOpensGate).
        assertNull(next.getStringExtra("fragment"));
        assertTrue(splash.get().isFinishing());
        LoginActivity login = follow(next);
        waitForPage(login, LoginFragment.class);
    }

    /** Saved phone and password log in during the splash; the gate page opens. */
    @Test
    public void autoLoginOpensGate() throws Exception {
        // addAccount returns the server-side id, which the logged-in user must carry after the
        // splash.
        int id = server.addAccount("13900000201", "auto123");
        saveLogin("13900000201", "auto123");
        // runSplash hands back the intent the splash started, so the fragment extra can be checked
        // before the activity is followed.
        Intent next = runSplash();
        assertEquals(GateFragment.class.getName(), next.getStringExtra("fragment"));
        assertEquals(id, GameContext.getInstance().getUser().getId());
        LoginActivity login = follow(next);
        waitForPage(login, GateFragment.class);
    }

    /** A saved password the server refuses leaves the user at the login form. */
    @Test
    public void autoLoginWithRefusedPasswordOpensLoginForm() throws Exception {
        server.addAccount("13900000202", "right123");
        saveLogin("13900000202", "wrong123");
        Intent next = runSplash();
        // A refused auto-login must behave like no saved login: no fragment extra and no user in
        // GameContext.
        assertNull(next.getStringExtra("fragment"));
        assertNull(GameContext.getInstance().getUser());
    }

    /** Phone and password typed into the form log in and open the gate; the login is saved. */
    @Test
    public void loginOpensGateAndSavesLogin() throws Exception {
        int id = server.addAccount("13900000301", "login123");
        LoginActivity login = startApp();
        waitForPage(login, LoginFragment.class);
        loginWith(login, "13900000301", "login123");
        assertEquals(id, GameContext.getInstance().getUser().getId());
        // A typed login that succeeds stores auto_login together with the phone and password that
        // the next splash logs in with.
        assertTrue(PreferenceUtils.getBoolean("auto_login"));
        assertEquals("13900000301", PreferenceUtils.getString("mobile"));
        assertEquals("login123", PreferenceUtils.getString("password"));
    }

    /** Login refusals: a wrong password shows the server's message; empty fields the validators'. */
    @Test
    public void loginRefusalsShowMessages() throws Exception {
        server.addAccount("13900000302", "login123");
        LoginActivity login = launch(LoginActivity.class, null).get();
        waitForPage(login, LoginFragment.class);

        // With both fields empty, each field shows its own validator error, and the toast carries
        // the login-name message.
        type(login, R.id.tv_login, "");
        type(login, R.id.tv_password, "");
        click(login, R.id.btn_submit);
        assertEquals("用户名不能为空", String.valueOf(((TextView) find(login, R.id.tv_login)).getError()));
        assertEquals("密码不能为空", String.valueOf(((TextView) find(login, R.id.tv_password)).getError()));
        waitForToast("用户名不能为空");

        type(login, R.id.tv_login, "13900000302");
        type(login, R.id.tv_password, "wrong123");
        click(login, R.id.btn_submit);
        // The wrong-password message comes from the server in a dialog, so it is polled for up to
        // WAIT_MS. The page must stay on the form with no user set.
        waitUntil("the server's message", () -> latestDialogTexts().contains("账号或密码错误"), WAIT_MS);
        assertTrue(login.isCurrentFragment(LoginFragment.class));
        assertNull(GameContext.getInstance().getUser());
    }

    /** Register through phone, SMS code, password; the new account logs in. */
    @Test
    public void registerThenLogin() throws Exception {
        LoginActivity login = startApp();
        waitForPage(login, LoginFragment.class);
        // The register tab starts AccountActivity; follow makes that started intent a running
        // activity.
        clickTab(login, "注册");
        AccountActivity account = follow(nextStarted(login));
        passVerifyCode(account, "13900000401");
        type(account, R.id.register_password, "reg12345");
        type(account, R.id.register_password2, "reg12345");
        click(account, R.id.register_submit);
        waitForPage(account, ResultFragment.class);
        // btn_game on the result page finishes AccountActivity. The login activity underneath
        // still shows the form that loginWith waits for.
        click(account, R.id.btn_game);
        assertTrue(account.isFinishing());

        loginWith(login, "13900000401", "reg12345");
    }

    /** Registration refusals: a registered phone, a wrong code, unequal and short passwords. */
    @Test
    public void registerRefusalsShowMessages() throws Exception {
        server.addAccount("13900000402", "taken123");
        // Starts the account screen directly with action REGISTER rather than through the login
        // tab.
        AccountActivity account = follow(new Intent(App.getContext(), AccountActivity.class).putExtra("action", "REGISTER"));
        waitForPage(account, cn.evlelix.weltenix.gate.LoginNameFragment.class);
        type(account, R.id.tv_mobile, "13900000402");
        click(account, R.id.btn_sms);
        waitForToast("该手机号已注册");

        type(account, R.id.tv_mobile, "13900000403");
        click(account, R.id.btn_sms);
        waitForPage(account, VerifyCodeFragment.class);
        String code = server.verifyCode("13900000403");
        // The wrong code is whichever of the two literals differs from the real one, so it is
        // wrong whatever the server issued; for example, a real 1234 gives 4321.
        type(account, R.id.register_code, code.equals("1234") ? "4321" : "1234");
        click(account, R.id.register_submit);
        waitForToast("验证码错误");
        // Retyping the real code on the same page must move on to the password page.
        type(account, R.id.register_code, code);
        click(account, R.id.register_submit);
        waitForPage(account, PasswordFragment.class);

        type(account, R.id.register_password, "reg12345");
        type(account, R.id.register_password2, "reg12346");
        click(account, R.id.register_submit);
        waitForToast("两次输入的密码不一致");
        // Both entries match but have five characters, so only the length rule can refuse them.
        type(account, R.id.register_password, "reg12");
        type(account, R.id.register_password2, "reg12");
        click(account, R.id.register_submit);
        waitForToast("您的密码长度不能少于6位");
        assertTrue(account.isCurrentFragment(PasswordFragment.class));
    }

    /** A forgotten password is reset by SMS code; the new one logs in. */
    @Test
    public void resetForgottenPasswordThenLogin() throws Exception {
        server.addAccount("13900000501", "forgot1");
        LoginActivity login = startApp();
        waitForPage(login, LoginFragment.class);
        clickTab(login, "忘记密码");
        AccountActivity account = follow(nextStarted(login));
        passVerifyCode(account, "13900000501");
        type(account, R.id.register_password, "reset123");
        type(account, R.id.register_password2, "reset123");
        click(account, R.id.register_submit);
        waitForPage(account, ResultFragment.class);
        // Reset and change share ResultFragment; only the title text tells them apart.
        assertEquals("密码重设成功", ((TextView) find(account, R.id.tx_title)).getText().toString());
        click(account, R.id.btn_game);

        loginWith(login, "13900000501", "reset123");
    }

    /** Change the password on the gate page; back at the login form the new one logs in. */
    @Test
    public void changePasswordThenLoginAgain() throws Exception {
        server.addAccount("13900000601", "old1234");
        LoginActivity login = startApp();
        loginWith(login, "13900000601", "old1234");
        click(login, R.id.btnUpdatePassword);
        AccountActivity account = follow(nextStarted(login));
        waitForPage(account, UpdatePasswordFragment.class);

        // The new password pair is valid here, so the old-password check is the only one that can
        // fail.
        type(account, R.id.et_old_password, "bad1234");
        type(account, R.id.register_password, "new1234");
        type(account, R.id.register_password2, "new1234");
        click(account, R.id.register_submit);
        waitForToast("原密码错误");

        // Only the old password is retyped; the two new-password fields keep new1234 from the
        // refused attempt.
        type(account, R.id.et_old_password, "old1234");
        click(account, R.id.register_submit);
        waitForPage(account, ResultFragment.class);
        assertEquals("密码修改成功", ((TextView) find(account, R.id.tx_title)).getText().toString());
        click(account, R.id.btn_game);
        assertTrue(account.isFinishing());
        waitForPage(login, LoginFragment.class);
        // After a password change, auto_login is off, so the old saved password is not used at the
        // next start.
        assertFalse(PreferenceUtils.getBoolean("auto_login"));

        loginWith(login, "13900000601", "new1234");
    }

    /** Logout on the gate page returns to the login form and turns auto-login off. */
    @Test
    public void logoutReturnsToLoginForm() throws Exception {
        server.addAccount("13900000701", "bye1234");
        saveLogin("13900000701", "bye1234");
        LoginActivity login = follow(runSplash());
        waitForPage(login, GateFragment.class);
        click(login, R.id.btnExit);
        waitForPage(login, LoginFragment.class);
        assertFalse(PreferenceUtils.getBoolean("auto_login"));
        // Logout must clear both the saved preference and the flag in the live game session.
        assertFalse(App.gameSession.isAutoLogin());
    }

    // ---------- steps ----------

    private static void loginWith(LoginActivity login, String tel, String password) {
        // Waiting for the form first lets this step run right after startApp or after an
        // AccountActivity has finished.
        waitForPage(login, LoginFragment.class);
        type(login, R.id.tv_login, tel);
        type(login, R.id.tv_password, password);
        click(login, R.id.btn_submit);
        waitForPage(login, GateFragment.class);
        User u = GameContext.getInstance().getUser();
        assertNotNull(u);
        // The logged-in user's login name must equal the phone number typed.
        assertEquals(tel, u.getLoginname());
    }

    /** Phone number → SMS code (read from the server, no SMS goes out) → password page. */
    private static void passVerifyCode(AccountActivity account, String tel) {
        // The account flow always opens on the phone-number page, for both registration and reset.
        waitForPage(account, cn.evlelix.weltenix.gate.LoginNameFragment.class);
        type(account, R.id.tv_mobile, tel);
        click(account, R.id.btn_sms);
        waitForPage(account, VerifyCodeFragment.class);
        // The code comes from the test server's record for that phone, so the page can be passed
        // without reading a message.
        type(account, R.id.register_code, server.verifyCode(tel));
        click(account, R.id.register_submit);
        waitForPage(account, PasswordFragment.class);
    }

    /**
     * The path is relative to the working directory, so the tests must run from the module root
     * for the files to be found.
     */
    private static JSONArray table(String name) throws Exception {
        return JSON.parseArray(new String(Files.readAllBytes(new File("src/main/assets/static/" + name + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    /**
     * fastjson's getIntValue gives 0 for a missing key, so rows without the key never match a
     * nonzero value; no match throws from get.
     */
    private static JSONObject first(JSONArray rows, int value, String key) {
        return rows.stream().map(o -> (JSONObject) o).filter(o -> o.getIntValue(key) == value).findFirst().get();
    }

    /**
     * Reads the private effectPlayer field of the MusicPlayer singleton. Renaming that field makes
     * getDeclaredField throw, and a null player fails here rather than in isPlaying.
     */
    private static MediaPlayer bgmPlayer() throws Exception {
        Field f = MusicPlayer.class.getDeclaredField("effectPlayer");
        f.setAccessible(true);
        MediaPlayer p = (MediaPlayer) f.get(MusicPlayer.getInstance());
        assertNotNull("no BGM player", p);
        return p;
    }
}
