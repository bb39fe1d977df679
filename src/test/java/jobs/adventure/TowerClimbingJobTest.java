package jobs.adventure;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.evlelix.weltenix.game.BattleActivity;
import cn.evlelix.weltenix.game.TowerClimbingFragment;
import cn.evlelix.weltenix.game.TowerLevelFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tower climbing: a tower loaded with a team, its floors walked one by one (battle, god skill,
 * heal, blessing, portal) and given up; the preview of the next levels. The stand-in's tower
 * of stage 11 has the floors 1 battle → 2 battle | 3 heal → 4 mystery | 5 blessing → 6 battle → -1 boss.
 */
public class TowerClimbingJobTest extends AdventureJobBase {

    @Test
    public void climbFloorByFloorPickGodSkillHealBlessingPortalAndGiveUp() {
        String tel = newAccount();
        addTeam(tel, 5, 2, 5, 9);
        clearStage(tel, 11, 0);
        WildAdventureActivity wild = openTower(tel);
        List<String> first = floors(wild, 1);
        assertTrue(first.get(0), first.get(0).startsWith("第1层-"));
        assertEquals(95, accountField(tel, "spirit"));

        // a battle floor: the menu, and the battle the server set up starts
        clickRow(listIn(page(wild, TowerClimbingFragment.class)), 0);
        assertEquals(Arrays.asList("挑战", "使用传送门", "查看下一层"), menuEntries());
        choose("挑战");
        Intent battle = waitForStarted(BattleActivity.class);
        assertEquals(get(tower(tel), "battleId"), battle.getIntExtra("battleId", 0));

        // as a won battle leaves it: floor 1 done, three god skills offered for hero 2;
        // a new start resumes the tower and offers them
        towerAt(tel, "1", Arrays.asList(7011, 7021, 7051), 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        enterGame(tel);
        wild = waitForActivity(WildAdventureActivity.class);
        Dialog gods = waitForDialog("god skill choice");
        RecyclerView skills = gods.findViewById(R.id.recycler_view);
        waitUntil("god skills", () -> skills.getAdapter() != null && skills.getAdapter().getItemCount() == 3, WAIT_MS);
        List<String> offered = rowTexts(skills);
        assertTrue(offered.toString(), offered.get(1).startsWith("坚韧,"));
        clickRow(skills, 1);
        waitUntil("the god skill kept", () -> ((java.util.Map<?, ?>) get(tower(tel), "heroGodSkill")).get(2) != null, WAIT_MS);
        assertEquals(7021, ((java.util.Map<?, ?>) get(tower(tel), "heroGodSkill")).get(2));

        // heal (floor 3), then the blessing (floor 5) shows its name and text
        List<String> second = floors(wild, 2);
        assertTrue(second.toString(), second.get(1).contains("灵魂医者"));
        onFloor(wild, "灵魂医者", "挑战");
        waitUntil("the heal floor", () -> "3".equals(get(tower(tel), "tag")), WAIT_MS);
        onFloor(wild, "赐福", "挑战");
        Dialog blessing = waitForDialog("blessing");
        assertTrue(contentOf(blessing), contentOf(blessing).contains("\n"));
        assertEquals("5", get(tower(tel), "tag"));
        assertEquals(1, floors(wild, 1).size());

        // the portal: 2 diamonds, straight to the floor before the boss
        onFloor(wild, "层", "使用传送门");
        confirm(waitForDialogSaying("是否花费2钻石使用传送门直达最后一层挑战吗？"));
        waitUntil("the portal", () -> "6".equals(get(tower(tel), "tag")), WAIT_MS);
        assertEquals(498, accountField(tel, "diamonds"));
        // the floor list comes with the portal's reply, after the server moved the tower
        WildAdventureActivity portal = wild;
        waitUntil("the last floor", () -> String.valueOf(floors(portal, 1).get(0)).startsWith("最后一层-"), WAIT_MS);
        List<String> boss = floors(wild, 1);
        assertTrue(boss.toString(), boss.get(0).startsWith("最后一层-"));

        // give up: asked first, then the tower is gone and the screen closes
        click(page(wild, TowerClimbingFragment.class).findViewById(R.id.bt_giveup));
        confirm(waitForDialogSaying("确定要放弃吗？放弃体力值将不会返还。"));
        WildAdventureActivity shown = wild;
        waitUntil("the screen closes", shown::isFinishing, WAIT_MS);
        assertNull(tower(tel));
    }

    @Test
    public void previewWalksForwardAndBackThroughTheNextLevels() {
        String tel = newAccount();
        addTeam(tel, 5, 2, 5, 9);
        WildAdventureActivity wild = openTower(tel);
        floors(wild, 1);
        onFloor(wild, "第1层", "查看下一层");

        RecyclerView levels = listIn(page(wild, TowerLevelFragment.class));
        waitUntil("floors 2 and 3", () -> levels.getAdapter().getItemCount() == 2, WAIT_MS);
        List<String> next = rowTexts(levels);
        assertTrue(next.toString(), next.get(0).startsWith("第2层-") && next.get(1).equals("第2层-灵魂医者"));

        clickRow(levels, 1);
        assertEquals(Arrays.asList("回到当前层挑战", "查看下一层", "返回上一层"), menuEntries());
        choose("查看下一层");
        waitUntil("floors 4 and 5", () -> rowTexts(levels).get(0).startsWith("第4层-神秘选项"), WAIT_MS);
        assertTrue(rowTexts(levels).get(1).startsWith("第4层-赐福"));

        clickRow(levels, 0);
        choose("返回上一层");
        waitUntil("floors 2 and 3 again", () -> rowTexts(levels).get(1).equals("第2层-灵魂医者"), WAIT_MS);

        clickRow(levels, 0);
        choose("回到当前层挑战");
        page(wild, TowerClimbingFragment.class);
        assertEquals(1, floors(wild, 1).size());
    }
}
