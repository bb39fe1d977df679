package jobs.adventure;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import cn.evlelix.weltenix.game.ArenaActivity;
import cn.evlelix.weltenix.game.ArenaFragment;
import cn.evlelix.weltenix.game.MyTeamsActivity;
import cn.evlelix.weltenix.game.MyTeamsFragment;
import cn.evlelix.weltenix.game.RankListFragment;
import cn.weltenix.resources.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The arena's rules: which team may fight, a refused match, the credit loss told on refresh. */
public class ArenaRulesTest extends AdventureJobBase {

    @Test
    public void unfitTeamRefusedRefusedMatchClosesTheWaitAndCreditLossIsSpoken() {
        String tel = newAccount();
        addTeam(tel, 15, 2, 5, 7, 9, 32);
        addTeam(tel, 15, 2, 5, 7, 9, 32, 39);
        ArenaActivity arena = openFromMenu(enterGame(tel), 2, ArenaActivity.class);
        TextView tvArena = page(arena, ArenaFragment.class).findViewById(R.id.tvArena);
        waitUntil("arena info", () -> tvArena.getText().toString().contains("当前信誉分：100。"), WAIT_MS);

        // five heroes are not an arena team; the picker stays open
        click(page(arena, ArenaFragment.class).findViewById(R.id.btTeamSelect));
        Intent pick = waitForStarted(MyTeamsActivity.class);
        MyTeamsActivity teams = launch(MyTeamsActivity.class, pick);
        RecyclerView list = listIn(page(teams, MyTeamsFragment.class));
        waitForRows(list, 2);
        clickRow(list, 0);
        choose("选择");
        waitForDialogSaying("参加竞技场的队伍必须包含6个英雄，每个英雄的等级必须达到15级。").dismiss();
        assertFalse(teams.isFinishing());

        // six of level 15 may go, but the server refuses (a match is pending): the wait closes
        setAccount(tel, "pendingMatch", 1);
        clickRow(list, 1);
        choose("选择");
        waitUntil("the team chosen", teams::isFinishing, WAIT_MS);
        shadowOf(arena).receiveResult(pick, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        Dialog wait = waitForDialogSaying("系统正在匹配，请耐心等候！");
        waitUntil("the wait closed", () -> !wait.isShowing(), WAIT_MS);
        setAccount(tel, "pendingMatch", 0);

        // credit lost meanwhile: coming back from the rank list tells it
        setAccount(tel, "creditScore", 90);
        click(page(arena, ArenaFragment.class).findViewById(R.id.btCheckRank));
        page(arena, RankListFragment.class);
        arena.onBack();
        waitUntil("the new credit", () -> tvArena.getText().toString().contains("当前信誉分：90。"), WAIT_MS);
        assertEquals("扣除10点信誉分", lastSpoken());
    }
}
