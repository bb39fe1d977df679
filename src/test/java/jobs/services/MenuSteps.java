package jobs.services;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import standin.StandInServer;

/**
 * The steps every services job starts with: an account on the stand-in server, the login form,
 * the gate's game button and the game menu (GameFragment).
 */
final class MenuSteps {
    private static int next = (int) (System.nanoTime() % 100000);

    private MenuSteps() {
    }

    /** A fresh phone number of this helper's own range. */
    static synchronized String newTel() {
        // 139 01xx xxxx: the start and battle tests' fixed numbers are 139 0000 xxxx
        return "13901" + String.format("%06d", next++ % 1000000);
    }

    /** A new account past the novice guide (guide index 23); the server's default stays 0. */
    static String newAccount(StandInServer server, String password) {
        return newAccount(server, password, 23);
    }

    static String newAccount(StandInServer server, String password, int guideIndex) {
        String tel = newTel();
        server.setNewAccountGuideIndex(guideIndex);
        try {
            server.addAccount(tel, password);
        } finally {
            server.setNewAccountGuideIndex(0);
        }
        return tel;
    }

    interface Waiter {
        void waitUntil(String what, BooleanSupplier condition, long timeoutMs);
    }

    /**
     * Logs in through the login form, then the gate's game button: the age (already verified,
     * set locally) and licence (already agreed) steps are passed as a returning player would have
     * them, the resources come from the stand-in, the nickname is typed into its dialog.
     * Returns the activity showing the game menu.
     */
    static LoginActivity enterGame(Waiter w, String tel, String password, String nickname) {
        App.gameSession.setIgnoreLicense(true);
        App.gameSession.setAgreedLicenseVersion(1);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        w.waitUntil("login form", () -> activity.findViewById(R.id.tv_login) != null, 5000);
        ((EditText) activity.findViewById(R.id.tv_login)).setText(tel);
        ((EditText) activity.findViewById(R.id.tv_password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        w.waitUntil("gate", () -> visible(activity, GateFragment.class) && activity.findViewById(R.id.btnGame) != null, 10000);
        GameContext.getInstance().getUser().setIdAge(30);
        activity.findViewById(R.id.btnGame).performClick();
        w.waitUntil("nickname dialog or game menu", () -> visible(activity, GameFragment.class) || nicknameDialog() != null, 20000);
        Dialog d = nicknameDialog();
        if (d != null) {
            ((EditText) d.findViewById(R.id.input)).setText(nickname);
            w.waitUntil("dialog buttons", () -> d.findViewById(R.id.btn_confirm).isShown(), 5000);
            d.findViewById(R.id.btn_confirm).performClick();
        }
        w.waitUntil("game menu", () -> visible(activity, GameFragment.class) && menu(activity) != null
                && menu(activity).getChildCount() == 8, 20000);
        return activity;
    }

    /** What is on screen: the latest dialog's class and texts, for a timed-out wait's message. */
    static String screen() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder b = new StringBuilder();
        if (d != null) {
            b.append(d.getClass().getSimpleName()).append(d.isShowing() ? " showing: " : " closed: ");
            texts(d.getWindow().getDecorView(), b);
        }
        return b.toString();
    }

    static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), b);
        }
    }

    /** The latest dialog while it shows, else null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String dialogText() {
        Dialog d = dialog();
        StringBuilder b = new StringBuilder();
        if (d != null) texts(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    /** Clicks the latest dialog's positive button. */
    static void positive() {
        dialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** Clicks the row of the latest dialog's list (selection menus). */
    static void dialogRow(int row) {
        RecyclerView list = findList(dialog().getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(row).performClick();
    }

    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The activity the given one started last, built and shown. */
    static android.app.Activity openStarted(android.app.Activity from) {
        android.content.Intent i = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> c = (Class<? extends android.app.Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String allText(android.app.Activity a) {
        StringBuilder b = new StringBuilder();
        texts(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    static Dialog nicknameDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        View prompt = d.findViewById(R.id.prompt);
        return prompt instanceof TextView && ((TextView) prompt).getText().toString().contains("昵称") ? d : null;
    }

    static boolean visible(LoginActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }

    static RecyclerView menu(LoginActivity activity) {
        return activity.findViewById(R.id.gv_departments);
    }

    /** Clicks a cell of the game menu (0 heroes … 7 card packs). */
    static void clickCell(LoginActivity activity, int cell) {
        menu(activity).getChildAt(cell).performClick();
    }
}
