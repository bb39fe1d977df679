package jobs.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.gate.AccountContext;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.SplashActivity;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/** Launches the real screens of the start chain: splash, login activity, account activity. */
abstract class StartJobBase extends JobTestBase {

    static final long WAIT_MS = 30_000;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The app's statics outlive a test's Application: PreferenceUtils keeps the first test's
     * SharedPreferences, GameContext the last user. Start each test as a fresh install.
     */
    @Before
    public void freshInstall() throws Exception {
        freshOptions();
        GameContext.getInstance().setUser(null);
        AccountContext.getInstance().setAction(null);
        // A BGM left playing by a former test would make the same track's playBgm a no-op.
        MusicPlayer.getInstance().stopBgm();
        signPackage();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already finished
            }
        }
    }

    /**
     * An installed APK carries its signing certificate; Robolectric's package has none, and the
     * SMS-code request signs its parameters with it (SignatureCipher). Installs a test certificate.
     */
    static void signPackage() throws Exception {
        byte[] cert;
        try (InputStream in = StartJobBase.class.getResourceAsStream("signing-cert.der")) {
            cert = readAll(in);
        }
        android.content.pm.PackageInfo info = shadowOf(App.getContext().getPackageManager())
                .getInternalMutablePackageInfo(App.getContext().getPackageName());
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(cert)};
        setStaticField(cn.evlelix.weltenix.api.SignatureCipher.class, "signature", null);
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Saves what the login screen leaves in the preferences after a successful login. */
    static void saveLogin(String tel, String password) {
        App.gameSession.setAutoLogin(true);
        App.gameSession.setMobile(tel);
        App.gameSession.setPassword(password);
        App.gameSession.saveOptions();
    }

    /** Puts the server's static.zip into files/, as an earlier resource update leaves it. */
    static void downloadStaticZip() throws Exception {
        File dest = new File(App.getContext().getFilesDir(), "static.zip");
        try (InputStream in = new URL("http://127.0.0.1:" + server.httpPort() + "/game/source/static.zip").openStream()) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Forgets the tables a former test loaded into the GameData singleton. */
    static void clearGameData() throws Exception {
        for (Field f : GameData.class.getDeclaredFields()) {
            if (List.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                f.set(GameData.getInstance(), null);
            }
        }
    }

    <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        c.setup();
        idleFor(100);
        return c;
    }

    /** The launcher: splash, its resource load and wait; returns the intent it starts. */
    Intent runSplash() {
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, null);
        waitUntil("the splash to start the next screen",
                () -> shadowOf(splash.get()).peekNextStartedActivity() != null, WAIT_MS);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** Follows an intent the app started, to the activity it names. */
    @SuppressWarnings("unchecked")
    <A extends Activity> A follow(Intent intent) throws Exception {
        assertNotNull("no activity was started", intent);
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent).get();
    }

    /** Splash → LoginActivity, as the user sees it after a start. */
    LoginActivity startApp() throws Exception {
        return follow(runSplash());
    }

    static void type(Activity a, int id, String text) {
        EditText e = find(a, id);
        e.setText(text);
    }

    /** Clicks like a user: the app's buttons take one click a second (throttleFirst on real time). */
    static void click(Activity a, int id) {
        userClick(find(a, id));
        idleFor(100);
    }

    /** The view on the page shown now: hidden pages of the same activity reuse ids. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(Activity a, int id) {
        if (a instanceof BaseActivity && ((BaseActivity<?>) a).getCurrentFragment() != null) {
            View page = ((BaseActivity<?>) a).getCurrentFragment().getView();
            V v = page == null ? null : page.findViewById(id);
            if (v != null) return v;
        }
        return a.findViewById(id);
    }

    static void waitForPage(BaseActivity<?> a, Class<?> page) {
        try {
            waitUntil(page.getSimpleName(), () -> a.isCurrentFragment((Class) page), WAIT_MS);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast()
                    + "; dialog: " + latestDialogTexts(), e);
        }
    }

    static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), WAIT_MS);
    }

    /** The started activity of the given type that the app opened last from a. */
    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }


    /** Clicks the tab of the login form's tab bar that shows this text. */
    static void clickTab(Activity a, String title) {
        for (View v : views(a.findViewById(R.id.tab_layout))) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                v.performClick();
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i)));
        }
        return out;
    }

    /** Texts of the visible views under v, depth first. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    /** Texts of the dialog shown last, or an empty list. */
    static List<String> latestDialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) return new ArrayList<>();
        return texts(d.getWindow().getDecorView());
    }
}
