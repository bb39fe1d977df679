package jobs.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.DownloadApkDialog;
import cn.evlelix.weltenix.dialog.DownloadResourceDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.network.ResourceUpdater;
import cn.evlelix.weltenix.support.PreferenceUtils;
import cn.evlelix.weltenix.base.ImageUtils;
import standin.StandInServer;

/** Upgrade check and resource update, the steps after the licence. */
public class UpdateJobTest extends GateJobBase {

    /**
     * The stand-in offers no newer version, so no upgrade note appears and the flow goes on;
     * then on Wi-Fi the six zips are downloaded from the stand-in without asking, checked and unpacked.
     */
    @Test
    public void noNewerVersionThenTheResourcesAreDownloadedAndUnpacked() {
        GameData.getInstance().setBaseHeroInfos(null);   // filled again from the downloaded static.zip
        loginToGate("13800001001", "secret1001");
        agree(verifyAdult());
        waitForDialog(DownloadResourceDialog.class);
        waitForDialog(InputDialog.class, 60000);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AlertDialog || d instanceof ConfirmDialog);
        for (String zip : new String[]{"static.zip", "guide.zip", "character.zip", "common.zip", "image.zip", "base.zip"}) {
            File f = new File(ImageUtils.getFilePath(zip));
            assertTrue(zip, f.isFile());
            assertEquals(zip, f.length(), PreferenceUtils.getLong(f.getPath() + "_size"));
        }
        assertTrue(new File(ImageUtils.getFilePath("image/default.png")).isFile());
        assertTrue(new File(ImageUtils.getFilePath("EFFECT/BGM")).list().length > 0);
        assertFalse(GameData.getInstance().getBaseHeroInfos().isEmpty());
    }

    /** On mobile data: the download waits for the data-network prompt, and its yes starts it. */
    @Test
    public void onMobileDataTheResourceDownloadAsksFirst() {
        connectTo(ConnectivityManager.TYPE_MOBILE);
        loginToGate("13800001002", "secret1002");
        agree(verifyAdult());
        ConfirmDialog ask = waitForDialog(ConfirmDialog.class);
        assertTrue(contentOf(ask), contentOf(ask).startsWith("您当前使用的是数据网络"));
        confirm(ask);
        waitForDialog(DownloadResourceDialog.class);
        waitForDialog(InputDialog.class, 60000);
    }

    /**
     * With a newer release on the stand-in: its note, then (on Wi-Fi, no data prompt) the
     * download into shyg.apk and the package installer opened on its content URI.
     */
    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        loginToGate("13800001003", "secret1003");
        server.setLatestRelease(2);
        try {
            agree(verifyAdult());
            AlertDialog note = waitForDialog(AlertDialog.class);
            assertEquals("发现新版本2，是否更新？", contentOf(note));
            confirm(note);
            waitForDialog(DownloadApkDialog.class);
            Intent[] install = new Intent[1];
            waitUntil("the installer", () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("content://cn.evlelix.weltenix.fileprovider/external_files/shyg.apk", install[0].getDataString());
            File apk = new File(ImageUtils.getExternalFilePath("shyg.apk"));
            assertEquals(StandInServer.RELEASE_FILE, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.setLatestRelease(0);
        }
    }

    /**
     * The upgrade when the line drops in the middle of the APK (which comes without md5): the download
     * reports failure instead of handing the cut file to the installer.
     */
    @Test
    public void anApkDownloadCutShortReportsFailure() throws Exception {
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread peer = new Thread(() -> {
                try (Socket c = host.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = request.readLine()) != null && !line.isEmpty()) { }
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nthe first bytes".getBytes(StandardCharsets.UTF_8));
                    c.getOutputStream().flush();
                } catch (IOException ignored) { }
            });
            peer.start();
            AtomicReference<Boolean> result = new AtomicReference<>();
            ResourceUpdater.downloadFile(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + host.getLocalPort() + "/release/weltenix.apk",
                    ImageUtils.getExternalFilePath("shyg.apk"), null, 1000L, progress -> { }, result::set);
            waitUntil("the download result", () -> result.get() != null, 10000);
            assertFalse(result.get());
        }
    }
}
