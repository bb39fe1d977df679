/*
 * Tests the team screens and the team pickers through the UI, while reading and seeding the
 * server's account state by reflection. Every read or change of that state holds state()'s lock.
 * Teams can be seeded directly as hero-id and equipment-id lists before login, or built through
 * the edit page, where each slot goes through a hero picker and then an equipment list. Pages
 * share view ids, so views are looked up inside the page's fragment. Dialog lists are measured and
 * laid out by hand before a row is tapped. The picker tests then check the activity's result code
 * and the team it returns.
 */
package jobs.heroes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.HeroSelectDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.game.EditMyTeamFragment;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.game.MyHerosActivity;
import cn.evlelix.weltenix.game.MyTeamsActivity;
import cn.evlelix.weltenix.game.MyTeamsFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My teams (list, choose, rename, delete), create and edit a team (6 slots, equipment),
 * and the arena picker's rule (6 heroes, each at level 15 or higher).
 */
public class TeamsJobTest extends HeroesJobTest {

    /** The stand-in's starters, one a slot: guards 2, 5, 9; master 7; assassins 32, 39. */
    private static final int[] STARTERS = {2, 5, 7, 9, 32, 39};

    // ---------- the screens ----------

    /** Main menu cell 0 (my heroes), then its "我的队伍" button. */
    private static MyTeamsActivity openTeams(LoginActivity login) {
        // Main-menu cell 0 opens the hero list, and bt_right on it opens the team list. The waits
        // keep each tap from coming before its target exists.
        RecyclerView grid = login.findViewById(R.id.gv_departments);
        waitUntil("menu cells", () -> grid.findViewHolderForAdapterPosition(0) != null, 10000);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        MyHerosActivity heroes = (MyHerosActivity) waitForActivity(MyHerosActivity.class, 10000);
        idleFor(300);
        click(heroes.findViewById(R.id.bt_right));
        MyTeamsActivity teams = (MyTeamsActivity) waitForActivity(MyTeamsActivity.class, 10000);
        // An empty team list still gives one adapter item, the placeholder row that
        // createSixHeroTeamWithEquipmentThenEditIt reads. The count check therefore proves loading
        // finished, not that a team exists.
        waitUntil("team list", () -> teamList(teams).getAdapter() != null && teamList(teams).getAdapter().getItemCount() > 0, 10000);
        return teams;
    }

    /** A view of the page (fragment) of that class: the pages share the title bar's ids. */
    private static <V extends View> V pageView(Activity activity, Class<? extends Fragment> page, int id) {
        // Searches the support fragments for the first one of that class that has a view.
        // Activity.findViewById could return the same id from another page. The lookup fails with
        // the class name when no such page is attached.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static RecyclerView teamList(Activity teams) {
        return pageView(teams, MyTeamsFragment.class, R.id.recyclerView);
    }

    /**
     * The team adapter's backing data. It is empty while the placeholder row is shown.
     */
    @SuppressWarnings("unchecked")
    private static List<Df1002.UserHeroTeam> listed(Activity teams) {
        return (List<Df1002.UserHeroTeam>) ((BaseQuickAdapter<?, ?>) teamList(teams).getAdapter()).getData();
    }

    private static List<String> names(Activity teams) {
        List<String> names = new ArrayList<>();
        for (Df1002.UserHeroTeam t : listed(teams)) names.add(t.getName());
        return names;
    }

    /** Lays the list out (dialogs are not laid out by themselves here) and taps the row. */
    private static View row(RecyclerView list, int position) {
        // Width is exact and height unspecified, so the list lays out every row. Without this
        // measure and layout the dialog's rows would have no view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Only the most recently created dialog is checked, so a dialog of this type hidden behind a
     * newer one is never found. The wait also requires it to be showing.
     */
    private static <D extends Dialog> D waitFor(Class<D> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    private static List<String> menu(Dialog d) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = d.findViewById(R.id.recycler_view);
        for (CmdListItem item : (List<CmdListItem>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) titles.add(item.getTitle());
        return titles;
    }

    /** Taps the entry of that title in the list dialog showing last. */
    private static void choose(String title) {
        // Waits for the latest SelectionDialog, so it is called only after the tap that opens that
        // menu.
        SelectionDialog<?> d = waitFor(SelectionDialog.class);
        int i = menu(d).indexOf(title);
        assertTrue(title + " in " + menu(d), i >= 0);
        tapRow(d.findViewById(R.id.recycler_view), i);
    }

    /** Types the name into the name dialog and confirms it. */
    private static void enterName(String name) {
        // Replaces any prefilled text, so on edit the old name is overwritten.
        InputDialog d = waitFor(InputDialog.class);
        EditText input = d.findViewById(R.id.input);
        input.setText(name);
        confirm(d);
    }

    /** In the hero picker: the tab of the hero's career, then the hero; returns the heroes the tab offered. */
    @SuppressWarnings("unchecked")
    private static List<Integer> pickHero(int baseId) {
        // The tab index is the career's ordinal, so the career enum's order must match the
        // picker's tab order. The offered ids are taken before the tap, so they show what the tab
        // offered, not the state after picking.
        HeroSelectDialog d = waitFor(HeroSelectDialog.class);
        Career career = GameData.getInstance().findHeroInfo(baseId).getCareer();
        click(((ViewGroup) ((ViewGroup) d.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(career.ordinal()));
        RecyclerView list = d.findViewById(R.id.recycler_view);
        List<Integer> offered = new ArrayList<>();
        for (Df1001.UserHero h : (List<Df1001.UserHero>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) offered.add(h.getHeroBaseId());
        assertTrue(baseId + " offered in " + offered, offered.contains(baseId));
        tapRow(list, offered.indexOf(baseId));
        return offered;
    }

    // ---------- the stand-in's teams: what a player saved in earlier sessions ----------

    private static int addTeam(String tel, String name, int... baseIds) {
        // Builds the Team object and puts it into the account's team map, all under the state
        // lock.
        Object st = state();
        synchronized (st) {
            try {
                // Loads the nested Team class through the state class's own loader, so the object
                // made here has the same class as those the server keeps.
                Class<?> type = Class.forName(st.getClass().getName() + "$Team", true, st.getClass().getClassLoader());
                Constructor<?> make = type.getDeclaredConstructor();
                make.setAccessible(true);
                Object team = make.newInstance();
                Method nextId = st.getClass().getDeclaredMethod("nextId");
                nextId.setAccessible(true);
                // Takes the id from the state's own nextId, so seeded ids do not clash with ids
                // the server gives out later.
                int id = (Integer) nextId.invoke(st);
                set(team, "id", id);
                set(team, "name", name);
                // The two lists stay parallel, one entry per hero. Each slot gets equipment id 0,
                // so seeded teams carry no equipment. hero(tel, baseId) must find the account's
                // hero for every base id passed in.
                for (int baseId : baseIds) {
                    ((List<Integer>) get(team, "heroIds")).add(intOf(hero(tel, baseId), "id"));
                    ((List<Integer>) get(team, "equipIds")).add(0);
                }
                ((Map<Integer, Object>) get(account(tel), "teams")).put(id, team);
                return id;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns null when the id is absent; listRenameDeleteAndChooseTeams uses that to prove a
     * deletion.
     */
    private static Object team(String tel, int id) {
        synchronized (state()) {
            return ((Map<?, ?>) get(account(tel), "teams")).get(id);
        }
    }

    private static int teamCount(String tel) {
        synchronized (state()) {
            return ((Map<?, ?>) get(account(tel), "teams")).size();
        }
    }

    /**
     * Copies the list under the lock, so callers compare a snapshot that later server writes
     * cannot change mid-assert.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> ids(Object team, String field) {
        synchronized (state()) {
            return new ArrayList<>((List<Integer>) get(team, field));
        }
    }

    private static int heroId(String tel, int baseId) {
        return intOf(hero(tel, baseId), "id");
    }

    /**
     * Name of the first equipment at index 1 for that hero. Menu entries and row texts are matched
     * against this name followed by a level.
     */
    private static String weaponName(int baseId) {
        return GameData.getInstance().findHeroEquipsByHeroAndIndex(baseId, 1).get(0).getName();
    }

    /** The user-equipment id of the hero's weapon (the one piece a level-1 hero owns). */
    private static int weapon(String tel, int baseId) {
        // Takes the first key of the hero's equipment map. iterator().next() throws if the map is
        // empty.
        synchronized (state()) {
            return (Integer) ((Map<?, ?>) get(hero(tel, baseId), "equips")).keySet().iterator().next();
        }
    }

    // ---------- create and edit a team ----------

    @Test
    public void createSixHeroTeamWithEquipmentThenEditIt() {
        String tel = newAccount();
        MyTeamsActivity teams = openTeams(enterGame(tel));
        // With no teams the adapter data is empty, yet row 0 exists as the placeholder TextView.
        assertTrue(listed(teams).isEmpty());
        assertEquals("还没有队伍", ((TextView) row(teamList(teams), 0)).getText().toString());

        click(pageView(teams, MyTeamsFragment.class, R.id.btCreateTeam));
        waitUntil("new team page", () -> teams.isCurrentFragment(EditMyTeamFragment.class), 10000);
        RecyclerView slots = pageView(teams, EditMyTeamFragment.class, R.id.rvheros);
        assertEquals("新建队伍", ((TextView) pageView(teams, EditMyTeamFragment.class, R.id.tv_title)).getText().toString());
        // A new team always has 6 slots, and the last one still shows the empty-slot text.
        assertEquals(6, slots.getAdapter().getItemCount());
        assertEquals("请选择一个英雄", rowText(slots, 5, R.id.tv_hero));

        // no hero yet: saving is refused
        click(pageView(teams, EditMyTeamFragment.class, R.id.btConfirm));
        // Saving with no hero only speaks a message. The name dialog must not open.
        assertEquals("请至少选择一个英雄", lastSpoken());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InputDialog);

        // six slots: heroes in other slots are not offered again; each slot's hero with its weapon
        // (even slots) or without equipment (odd slots)
        for (int i = 0; i < 6; i++) {
            // Copy of the loop index for the lambda below.
            int slot = i;
            tapRow(slots, slot);
            List<Integer> offered = pickHero(STARTERS[slot]);
            // Heroes already placed in earlier slots must not be offered again.
            for (int j = 0; j < slot; j++) assertFalse(offered.contains(STARTERS[j]));
            // a level-1 hero owns its weapon only: the weapon, or none
            List<String> equips = menu(waitFor(SelectionDialog.class));
            // Exactly two entries: the weapon, with its level, and the no-equipment choice.
            assertEquals(equips.toString(), 2, equips.size());
            assertTrue(equips.get(0), equips.get(0).startsWith(weaponName(STARTERS[slot]) + "1级"));
            // Even slots take entry 0, the weapon; odd slots take entry 1, no equipment. This is
            // the pattern equipIds is checked against below.
            choose(equips.get(slot % 2 == 0 ? 0 : 1));
            waitUntil("slot " + slot + " filled", () -> !rowText(slots, slot, R.id.tv_hero).startsWith("请选择"), 10000);
        }
        String name0 = GameData.getInstance().findHeroInfo(STARTERS[0]).getDisplayName();
        assertTrue(rowText(slots, 0, R.id.tv_hero), rowText(slots, 0, R.id.tv_hero).startsWith(name0 + "1级,"));
        assertTrue(rowText(slots, 0, R.id.tv_hero), rowText(slots, 0, R.id.tv_hero).contains("当前装备:" + weaponName(STARTERS[0]) + "1级"));
        assertTrue(rowText(slots, 1, R.id.tv_hero), rowText(slots, 1, R.id.tv_hero).contains("当前装备:无"));

        click(pageView(teams, EditMyTeamFragment.class, R.id.btConfirm));
        enterName("先锋队");
        waitUntil("saved team listed", () -> teams.isCurrentFragment(MyTeamsFragment.class) && names(teams).equals(Arrays.asList("先锋队")), 10000);
        int id = listed(teams).get(0).getId();
        Object saved = team(tel, id);
        List<Integer> heroIds = new ArrayList<>(), equipIds = new ArrayList<>();
        // Expected saved lists in slot order. A hero's weapon id goes into even slots and 0 into
        // odd ones, so slot 0 holds a weapon id and slot 1 holds 0.
        for (int i = 0; i < 6; i++) {
            heroIds.add(heroId(tel, STARTERS[i]));
            equipIds.add(i % 2 == 0 ? weapon(tel, STARTERS[i]) : 0);
        }
        assertEquals(heroIds, ids(saved, "heroIds"));
        assertEquals(equipIds, ids(saved, "equipIds"));
        String row = rowText(teamList(teams), 0, R.id.content);
        assertTrue(row, row.startsWith(name0 + "1级,") && row.contains(",装备:" + weaponName(STARTERS[0]) + "1级;"));
        // One line per hero, so six lines for the six slots.
        assertEquals(6, row.split("\n").length);

        // edit: the slots come back with their equipment; the last hero is sent off, the first
        // takes off its weapon, the fifth is replaced by the one sent off (the hero being replaced
        // stays on offer, the others in the team do not)
        tapRow(teamList(teams), 0);
        // Outside picker mode the team menu has these three entries, with no selection entry.
        assertEquals(Arrays.asList("重命名", "编辑", "删除"), menu(waitFor(SelectionDialog.class)));
        choose("编辑");
        waitUntil("edit page", () -> teams.isCurrentFragment(EditMyTeamFragment.class), 10000);
        assertEquals("先锋队-编辑", ((TextView) pageView(teams, EditMyTeamFragment.class, R.id.tv_title)).getText().toString());
        assertEquals("确 定", ((TextView) pageView(teams, EditMyTeamFragment.class, R.id.btConfirm)).getText().toString());
        waitUntil("slots of the team", () -> rowText(slots, 0, R.id.tv_hero).contains("当前装备:" + weaponName(STARTERS[0]) + "1级"), 10000);
        assertTrue(rowText(slots, 5, R.id.tv_hero).startsWith(GameData.getInstance().findHeroInfo(STARTERS[5]).getDisplayName()));

        // Sending off slot 5 must empty it before slot 4 is refilled, or STARTERS[5] would not be
        // offered there.
        tapRow(slots, 5);
        choose("踢出队伍");
        waitUntil("slot 5 empty", () -> rowText(slots, 5, R.id.tv_hero).equals("请选择一个英雄"), 10000);
        tapRow(slots, 0);
        choose("选择装备");
        choose("不携带装备。");
        waitUntil("weapon taken off", () -> rowText(slots, 0, R.id.tv_hero).contains("当前装备:无"), 10000);
        tapRow(slots, 4);
        choose("重新选择");
        List<Integer> offered = pickHero(STARTERS[5]);
        // Sorted because the order of offered heroes is not what is checked. Only slot 4's current
        // hero and the one sent off may be offered; heroes held in other slots are excluded.
        offered.sort(null);
        assertEquals(Arrays.asList(STARTERS[4], STARTERS[5]), offered);
        choose("不携带装备。");
        waitUntil("slot 4 replaced", () -> rowText(slots, 4, R.id.tv_hero).startsWith(GameData.getInstance().findHeroInfo(STARTERS[5]).getDisplayName()), 10000);

        click(pageView(teams, EditMyTeamFragment.class, R.id.btConfirm));
        InputDialog name = waitFor(InputDialog.class);
        // On edit the name dialog comes prefilled with the team's name.
        assertEquals("先锋队", ((EditText) name.findViewById(R.id.input)).getText().toString());
        enterName("先锋队");
        // Waits on the server record shrinking to five heroes, since slot 5 was emptied.
        waitUntil("edited team listed in its place", () -> teams.isCurrentFragment(MyTeamsFragment.class)
                && ids(saved, "heroIds").size() == 5, 10000);
        // Slot 4 now holds STARTERS[5], so the five ids keep slot order with it last.
        assertEquals(Arrays.asList(heroId(tel, STARTERS[0]), heroId(tel, STARTERS[1]), heroId(tel, STARTERS[2]), heroId(tel, STARTERS[3]), heroId(tel, STARTERS[5])), ids(saved, "heroIds"));
        // Slot 0 dropped its weapon, slot 2 kept its own, slot 4's new hero took none, and slots 1
        // and 3 never had any.
        assertEquals(Arrays.asList(0, 0, weapon(tel, STARTERS[2]), 0, 0), ids(saved, "equipIds"));
        waitUntil("row shows the edit", () -> listed(teams).size() == 1 && rowText(teamList(teams), 0, R.id.content).split("\n").length == 5, 10000);
        // The edit rewrote the same team instead of adding one.
        assertEquals(1, teamCount(tel));
    }

    // ---------- my teams ----------

    @Test
    public void listRenameDeleteAndChooseTeams() {
        String tel = newAccount();
        int first = addTeam(tel, "一队", 2, 5, 7);
        int second = addTeam(tel, "二队", 9, 32);
        LoginActivity login = enterGame(tel);
        MyTeamsActivity teams = openTeams(login);
        // Seeded teams are listed in the order they were added.
        assertEquals(Arrays.asList("一队", "二队"), names(teams));
        assertEquals("一队", rowText(teamList(teams), 0, R.id.title));

        // rename
        tapRow(teamList(teams), 0);
        choose("重命名");
        enterName("猛虎队");
        waitUntil("renamed row", () -> rowText(teamList(teams), 0, R.id.title).equals("猛虎队"), 10000);
        // The rename must reach the server record, which is read under the lock.
        synchronized (state()) {
            assertEquals("猛虎队", get(team(tel, first), "name"));
        }

        // delete, after the question
        tapRow(teamList(teams), 1);
        choose("删除");
        Dialog ask = waitForDialog("delete question");
        assertEquals("确定要删除此队伍吗？", contentOf(ask));
        confirm(ask);
        waitUntil("row removed", () -> names(teams).equals(Arrays.asList("猛虎队")), 10000);
        // After the confirmed delete the server no longer has the second team.
        assertEquals(null, team(tel, second));
        // The team list is closed and given time to go away, so the menu fragment is current again
        // for the picker below.
        teams.finish();
        idleFor(300);

        // choose: a stage opens the list as a picker (with its prompt); the team comes back
        GameFragment menu = (GameFragment) login.getCurrentFragment();
        MyTeamsActivity.startTeamSelect(menu, "确定使用此队伍出战吗？", 7);
        MyTeamsActivity picker = (MyTeamsActivity) waitForActivity(MyTeamsActivity.class, 10000);
        waitUntil("picker list", () -> names(picker).equals(Arrays.asList("猛虎队")), 10000);
        tapRow(teamList(picker), 0);
        // Opened as a picker, the menu gains a selection entry before the usual three.
        assertEquals(Arrays.asList("选择", "重命名", "编辑", "删除"), menu(waitFor(SelectionDialog.class)));
        choose("选择");
        ask = waitForDialog("prompt");
        assertEquals("确定使用此队伍出战吗？", contentOf(ask));
        confirm(ask);
        waitUntil("picker finished", picker::isFinishing, 10000);
        // Confirming the prompt finishes the picker with RESULT_OK and the chosen team as a
        // serializable extra. Its id is still first's, because renaming keeps the id.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(first, ((Df1002.UserHeroTeam) result.getSerializableExtra("team")).getId());
    }

    /** A saved team left with no heroes (its id string is empty) is listed and opens for editing. */
    @Test
    public void teamWithNoHeroesIsListedAndOpens() {
        String tel = newAccount();
        // Seeded with no base ids, so both the hero list and the equipment list are empty.
        addTeam(tel, "空队");
        MyTeamsActivity teams = openTeams(enterGame(tel));
        assertEquals(Arrays.asList("空队"), names(teams));
        // A team with no heroes shows empty content but is still listed.
        assertEquals("", rowText(teamList(teams), 0, R.id.content));
        tapRow(teamList(teams), 0);
        choose("编辑");
        waitUntil("edit page", () -> teams.isCurrentFragment(EditMyTeamFragment.class), 10000);
        // Opening it for editing shows the first slot as empty.
        assertEquals("请选择一个英雄", rowText(pageView(teams, EditMyTeamFragment.class, R.id.rvheros), 0, R.id.tv_hero));
    }

    /** A hero list that comes back empty still lets the team list load, here with no team. */
    @Test
    public void noHeroes_teamListStillLoads() {
        String tel = newAccount();
        // Clears the account's heroes before login, so the hero list the client loads is empty.
        synchronized (state()) {
            ((Map<?, ?>) get(account(tel), "heroes")).clear();
        }
        LoginActivity login = enterGame(tel);
        MyTeamsActivity.startTeamSelect((GameFragment) login.getCurrentFragment(), "确定使用此队伍出战吗？", 7);
        MyTeamsActivity picker = (MyTeamsActivity) waitForActivity(MyTeamsActivity.class, 10000);
        // One adapter item with empty data is the placeholder row, so the list loaded even without
        // heroes.
        waitUntil("no team shown", () -> teamList(picker).getAdapter() != null
                && teamList(picker).getAdapter().getItemCount() == 1 && listed(picker).isEmpty(), 10000);
    }

    // ---------- the arena picker's rule ----------

    /**
     * An arena team needs 6 heroes, each at level 15 or higher: six heroes with one at 14 are
     * refused, the same five with a sixth at 15 go (a five-hero team is ArenaRulesTest's).
     */
    @Test
    public void arenaPickerRefusesAHeroBelowLevel15() {
        String tel = newAccount();
        int sixth = 0;
        // sixth becomes the base id of a level-0 hero in the account's map, the last one met in
        // iteration if there are several. Raising it to 15 makes it usable.
        synchronized (state()) {
            for (Object h : ((Map<?, ?>) get(account(tel), "heroes")).values()) {
                if ((Integer) get(h, "level") == 0) sixth = (Integer) get(h, "baseId");
            }
            // Every starter is raised to 15 and then STARTERS[5] is set back to 14. The first team
            // therefore has six heroes with one below 15, and the second swaps that hero for
            // sixth, so all six are at 15.
            for (int baseId : STARTERS) set(hero(tel, baseId), "level", 15);
            set(hero(tel, sixth), "level", 15);
            set(hero(tel, STARTERS[5]), "level", 14);
        }
        addTeam(tel, "低级队", STARTERS);
        int ready = addTeam(tel, "满编队", STARTERS[0], STARTERS[1], STARTERS[2], STARTERS[3], STARTERS[4], sixth);
        LoginActivity login = enterGame(tel);
        MyTeamsActivity.startTeamSelectForArena((BaseFragment<?>) login.getCurrentFragment(), null, true, 8);
        MyTeamsActivity picker = (MyTeamsActivity) waitForActivity(MyTeamsActivity.class, 10000);
        waitUntil("picker list", () -> names(picker).size() == 2, 10000);
        tapRow(teamList(picker), 0);
        choose("选择");
        // Choosing the team with the level-14 hero gives a refusal dialog instead of a result.
        Dialog refusal = waitForDialog("arena refusal");
        assertEquals("参加竞技场的队伍必须包含6个英雄，每个英雄的等级必须达到15级。", contentOf(refusal));
        confirm(refusal);
        // Confirming the refusal leaves the picker open for another choice.
        assertFalse(picker.isFinishing());

        tapRow(teamList(picker), 1);
        choose("选择");
        waitUntil("picker finished", picker::isFinishing, 10000);
        // The team whose six heroes are all at 15 is accepted and returned, identified by the id
        // addTeam gave it.
        assertEquals(ready, ((Df1002.UserHeroTeam) shadowOf(picker).getResultIntent().getSerializableExtra("team")).getId());
    }
}
