package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.dialog.NoviceGuideDialog;
import cn.evlelix.weltenix.game.MyHerosActivity;
import cn.evlelix.weltenix.game.TowerClimbingFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/** Novice guide: its narrated steps advance with the server's 10120001 replies and gate the menu's clicks. */
public class NoviceGuideJobTest extends JobTestBase {

    @After
    public void leave() {
        GameContext.getInstance().setUser(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }

    private static int localIndex() {
        return GameContext.getInstance().getNoviceGuideIndex();
    }

    /**
     * Waits for the step's narration dialog, open while its clip (from the served guide.zip) plays;
     * a tap, or else the clip's end, closes it; then the step is reported and advanced.
     */
    private static void passStep(GuideStep step, String tel, boolean tap) {
        ShopJobTest.await("guide " + step, () -> ShadowDialog.getLatestDialog() instanceof NoviceGuideDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((NoviceGuideDialog) ShadowDialog.getLatestDialog()).getNoviceGuideType() == step, 20000);
        Dialog d = ShadowDialog.getLatestDialog();
        if (tap) d.findViewById(R.id.container).performClick();
        ShopJobTest.await("step " + step + " reported", () -> !d.isShowing() && localIndex() > step.ordinal()
                && (Integer) get(account(tel), "guideIndex") > step.ordinal(), 10000);
    }

    /** A new account (guide index 0) enters the game: steps 1–3 lead into the guide's tower with the server's team. */
    @Test
    public void newAccount_firstSteps_leadIntoTheTower() {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW, 0);
        LoginActivity game = MenuSteps.enterGame(ShopJobTest::await, tel, ShopJobTest.PW, "新手甲");
        passStep(GuideStep.index_1, tel, true);
        WildAdventureActivity wild = (WildAdventureActivity) MenuSteps.openStarted(game);
        ShopJobTest.await("tower page", () -> wild.isCurrentFragment(TowerClimbingFragment.class), 5000);
        passStep(GuideStep.index_2, tel, false);
        passStep(GuideStep.index_3, tel, true);
        // The 10120001 reply of step 3 names the tower and team; the tower's floors are shown.
        ShopJobTest.rows(wild, R.id.recyclerView, 1);
        assertEquals(GuideStep.index_4, GameContext.getInstance().getNoviceGuideStep());
        assertEquals(3, get(account(tel), "guideIndex"));
    }

    /**
     * At step 17 the menu takes only the "my heroes" cell: another cell or the settings button is
     * refused with the step's hint and opens nothing; the heroes cell opens its screen.
     */
    @Test
    public void step17_blocksOtherClicks() {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW, GuideStep.index_17.ordinal());
        LoginActivity game = MenuSteps.enterGame(ShopJobTest::await, tel, ShopJobTest.PW, "新手乙");
        ShopJobTest.await("step 17 narration", () -> "请先点击屏幕上方我的英雄按钮。".equals(lastSpoken())
                || ShadowDialog.getLatestDialog() instanceof NoviceGuideDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.findViewById(R.id.container).performClick();
        ShopJobTest.await("step 17 told", () -> "请先点击屏幕上方我的英雄按钮。".equals(lastSpoken()), 10000);
        while (shadowOf(game).getNextStartedActivity() != null) ;

        MenuSteps.clickCell(game, 3);
        idleFor(200);
        assertEquals("请点击屏幕上方我的英雄按钮。", lastSpoken());
        ShopJobTest.page(game).findViewById(R.id.bt_left).performClick();
        idleFor(200);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(MenuSteps.dialog());

        MenuSteps.clickCell(game, 0);
        Intent heroes = shadowOf(game).getNextStartedActivity();
        assertEquals(MyHerosActivity.class.getName(), heroes.getComponent().getClassName());
        assertEquals("请点击屏幕底部的刺客按钮。", lastSpoken());
        assertTrue(localIndex() == GuideStep.index_17.ordinal());
    }
}
