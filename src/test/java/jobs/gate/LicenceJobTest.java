package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.dialog.ContentDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import standin.StandInServer;

/** The user licence, shown until agreed for the server's licenceVersion. */
public class LicenceJobTest extends GateJobBase {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Ticked and confirmed: agreed and version stored, and the flow goes on past the licence. */
    @Test
    public void agreeingStoresTheVersionAndGoesOn() {
        loginToGate("13800000901", "secret901");
        ContentDialog licence = verifyAdult();
        assertEquals("用户协议", text(licence, R.id.title));
        assertEquals(StandInServer.LICENSE_TEXT, text(licence, R.id.content));
        agree(licence);
        assertTrue(prefs().getBoolean("ignore_license", false));
        assertEquals(1, prefs().getInt("agreed_license_version", 0));
        waitForDialog(InputDialog.class, 60000);   // upgrade check and resources passed: the nickname
    }

    /** Declined: not agreed (0 stored) and the flow stops; the next tap asks again. */
    @Test
    public void decliningStoresNotAgreedAndAsksAgain() {
        loginToGate("13800000902", "secret902");
        ContentDialog licence = verifyAdult();
        press(licence, R.id.btn_cancel);
        assertFalse(licence.isShowing());
        assertFalse(App.gameSession.isIgnoreLicense());
        assertEquals(0, prefs().getInt("agreed_license_version", -1));
        idleFor(2000);
        assertEquals(licence, ShadowDialog.getLatestDialog());
        click(R.id.btnGame);
        waitUntil("the licence again", () -> ShadowDialog.getLatestDialog() != licence
                && ShadowDialog.getLatestDialog() instanceof ContentDialog, 10000);
    }

    /** Agreed to this version before (prefs): no licence dialog, straight on. */
    @Test
    public void agreedVersionIsNotAskedAgain() {
        prefs().edit().putBoolean("ignore_license", true).putInt("agreed_license_version", 1).commit();
        App.gameSession.loadOptions();
        loginToGate("13800000903", "secret903");
        click(R.id.btnGame);
        cn.evlelix.weltenix.dialog.PersonalInformationDialog form = waitForDialog(cn.evlelix.weltenix.dialog.PersonalInformationDialog.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id, ADULT_ID);
        press(form, R.id.btn_confirm);
        waitForDialog(InputDialog.class, 60000);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ContentDialog);
    }
}
