/*
 * Drives the hero screens through the UI, end to end. Each test creates an account and seeds card
 * counts into the server records. It then enters the game, opens the hero list from main-menu cell
 * 0, taps tabs and rows, and checks both the adapter's data and the server's hero record. Lists
 * are read straight from the BaseQuickAdapter's data, so checks compare hero base ids instead of
 * rendered text. Screens fill in after network replies, so every tap follows a timed wait that
 * proved the row or dialog exists.
 */
package jobs.heroes;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylevik.proto.data.Df1001;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.game.EquipLevelUp;
import cn.evlelix.gg.enums.game.SkillLevelUp;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.game.HeroInfoFragment;
import cn.evlelix.weltenix.game.MyHerosActivity;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** My heroes (list, filter, compose) and hero details (skill and equipment upgrades). */
public class MyHeroesJobTest extends HeroesJobTest {

    /**
     * Base ids a new account owns. unowned() skips these, and the first tab's expected list is
     * built from them in this order, so the order here is also the order the guard tab must show.
     */
    private static final int[] STARTERS = {2, 5, 7, 9, 32, 39};

    /**
     * Returns the adapter's backing data as it is at call time, including rows not yet bound. The
     * cast fails if the adapter is not a BaseQuickAdapter.
     */
    @SuppressWarnings("unchecked")
    private static List<Df1001.UserHero> shown(RecyclerView list) {
        return (List<Df1001.UserHero>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<Integer> baseIds(List<Df1001.UserHero> heroes) {
        List<Integer> ids = new ArrayList<>();
        for (Df1001.UserHero h : heroes) ids.add(h.getHeroBaseId());
        return ids;
    }

    /**
     * The tab layout's first child holds the tab views, so position counts tabs from the left. The
     * tests use 2 for the masters tab and 3 for the unowned heroes.
     */
    private static void tapTab(MyHerosActivity heroes, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) heroes.findViewById(R.id.tabLayout)).getChildAt(0);
        click(tabs.getChildAt(position));
    }

    /**
     * Scrolling first is needed because findViewHolderForAdapterPosition returns null for a row
     * that is not bound, and the 100 ms idle lets the scroll bind it. The assert makes a missing
     * hero fail with its id instead of scrolling to -1.
     */
    private static void tapHero(RecyclerView list, int baseId) {
        int i = baseIds(shown(list)).indexOf(baseId);
        assertTrue("hero " + baseId + " listed", i >= 0);
        list.scrollToPosition(i);
        idleFor(100);
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * Both waits matter: the first stops a tap before the menu grid is bound, the second stops a
     * return before the list has data that shown() can read.
     */
    private static MyHerosActivity openMyHeroes(LoginActivity login) {
        RecyclerView grid = login.findViewById(R.id.gv_departments);
        waitUntil("menu cells", () -> grid.findViewHolderForAdapterPosition(0) != null, 10000);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        MyHerosActivity heroes = (MyHerosActivity) waitForActivity(MyHerosActivity.class, 10000);
        RecyclerView list = heroes.findViewById(R.id.recyclerView);
        waitUntil("hero list", () -> !shown(list).isEmpty(), 10000);
        return heroes;
    }

    /** An unowned hero that is not a starter, with its compose price. */
    private static int unowned(int skip) {
        // Counts ids up from 1 and returns the (skip+1)-th id that is not a starter and has hero
        // info. Because of short-circuiting, skip only goes down on such ids: skip 1 passes the
        // first match and returns the second. The loop has no upper bound, so it only returns if
        // enough such ids exist.
        for (int id = 1; ; id++) {
            boolean starter = false;
            for (int s : STARTERS) starter |= s == id;
            if (!starter && GameData.getInstance().findHeroInfo(id) != null && skip-- == 0) return id;
        }
    }

    @Test
    public void listFilterAndComposeFromCards() {
        String tel = newAccount();
        LoginActivity login = enterGame(tel);
        // Three distinct unowned heroes. rich gets exactly its compose price in cards, poor gets
        // no seeded cards, and stale gets enough now and too few later.
        int rich = unowned(0), poor = unowned(1), stale = unowned(2);
        int need = GameData.getInstance().findHeroInfo(rich).getQuality().getNeedNum();
        int staleNeed = GameData.getInstance().findHeroInfo(stale).getQuality().getNeedNum();
        setCards(tel, rich, need);
        setCards(tel, stale, staleNeed);
        MyHerosActivity heroes = openMyHeroes(login);
        RecyclerView list = heroes.findViewById(R.id.recyclerView);

        // first tab: the owned guards only
        List<Integer> guards = new ArrayList<>();
        // Expected first tab: the starters whose career is Guard, kept in STARTERS order, so the
        // equality also fixes the list's order.
        for (int s : STARTERS) if (GameData.getInstance().findHeroInfo(s).getCareer() == Career.Guard) guards.add(s);
        assertEquals(guards, baseIds(shown(list)));
        tapTab(heroes, 2);
        // Tab 2 must hold only masters, and a level above 0 shows each one is owned.
        for (Df1001.UserHero h : shown(list)) {
            assertEquals(Career.Master, GameData.getInstance().findHeroInfo(h.getHeroBaseId()).getCareer());
            assertTrue(h.getLevel() > 0);
        }

        // not owned: those with enough cards first
        tapTab(heroes, 3);
        List<Integer> unowned = baseIds(shown(list));
        // The two heroes with enough cards must take the first two places, in either order. A
        // starter, being owned, must not appear.
        assertTrue(unowned.indexOf(rich) < 2 && unowned.indexOf(stale) < 2);
        assertFalse(unowned.contains(STARTERS[0]));

        // too few cards: spoken, nothing sent
        tapHero(list, poor);
        assertEquals("卡牌不足!", lastSpoken());

        // compose: the hero becomes owned, its cards are spent, the list reloads
        tapHero(list, rich);
        // Waits for the reload, then checks the server record: level 1 and no cards left, so
        // exactly the price was spent.
        waitUntil("composed hero leaves the unowned list", () -> !baseIds(shown(list)).contains(rich), 10000);
        assertEquals(1, intOf(hero(tel, rich), "level"));
        assertEquals(0, intOf(hero(tel, rich), "cardNum"));

        // the list is stale (cards spent elsewhere): the server refuses, and its message is shown
        setCards(tel, stale, staleNeed - 1);
        tapHero(list, stale);
        Dialog refusal = waitForDialog("server's refusal");
        assertEquals("卡牌不足!合成需要" + staleNeed + "张", contentOf(refusal));
        assertEquals(0, intOf(hero(tel, stale), "level"));
    }

    @Test
    public void skillAndEquipmentUpgradesSpendCardsAndChangeTheHero() {
        String tel = newAccount();
        // The hero is seeded with exactly the level-1 skill cost plus the level-1 equipment cost.
        // With costs 10 and 20 that is 30 cards, leaving 20 after the skill and 0 after the
        // equipment; the waits below check those two steps.
        int skillCost = SkillLevelUp.findByLevel(1).getNeedNum();
        int equipCost = EquipLevelUp.findByLevel(1).getNeedNum();
        LoginActivity login = enterGame(tel);
        MyHerosActivity heroes = openMyHeroes(login);
        RecyclerView list = heroes.findViewById(R.id.recyclerView);
        int baseId = shown(list).get(0).getHeroBaseId();
        // The waits below re-read fields of this same object, so they rely on it showing later
        // server changes.
        Object hero = hero(tel, baseId);
        setCards(tel, baseId, skillCost + equipCost);
        // the cards came in while the list was open: the player re-opens the screen
        heroes.finish();
        heroes = openMyHeroes(login);
        list = heroes.findViewById(R.id.recyclerView);
        tapHero(list, baseId);
        // Keeps an effectively final copy for the lambda, since heroes was reassigned.
        MyHerosActivity screen = heroes;
        waitUntil("hero details", () -> screen.isCurrentFragment(HeroInfoFragment.class), 10000);
        RecyclerView skills = heroes.findViewById(R.id.rv_skills);
        RecyclerView equips = heroes.findViewById(R.id.rv_equips);
        TextView summary = heroes.findViewById(R.id.tv_content);
        waitUntil("skills and equipment", () -> skills.findViewHolderForAdapterPosition(0) != null
                && equips.findViewHolderForAdapterPosition(0) != null, 10000);
        BaseHeroInfo info = GameData.getInstance().findHeroInfo(baseId);
        assertTrue(summary.getText().toString(), summary.getText().toString().contains(info.getDisplayName() + "卡牌" + (skillCost + equipCost) + "张"));

        // Keeps the first skill's value so the upgrade can be shown to change it.
        int skillBefore = ((int[]) get(hero, "skills"))[0];
        click(skills.findViewHolderForAdapterPosition(0).itemView);
        Dialog ask = waitForDialog("skill upgrade question");
        assertTrue(contentOf(ask), contentOf(ask).endsWith("确定要花费" + skillCost + "张卡牌升级此技能吗？"));
        confirm(ask);
        // The count falling to exactly equipCost shows that the skill took skillCost and nothing
        // else.
        waitUntil("skill upgraded", () -> intOf(hero, "cardNum") == equipCost, 10000);
        assertNotEquals(skillBefore, ((int[]) get(hero, "skills"))[0]);
        waitUntil("summary shows the cards left", () -> summary.getText().toString().contains("卡牌" + equipCost + "张"), 10000);
        assertEquals("升级成功!", lastSpoken());

        click(equips.findViewHolderForAdapterPosition(0).itemView);
        ask = waitForDialog("equipment upgrade question");
        assertTrue(contentOf(ask), contentOf(ask).endsWith("确定要花费" + equipCost + "张卡牌升级此装备吗？"));
        confirm(ask);
        waitUntil("equipment upgraded", () -> intOf(hero, "cardNum") == 0, 10000);
        waitUntil("summary shows no cards left", () -> summary.getText().toString().contains("卡牌0张"), 10000);

        // no cards left: the price is told, nothing is sent
        click(skills.findViewHolderForAdapterPosition(0).itemView);
        Dialog refusal = waitForDialog("not enough cards");
        assertTrue(contentOf(refusal), contentOf(refusal).endsWith("升级需要卡牌" + SkillLevelUp.findByLevel(2).getNeedNum() + "张，当前拥有0张"));
    }
}
