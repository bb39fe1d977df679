/*
 * Tests the nickname asked on first entry into the game and the paid rename from the settings
 * menu. Both tests reach the game through the GateJobBase steps: login, the adult check and the
 * licence, then the InputDialog. Each test logs in with its own phone number. The rename test
 * reads the diamonds first and then waits separately for the new name and the lowered count.
 */
package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.game.GameFragment;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;

/** The nickname asked on first entry, and changed later for 50 diamonds. */
public class NicknameJobTest extends GateJobBase {

    /** A name that is not 2-7 Chinese characters is refused locally; the dialog stays. */
    @Test
    public void firstEntryAsksForAChineseNickname() {
        loginToGate("13800001201", "secret1201");
        agree(verifyAdult());
        // The 60 s wait covers the upgrade check and resource update that run between the licence
        // and this dialog.
        InputDialog name = waitForDialog(InputDialog.class, 60000);
        assertEquals("请输入玩家昵称：", text(name, R.id.prompt));
        // Latin letters fail the 2-7 Chinese character rule, so the check ends in a toast and the
        // dialog stays open.
        type(name, R.id.input, "Tom");
        press(name, R.id.btn_confirm);
        assertEquals("角色名必须是2到7个中文字符", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        // Three Chinese characters fall within the 2-7 range, so this name is accepted.
        type(name, R.id.input, "赵小一");
        press(name, R.id.btn_confirm);
        waitUntil("the game screen", () -> activity.isCurrentFragment(GameFragment.class), 10000);
        assertEquals("赵小一", GameContext.getInstance().getNickname());
    }

    /** Settings item 0: a new name costs 50 diamonds, asked before it is sent. */
    @Test
    public void changingTheNicknameCosts50Diamonds() {
        loginToGate("13800001202", "secret1202");
        enterGame("钱小二");
        // The baseline makes the later check exact: with 200 diamonds before, the wait ends only
        // at 150.
        int diamonds = GameContext.getInstance().getUser().getDiamonds();
        ((Button) pageView(GameFragment.class, R.id.bt_left)).performClick();
        pick(waitForDialog(SelectionDialog.class), 0);
        InputDialog name = waitForDialog(InputDialog.class);
        type(name, R.id.input, "钱小三");
        press(name, R.id.btn_confirm);
        // The cost question appears only after a name is typed and confirmed, never before.
        ConfirmDialog ask = waitForDialog(ConfirmDialog.class);
        assertEquals("确定要花费50钻石修改昵称吗？", text(ask, R.id.content));
        press(ask, R.id.btn_confirm);
        waitUntil("the new name", () -> "钱小三".equals(GameContext.getInstance().getNickname()), 10000);
        // The name and the diamond count are waited on separately.
        waitUntil("the diamonds pushed", () -> GameContext.getInstance().getUser().getDiamonds() == diamonds - 50, 10000);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
    }
}
