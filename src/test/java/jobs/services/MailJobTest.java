/*
 * Runs the mail flow against the server-side account data: the unread badge on the game menu, the
 * mail list, a mail's content page and its single action button. One test claims the welcome
 * mail's attachments, then returns to the menu, which asks the server again and clears the badge.
 * The other test first strips a mail's attachments on the server, so the button deletes the mail
 * instead. Diamond totals are checked on the logged-in user, starting from 500.
 */
package jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;

import cn.evlelix.weltenix.dialog.TaskRewardsSelectDialog;
import cn.evlelix.weltenix.game.MailActivity;
import cn.evlelix.weltenix.game.MailContentFragment;
import cn.evlelix.weltenix.game.MailsFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.heroes.HeroesJobTest;

/** The welcome mail listed, read and its attachment claimed; then no mail (code 1000) shows none. */
public class MailJobTest extends HeroesJobTest {

    /**
     * The unread-count text of menu cell 6, the same cell that clickCell(login, 6) opens as the
     * mail screen.
     */
    private static TextView badge(LoginActivity login) {
        return MenuSteps.menu(login).getChildAt(6).findViewById(R.id.tv_unread_count);
    }

    @Test
    public void readAndClaim_thenNoMailShowsNone() {
        String tel = RewardTasksJobTest.ownAccount("邮件甲");
        LoginActivity login = enterGame(tel);
        // The single welcome mail makes the badge visible with the text 1.
        waitUntil("unread badge", () -> badge(login).getVisibility() == View.VISIBLE && "1".equals(badge(login).getText().toString()), 10000);
        MenuSteps.clickCell(login, 6);
        MailActivity mail = (MailActivity) waitForActivity(MailActivity.class, 10000);
        RecyclerView list = mail.findViewById(R.id.recyclerView);
        waitUntil("the welcome mail", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        // Laying out the list creates the row view that click needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertTrue(MenuSteps.allText(mail), MenuSteps.allText(mail).contains("欢迎来到守护荣光"));

        // read: marked read on the server, the content lists the attachments
        click(list.getChildAt(0));
        waitUntil("mail content", () -> mail.isCurrentFragment(MailContentFragment.class)
                && MenuSteps.allText(mail).contains("钻石×100"), 10000);
        assertTrue(MenuSteps.allText(mail), MenuSteps.allText(mail).contains("卡包×1"));
        synchronized (state()) {
            // State 1 on the account's first stored mail shows that the server marked it read when
            // its content was opened.
            assertEquals(1, intOf(((Map<?, ?>) get(account(tel), "mails")).values().iterator().next(), "state"));
        }
        TextView check = mail.findViewById(R.id.bt_check);
        assertEquals("提取附件", check.getText().toString());

        // claim: the rewards are shown, the diamonds arrive, the list is empty again without an error
        click(check);
        waitUntil("rewards shown", () -> MenuSteps.dialog() instanceof TaskRewardsSelectDialog, 10000);
        String rewards = MenuSteps.dialogText();
        // The rewards dialog must name both the diamonds and the ordinary pack, and the negative
        // check catches the pack word appearing doubled in a label.
        assertTrue(rewards, rewards.contains("钻石") && rewards.contains("普通卡包") && !rewards.contains("卡包卡包"));
        // 500 at the start plus the attachment's 钻石×100 gives 600.
        waitUntil("600 diamonds", () -> GameContext.getInstance().getUser().getDiamonds() == 600, 10000);
        waitUntil("back on the list", () -> mail.isCurrentFragment(MailsFragment.class) && list.getAdapter().getItemCount() == 0, 10000);
        MenuSteps.dialog().dismiss();
        idleFor(1000);
        // Once the rewards dialog is dismissed and a second has passed, no other dialog (such as
        // an error) may show; if one does, screen() describes it in the failure message.
        assertNull(MenuSteps.screen(), MenuSteps.dialog());

        // closing the mail screen asks again: code 1000 (no mail) clears the badge
        mail.finishActivity();
        // Robolectric does not deliver a result to the caller on its own, so the cancelled result
        // is handed to the login activity, which makes the menu query the mail again.
        shadowOf(login).receiveResult(new Intent(login, MailActivity.class), Activity.RESULT_CANCELED, null);
        waitUntil("badge gone", () -> badge(login).getVisibility() != View.VISIBLE, 10000);
        assertEquals(0, GameContext.getInstance().getMailUnreadCount());
        assertNull(MenuSteps.screen(), MenuSteps.dialog());
    }

    /** A mail without attachments offers 删除: it goes, no rewards and no diamonds come. */
    @Test
    public void mailWithoutAttachment_isDeleted() {
        String tel = RewardTasksJobTest.ownAccount("邮件乙");
        synchronized (state()) {
            // An empty goods string leaves the mail without attachments, so its content shows no
            // 附件 and the button reads 删除.
            Object mail = ((Map<?, ?>) get(account(tel), "mails")).values().iterator().next();
            set(mail, "goods", "");
            set(mail, "content", "只是问候");
        }
        LoginActivity login = enterGame(tel);
        MenuSteps.clickCell(login, 6);
        MailActivity mail = (MailActivity) waitForActivity(MailActivity.class, 10000);
        RecyclerView list = mail.findViewById(R.id.recyclerView);
        waitUntil("the mail", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        click(list.getChildAt(0));
        waitUntil("mail content", () -> mail.isCurrentFragment(MailContentFragment.class)
                && MenuSteps.allText(mail).contains("只是问候"), 10000);
        assertTrue(MenuSteps.allText(mail), !MenuSteps.allText(mail).contains("附件"));
        TextView delete = mail.findViewById(R.id.bt_check);
        assertEquals("删除", delete.getText().toString());
        click(delete);
        waitUntil("back on the empty list", () -> mail.isCurrentFragment(MailsFragment.class) && list.getAdapter().getItemCount() == 0, 10000);
        synchronized (state()) {
            // Deleting removes the mail from the server account, not only from the list.
            assertTrue(((Map<?, ?>) get(account(tel), "mails")).isEmpty());
        }
        idleFor(1000);
        assertNull(MenuSteps.screen(), MenuSteps.dialog());
        // With no attachment, the diamonds stay at the starting 500.
        assertEquals(500, GameContext.getInstance().getUser().getDiamonds());
    }
}
