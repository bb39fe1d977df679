/*
 * Replays round files through the battle simulation reached from the gate. Each test logs in,
 * waits for the gate, writes RoundData files into the app's external files directory, then clicks
 * the simulation button and launches the activity that click started. The bottom navigation gets
 * one tab per round file, then 回合播放 (play) and 奖励. Choosing a round tab lists that file's actions
 * as rows, and tapping a row speaks the hit. The files must be written before the click, because
 * the tabs are built when the activity opens.
 */
package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import cn.evlelix.weltenix.game.BattleSimulationActivity;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;

/** The battle simulation opened from the gate replays the round files it finds. */
public class BattleSimulationJobTest extends BattleJobBase {

    /** One round as the battle sends it: 赵云 hits 狼 for 30 with 横扫, the wolf dies. */
    private static String round(int uid, int round) {
        // The hero's playerId is the logged-in user's id and the wolf's is 0; the expected rows
        // name the hero 我方 and the wolf 敌方.
        String hero = "\"id\":1,\"name\":\"赵云\",\"heroId\":2,\"level\":1,\"hp\":90,\"hpMax\":90,\"attack\":30,\"type\":1,\"playerId\":" + uid;
        // The wolf's hp is already 0, matching the Death action that follows the hit.
        String wolf = "\"id\":101,\"name\":\"狼\",\"heroId\":1001,\"level\":1,\"hp\":0,\"hpMax\":30,\"attack\":5,\"type\":2,\"playerId\":0";
        // Four actions: the skill, a physical hit whose target status value 30 becomes 伤害30 in the
        // rows, the wolf's death, and ActiveSkillOver, which the expected rows show produces no
        // row.
        return "{\"id\":" + round + ",\"round\":" + round + ",\"type\":0,\"actionList\":["
                + "{\"type\":\"SkillEffect\",\"skillId\":5,\"master\":{" + hero + "},\"effectSkill\":{\"id\":5,\"name\":\"横扫\",\"speed\":3,"
                + "\"extend\":\"{\\\"SkillDescription\\\":\\\"对一个敌人造成攻击力100%的伤害\\\"}\"}},"
                + "{\"type\":\"DamagePhysic\",\"skillId\":5,\"master\":{" + hero + "},\"targets\":[{" + wolf + ",\"status\":[{\"id\":201,\"value\":30}]}]},"
                + "{\"type\":\"Death\",\"master\":{" + wolf + "}},"
                + "{\"type\":\"ActiveSkillOver\",\"master\":{" + hero + "}}]}";
    }

    @Test
    public void gateOpensSimulationWithATabPerRoundFileAndReplaysTheChosenRound() throws Exception {
        Intent toGate = login("13900002801");
        LoginActivity login = launch(LoginActivity.class, toGate).get();
        waitUntil("the gate", () -> login.isCurrentFragment(GateFragment.class), WAIT_MS);
        // The hero in each file needs this id to count as our side.
        int uid = GameContext.getInstance().getUserId();
        File dir = App.getContext().getExternalFilesDir(null);
        // File RoundData00i holds round i + 1, so this writes 000 with round 1 and 001 with round
        // 2.
        for (int i = 0; i < 2; i++) {
            Files.write(new File(dir, "RoundData00" + i + ".txt").toPath(), round(uid, i + 1).getBytes(StandardCharsets.UTF_8));
        }

        login.findViewById(R.id.btnBattleSimulation).performClick();
        idleFor(100);
        // Robolectric records the started activity instead of running it, so the test launches the
        // recorded intent itself.
        BattleSimulationActivity sim = launch(BattleSimulationActivity.class, shadowOf(login).getNextStartedActivity()).get();
        // The tab views are children of the navigation view's first child, not of the navigation
        // view itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sim.findViewById(R.id.bottom_nav)).getChildAt(0);
        // Two round tabs for two files, then the play and reward tabs.
        assertEquals(Arrays.asList("回合1", "回合2", "回合播放", "奖励"), visibleTexts(tabs));

        // "play" before a round is chosen
        tabs.getChildAt(2).performClick();
        idleFor(100);
        // With no round chosen, play only speaks a prompt.
        assertTrue(spoken().contains("请先选择回合"));

        // round 2: its rows, then a tap on the skill row plays the skill with the rows after it
        tabs.getChildAt(1).performClick();
        idleFor(100);
        RecyclerView rv = sim.findViewById(R.id.recyclerView);
        // Round 2's three rows; the ActiveSkillOver action adds none.
        assertEquals(Arrays.asList("我方赵云 横扫", "敌方狼 伤害30 , 我方赵云反伤0", "敌方狼 死亡"), rows(rv));
        // Only lines spoken after this count, so earlier prompts cannot satisfy the wait.
        int before = spoken().size();
        clickRow(rv, 0);
        waitUntil("the hit to be spoken", () -> {
            try {
                // The hit is spoken as damage then reflected damage, 30 and 0, matching the middle
                // row.
                return spoken().subList(before, spoken().size()).contains("30反伤0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, WAIT_MS);
    }

    /** Round files need not start at 000: a tab opens the file it was made for. */
    @Test
    public void roundTabOpensItsFileWhenTheNumbersDoNotStartAtZero() throws Exception {
        Intent toGate = login("13900002802");
        LoginActivity login = launch(LoginActivity.class, toGate).get();
        waitUntil("the gate", () -> login.isCurrentFragment(GateFragment.class), WAIT_MS);
        File dir = App.getContext().getExternalFilesDir(null);
        // A single file numbered 003 that holds round 4.
        Files.write(new File(dir, "RoundData003.txt").toPath(), round(GameContext.getInstance().getUserId(), 4).getBytes(StandardCharsets.UTF_8));

        login.findViewById(R.id.btnBattleSimulation).performClick();
        idleFor(100);
        BattleSimulationActivity sim = launch(BattleSimulationActivity.class, shadowOf(login).getNextStartedActivity()).get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sim.findViewById(R.id.bottom_nav)).getChildAt(0);
        // The tab label counts tabs from 1, so file 003 with round 4 still shows as 回合1.
        assertEquals(Arrays.asList("回合1", "回合播放", "奖励"), visibleTexts(tabs));
        tabs.getChildAt(0).performClick();
        idleFor(100);
        // The same rows as round 2 of the first test show the tab opened RoundData003.
        assertEquals(Arrays.asList("我方赵云 横扫", "敌方狼 伤害30 , 我方赵云反伤0", "敌方狼 死亡"), rows(sim.findViewById(R.id.recyclerView)));
    }
}
