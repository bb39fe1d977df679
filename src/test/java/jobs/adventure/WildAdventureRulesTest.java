package jobs.adventure;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import cn.evlelix.weltenix.game.BigScreensFragment;
import cn.evlelix.weltenix.game.SmallScreensFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.weltenix.resources.GameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wild adventure's rules behind the stage menu: clear times, and when buying stamina is refused. */
public class WildAdventureRulesTest extends AdventureJobBase {

    private static RecyclerView stagesOf(WildAdventureActivity wild, int region, String difficulty) {
        RecyclerView regions = listIn(page(wild, BigScreensFragment.class));
        waitForRows(regions, 5);
        clickRow(regions, region);
        choose(difficulty);
        RecyclerView stages = listIn(page(wild, SmallScreensFragment.class));
        waitForRows(stages, 3);
        return stages;
    }

    @Test
    public void clearTimesShownAndStaminaPurchaseRefusedAtTheDailyLimitAndWithoutDiamonds() {
        String tel = newAccount();
        setAccount(tel, "spirit", 8);
        setAccount(tel, "todayBuyTimes", 10);
        clearStage(tel, 21, 0);
        WildAdventureActivity wild = openFromMenu(enterGame(tel), 1, WildAdventureActivity.class);

        // a cleared stage tells its first clear and its fastest time; the others say not yet
        RecyclerView stages = stagesOf(wild, 1, "普通难度(5点体力)");
        clickRow(stages, 0);
        choose("查看通关时间");
        Dialog cleared = waitForDialog("clear time");
        assertTrue(contentOf(cleared), contentOf(cleared).matches("首次通关时间：2017-07-1\\d \\d\\d:\\d\\d\n最短耗时时间：300秒\n"));
        cleared.dismiss();
        clickRow(stages, 1);
        choose("查看通关时间");
        waitForDialogSaying("暂未通关，请继续努力！").dismiss();

        // elite costs 10 of the 8 left: today's purchases are used up
        wild.onBack();
        stages = stagesOf(wild, 1, "精英难度(10点体力)");
        clickRow(stages, 0);
        assertEquals("体力不足", lastSpoken());
        waitForDialogSaying("今天购买体力值次数已达上限！").dismiss();

        // a purchase left today, but 10 diamonds for a price of 50: the server refuses, nothing changes
        setAccount(tel, "todayBuyTimes", 0);
        setAccount(tel, "diamonds", 10);
        clickRow(stages, 0);
        Dialog shop = waitForDialogSaying("体力不足，需要花费50钻石购买100点体力吗？");
        confirm(shop);
        waitForDialogSaying("钻石不足，需要50钻石");
        assertEquals(8, GameContext.getInstance().getRemainingSpirit());
        assertEquals(10, accountField(tel, "diamonds"));
        assertEquals(8, accountField(tel, "spirit"));
    }
}
