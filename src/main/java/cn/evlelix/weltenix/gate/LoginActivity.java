/*
 * Hosts the login flow, a gate screen and the game screen as fragments in one activity, and owns
 * app-wide wiring for their lifetime. It binds the network service, asks for permissions, watches
 * the touch-exploration setting and checks for an app update. An accepted update runs through a
 * chain of dialogs: update notice, mobile-data confirmation, then the APK download dialog. Server
 * messages arrive through onMessageReceived, which turns each event id into dialogs, speech,
 * shared game state or bus events. The exiting flag, set by exitGame and onDestroy, makes later
 * messages be ignored.
 */
package cn.evlelix.weltenix.gate;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;

import cn.evlelix.gg.entity.login.UpdateInfo;
import cn.evlelix.gg.enums.SettingOption;
import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.DialogDispatcher;
import cn.evlelix.weltenix.dialog.DownloadApkDialog;
import cn.evlelix.weltenix.game.ArenaActivity;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.NettyService;
import cn.evlelix.weltenix.network.ProtoUtil;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.NetworkUtils;
import cn.evlelix.weltenix.support.tts.TtsEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.protobuf.GeneratedMessageV3;
import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1010;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity<UserApi> {

    /**
     * Created in onCreate and handed to bindService; onDestroy passes the same instance to
     * unbindService, so it must not be replaced in between.
     */
    private ServiceConnection nettyConnection;

    /**
     * Once true, onMessageReceived returns at once. This keeps disconnect and error dialogs from
     * appearing while the activity is being left or torn down.
     */
    private boolean exiting = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        nettyConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 服务连接成功后调用
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 服务连接失败后调用
            }
        };

        Intent intent = new Intent(this, NettyService.class);
        // BIND_AUTO_CREATE starts NettyService if it is not running and keeps it alive while this
        // binding lasts. Both callbacks are empty, so nothing here uses the binder.
        bindService(intent, nettyConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectLoginActivity(this);
    }

    @Override
    public void onEvent(Object event) {
        // Only a String equal to LoginFragment's class name acts; any other event object is
        // ignored. Reaching the login screen this way turns auto-login off and persists that
        // option.
        if (event instanceof String) {

            String name = LoginFragment.class.getName();
            if (event.equals(name)) {
                showFragmentByClass(LoginFragment.class);
                App.gameSession.setAutoLogin(false);
                App.gameSession.saveOptions();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        addFragments(new LoginFragment(), new GateFragment(), new GameFragment());
        startFragmentFromIntent(R.id.content, getIntent());

        // Both branches ask for the same permissions, except that API 23 and above also requests
        // REQUEST_INSTALL_PACKAGES. The onGranted callbacks are empty, so a denial changes nothing
        // here.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this).permission(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {

            }).start();
        } else {
            AndPermission.with(this).permission(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {

            }).start();
        }

        Uri touchExplorationUri = Settings.Secure.getUriFor(Settings.Secure.TOUCH_EXPLORATION_ENABLED);
        // Registered against the touch-exploration setting alone (notifyForDescendants false) and
        // removed again in onDestroy.
        getContentResolver().registerContentObserver(touchExplorationUri, false, touchExplorationObserver);

        checkAppUpdate();
    }

    private boolean checkAppUpdate() {

        getActivity();
        // The installed version code goes to the presenter, and the callback passes it on with the
        // server's UpdateInfo so showUpdateDialog can compare the two.
        int vc = CommonUtils.getVersionCode(this);

        presenter.checkUpgrade(vc, i -> {
            showUpdateDialog(vc, i);
        });
        return true;
    }

    private boolean isBattleRunning() {

        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 running tasks are inspected. A task counts as a battle when its
            // top activity's class name contains "BattleActivity". Any exception, including a null
            // topActivity, yields false.
            List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo r : list) {
                if (r.topActivity.getClassName().contains("BattleActivity")) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    private void showUpdateDialog(int vc, UpdateInfo info) {
        // 如果没有版本信息
        if (info == null) return;
        // 如果版本号大于当前application version
        if (vc < info.getVc() && vc > 0) {

            getActivity();
            AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(LoginActivity.this);
            builder.setContent(info.getNote());
            builder.setPositiveAction(() -> confirmDataDownload(info));
            builder.show();
        }
    }

    /**
     * When touch exploration is switched off, records the elapsedRealtime timestamp in a static
     * field on BaseQuickAdapter; switching it on records nothing. The 0 passed to getInt is the
     * default used when the setting is absent.
     */
    private final ContentObserver touchExplorationObserver = new ContentObserver(null) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            int isExplorationEnabled = Settings.Secure.getInt(LoginActivity.this.getContentResolver(),
                    Settings.Secure.TOUCH_EXPLORATION_ENABLED, 0);
            if (isExplorationEnabled == 0) { // 处于关闭状态
                BaseQuickAdapter.closeTouchExplorationTime = SystemClock.elapsedRealtime();
            }
        }
    };


    /**
     * Used as the confirmation dialog's predicate. It returns true whenever Wi-Fi is not
     * connected, which includes having no network at all.
     */
    private Boolean isOnMobileData() {
        getActivity();
        return !NetworkUtils.isWifiConnected(LoginActivity.this);
    }

    private void onUpdateConfirmed(UpdateInfo info) {
        downloadApk(info);
    }

    private void exitActivity() {
        getActivity();
        finish();
    }

    private void confirmDataDownload(UpdateInfo info) {

        getActivity();
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this);

        builder.setContent("您当前使用的是数据网络,您的游戏需要进行升级大约30兆数据,是否确定继续下载?");
        // Declining this confirmation finishes the activity; confirming opens the download dialog
        // through onUpdateConfirmed.
        builder.setPredicate(this::isOnMobileData);
        builder.setPositiveAction(() -> onUpdateConfirmed(info));
        builder.setNegativeAction(this::exitActivity);
        builder.show();
    }

    private void exitGame() {
        // Set before finishActivity so that server messages arriving during shutdown are dropped.
        exiting = true;
        finishActivity();
    }

    @Override
    public void onBack() {

        // The gate screen falls back to the base back handling. The game screen asks before
        // exiting. Any other fragment, such as login, is just popped.
        if (isCurrentFragment(GateFragment.class)) {
            super.onBack();

        } else if (isCurrentFragment(GameFragment.class)) {
            final AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this);
            builder.setContent("确定要退出游戏吗？");
            builder.setPositiveAction(this::exitGame);
            builder.show();
        } else{
            popFragment();
        }
    }

    private void onDownloadCancelled() {
        getActivity();
        finish();
    }

    private void downloadApk(UpdateInfo info) {
        com.apkfuns.logutils.LogUtils.d(info);
        // With an empty URL nothing is shown and the user stays on the current screen. Cancelling
        // the download dialog finishes the activity.
        if (!CommonUtils.isEmpty2(info.getUrl())) {
            getActivity();
            final DownloadApkDialog.DownloadApkDialogBuilder builder = new DownloadApkDialog.DownloadApkDialogBuilder(this);
            builder.withUpdateInfo(info);
            builder.setNegativeAction(this::onDownloadCancelled);
            builder.show();
        }
    }

    @Override
    protected void onMessageReceived(int eventId, GeneratedMessageV3 message) {

        if (exiting) return;

        // Event -255 is suppressed while the login fragment is showing, whereas -254 always shows
        // the same connection-error dialog.
        if (eventId == -255) {

            // 掉线
            if (!isCurrentFragment(LoginFragment.class)) {
                DialogDispatcher.showConnectionError(this, "当前连接断开,服务器可能正在维护中");
            }

        } else if (eventId == -254) {

            DialogDispatcher.showConnectionError(this, "当前连接断开,服务器可能正在维护中");

        } else if (eventId == 10100004) {

            // 服务器踢出
            DialogDispatcher.showConnectionError(this, "检测到您的账户在其他设备登录!");

        } else if (eventId == 10100002) {

            Df1010.Sc_10100002 msg = (Df1010.Sc_10100002) message;

            // A positive tower id takes priority: in that case the message's battle id is never
            // checked. The tower message is stored in GameContext before the adventure screen is
            // considered.
            if (msg.getTowerId() > 0) {

                GameContext.getInstance().setTowerClimbingMsg(msg);
                // Opens the adventure only if a tower is set and no novice guide is running.
                // While GameFragment is showing, a running battle also blocks it.
                if (GameContext.getInstance().getTowerId() > 0 && !GameContext.getInstance().isInNoviceGuide()) {
                    if (!isCurrentFragment(GameFragment.class) || !isBattleRunning()) {
                        WildAdventureActivity.start(this);
                    }
                }

            } else if (msg.getId() > 0) {

                // Arena battles open only when no battle activity is found among the running
                // tasks, whichever fragment is current.
                if (!isBattleRunning()) {
                    ArenaActivity.startWithBattle(this, msg.getId());
                }
            }

        } else if (eventId == 10030004) {

            // 邮件到达
            EventTracker.MailArrived.play();
            EventBus.getInstance().dispatch(GameFragment.class, "MailArrived");

        } else if (eventId == 10080012) {

            EventTracker.TaskDone.play();

        } else if (eventId == 10100005) {

            Df1010.Sc_10100005 msg = (Df1010.Sc_10100005) message;

            // Speaks the pushed text after a 1000 ms delay with priority 1, holding the message in
            // the lambda until then.
            GameContext.getInstance().postDelayed(() -> {
                TtsManager.speakWithPriority(msg.getContent(), 1);
            }, 1000L);

        } else if (eventId == 10100003) {

            // 钻石改变
            Df1010.Sc_10100003 msg = (Df1010.Sc_10100003) message;
            GameContext.getInstance().updateSpirit(msg);

            EventBus.getInstance().dispatch(GameFragment.class, "updateDiamonds");

        } else if (eventId == 10100006) {

            // 服务器游戏设置
            Df1010.Sc_10100006 msg = (Df1010.Sc_10100006) message;
            // The anonymous TypeReference subclass keeps the generic Map type at runtime, so
            // fastjson can build SettingOption keys from the options JSON.
            Map<SettingOption, String> m = JSON.parseObject(msg.getOptions(), new TypeReference<Map<SettingOption, String>>() {});

            GameData.getInstance().setSettingOptions(m);

        }
        else if (eventId == 10060005) {

            TtsEngine.getInstance().speak("恭喜您，充值成功！", 3, null);

        } else {
            // Every other event is treated as a generic response. Codes 200 and 1000 count as
            // success. The one special success case is event 10030001 with code 1000, which clears
            // the unread mail count.
            BasicProto.Res res = ProtoUtil.getRes(message);
            if (res != null) {

                if (eventId == 10030001 && res.getCode() == 1000) {

                    GameContext.getInstance().setMailUnreadCount(0);
                    EventBus.getInstance().dispatch(GameFragment.class, "mailunread");

                } else if (res.getCode() != 200 && res.getCode() != 1000) {

                    // Event 50000 errors use the connection-error dialog; other failures show a
                    // plain alert with the server's result text. Both are built on current rather
                    // than on this activity.
                    if (eventId == 50000) {
                        DialogDispatcher.showConnectionError(current, res.getResult());
                    } else {
                        final AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(current);
                        builder.setContent(res.getResult());
                        builder.show();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Set first so that messages delivered while the connection shuts down are ignored.
        exiting = true;

        // Disconnects the client before unbinding, so the service is not left holding an open
        // connection for this activity.
        NettyClient.getInstance().disconnect();

        unbindService(nettyConnection);

        getContentResolver().unregisterContentObserver(touchExplorationObserver);

        super.onDestroy();

        if (exiting) {
            // Runs after super.onDestroy so the base class teardown completes before the process
            // is ended.
            Process.killProcess(Process.myPid());
        }
    }
}
