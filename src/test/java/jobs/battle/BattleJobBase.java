package jobs.battle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;

import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.tts.TtsEngine;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.SplashActivity;
import jobs.JobTestBase;
import rx.Subscription;

/**
 * Shared steps of the battle job tests: a fresh install that logs in as the launcher does (saved
 * login, splash auto-login), the game connection as the gate opens it, and server requests sent
 * through the app's own NettyClient.
 */
public abstract class BattleJobBase extends JobTestBase {

    static final long WAIT_MS = 30_000;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Subscription> subscriptions = new ArrayList<>();

    @Before
    public void freshInstall() throws Exception {
        freshOptions();
        GameContext.getInstance().setUser(null);
    }

    @After
    public void closeScreens() {
        for (Subscription s : subscriptions) s.unsubscribe();
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already finished
            }
        }
        NettyClient.getInstance().disconnect();
        GameContext.getInstance().setUser(null);
    }

    <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        // an error on the main looper fails the test (the app's crash reporter would end the JVM)
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError(e);
        });
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        c.setup();
        idleFor(100);
        return c;
    }

    /**
     * A new account past the novice guide, saved as the login screen leaves it; the splash logs in
     * with it; then the game connection is opened as the gate does.
     */
    void loginAndConnect(String tel) throws Exception {
        login(tel);
        NettyClient.getInstance().disconnect();
        AtomicReference<Boolean> connected = new AtomicReference<>();
        NettyClient.getInstance().connect(connected::set);
        waitUntil("the game connection", () -> connected.get() != null, WAIT_MS);
        assertTrue("no game connection", connected.get());
        idleFor(300);
    }

    /** Logs in as the launcher does with a saved login; returns the screen the splash opens. */
    Intent login(String tel) throws Exception {
        // the game tables and the battle sounds, as an earlier resource update leaves them
        for (String zip : new String[]{"static.zip", "common.zip", "character.zip"}) {
            File dest = new File(App.getContext().getFilesDir(), zip);
            try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.httpPort() + "/game/source/" + zip).openStream()) {
                Files.copy(in, dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server.setNewAccountGuideIndex(23);
        server.addAccount(tel, "pw123456");
        server.setNewAccountGuideIndex(0);
        App.gameSession.setAutoLogin(true);
        App.gameSession.setMobile(tel);
        App.gameSession.setPassword("pw123456");
        App.gameSession.saveOptions();
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, null);
        waitUntil("the splash to log in and go on",
                () -> shadowOf(splash.get()).peekNextStartedActivity() != null, WAIT_MS);
        assertNotNull("not logged in", GameContext.getInstance().getUser());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /**
     * Runs the main looper's due work with its clock held until the condition holds: for a reply
     * the screen awaits before its next timed request (it spaces requests of one kind in time, and
     * the connection keeps one callback per reply kind), so the clock may not race past it.
     */
    static void waitHeld(String what, java.util.function.BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Sends a request through the app's connection and returns the reply. */
    <T extends Message, R extends GeneratedMessageV3> R request(T msg) {
        AtomicReference<R> reply = new AtomicReference<>();
        NettyClient.getInstance().sendRequest(new Packet<T, R>(msg), (code, rs) -> reply.set(rs));
        waitUntil("the reply to " + msg.getClass().getSimpleName(), () -> reply.get() != null, WAIT_MS);
        return reply.get();
    }

    /** Collects the messages the server pushes (EventBus posts of unrequested replies). */
    <T> List<T> collectPushes(Class<T> type) {
        List<T> out = new java.util.concurrent.CopyOnWriteArrayList<>();
        subscriptions.add(EventBus.getInstance().register(GameContext.class).subscribe(o -> {
            if (type.isInstance(o)) out.add(type.cast(o));
        }));
        return out;
    }

    /** A team of the account's owned heroes (up to three), saved as the team screen does. */
    int makeTeam() {
        Df1001.Sc_10010001 heroes = request(Df1001.Cs_10010001.newBuilder().build());
        StringBuilder hids = new StringBuilder();
        int n = 0;
        for (Df1001.UserHero h : heroes.getUserHeroList()) {
            if (h.getLevel() <= 0 || n == 3) continue;
            if (hids.length() > 0) hids.append(',');
            hids.append(h.getId());
            n++;
        }
        Df1002.Sc_10020002 team = request(Df1002.Cs_10020002.newBuilder().setId(0).setName("战斗队").setHids(hids.toString()).build());
        return team.getUserHeroTeam().getId();
    }

    /** Everything the app's speech engine was asked to say, in order. */
    static List<String> spoken() throws Exception {
        TextToSpeech tts = (TextToSpeech) get(TtsEngine.getInstance(), "tts");
        assertNotNull("speech engine not started", tts);
        List<String> out = new ArrayList<>();
        for (Object s : shadowOf(tts).getSpokenTextList()) out.add(String.valueOf(s));
        return out;
    }

    static void copySilence(File dest) throws Exception {
        dest.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/common/silence.mp3").toPath(), dest.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** The texts of every row of a list, each row bound as the list binds it (shown or not). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.addAll(visibleTexts(h.itemView));
        }
        return out;
    }

    /** A tap as a user makes it: the screens ignore taps less than a second after the last one. */
    static void tap(View v) {
        idleFor(1100);
        v.performClick();
        idleFor(100);
    }

    static void clickRow(RecyclerView rv, int position) {
        idleFor(1100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        h.itemView.performClick();
        idleFor(100);
    }

    /** The rows of a list adapter (an empty slot is null). */
    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The list shown in the dialog on top (SelectionDialog and the like). */
    static RecyclerView dialogList() {
        Dialog d = latestDialog();
        assertNotNull("no dialog", d);
        return findFirst(d.getWindow().getDecorView(), RecyclerView.class);
    }

    static <V extends View> V findFirst(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = findFirst(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
