package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.game.StoreActivity;
import cn.evlelix.weltenix.game.StoreFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/**
 * Card-pack shop: from the main menu's card-pack cell to the shop page; a pack bought with
 * diamonds, and a pack bought with real money whose order goes to the payment app unpaid.
 * The static steps here are shared by the recharge and payment-app tests.
 */
public class ShopJobTest extends JobTestBase {
    static final String PW = "shop12345";

    @After
    public void leave() {
        GameContext.getInstance().setUser(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }

    static void await(String what, java.util.function.BooleanSupplier c, long ms) {
        try {
            waitUntil(what, c, ms);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; screen: " + MenuSteps.screen());
        }
    }

    /** A new account past the guide, logged in; the card-pack screen opened from the menu. */
    static StoreActivity openCardPacks(String tel, String nickname) {
        LoginActivity game = MenuSteps.enterGame(ShopJobTest::await, tel, PW, nickname);
        MenuSteps.clickCell(game, 7);
        StoreActivity store = (StoreActivity) MenuSteps.openStarted(game);
        await("card packs page", () -> page(store) != null, 5000);
        return store;
    }

    /** The page (fragment view) shown now. */
    static View page(BaseActivity<?> a) {
        return a.getCurrentFragment() == null ? null : a.getCurrentFragment().getView();
    }

    /** Taps a tab of the card-pack page's bottom bar (0 shop, 1 recharge). */
    static void tab(BaseActivity<?> a, int tab) {
        ViewGroup bar = page(a).findViewById(R.id.bottom_nav);
        userClick(clickable(bar, tab));
    }

    private static View clickable(ViewGroup g, int n) {
        int[] left = {n};
        return find(g, left);
    }

    private static View find(View v, int[] left) {
        if (v.hasOnClickListeners() && left[0]-- == 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), left);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits for the list on the current page to show at least that many rows; returns it. */
    static RecyclerView rows(BaseActivity<?> a, int id, int rows) {
        await(rows + " rows", () -> page(a) != null && page(a).findViewById(id) != null
                && ((RecyclerView) page(a).findViewById(id)).getChildCount() >= rows, 10000);
        return page(a).findViewById(id);
    }

    /** Waits for a showing dialog whose texts contain the given text, and for its buttons. */
    static Dialog awaitDialog(String text) {
        await("dialog " + text, () -> MenuSteps.dialog() != null && MenuSteps.dialogText().contains(text), 10000);
        Dialog d = MenuSteps.dialog();
        View ok = d.findViewById(R.id.btn_confirm);
        if (ok != null) await("buttons of " + text, ok::isShown, 5000);
        return d;
    }

    /** Types into the latest dialog's input and confirms it. */
    static void enter(Dialog d, String value) {
        ((EditText) d.findViewById(R.id.input)).setText(value);
        userClick(d.findViewById(R.id.btn_confirm));
    }

    // ---------- the stand-in's record of the account ----------

    /** Puts a value in the stand-in's account record, as days of play would leave it. */
    @SuppressWarnings("unchecked")
    static void setAccount(String tel, String name, Object value) {
        synchronized (state()) {
            try {
                Field f = account(tel).getClass().getDeclaredField(name);
                f.setAccessible(true);
                if (value instanceof Map) ((Map<Object, Object>) f.get(account(tel))).putAll((Map<?, ?>) value);
                else f.set(account(tel), value);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int diamonds(String tel) {
        return (Integer) get(account(tel), "diamonds");
    }

    static Map<?, ?> bag(String tel) {
        return (Map<?, ?>) get(account(tel), "bag");
    }

    static List<?> orders(String tel) {
        return (List<?>) get(account(tel), "orders");
    }

    /** The payment-app intent the screen sent last (the request NetCardHelper.startPay makes). */
    static Intent payIntent(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && !"com.elvator.netcard.pay".equals(i.getAction())) i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    @Test
    public void buyWithDiamonds_andWithMoney_orderUnpaid() {
        String tel = MenuSteps.newAccount(server, PW);
        StoreActivity store = openCardPacks(tel, "商店甲");
        tab(store, 0);
        await("shop page", () -> store.isCurrentFragment(StoreFragment.class), 5000);
        // Diamond tab: 普通卡包 (100) and 高级卡包 (300).
        RecyclerView list = rows(store, R.id.recyclerView, 2);
        userClick(list.getChildAt(0));
        Dialog detail = awaitDialog("卡包价格：100钻石。");
        detail.findViewById(R.id.btn_confirm).performClick();
        Dialog count = awaitDialog("请入购买普通卡包的数量");
        enter(count, "2");
        Dialog confirm = awaitDialog("您确定要花费200钻石购买2包普通卡包吗？");
        confirm.findViewById(R.id.btn_confirm).performClick();
        await("bought", () -> "购买成功".equals(lastSpoken()), 10000);
        assertEquals(300, diamonds(tel));
        assertEquals(2, bag(tel).get(1));
        assertEquals(300, GameContext.getInstance().getUser().getDiamonds());
        await("title", () -> MenuSteps.allText(store).contains("卡包商店，钻石:300"), 5000);

        // Real-money tab: 传说卡包, 6 元 each, at most 5.
        tab(store, 1);
        await("one real-money pack", () -> ((RecyclerView) page(store).findViewById(R.id.recyclerView)).getChildCount() == 1, 5000);
        userClick(((RecyclerView) page(store).findViewById(R.id.recyclerView)).getChildAt(0));
        awaitDialog("卡包价格：6元。").findViewById(R.id.btn_confirm).performClick();
        enter(awaitDialog("请输入购买传说卡包的数量"), "2");
        awaitDialog("您确定要花费12元购买2包传说卡包吗？").findViewById(R.id.btn_confirm).performClick();
        await("pay menu", () -> MenuSteps.dialog() != null && MenuSteps.dialogText().contains("支付宝支付"), 10000);
        MenuSteps.dialogRow(1);
        await("order", () -> !orders(tel).isEmpty(), 10000);
        Intent[] pay = new Intent[1];
        await("payment app request", () -> (pay[0] = payIntent(store)) != null, 10000);
        assertEquals("Alipay", pay[0].getStringExtra("type"));
        String body = pay[0].getStringExtra("payBody");
        assertNotNull(body);
        assertTrue(body, body.contains("\"amount\":1200") && body.contains("\"payType\":0") && body.contains("\"state\":\"unpaid\""));
        // Unpaid: no diamonds taken, no pack given.
        assertEquals(300, diamonds(tel));
        assertEquals(null, bag(tel).get(3));
        assertEquals(1, orders(tel).size());
    }

    /**
     * Refusals before any order: a diamond pack dearer than the balance, a real-money pack whose
     * purchase limit is used up (both spoken, nothing asked or sent); a diamond count above what the
     * balance pays for is held at that maximum.
     */
    @Test
    public void tooFewDiamonds_limitReached_countCappedByBalance() {
        String tel = MenuSteps.newAccount(server, PW);
        setAccount(tel, "diamonds", 250);
        setAccount(tel, "bought", java.util.Collections.singletonMap(3, 5));
        StoreActivity store = openCardPacks(tel, "商店乙");
        tab(store, 0);
        RecyclerView list = rows(store, R.id.recyclerView, 2);
        // 高级卡包 costs 300 of the 250 diamonds.
        userClick(list.getChildAt(1));
        awaitDialog("卡包价格：300钻石。").findViewById(R.id.btn_confirm).performClick();
        await("too few diamonds", () -> "钻石不足！".equals(lastSpoken()), 5000);
        assertEquals(null, MenuSteps.dialog());
        // 普通卡包 (100): 250 pays for 2; asking for 3 is held at 2.
        userClick(list.getChildAt(0));
        awaitDialog("卡包价格：100钻石。").findViewById(R.id.btn_confirm).performClick();
        Dialog count = awaitDialog("请入购买普通卡包的数量");
        enter(count, "3");
        await("capped", () -> "输入的数字不能超过2".equals(lastSpoken()), 5000);
        assertEquals("2", ((EditText) count.findViewById(R.id.input)).getText().toString());
        count.cancel();
        // 传说卡包: 5 of 5 bought.
        tab(store, 1);
        await("one real-money pack", () -> ((RecyclerView) page(store).findViewById(R.id.recyclerView)).getChildCount() == 1, 5000);
        userClick(((RecyclerView) page(store).findViewById(R.id.recyclerView)).getChildAt(0));
        awaitDialog("当前已购买数量：5件。").findViewById(R.id.btn_confirm).performClick();
        await("limit", () -> "该商品当前已购买数量已超出最大购买数量限制，无法购买".equals(lastSpoken()), 5000);
        assertEquals(null, MenuSteps.dialog());
        assertEquals(250, diamonds(tel));
        assertTrue(orders(tel).isEmpty());
    }
}
