package jobs.services;

import static jobs.services.ShopJobTest.awaitDialog;
import static jobs.services.ShopJobTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import cn.evlelix.weltenix.game.StoreActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import jobs.JobTestBase;

/**
 * The payment app ("云桥助手", package com.elvator.netcard): an order is handed to it when it
 * is installed; otherwise the player is asked to install it, and the package installer is opened
 * on the copied apk.
 */
public class NetCardJobTest extends JobTestBase {
    private static final ComponentName INSTALLER = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
    private static final ComponentName PAY = new ComponentName("com.elvator.netcard", "com.elvator.netcard.PayActivity");

    @Before
    public void setUp() {
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            apk.addDataType("application/vnd.android.package-archive");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages().addActivityIfNotPresent(INSTALLER);
        packages().addIntentFilterForActivity(INSTALLER, apk);
    }

    @After
    public void leave() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        GameContext.getInstance().setUser(null);
        NettyClient.getInstance().disconnect();
        ShadowDialog.reset();
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    private static void installPayApp(boolean handlesPay) {
        PackageInfo p = new PackageInfo();
        p.packageName = PAY.getPackageName();
        packages().installPackage(p);
        if (handlesPay) {
            packages().addActivityIfNotPresent(PAY);
            IntentFilter f = new IntentFilter("com.elvator.netcard.pay");
            f.addCategory(Intent.CATEGORY_DEFAULT);
            packages().addIntentFilterForActivity(PAY, f);
        }
    }

    /**
     * Orders 60钻石 × 1 on the recharge tab, paying with Alipay. From here on intents go out only
     * to what the device can resolve (the app's own screens are not in Robolectric's package list).
     */
    private static void order(StoreActivity store) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        enter(RechargeJobTest.chooseOption(store, 0, 1), "1");
    }

    /** Not installed: the install prompt; yes → the shipped placeholder is copied and the installer opened on it. */
    @Test
    public void notInstalled_installPrompt_opensInstaller() throws Exception {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW);
        StoreActivity store = RechargeJobTest.openRecharge(tel, "云桥甲");
        order(store);
        awaitDialog("您还没有安装云桥助手，安装之后才可使用第三方支付与登录功能，是否安装？").findViewById(R.id.btn_confirm).performClick();
        Intent[] install = new Intent[1];
        ShopJobTest.await("installer", () -> (install[0] = shadowOf(store).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://cn.evlelix.weltenix.fileprovider/external_files/Download/DMNetCard2.apk", install[0].getDataString());
        File copy = new File(store.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "DMNetCard2.apk");
        assertTrue(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8).startsWith("Placeholder for DMNetCard2.apk"));
        assertTrue((install[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, ShopJobTest.orders(tel).size());
    }

    /**
     * Installed and answering the pay action: the order goes straight to it. Installed but without
     * the action (an old version): the prompt asks to update instead.
     */
    @Test
    public void installed_getsOrder_oldVersion_updatePrompt() {
        String tel = MenuSteps.newAccount(server, ShopJobTest.PW);
        StoreActivity store = RechargeJobTest.openRecharge(tel, "云桥乙");
        installPayApp(true);
        try {
            order(store);
            Intent[] pay = new Intent[1];
            ShopJobTest.await("payment app", () -> (pay[0] = ShopJobTest.payIntent(store)) != null, 10000);
            assertEquals("Alipay", pay[0].getStringExtra("type"));
            assertEquals(null, MenuSteps.dialog());

            packages().removeActivity(PAY);
            order(store);
            awaitDialog("云桥助手有更新了，更新之后才可使用第三方支付与登录功能，是否更新？");
            assertEquals(2, ShopJobTest.orders(tel).size());
        } finally {
            packages().deletePackage(PAY.getPackageName());
        }
    }
}
