package jobs.gate;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.PersonalInformationDialog;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/**
 * Gate jobs start logged in on the gate screen (LoginActivity with GateFragment): the account is
 * made on the stand-in, the login form typed and submitted. Each test uses its own phone number.
 */
public abstract class GateJobBase extends JobTestBase {

    protected static final String ADULT_ID = "110101199001011234";
    protected LoginActivity activity;

    /** Each test starts as a fresh install (JobTestBase#freshOptions). */
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        freshOptions();
    }

    /** Creates the account (novice guide done) and logs in through the form; waits for the gate. */
    protected LoginActivity loginToGate(String tel, String password) {
        server.setNewAccountGuideIndex(23);
        server.addAccount(tel, password);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_login)).setText(tel);
        ((EditText) activity.findViewById(R.id.tv_password)).setText(password);
        click(R.id.btn_submit);
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request's activity (AndPermission) is not part of the gate jobs
        }
        waitUntil("the gate screen", () -> activity.isCurrentFragment(GateFragment.class), 10000);
        return activity;
    }

    /** btnGame, then the identity form filled as an adult: ends on the licence dialog. */
    protected ContentDialog verifyAdult() {
        click(R.id.btnGame);
        PersonalInformationDialog form = waitForDialog(PersonalInformationDialog.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id, ADULT_ID);
        press(form, R.id.btn_confirm);
        return waitForDialog(ContentDialog.class);
    }

    /** Ticks and confirms the licence: the upgrade check and the resource update follow. */
    protected void agree(ContentDialog licence) {
        ((CheckBox) licence.findViewById(R.id.isCheck)).setChecked(true);
        press(licence, R.id.btn_confirm);
    }

    /** From the gate into the game: age, licence, resources, nickname, TCP. */
    protected void enterGame(String nickname) {
        agree(verifyAdult());
        InputDialog name = waitForDialog(InputDialog.class, 60000);
        type(name, R.id.input, nickname);
        press(name, R.id.btn_confirm);
        waitUntil("the game screen", () -> activity.isCurrentFragment(GameFragment.class), 10000);
    }

    /** A view of the page (fragment) of the given class: the pages share ids (title, bt_left). */
    protected <V extends View> V pageView(Class<?> page, int id) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    protected void click(int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks a view as a user does (one click a second on a view), then runs the looper 10 ms. */
    protected static void tap(View v) {
        userClick(v);
        idleFor(10);
    }

    protected <D extends Dialog> D waitForDialog(Class<D> type) {
        return waitForDialog(type, 10000);
    }

    /** Waits until the newest dialog is one of the given class and showing. */
    protected <D extends Dialog> D waitForDialog(Class<D> type, long timeoutMs) {
        waitUntil(type.getSimpleName() + " (latest: " + ShadowDialog.getLatestDialog() + ")", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing();
        }, timeoutMs);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    protected static void press(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    /** Taps the row at the position in a list dialog (SelectionDialog's recycler_view). */
    protected static void pick(Dialog d, int position) {
        RecyclerView list = d.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(10);
    }

    /**
     * Runs the main looper until the condition holds, its clock moving with real time (the
     * stand-in's replies come on real threads while the screens' timers run on the looper).
     */
    protected static void waitUntil(String what, java.util.function.BooleanSupplier condition, long timeoutMs) {
        waitUntil(what, condition, timeoutMs, 25);
    }

    @After
    public void closeConnection() {
        NettyClient.getInstance().disconnect();
        GameContext.getInstance().setUser(null);
        MusicPlayer.getInstance().stopBgm();
    }
}
