/*
 * Drives the arena screen against the game server for a new account holding one six-hero team of
 * level 15: the info text and reward button, the rules dialog, the rank list, and then two rounds
 * of matching. pickTeam serves both rounds. It runs the team picker from the intent the arena
 * started, picks the first team, and passes the picker's result back to the arena with
 * receiveResult. The account's pendingMatch field on the server is read to keep the wait dialog's
 * steps in step with the server's state.
 */
package jobs.adventure;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import com.cylevik.proto.data.Df1011;

import cn.evlelix.weltenix.game.ArenaActivity;
import cn.evlelix.weltenix.game.ArenaFragment;
import cn.evlelix.weltenix.game.BattleActivity;
import cn.evlelix.weltenix.game.MyTeamsActivity;
import cn.evlelix.weltenix.game.MyTeamsFragment;
import cn.evlelix.weltenix.game.RankListFragment;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arena: the info, the rules, the rank list, matching cancelled, then matched by the server's push. */
public class ArenaJobTest extends AdventureJobBase {

    /** The team button, the team picker (six heroes of level 15), the chosen team back to the arena. */
    private void pickTeam(ArenaActivity arena) {
        // The intent returned here both builds the picker and is later handed to receiveResult as
        // the request the result answers.
        click(page(arena, ArenaFragment.class).findViewById(R.id.btTeamSelect));
        Intent pick = waitForStarted(MyTeamsActivity.class);
        MyTeamsActivity teams = launch(MyTeamsActivity.class, pick);
        RecyclerView list = listIn(page(teams, MyTeamsFragment.class));
        waitForRows(list, 1);
        clickRow(list, 0);
        choose("选择");
        // The picker finishes only once the choice is accepted, so its result code and intent are
        // set before they are read below.
        waitUntil("the team chosen", teams::isFinishing, WAIT_MS);
        shadowOf(arena).receiveResult(pick, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
    }

    @Test
    public void infoRulesRankListThenMatchingCancelledAndMatched() {
        String tel = newAccount();
        // 15 is the level and the six numbers after it are the team's heroes, the six-of-level-15
        // team the arena accepts.
        addTeam(tel, 15, 2, 5, 7, 9, 32, 39);
        ArenaActivity arena = openFromMenu(enterGame(tel), 2, ArenaActivity.class);

        View info = page(arena, ArenaFragment.class);
        TextView tvArena = info.findViewById(R.id.tvArena);
        // The info text arrives after a server reply, so it is empty at first.
        waitUntil("arena info", () -> tvArena.getText().length() > 0, WAIT_MS);
        // The rank name varies, while 1000 points, 100 credit and 0% win rates are what a new
        // account holds.
        assertTrue(tvArena.getText().toString(), tvArena.getText().toString().matches(
                "当前段位：.+。\n当前积分：1000。\n当前信誉分：100。\n当前段位胜率：0%，当前赛季胜率：0%。"));
        assertEquals("竞技宝箱\n需要赢5场，当前赢0场", ((TextView) info.findViewById(R.id.btReward)).getText().toString());

        click(info.findViewById(R.id.btCheckRule));
        Dialog rules = waitForDialog("rules");
        assertTrue(contentOf(rules), contentOf(rules).startsWith("竞技场开放时间："));
        rules.dismiss();

        click(info.findViewById(R.id.btCheckRank));
        RecyclerView ranks = listIn(page(arena, RankListFragment.class));
        List<?> ranked = waitForRows(ranks, 1);
        String me = (String) accountField(tel, "nickname");
        // every account of the shared server is ranked: the player's row is scrolled into view
        int mine = 0;
        while (mine < ranked.size() && !me.equals(((Df1011.RankList) ranked.get(mine)).getNickname())) mine++;
        // A missing nickname leaves mine equal to the list size, and the message names the player.
        assertTrue(me + " not ranked", mine < ranked.size());
        // Scrolling then laying out gives the player's position a bound row; the check below
        // allows for a null entry there.
        ranks.scrollToPosition(mine);
        layOut(ranks);
        List<String> rows = rowTexts(ranks);
        assertTrue(rows.toString(), rows.get(mine) != null && rows.get(mine).contains(me));
        arena.onBack();
        page(arena, ArenaFragment.class);

        // matching, cancelled from the wait dialog
        pickTeam(arena);
        Dialog wait = waitForDialogSaying("系统正在匹配，请耐心等候！");
        // Cancelling before the server records the match would leave nothing to cancel.
        waitUntil("matching on the server", () -> (Integer) accountField(tel, "pendingMatch") != 0, WAIT_MS);
        // Over a second passes since the last tap, so the cancel tap is not dropped.
        idleFor(1100);
        click(wait.findViewById(R.id.btn_cancel));
        waitUntil("matching cancelled", () -> (Integer) accountField(tel, "pendingMatch") == 0, WAIT_MS);
        assertFalse(wait.isShowing());

        // matching again: the server's push of the match starts the PvP battle
        pickTeam(arena);
        Dialog wait2 = waitForDialogSaying("系统正在匹配，请耐心等候！");
        // Nothing cancels this round, so the server's match push opens the battle.
        Intent battle = waitForStarted(BattleActivity.class);
        assertTrue(battle.getBooleanExtra("isPvP", false));
        // battleId defaults to 0 when absent, so a positive id shows the battle was set up.
        assertTrue(battle.getIntExtra("battleId", 0) > 0);
        assertFalse(wait2.isShowing());
    }
}
