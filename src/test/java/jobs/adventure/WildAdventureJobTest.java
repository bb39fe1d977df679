/*
 * Walks a new account holding 8 stamina through the wild adventure: the five regions, the
 * difficulty menu and its three stages, and the first stage's reward preview. It then picks an
 * elite stage that costs more stamina than is left, buys stamina with diamonds, and checks the
 * result both in the server's account record and in the client's GameContext before the stage menu
 * returns.
 */
package jobs.adventure;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.evlelix.weltenix.game.BigScreensFragment;
import cn.evlelix.weltenix.game.SmallScreensFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Regions and their stages listed, the reward preview, buying stamina with diamonds. */
public class WildAdventureJobTest extends AdventureJobBase {

    @Test
    public void regionsStagesRewardPreviewAndBuyingStamina() {
        String tel = newAccount();
        // 8 covers a normal stage (5) but not an elite one (10), which the buying step relies on.
        setAccount(tel, "spirit", 8);
        WildAdventureActivity wild = openFromMenu(enterGame(tel), 1, WildAdventureActivity.class);

        RecyclerView regions = listIn(page(wild, BigScreensFragment.class));
        waitForRows(regions, 5);
        assertEquals(Arrays.asList("不毛之地", "黑暗森林", "冰风谷", "黑石山", "霜锋古隘"), rowTexts(regions));

        clickRow(regions, 1);
        assertEquals(Arrays.asList("普通难度(5点体力)", "精英难度(10点体力)"), menuEntries());
        choose("普通难度(5点体力)");
        RecyclerView stages = listIn(page(wild, SmallScreensFragment.class));
        waitForRows(stages, 3);
        assertEquals(Arrays.asList("黑暗森林一层", "黑暗森林二层", "黑暗森林三层"), rowTexts(stages));

        // the reward preview of the first stage: 50 diamonds and a card pack
        clickRow(stages, 0);
        assertEquals(Arrays.asList("挑战", "查看通关奖励", "查看通关时间"), menuEntries());
        choose("查看通关奖励");
        Dialog preview = waitForDialog("reward preview");
        List<String> rewards = rowTexts(preview.findViewById(R.id.recycler_view));
        assertEquals(2, rewards.size());
        assertEquals("钻石×50", rewards.get(0));
        assertTrue(rewards.get(1), rewards.get(1).endsWith("卡包×1"));
        preview.dismiss();

        // elite needs 10 stamina and 8 are left: buy 100 for 50 diamonds, then the menu comes back
        wild.onBack();
        clickRow(listIn(page(wild, BigScreensFragment.class)), 1);
        choose("精英难度(10点体力)");
        stages = listIn(page(wild, SmallScreensFragment.class));
        waitForRows(stages, 3);
        // With 8 of the 10 needed, the tap asks to buy stamina instead of opening the menu.
        clickRow(stages, 2);
        Dialog shop = waitForDialogSaying("体力不足，需要花费50钻石购买100点体力吗？");
        confirm(shop);
        Dialog bought = waitForDialogSaying("购买成功，获得100点体力，是否继续挑战吗？");
        // 450 is the new account's 500 diamonds minus the price of 50.
        assertEquals(450, accountField(tel, "diamonds"));
        // The client learns of the purchase from a server push, after the server has already
        // changed.
        waitUntil("the currencies pushed after buying", () -> GameContext.getInstance().getUser().getDiamonds() == 450, WAIT_MS);
        idleFor(200);
        // 108 is the 8 left plus the 100 bought; the short idle before it lets the pushed update
        // reach the stamina too.
        assertEquals(108, GameContext.getInstance().getRemainingSpirit());
        confirm(bought);
        assertEquals(Arrays.asList("挑战", "查看通关奖励", "查看通关时间"), menuEntries());
    }
}
