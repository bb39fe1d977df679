package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.cylevik.proto.data.Df1009;

import cn.evlelix.gg.entity.battle.RoundData;
import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.GodSkillSelectDialog;
import cn.evlelix.weltenix.game.BattleActivity;
import cn.evlelix.weltenix.game.BattleResultFragment;
import cn.evlelix.weltenix.game.SmallScreensFragment;
import cn.evlelix.weltenix.game.TowerClimbingFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.weltenix.resources.R;
import jobs.adventure.AdventureJobBase;

/**
 * The first floor's battle of a tower fought through the battle screen to its end, then
 * the result page the tower shows: outcome, exp, heroes, the round log, and what confirm leads to.
 */
public class BattleResultJobTest extends AdventureJobBase {

    private static final long WAIT = 30_000;

    /** An account of this class (phone 139 0000 27xx) past the guide, with one team of these heroes. */
    private static String accountWithTeam(String tel, int level, int... heroBaseIds) {
        synchronized (server) {
            server.setNewAccountGuideIndex(23);
            server.addAccount(tel, PASSWORD);
            server.setNewAccountGuideIndex(0);
        }
        setAccount(tel, "idAge", 30);
        setAccount(tel, "nickname", "战果" + tel.substring(9));
        addTeam(tel, level, heroBaseIds);
        return tel;
    }

    /**
     * Challenges the first floor and fights its battle on the battle screen as a player does:
     * heroes placed by auto entry, then "开战" each round without choosing skills, confirmed, until
     * the screen closes; its result goes back to the tower page.
     */
    private BattleActivity fightFirstFloor(WildAdventureActivity wild, int heroes) throws Exception {
        clickRow(listIn(page(wild, TowerClimbingFragment.class)), 0);
        choose("挑战");
        Intent started = waitForStarted(BattleActivity.class);
        BattleActivity battle = launch(BattleActivity.class, started);
        Button start = battle.findViewById(R.id.btStart);
        RecyclerView allies = battle.findViewById(R.id.rvAheros);
        waitUntil("the prepare phase", () -> "准备".contentEquals(start.getText()) && allies.getAdapter().getItemCount() == heroes, WAIT);
        idleFor(1100);
        click(battle.findViewById(R.id.btAutoEntry));
        for (int slot = 0; slot < heroes; slot++) {
            int s = slot;
            BattleJobBase.waitHeld("hero " + s + " on the field", () -> BattleJobBase.data(allies).get(s) != null, WAIT);
            idleFor(2000);
        }
        idleFor(1100);
        click(start);
        for (int round = 1; ; round++) {
            waitUntil("round " + round + " or the end", () -> battle.isFinishing()
                    || "开战".contentEquals(start.getText()) && start.isEnabled(), 60_000);
            if (battle.isFinishing()) break;
            // the last round's update shows the strategy phase once more just before the end
            assertTrue("still fighting after 10 rounds", round <= 11);
            idleFor(1100);
            click(start);
            // the battle's end can arrive before the click, or come instead of the question: after
            // the last round of a lost battle no hero is left to ask about
            waitUntil("the confirmation or the end", () -> battle.isFinishing()
                    || showsDialogSaying("您还有角色未选择技能，确定要开战吗？"), WAIT);
            if (battle.isFinishing()) break;
            confirm(ShadowDialog.getLatestDialog());
            waitUntil("round " + round + " played", () -> battle.isFinishing() || !start.isEnabled(), WAIT);
        }
        shadowOf(wild).receiveResult(started, shadowOf(battle).getResultCode(), shadowOf(battle).getResultIntent());
        return battle;
    }

    @Test
    public void wonBattleShowsExpHeroesAndRoundLogThenGodSkillPickLeadsBackToTheTower() throws Exception {
        String tel = accountWithTeam("13900002701", 20, 2, 5, 9);
        // round files of an earlier battle: the battle screen clears them when it opens
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File stale = new File(dir, "RoundData001.txt");
        assertTrue(stale.createNewFile() || stale.exists());
        WildAdventureActivity wild = openTower(tel);
        Map<Integer, int[]> before = heroes(tel);
        int diamonds = (Integer) accountField(tel, "diamonds");
        BattleActivity battle = fightFirstFloor(wild, 3);
        assertFalse("round files of an earlier battle are cleared", stale.exists());

        Intent result = shadowOf(battle).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(battle).getResultCode());
        Df1009.BattleFinish finish = (Df1009.BattleFinish) result.getSerializableExtra("battleFinish");
        assertEquals(1, finish.getWin());
        assertEquals(0, finish.getType());
        // the server: floor 1 done, the team's exp given
        assertEquals("1", fieldOf(tower(tel), "tag"));
        Map<Integer, int[]> after = heroes(tel);
        for (Integer id : finish.getUserHeroIdsList()) {
            assertTrue("exp of hero " + id, after.get(id)[0] > before.get(id)[0] || after.get(id)[1] > before.get(id)[1]);
        }

        // the result page: outcome and exp shown and spoken, the team's heroes
        android.view.View page = page(wild, BattleResultFragment.class);
        String title = "战斗胜利\n获得队伍经验:" + finish.getNum();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(BattleJobBase.spoken().contains(title));
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        waitForRows(grid, 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        // leaving the won battle collected its rewards on the server
        waitUntil("the rewards", () -> (Integer) accountField(tel, "diamonds") > diamonds, WAIT);

        // the round log, as the battle recorded it, with our side named; copied on request
        idleFor(1100);
        click(page.findViewById(R.id.btPlayBack));
        Dialog log = waitForDialog("the round log");
        assertTrue(log instanceof ContentDialog);
        String text = String.join("|", visibleTexts(log.getWindow().getDecorView()));
        assertTrue(text, text.contains("第1回合:\n") && text.contains("我方") && !text.contains("[p"));
        int last = ((RoundData) get(battle, "roundData")).getRound();
        assertTrue("the last round in the log: " + text, text.contains("第" + last + "回合:\n"));
        idleFor(1100);
        click(log.findViewById(R.id.common_dialog_title_button_right));
        ClipboardManager clip = (ClipboardManager) wild.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clip.getText()), String.valueOf(clip.getText()).startsWith("第1回合:\n"));
        click(log.findViewById(R.id.common_dialog_title_button_left));

        // confirm: the god skills offered for one of the heroes; the pick goes to the server and
        // the tower page comes back
        idleFor(1100);
        click(page.findViewById(R.id.btConfirm));
        Dialog gods = waitForDialog("the god skills", log);
        assertTrue(gods instanceof GodSkillSelectDialog);
        RecyclerView skills = gods.findViewById(R.id.recycler_view);
        waitUntil("three god skills", () -> skills.getAdapter() != null && skills.getAdapter().getItemCount() == 3, WAIT);
        int hero = (Integer) fieldOf(tower(tel), "godHeroBaseId");
        clickRow(skills, 0);
        waitUntil("the god skill kept", () -> heroGodSkill(tel).get(hero) != null, WAIT);
        page(wild, TowerClimbingFragment.class);
    }

    @Test
    public void lostBattleShowsDefeatAndTheServerEndsTheTower() throws Exception {
        String tel = accountWithTeam("13900002702", 1, 2);
        WildAdventureActivity wild = openTower(tel);
        BattleActivity battle = fightFirstFloor(wild, 1);
        Df1009.BattleFinish finish = (Df1009.BattleFinish) shadowOf(battle).getResultIntent().getSerializableExtra("battleFinish");
        assertEquals(2, finish.getWin());
        // the server: the tower run is over, the team still gets its small exp
        assertNull(tower(tel));
        assertEquals(5, finish.getNum());

        android.view.View page = page(wild, BattleResultFragment.class);
        String title = "战斗失败\n获得队伍经验:5";
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(BattleJobBase.spoken().contains(title));
        waitForRows(page.findViewById(R.id.recyclerView), 1);
        // confirm: no god skills, no rewards; back to the stages of the region
        idleFor(1100);
        click(page.findViewById(R.id.btConfirm));
        page(wild, SmallScreensFragment.class);
    }

    /** The account's heroes on the server: user-hero id → {level, exp}. */
    private static Map<Integer, int[]> heroes(String tel) throws Exception {
        Map<Integer, int[]> out = new java.util.HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) accountField(tel, "heroes")).entrySet()) {
            out.put((Integer) e.getKey(), new int[]{(Integer) fieldOf(e.getValue(), "level"), (Integer) fieldOf(e.getValue(), "exp")});
        }
        return out;
    }

    private static Map<?, ?> heroGodSkill(String tel) {
        try {
            return (Map<?, ?>) fieldOf(tower(tel), "heroGodSkill");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Object fieldOf(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
