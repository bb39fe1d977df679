package jobs.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.alibaba.fastjson.JSON;
import com.cylevik.proto.data.Df1009;
import com.cylevik.proto.data.Df1011;

import cn.evlelix.gg.entity.battle.Action;
import cn.evlelix.gg.entity.battle.RoundData;
import cn.evlelix.gg.enums.battle.ActionEnum;

import cn.evlelix.weltenix.game.BattleActivity;
import cn.weltenix.resources.R;

/** A battle through its screen, from placing the heroes to the next round. */
public class BattleJobTest extends BattleJobBase {

    /** An arena battle against the server's robot team, as the arena's match push names it. */
    private int matchedArenaBattle() {
        int team = makeTeam();
        List<Df1011.Sc_10110002> matched = collectPushes(Df1011.Sc_10110002.class);
        request(Df1011.Cs_10110001.newBuilder().setId(team).build());
        waitUntil("the match", () -> !matched.isEmpty(), WAIT_MS);
        return matched.get(0).getId();
    }

    @Test
    public void placeHeroesPickSkillAndTargetReplayRoundWithSpeechAndPvpCountdown() throws Exception {
        loginAndConnect("13900002601");
        int battleId = matchedArenaBattle();
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // as the arena starts it (BattleActivity.startBattleWithMusic, PvP)
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BattleActivity.class);
        intent.putExtra("battleId", battleId);
        intent.putExtra("isPvP", true);
        BattleActivity battle = launch(BattleActivity.class, intent).get();
        Button start = battle.findViewById(R.id.btStart);
        RecyclerView allies = battle.findViewById(R.id.rvAheros);
        waitUntil("the prepare phase", () -> "准备".contentEquals(start.getText()) && allies.getAdapter().getItemCount() == 3, WAIT_MS);
        assertEquals("PvP countdown", View.VISIBLE, battle.findViewById(R.id.countdownView).getVisibility());
        assertTrue(spoken().contains("请选择上场英雄"));

        // an empty slot: pick a hero from the hand
        clickRow(allies, 0);
        RecyclerView hand = dialogList();
        assertEquals(3, hand.getAdapter().getItemCount());
        clickRow(hand, 0);
        waitUntil("the hero on the field", () -> data(allies).get(0) != null, WAIT_MS);
        // the rest by auto entry, one request every 2 s (of real time: each reply is back before the next)
        tap(battle.findViewById(R.id.btAutoEntry));
        for (int slot = 1; slot < 3; slot++) {
            int s = slot;
            waitHeld("hero " + s + " on the field", () -> data(allies).get(s) != null, WAIT_MS);
            idleFor(2000);
        }
        assertEquals("all slots filled", 3, data(allies).size());
        tap(start);
        waitUntil("the strategy phase", () -> "开战".contentEquals(start.getText()) && start.isEnabled(), WAIT_MS);
        assertTrue(spoken().contains("准备成功，请选择技能"));

        // a skill for the first hero, and its target when it asks for one
        clickRow(allies, 0);
        RecyclerView skills = dialogList();
        assertTrue(rows(skills).contains("不使用技能"));
        clickRow(skills, 0);
        RecyclerView targets = dialogList();
        if (targets != skills && targets.getAdapter().getItemCount() > 0) {
            assertTrue(rows(targets).get(0).startsWith("敌方") || rows(targets).get(0).startsWith("我方"));
            clickRow(targets, 0);
        }
        assertTrue("the order is shown", String.join("|", rows(allies)).contains("出手顺序"));

        // start: two heroes have no skill, so it asks first
        tap(start);
        assertNotNull(latestDialog());
        assertTrue(visibleTexts(latestDialog().getWindow().getDecorView()).contains("您还有角色未选择技能，确定要开战吗？"));
        List<Df1009.Sc_10090012> roundStarts = collectPushes(Df1009.Sc_10090012.class);
        latestDialog().findViewById(R.id.btn_confirm).performClick();
        RecyclerView log = battle.findViewById(R.id.rvActions);
        waitUntil("the round replayed and the next one asked for", () -> {
            idleFor(200);
            return rows(log).size() > 0 && "开战".contentEquals(start.getText()) && start.isEnabled();
        }, 60_000);
        List<String> lines = rows(log);
        assertTrue(lines.toString(), lines.get(0).startsWith("我方") || lines.get(0).startsWith("敌方"));
        assertTrue("hits are spoken", spoken().stream().anyMatch(s -> s.matches("\\d+反伤\\d+|\\d+")));
        assertTrue("no hit sound from the served zips", players.stream().anyMatch(p -> Uri.decode(String.valueOf(
                get(shadowOf(p).getDataSource(), "dataSource"))).matches(".*/EFFECT/.+/(被击中|受伤)2?\\.mp3")));
        // the next round's prompt starts with "[p1000]": a pause of a second, not words
        idleFor(300);
        assertTrue(PausingTts.pauses.contains(1000L));
        assertTrue(spoken().stream().noneMatch(s -> s.contains("[p")));
        assertFalse(battle.isFinishing());
        // the skills went off in the order the screen showed: lower speed values first
        int last = Integer.MIN_VALUE;
        for (Action a : JSON.parseObject(roundStarts.get(0).getRoundData(), RoundData.class).getActionList()) {
            if (a.getType() != ActionEnum.SkillEffect) continue;
            assertTrue("skill speeds out of order", a.getEffectSkill().getSpeed() >= last);
            last = a.getEffectSkill().getSpeed();
        }
    }
}
