package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.dialog.DownloadResourceDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.support.PreferenceUtils;
import cn.evlelix.weltenix.base.ImageUtils;

/** J10 upgrade check and J11 resource update, the steps after the licence. */
public class UpdateJobTest extends GateJobBase {

    /**
     * J10: the stand-in offers no newer version, so no upgrade note appears and the flow goes on;
     * J11: the six zips are downloaded from the stand-in, checked and unpacked.
     */
    @Test
    public void noNewerVersionThenTheResourcesAreDownloadedAndUnpacked() {
        GameData.getInstance().setBaseHeroInfos(null);   // filled again from the downloaded static.zip
        loginToGate("13800001001", "secret1001");
        agree(verifyAdult());
        waitForDialog(DownloadResourceDialog.class);
        waitForDialog(InputDialog.class, 60000);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AlertDialog);
        for (String zip : new String[]{"static.zip", "guide.zip", "character.zip", "common.zip", "image.zip", "base.zip"}) {
            File f = new File(ImageUtils.getFilePath(zip));
            assertTrue(zip, f.isFile());
            assertEquals(zip, f.length(), PreferenceUtils.getLong(f.getPath() + "_size"));
        }
        assertTrue(new File(ImageUtils.getFilePath("image/default.png")).isFile());
        assertTrue(new File(ImageUtils.getFilePath("EFFECT/BGM")).list().length > 0);
        assertFalse(GameData.getInstance().getBaseHeroInfos().isEmpty());
    }
}
