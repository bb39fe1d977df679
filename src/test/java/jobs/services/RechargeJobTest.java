/*
 * Covers the store's recharge tab: opening it from the card-pack page, choosing an option and a
 * payment method from the pay menu, and typing an amount. A valid amount creates one unpaid order
 * on the server and sends an intent to the payment app, whose payBody carries the order. Invalid
 * amounts are spoken back and create no order. openRecharge and chooseOption are package-level so
 * that other tests in the package reuse them.
 */
package jobs.services;

import static jobs.services.ShopJobTest.awaitDialog;
import static jobs.services.ShopJobTest.diamonds;
import static jobs.services.ShopJobTest.enter;
import static jobs.services.ShopJobTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.game.RechargeFragment;
import cn.evlelix.weltenix.game.StoreActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/** Recharge: the card-pack page's "游戏充值" tab; an order for diamonds goes to the payment app unpaid. */
public class RechargeJobTest extends JobTestBase {

    /**
     * Logs out, drops the connection and forgets recorded dialogs, so the next test starts with no
     * user, connection or latest dialog.
     */
    @After
    public void leave() {
        GameContext.getInstance().setUser(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }

    /** Opens the recharge tab; returns the card-pack activity showing it with its 3 options. */
    static StoreActivity openRecharge(String tel, String nickname) {
        StoreActivity store = ShopJobTest.openCardPacks(tel, nickname);
        ShopJobTest.tab(store, 1);
        ShopJobTest.await("recharge page", () -> store.isCurrentFragment(RechargeFragment.class), 5000);
        // Waits for the list to show its 3 recharge options.
        ShopJobTest.rows(store, R.id.rv_list, 3);
        return store;
    }

    /**
     * Clicks the option row, then waits for the payment menu, recognised by 支付宝充值. It picks payRow
     * and returns the amount dialog once that dialog prompts 请输入充值数量：. In these tests, pay row 0
     * yields WeChat and row 1 yields Alipay.
     */
    static Dialog chooseOption(StoreActivity store, int row, int payRow) {
        RecyclerView list = ShopJobTest.page(store).findViewById(R.id.rv_list);
        userClick(list.getChildAt(row));
        ShopJobTest.await("pay menu", () -> MenuSteps.dialog() != null && MenuSteps.dialogText().contains("支付宝充值"), 10000);
        MenuSteps.dialogRow(payRow);
        return awaitDialog("请输入充值数量：");
    }

    @Test
    public void rechargeOrder_goesToPaymentApp_unpaid() {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW);
        StoreActivity store = openRecharge(tel, "充值甲");
        assertTrue(MenuSteps.allText(store).contains("300钻石"));
        // 300钻石 (30 元) × 3, WeChat.
        enter(chooseOption(store, 1, 0), "3");
        Intent[] pay = new Intent[1];
        ShopJobTest.await("payment app request", () -> (pay[0] = ShopJobTest.payIntent(store)) != null, 10000);
        assertEquals("WeChat", pay[0].getStringExtra("type"));
        String body = pay[0].getStringExtra("payBody");
        // Option row 1 is item 2. At 30 元 each, × 3 is 90 元, which the body carries as amount
        // 9000, with WeChat as payType 1.
        assertTrue(body, body.contains("\"kind\":\"recharge\"") && body.contains("\"item\":2") && body.contains("\"num\":3")
                && body.contains("\"amount\":9000") && body.contains("\"payType\":1") && body.contains("\"state\":\"unpaid\""));
        assertEquals(1, orders(tel).size());
        // Nothing credited while unpaid.
        assertEquals(500, diamonds(tel));
        assertEquals(500, GameContext.getInstance().getUser().getDiamonds());
    }

    /** Amounts outside 1–100, or not a number, are refused with their message and order nothing. */
    @Test
    public void amountOutOfRange_refusedWithoutOrder() {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW);
        StoreActivity store = openRecharge(tel, "充值乙");
        Dialog amount = chooseOption(store, 0, 1);
        // The same dialog is reused for each attempt: 101 is above the 1–100 range, 0 is below it,
        // and an empty field is refused with its own message, while the dialog stays open
        // throughout.
        enter(amount, "101");
        ShopJobTest.await("too large", () -> "数量输入太大".equals(lastSpoken()), 5000);
        enter(amount, "0");
        ShopJobTest.await("too small", () -> "数量输入不正确".equals(lastSpoken()), 5000);
        enter(amount, "");
        ShopJobTest.await("empty", () -> "数量不能为空".equals(lastSpoken()), 5000);
        assertTrue(amount.isShowing());
        // Idles so that a late order or payment intent would have time to appear before the
        // checks.
        idleFor(500);
        assertTrue(orders(tel).isEmpty());
        assertEquals(null, ShopJobTest.payIntent(store));
    }
}
