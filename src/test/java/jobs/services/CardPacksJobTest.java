/*
 * Drives the card-pack flow end to end. A pack count is seeded into the account's bag on the
 * server side, and the game is entered. The store list, the pack's info dialog, the amount dialog
 * and the resulting cards dialog are then checked in turn. Each wait polls the screen with a
 * timeout, and the bag is read again at the end to confirm the opened packs were taken from it.
 */
package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;

import cn.evlelix.weltenix.dialog.HeroCardsSelectDialog;
import cn.evlelix.weltenix.dialog.InputNumberDialog;
import cn.evlelix.weltenix.game.StoreActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.R;
import jobs.heroes.HeroesJobTest;

/** The player's card packs listed, one opened, and the cards it held shown. */
public class CardPacksJobTest extends HeroesJobTest {

    /**
     * Returns the account's live "bag" map, where an entry such as 1→3 is the count held of pack
     * 1; callers touch it only inside synchronized (state()).
     */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> bag(String tel) {
        return (Map<Integer, Integer>) get(account(tel), "bag");
    }

    @Test
    public void listAndOpen_cardsShown() {
        String tel = RewardTasksJobTest.ownAccount("卡包甲");
        synchronized (state()) {
            // Three of pack 1 before login, so the store lists one row reading 数量3.
            bag(tel).put(1, 3);
        }
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 7);
        StoreActivity store = (StoreActivity) waitForActivity(StoreActivity.class, 10000);
        RecyclerView packs = store.findViewById(R.id.recyclerView);
        waitUntil("one pack", () -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1, 10000);
        // Measuring and laying out the RecyclerView creates its row views; without this,
        // getChildAt(0) below has no row to click.
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 4000);
        assertTrue(MenuSteps.allText(store), MenuSteps.allText(store).contains("数量3"));

        click(packs.getChildAt(0));
        Dialog info = waitForDialog("pack info");
        assertTrue(contentOf(info), contentOf(info).endsWith("当前拥有数量：3个"));
        confirm(info);
        waitUntil("count", () -> MenuSteps.dialog() instanceof InputNumberDialog, 5000);
        Dialog count = MenuSteps.dialog();
        ((EditText) count.findViewById(R.id.input)).setText("2");
        // Opening 2 of the 3 packs: the cards dialog then lists 2 entries, and the bag keeps 3 − 2
        // = 1, which the store finally shows as 数量1.
        confirm(count);

        waitUntil("cards shown", () -> MenuSteps.dialog() instanceof HeroCardsSelectDialog, 10000);
        RecyclerView cards = MenuSteps.findList(MenuSteps.dialog().getWindow().getDecorView());
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(MenuSteps.dialogText(), MenuSteps.dialogText().contains("数量"));
        synchronized (state()) {
            assertEquals(1, (int) bag(tel).get(1));
        }
        MenuSteps.dialog().dismiss();
        waitUntil("one left", () -> MenuSteps.allText(store).contains("数量1"), 10000);
    }
}
