package jobs.adventure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.game.BigScreensFragment;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.game.MyTeamsActivity;
import cn.evlelix.weltenix.game.MyTeamsFragment;
import cn.evlelix.weltenix.game.SmallScreensFragment;
import cn.evlelix.weltenix.game.TowerClimbingFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.weltenix.resources.SplashActivity;
import jobs.JobTestBase;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the adventure, tower and arena job tests: an account of their own on the stand-in
 * server (phone numbers 139 0023 xxxx), the saved login in GameOption, the app started from its
 * splash screen and the game entered from the gate page as a player does it; then the screens the
 * taps start and the dialogs they show. What a player earns over days (a team, hero levels, a
 * cleared stage) is put on the stand-in's account directly.
 */
public abstract class AdventureJobBase extends JobTestBase {

    protected static final String PASSWORD = "adv123456";
    static final long WAIT_MS = 30000;
    private static int nextTel = 0;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Creates an account of its own on the stand-in server, past the novice guide, adult, named. */
    protected static String newAccount() {
        String tel;
        synchronized (AdventureJobBase.class) {
            tel = String.format("1390023%04d", nextTel++);
        }
        addAccountPastGuide(tel, PASSWORD);
        setAccount(tel, "idAge", 30);
        setAccount(tel, "nickname", "冒险者" + "甲乙丙丁戊己庚辛壬癸".charAt(tel.charAt(10) - '0'));
        return tel;
    }

    /**
     * Saves the login as a player's earlier session leaves it (auto-login, licence agreed), starts
     * the splash screen and taps "enter the game" on the gate page; returns the main screen's
     * activity once GameFragment shows.
     */
    protected LoginActivity enterGame(String tel) {
        closeScreens();
        NettyClient.getInstance().disconnect();
        GameContext.getInstance().setUser(null);
        GameContext.getInstance().setTowerClimbingMsg(null);
        saveLoginPastLicence(tel, PASSWORD);
        launch(SplashActivity.class, null);
        LoginActivity login = waitForActivity(LoginActivity.class);
        waitUntil("gate page", () -> login.findViewById(R.id.btnGame) != null, WAIT_MS);
        click(login.findViewById(R.id.btnGame));
        try {
            waitUntil("main menu", () -> login.isCurrentFragment(GameFragment.class)
                    && NettyClient.getInstance().isConnected(), 40000);
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError(e.getMessage() + "; last dialog: " + (d == null ? null : d.getClass().getSimpleName()
                    + " " + d.isShowing() + " " + visibleTexts(d.getWindow().getDecorView())));
        }
        return login;
    }

    /** Taps a cell of the main menu grid (1 = wild adventure, 2 = arena) and opens the screen it starts. */
    protected <A extends Activity> A openFromMenu(LoginActivity login, int cell, Class<A> type) {
        RecyclerView grid = login.findViewById(R.id.gv_departments);
        waitUntil("main menu cells", () -> grid.findViewHolderForAdapterPosition(cell) != null, WAIT_MS);
        click(grid.findViewHolderForAdapterPosition(cell).itemView);
        return waitForActivity(type);
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent);
        controllers.add(c);
        c.setup();
        idleFor(100);
        return c.get();
    }

    /** Waits for the next activity the app starts and creates it (Robolectric does not by itself). */
    protected <A extends Activity> A waitForActivity(Class<A> type) {
        Intent next = waitForStarted(type);
        return launch(type, next);
    }

    /** Waits for the next activity the app starts and returns its intent, checking its class. */
    protected static Intent waitForStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // the permission request LoginActivity starts on the side is not a step of these jobs
            return next[0] != null && !next[0].getComponent().getClassName().startsWith("com.yanzhenjie.permission.");
        }, WAIT_MS);
        if (!next[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", expected " + type.getName());
        }
        return next[0];
    }

    // ---------- the tower ----------

    /** Region 不毛之地, normal, its first stage, "challenge" with the account's only team. */
    protected WildAdventureActivity openTower(String tel) {
        WildAdventureActivity wild = openFromMenu(enterGame(tel), 1, WildAdventureActivity.class);
        RecyclerView regions = listIn(page(wild, BigScreensFragment.class));
        waitForRows(regions, 5);
        clickRow(regions, 0);
        choose("普通难度(5点体力)");
        RecyclerView stages = listIn(page(wild, SmallScreensFragment.class));
        waitForRows(stages, 3);
        clickRow(stages, 0);
        choose("挑战");
        Intent pick = waitForStarted(MyTeamsActivity.class);
        MyTeamsActivity teams = launch(MyTeamsActivity.class, pick);
        RecyclerView teamList = listIn(page(teams, MyTeamsFragment.class));
        waitForRows(teamList, 1);
        clickRow(teamList, 0);
        choose("选择");
        confirm(waitForDialogSaying("这轮冒险开始后你就不能再编辑你的队伍了，确定要消耗5点体力进入吗？"));
        assertTrue(teams.isFinishing());
        shadowOf(wild).receiveResult(pick, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        return wild;
    }

    /** The floors the tower page offers, once there are n. */
    static List<String> floors(WildAdventureActivity wild, int n) {
        RecyclerView floors = listIn(page(wild, TowerClimbingFragment.class));
        waitUntil(n + " floors", () -> floors.getAdapter().getItemCount() == n, WAIT_MS);
        return rowTexts(floors);
    }

    /** Taps the floor whose text holds the word, and picks the menu entry. */
    static void onFloor(WildAdventureActivity wild, String word, String entry) {
        RecyclerView list = listIn(page(wild, TowerClimbingFragment.class));
        waitUntil("a floor " + word, () -> String.join("|", rowTexts(list)).contains(word), WAIT_MS);
        List<String> rows = rowTexts(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(word)) {
                clickRow(listIn(page(wild, TowerClimbingFragment.class)), i);
                choose(entry);
                return;
            }
        }
        throw new AssertionError("no floor " + word + " in " + rows);
    }

    // ---------- pages and lists ----------

    /** Waits until the activity shows the page and returns the page's view. */
    protected static View page(BaseActivity<?> a, Class<? extends BaseFragment> type) {
        waitUntil(type.getSimpleName(), () -> a.isCurrentFragment((Class) type) && a.getCurrentFragment().getView() != null, WAIT_MS);
        idleFor(100);
        return a.getCurrentFragment().getView();
    }

    /** The first list under the view. */
    protected static RecyclerView listIn(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = listIn(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }


    /** Waits until the list shows at least n rows and returns them. */
    protected static List<?> waitForRows(RecyclerView list, int n) {
        try {
            waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n, WAIT_MS);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", list has " + (list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount() + " rows")
                    + ", shown " + list.isShown());
        }
        idleFor(100);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps the row at the adapter position. */
    protected static void clickRow(RecyclerView list, int position) {
        waitUntil("row " + position, () -> {
            if (list.findViewHolderForAdapterPosition(position) == null) layOut(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, WAIT_MS);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Lays out the window of the view (dialog windows are not laid out by the looper here). */
    protected static void layOut(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts the list shows, row by row. */
    protected static List<String> rowTexts(RecyclerView list) {
        idleFor(100);
        int n = list.getAdapter().getItemCount();
        if (n > 0 && list.findViewHolderForAdapterPosition(n - 1) == null) layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.add(h == null ? null : String.join(" ", visibleTexts(h.itemView)));
        }
        return out;
    }

    // ---------- dialogs ----------

    /** The newest dialog, once it is showing and differs from the one given (null = any). */
    protected static Dialog waitForDialog(String what, Dialog not) {
        waitUntil(what, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != not && d.isShowing();
        }, WAIT_MS);
        return ShadowDialog.getLatestDialog();
    }

    protected static Dialog waitForDialog(String what) {
        return waitForDialog(what, null);
    }

    /** Whether the newest dialog is showing and its content is the text. */
    protected static boolean showsDialogSaying(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && text.equals(contentOf(d));
    }

    /** Waits for a showing dialog whose content is the text. */
    protected static Dialog waitForDialogSaying(String text) {
        waitUntil("dialog \"" + text + "\"", () -> showsDialogSaying(text), WAIT_MS);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the entry with this text in the newest selection dialog. */
    protected static void choose(String entry) {
        Dialog d = waitForDialog("menu with " + entry);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil("menu entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, WAIT_MS);
        idleFor(100);
        List<String> rows = rowTexts(list);
        int i = rows.indexOf(entry);
        if (i < 0) throw new AssertionError("no entry " + entry + " in " + rows);
        clickRow(list, i);
    }

    /** The entries of the newest selection dialog. */
    protected static List<String> menuEntries() {
        Dialog d = waitForDialog("a menu");
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil("menu entries", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, WAIT_MS);
        return rowTexts(list);
    }

    // ---------- the stand-in's account (what a player earns over days) ----------

    /** A team of the account's heroes of these base ids, raised to the level; returns the team id. */
    @SuppressWarnings("unchecked")
    protected static int addTeam(String tel, int level, int... heroBaseIds) {
        Object st = state();
        synchronized (st) {
            Object a = account(tel);
            Object team = newInstance("standin.StandInState$Team");
            int id = (Integer) call(st, "nextId", new Class<?>[0]);
            set(team, "id", id);
            set(team, "name", "冒险队" + id);
            for (int baseId : heroBaseIds) {
                Object h = call(st, "heroByBase", new Class<?>[]{a.getClass(), int.class}, a, baseId);
                call(st, "setLevel", new Class<?>[]{h.getClass(), int.class}, h, level);
                ((List<Integer>) get(team, "heroIds")).add((Integer) get(h, "id"));
                ((List<Integer>) get(team, "equipIds")).add(0);
            }
            ((Map<Integer, Object>) get(a, "teams")).put(id, team);
            return id;
        }
    }

    /** Marks a stage as cleared once before (the portal needs it). */
    @SuppressWarnings("unchecked")
    protected static void clearStage(String tel, int stageId, int type) {
        Object st = state();
        synchronized (st) {
            Object r = newInstance("standin.StandInState$StageRecord");
            set(r, "complete", 1);
            set(r, "fasterTime", 300);
            set(r, "firstDate", 1_500_000_000_000L);
            ((Map<String, Object>) get(account(tel), "stages")).put(stageId + "/" + type, r);
        }
    }

    /** Sets an int or String field of the account. */
    protected static void setAccount(String tel, String field, Object value) {
        synchronized (state()) {
            set(account(tel), field, value);
        }
    }

    protected static Object accountField(String tel, String field) {
        synchronized (state()) {
            return get(account(tel), field);
        }
    }

    /** The account's tower in progress, or null. */
    protected static Object tower(String tel) {
        return accountField(tel, "tower");
    }

    /**
     * Puts the tower at a floor as a won battle there leaves it (the battle itself is BattleJobTest's), with
     * the god skills the server offers after it for the hero of the given base id.
     */
    @SuppressWarnings("unchecked")
    protected static void towerAt(String tel, String position, Collection<Integer> godSkills, int heroBaseId) {
        synchronized (state()) {
            Object t = tower(tel);
            set(t, "tag", position);
            set(t, "battleId", 0);
            ((List<Integer>) get(t, "offeredGodSkills")).clear();
            ((List<Integer>) get(t, "offeredGodSkills")).addAll(godSkills);
            set(t, "godHeroBaseId", heroBaseId);
        }
    }

    /** Makes the tower's mystery option (floor 4) the one of this type. */
    protected static void mysteryOf(String tel, String type) {
        synchronized (state()) {
            Object t = tower(tel);
            set(t, "allMonsters", ((String) get(t, "allMonsters"))
                    .replaceAll("\"(Bomb|HeroTask|Sabotage|DirectBoss)\"", "\"" + type + "\""));
        }
    }

    private static Object call(Object o, String name, Class<?>[] types, Object... args) {
        try {
            Method m = o.getClass().getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(o, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object newInstance(String className) {
        try {
            Constructor<?> c = Class.forName(className, true, StandInServer.class.getClassLoader()).getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the screens of an earlier start, as a player who left the app. */
    private void closeScreens() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already finished
            }
        }
        controllers.clear();
        idleFor(100);
    }

    @After
    public void leaveGame() {
        closeScreens();
        // the saved login must not start another test's app as this account
        App.gameSession.setAutoLogin(false);
        App.gameSession.setMobile(null);
        App.gameSession.setPassword(null);
        App.gameSession.saveOptions();
        GameContext.getInstance().setUser(null);
        GameContext.getInstance().setTowerClimbingMsg(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }
}
