package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import cn.evlelix.weltenix.base.GameOption;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.dialog.DialogDispatcher;
import cn.evlelix.weltenix.support.PreferenceUtils;
import cn.evlelix.weltenix.support.tts.TtsEngine;
import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import standin.StandInServer;

/**
 * Base of the job tests: the app runs under Robolectric (App and the manifest from the build), and
 * the stand-in game server answers on 127.0.0.1 at the ports the client's URLs name; the JVM's
 * hosts file (src/test/hosts, set in the pom) points the client's server names there.
 */
@RunWith(JobRunner.class)
@Config(shadows = {JobTestBase.PlaceholderTrack.class, JobTestBase.PausingTts.class})
public abstract class JobTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** An error on another thread fails the test with its cause (the crash reporter would exit the JVM). */
    @Before
    public void failOnUncaught() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("uncaught on " + t.getName(), e);
        });
    }

    /**
     * Each sound file plays: Robolectric's MediaPlayer (and MediaExtractor, PlaceholderTrack) know
     * only the sources a test names. SoundManager's clips (file URIs) last the placeholder's 400 ms;
     * MusicPlayer's tracks (paths) loop, and Robolectric doubles a looping clip's restarts each
     * round, so they last an hour.
     */
    @Before
    public void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                String.valueOf(get(source, "dataSource")).startsWith("file:") ? 400 : 3_600_000, 0));
        PausingTts.pauses.clear();
    }

    /** MediaExtractor finding the placeholder clip's audio track in any file (AudioResource measures each sound). */
    @Implements(MediaExtractor.class)
    public static class PlaceholderTrack extends ShadowMediaExtractor {
        @Implementation
        protected void setDataSource(String path) {
            MediaFormat audio = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
            audio.setLong(MediaFormat.KEY_DURATION, 400_000L);
            addTrack(DataSource.toDataSource(path), audio, new byte[0]);
            super.setDataSource(path);
        }
    }

    /** TextToSpeech that also records the pauses (ms) it is asked for; Robolectric's records spoken text only. */
    @Implements(TextToSpeech.class)
    public static class PausingTts extends ShadowTextToSpeech {
        public static final List<Long> pauses = new CopyOnWriteArrayList<>();

        @Implementation
        protected int playSilentUtterance(long durationInMs, int queueMode, String utteranceId) {
            pauses.add(durationInMs);
            return TextToSpeech.SUCCESS;
        }
    }

    /** The phone is on Wi-Fi unless a test says otherwise (Robolectric's own default is mobile data). */
    @Before
    public void onWifi() {
        connectTo(ConnectivityManager.TYPE_WIFI);
    }

    /** Makes a connected network of the given ConnectivityManager type the active one. */
    protected static void connectTo(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Ends the test's app as its process would end. The app's singletons outlive a test's
     * Application: screens a test left open stay registered on the EventBus (and would answer the
     * next test's server messages: a second rewards dialog, the connection-lost dialog on an old
     * screen), DialogDispatcher keeps the connection-lost dialog it showed last, and FileProvider
     * the roots of this test's app folders (each test has new ones), and PreferenceUtils this test's
     * preferences, with the listeners of screens left open. Runs after the subclasses'
     * @After methods, before the next test's Application registers anew.
     */
    @After
    public void endProcess() throws ReflectiveOperationException {
        ((Map<?, ?>) get(EventBus.getInstance(), "subscribers")).clear();
        setStaticField(DialogDispatcher.class, "confirmDialog", null);
        setStaticField(FileProvider.class, "sCache", new HashMap<>());
        setStaticField(PreferenceUtils.class, "prefs", null);
    }

    // ---------- a fresh install ----------

    /**
     * PreferenceUtils keeps the first SharedPreferences it got in a static field; under Robolectric
     * every test has a new app with empty preferences, so the field is cleared and the options are
     * read again from this test's preferences.
     */
    protected static void freshOptions() throws ReflectiveOperationException {
        setStaticField(PreferenceUtils.class, "prefs", null);
        App.gameSession = new GameOption();
        App.gameSession.loadOptions();
    }

    /** Saves the login as a player's earlier session leaves it: auto-login, licence agreed. */
    protected static void saveLoginPastLicence(String tel, String password) {
        App.gameSession.setMobile(tel);
        App.gameSession.setPassword(password);
        App.gameSession.setAutoLogin(true);
        App.gameSession.setAgreedLicenseVersion(1);
        App.gameSession.setIgnoreLicense(true);
        App.gameSession.saveOptions();
    }

    // ---------- the stand-in's account state: what a player earns over days is put there directly ----------

    protected static Object state() {
        return get(server, "state");
    }

    /** The stand-in's account record of a phone number (a StandInState.Account), or null. */
    protected static Object account(String tel) {
        try {
            Object st = state();
            Method m = st.getClass().getDeclaredMethod("account", String.class);
            m.setAccessible(true);
            return m.invoke(st, tel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an account past the novice guide (guide index 23); the server's default stays 0. */
    protected static void addAccountPastGuide(String tel, String password) {
        synchronized (server) {
            server.setNewAccountGuideIndex(23);
            try {
                server.addAccount(tel, password);
            } finally {
                server.setNewAccountGuideIndex(0);
            }
        }
    }

    // ---------- reflection ----------

    /** A field of the object (declared by its class or a superclass), whatever its access. */
    protected static Object get(Object o, String name) {
        try {
            return field(o.getClass(), name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object o, String name, Object value) {
        try {
            field(o.getClass(), name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setStaticField(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    // ---------- the screens ----------

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /**
     * Clicks a view like a user. The screens' click handlers let one click a second through (RxJava
     * throttleFirst on real time), so a second click on the same view waits that second out.
     */
    protected static void userClick(View v) {
        Long last = lastClicks.get(v);
        long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        v.performClick();
        lastClicks.put(v, System.currentTimeMillis());
    }

    /** Clicks a view and lets the main looper run what the click posts. */
    protected static void click(View view) {
        if (view == null) throw new AssertionError("no view to click");
        view.performClick();
        idleFor(200);
    }

    /** Text of the dialog's content view (R.id.content of the base dialog). */
    protected static String contentOf(Dialog dialog) {
        TextView content = dialog.findViewById(R.id.content);
        return content == null ? null : content.getText().toString();
    }

    /** Taps the dialog's positive button once the buttons have appeared (1 s after it opens). */
    protected static void confirm(Dialog dialog) {
        idleFor(1100);
        click(dialog.findViewById(R.id.btn_confirm));
    }

    /** Texts of the visible views under v, depth first. */
    protected static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(visibleTexts(g.getChildAt(i)));
        }
        return out;
    }

    /** The last text given to the system TextToSpeech (TtsEngine's), or null. */
    protected static String lastSpoken() {
        TextToSpeech tts = (TextToSpeech) get(TtsEngine.getInstance(), "tts");
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    // ---------- the main looper ----------

    /**
     * Runs the main looper, moving its clock on, until the condition holds. Network replies come
     * on real threads and reach the screens through the main looper.
     */
    protected static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        waitUntil(what, condition, timeoutMs, 100);
    }

    /** As waitUntil, the looper's clock moving stepMs for each 20 ms of real time. */
    protected static void waitUntil(String what, BooleanSupplier condition, long timeoutMs, long stepMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
