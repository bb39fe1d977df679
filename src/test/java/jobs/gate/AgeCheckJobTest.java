/*
 * Covers the real-name age check behind the gate's game button, and the age notice. Each test
 * first logs in to the gate with its own account. An adult passes on to the licence. An ID number
 * dated ten years back is accepted by the form but refused on the next press. A number the server
 * rejects keeps the form open with the server's message.
 */
package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.PersonalInformationDialog;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;

/** Real-name / age verification on the gate's game button, and the age notice. */
public class AgeCheckJobTest extends GateJobBase {

    @Test
    public void adultVerifiesAndGoesOnToTheLicence() {
        loginToGate("13800000801", "secret801");
        verifyAdult();   // ends on the licence dialog
        // The verified age is stored on the user in GameContext.
        assertTrue(GameContext.getInstance().getUser().getIdAge() >= 18);
    }

    /** Under 18 is refused with an offer to verify again, which reopens the form. */
    @Test
    public void minorIsRefusedAndOfferedToVerifyAgain() {
        loginToGate("13800000802", "secret802");
        click(R.id.btnGame);
        PersonalInformationDialog form = waitForDialog(PersonalInformationDialog.class);
        type(form, R.id.et_name, "李四");
        // Six digits, then a birth date of January 1 ten years before this year, then four more:
        // the holder is ten.
        type(form, R.id.et_id, "110101" + (java.time.LocalDate.now().getYear() - 10) + "01011234");
        press(form, R.id.btn_confirm);
        // The form closes even for a minor; the refusal appears only on the next press of the game
        // button.
        waitUntil("the form closed", () -> !form.isShowing(), 10000);
        click(R.id.btnGame);
        ConfirmDialog refusal = waitForDialog(ConfirmDialog.class);
        assertTrue(text(refusal, R.id.content).startsWith("抱歉，未满18周岁用户无法登录本游戏"));
        press(refusal, R.id.btn_confirm);
        // Confirming the refusal reopens the form.
        waitForDialog(PersonalInformationDialog.class);
    }

    /** A number the server refuses: its message is shown and the form stays open. */
    @Test
    public void refusedIdNumberShowsTheServersMessage() {
        loginToGate("13800000803", "secret803");
        click(R.id.btnGame);
        PersonalInformationDialog form = waitForDialog(PersonalInformationDialog.class);
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_id, "12345");
        press(form, R.id.btn_confirm);
        // A new dialog on top of the still-open form is the server's reply.
        waitUntil("the server's message", () -> ShadowDialog.getLatestDialog() != form, 10000);
        assertTrue(form.isShowing());
        // The age stays 0, so nothing was verified.
        assertEquals(0, GameContext.getInstance().getUser().getIdAge());
        assertEquals("请输入正确的姓名和身份证号", text(ShadowDialog.getLatestDialog(), R.id.content));
    }

    @Test
    public void ageNoticeShowsTheAgeRule() {
        loginToGate("13800000804", "secret804");
        click(R.id.tvAgeLimit);
        AlertNoIconDialog notice = waitForDialog(AlertNoIconDialog.class);
        assertEquals("适龄提示", text(notice, R.id.title));
        assertTrue(text(notice, R.id.content).contains("年满18周岁"));
        // The notice cannot be dismissed by touching outside it.
        assertFalse(notice.isIgnorable());
    }
}
