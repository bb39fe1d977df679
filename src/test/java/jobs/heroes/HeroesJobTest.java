package jobs.heroes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.weltenix.resources.SplashActivity;
import jobs.JobTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the hero and team job tests: an account of its own on the stand-in server, the
 * saved login in GameOption, the app started from its splash screen and the game entered from the
 * gate page as a player does it; then the screens the taps start, and the dialogs they show.
 */
public abstract class HeroesJobTest extends JobTestBase {

    protected static final String PASSWORD = "hero123456";
    private static int nextTel = 0;

    /** A fresh phone number per account, in the 138 0014 range this helper keeps to itself. */
    protected static synchronized String newTel() {
        return String.format("1380014%04d", nextTel++);
    }

    /**
     * Creates the account on the stand-in server, past the novice guide, as a verified adult with a
     * nickname (the gate's age and nickname steps are the account jobs').
     */
    protected static String newAccount() {
        String tel = newTel();
        addAccountPastGuide(tel, PASSWORD);
        synchronized (state()) {
            set(account(tel), "idAge", 30);
            set(account(tel), "nickname", "英雄" + "甲乙丙丁戊己庚辛壬癸".charAt(nextTel % 10));
        }
        return tel;
    }

    // ---------- the stand-in's account state: what a player earns over days is put there directly ----------

    /** The account's hero of that base id (a StandInState.Hero). */
    protected static Object hero(String tel, int baseId) {
        synchronized (state()) {
            for (Object h : ((Map<?, ?>) get(account(tel), "heroes")).values())
                if ((Integer) get(h, "baseId") == baseId) return h;
        }
        throw new AssertionError("no hero " + baseId);
    }

    /** Gives the account's hero of that base id that many cards (as card packs and rewards do). */
    protected static void setCards(String tel, int baseId, int cards) {
        synchronized (state()) {
            set(hero(tel, baseId), "cardNum", cards);
        }
    }

    protected static int intOf(Object o, String field) {
        synchronized (state()) {
            return (Integer) get(o, field);
        }
    }

    /**
     * Saves the login as a player's earlier session leaves it (auto-login, licence agreed), starts
     * the splash screen, and taps "enter the game" on the gate page; returns the main screen's
     * activity once GameFragment shows.
     */
    protected static LoginActivity enterGame(String tel) {
        saveLoginPastLicence(tel, PASSWORD);
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = (LoginActivity) waitForActivity(LoginActivity.class, 30000);
        waitUntil("gate page", () -> login.findViewById(R.id.btnGame) != null, 10000);
        click(login.findViewById(R.id.btnGame));
        try {
            waitUntil("main menu", () -> login.isCurrentFragment(GameFragment.class)
                    && NettyClient.getInstance().isConnected(), 20000);
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError(e.getMessage() + "; dialog: " + (d == null ? null : d.getClass().getSimpleName() + " " + contentOf(d))
                    + "; connected: " + NettyClient.getInstance().isConnected() + "; game page: " + login.isCurrentFragment(GameFragment.class));
        }
        return login;
    }

    /** Waits for the next activity the app starts, and creates it (Robolectric does not by itself). */
    protected static Activity waitForActivity(Class<? extends Activity> type, long timeoutMs) {
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        }, timeoutMs);
        if (!next[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The dialog shown last, waiting for one that is showing. */
    protected static Dialog waitForDialog(String what) {
        waitUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Activities get contexts of their own, tied to the display (as on a device): the hero grid
     * sizes its cells from Context.getDisplay().
     */
    @Before
    public void activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void leaveGame() {
        System.clearProperty("robolectric.createActivityContexts");
        GameContext.getInstance().setUser(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }
}
