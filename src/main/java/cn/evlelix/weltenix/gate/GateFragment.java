/*
 * Runs a gate screen whose Game button drives a chain of asynchronous checks before play:
 * real-name age verification, user agreement acceptance, app upgrade, static resource download,
 * nickname creation, and finally a game-server connection. Each step hands off to the next through
 * a presenter callback or a dialog action, in the order checkAgeAndLicense, handleLicense,
 * queryUpdateInfo, showUpdateNoteDialog, checkResourceUpdate, startNameOrEnter,
 * checkLoginAndEnter, enterGame. Declining a download or failing the server connection finishes
 * the activity. Shared state lives in singletons: GameContext holds the user and App.gameSession
 * holds stored options. The other buttons open settings, password change or battle simulation, or
 * log out.
 */
package cn.evlelix.weltenix.gate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.UserLincense;
import cn.evlelix.gg.entity.login.UpdateInfo;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.base.UpdateResInfo;
import cn.evlelix.weltenix.base.debug.DebugSnapshot;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.config.SettingsActivity;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.DialogDispatcher;
import cn.evlelix.weltenix.dialog.DownloadApkDialog;
import cn.evlelix.weltenix.dialog.DownloadResourceDialog;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.PersonalInformationDialog;
import cn.evlelix.weltenix.game.BattleSimulationActivity;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.ResourceUpdater;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.JsonUtils;
import cn.evlelix.weltenix.support.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.cylevik.proto.data.Df1012;

import java.text.MessageFormat;
import java.util.List;

import javax.inject.Inject;

import com.annimon.stream.Stream;

public class GateFragment extends BaseFragment<UserApi> implements BaseView {
    @BindView(R.id.btnSection)
    Button btnSection;
    @BindView(R.id.btnGame)
    Button btnGame;
    @BindView(R.id.btnUpdatePassword)
    Button btnUpdatePassword;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.btnOption)
    Button btnOption;
    @BindView(R.id.tvAgeLimit)
    TextView tvAgeLimit;
    @BindView(R.id.btnBattleSimulation)
    Button btnBattleSimulation;
    @BindView(R.id.title)
    TextView tvTitle;
    /**
     * Filled by the injection in initViews, and used only to test and open the game-server
     * connection before entering the game.
     */
    @Inject
    NettyClient loginService;
    @BindView(R.id.tvServer)
    TextView tvServer;

    /**
     * True when Wi-Fi is not connected, which matches the mobile-data wording of the resource
     * prompt that uses it as its predicate.
     */
    private Boolean isNetworkUnavailable() {
        return !NetworkUtils.isWifiConnected(this.getActivity());
    }

    private void showResourceDownload(List list) {
        showResourceDialog(list);
    }

    private void exitOnResourceDeclined() {
        this.getActivity().finish();
    }

    /**
     * Receives the server's resource list from showUpdateNoteDialog and ends either in
     * startNameOrEnter or in a download prompt.
     */
    private void checkResourceUpdate(List list) {
        // When local static resources are configured, the server list is ignored and the flow
        // moves on to naming or entering.
        if (App.gameSession.isUseLocalStaticResource()) {
            startNameOrEnter();
            return;
        }
        // completeResInfos fills in the entries, then filterOutdated keeps only those needing a
        // download; an empty result means there is nothing to fetch.
        List<UpdateResInfo> outdatedList = ResourceUpdater.filterOutdated(ResourceUpdater.completeResInfos(list));
        if (CommonUtils.isEmpty2(outdatedList)) {
            startNameOrEnter();
            return;
        }
        // total download size of the outdated resources
        long[] sizes = new long[1];
        // The sum goes through a one-element array because a lambda cannot assign a captured local
        // variable.
        Stream.of(outdatedList)
                .map(UpdateResInfo::getSize)
                .forEach(size -> sizes[0] += size);
        // A total of zero, for example when every outdated entry reports size 0, shows a fixed
        // word instead of a formatted size.
        String sizeText = sizes[0] > 0L ? CommonUtils.formatFileSize(sizes[0]) : "必要";
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this.getActivity());
        builder.setContent("您当前使用的是数据网络,为了更好的体验游戏,需要下载大约" + sizeText + "资源,是否确定继续下载?");
        // Accepting opens the download dialog for the same outdated list; declining finishes the
        // activity.
        builder.setPredicate(() -> this.isNetworkUnavailable());
        builder.setPositiveAction(() -> this.showResourceDownload(outdatedList));
        builder.setNegativeAction(() -> this.exitOnResourceDeclined());
        builder.show();
    }

    private void showNameInputAgain(String s) {
        showNameInputDialog(s);
    }

    /**
     * A null response means no reply arrived, and code 200 continues to the server connection. Any
     * other code shows the server's message, then reopens the input prefilled with the rejected
     * name so the player can edit it.
     */
    private void handleNameResult(String s, ApiResponse response) {
        if (response == null) {
            showMessage("设置失败，请检查网络");
        } else if (response.getCode() == 200) {
            checkLoginAndEnter();
        } else {
            showConfirm(response.getResult(), () -> this.showNameInputAgain(s));
        }
    }

    private void exitOnServerError() {
        this.getActivity().finish();
    }

    private Boolean confirmUpdateQuery() {
        return queryUpdateInfo();
    }

    /**
     * A player without a nickname must pick one first; the name flow reaches checkLoginAndEnter
     * only after the server accepts the name.
     */
    private void startNameOrEnter() {
        if (CommonUtils.isEmpty2(GameContext.getInstance().getNickname())) {
            showNameInputDialog(null);
        } else {
            checkLoginAndEnter();
        }
    }

    /**
     * Reads the installed version code and asks the presenter for upgrade info, which arrives in
     * showUpdateNoteDialog. It always returns true, and that value is what the agreement-dialog
     * callbacks return.
     */
    private boolean queryUpdateInfo() {
        int versionCode = CommonUtils.getVersionCode(this.getActivity());
        this.presenter.checkUpgrade(versionCode, info -> showUpdateNoteDialog(versionCode, info));
        return true;
    }

    private Boolean confirmUpdateQueryAlt() {
        return queryUpdateInfo();
    }

    /**
     * Clears the cached user heroes and switches the host to GameFragment before choosing a
     * follow-up from the stored novice guide step.
     */
    private void enterGame() {
        GameData.getInstance().setUserHeroes(null);
        getHostActivity().showFragmentByClass(GameFragment.class);
        GuideStep guideStep = settings.getNoviceGuideStep();
        // With no step, the game-enter event plays. index_1 starts a targetless guide whose battle
        // callback opens the wild adventure.
        if (guideStep != null) {
            switch (guideStep) {
                case index_1:
                    guideStep.showGuideWithoutTarget(this.getHostActivity(), this.presenter, (battleId, battleResult) -> onBattleEntered(battleId, battleResult));
                    break;
                default:
                    // Any later step up to index_16 in declared order, for example one just after
                    // index_1, opens the wild adventure directly. Steps beyond index_16 only play
                    // the game-enter event.
                    if (guideStep.ordinal() <= GuideStep.index_16.ordinal()) {
                        EventTracker.DepartmentEnetr.play();
                        WildAdventureActivity.start(this.getHostActivity());
                        break;
                    } else {
                        EventTracker.GameEnter.play();
                    }
                    break;
            }
        } else {
            EventTracker.GameEnter.play();
        }
    }

    /**
     * s prefills the field: it is null on the first attempt and the rejected name on a retry. Each
     * entered name goes to validateAndCreateName.
     */
    private void showNameInputDialog(String s) {
        InputDialog.Builder builder = InputDialog.create(this.getHostActivity());
        builder.withPrompt("请输入玩家昵称：");
        builder.withInitValue(s);
        builder.withInputType(1);
        builder.withValidator((name) -> validateAndCreateName(name));
        builder.show();
    }

    /**
     * Success needs code 200 and a non-null object. The age is read from the object's idAge JSON
     * field and stored on the user, and the identity dialog is closed. checkAgeAndLicense then
     * runs again so the new age picks the next branch.
     */
    private void handleAgeVerifyResult(Dialog dialog, ApiResponse response) {
        if (response.getCode() == 200 && response.getObject() != null) {
            int age = JsonUtils.getIntFromJson(JsonUtils.toJson(response.getObject()), "idAge");
            GameContext.getInstance().getUser().setIdAge(age);
            dialog.cancel();
            this.checkAgeAndLicense();
        } else {
            this.showError(response.getCode(), response.getResult());
        }
    }

    /**
     * The upgrade note shows only when info exists and the installed code is positive and below
     * info's code. For example, installed 5 against 6 shows it, while 6 against 6, or an installed
     * code of 0, goes straight on to the resource check.
     */
    private void showUpdateNoteDialog(int currentVersion, UpdateInfo info) {
        if (info != null && currentVersion < info.getVc() && currentVersion > 0) {
            AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(this.getActivity());
            builder.setContent(info.getNote());
            builder.setPositiveAction(() -> this.showLargeUpdateDialog(info));
            builder.show();
        } else {
            this.presenter.queryUpdateResInfo(list -> this.checkResourceUpdate(list));
        }
    }

    /**
     * Always returns false to the dialog's validator; the dialog is closed from
     * handleAgeVerifyResult once the bind succeeds. The phone number is not sent.
     */
    private Boolean onPersonalInfoSubmit(String name, String idNumber, String telNumber, Dialog dialog) {
        this.submitPersonalInfo(name, idNumber, dialog);
        return false;
    }

    private void onBattleEntered(Integer battleId, Df1012.Sc_10120001 battleResult) {
        EventTracker.DepartmentEnetr.play();
        WildAdventureActivity.start(this.getHostActivity());
    }

    /**
     * Reopens the identity form for a player refused as under 18, and returns true to the confirm
     * action.
     */
    private Boolean reVerifyIdentity() {
        this.showPersonalInfoDialog();
        return true;
    }

    /**
     * Accepts 2 to 7 characters that CommonUtils.isChinese approves; an 8-character name, for
     * example, is refused with a toast. Returns true after sending the update and false after the
     * toast.
     */
    private Boolean validateAndCreateName(String name) {
        if (!CommonUtils.isEmpty2(name) && name.length() >= 2 && name.length() <= 7 && CommonUtils.isChinese(name)) {
            this.presenter.updateUser(name, response -> this.handleNameResult(name, response));
            return true;
        } else {
            ToastUtils.showInfoToast("角色名必须是2到7个中文字符");
            return false;
        }
    }

    /**
     * A license version different from the one the player agreed to always shows the agreement.
     * For example, agreed 3 against server 4 shows it. With the same version the agreement shows
     * again unless the session ignores licenses, and only then does the update query run without a
     * dialog.
     */
    private void handleLicense(UserLincense lincense) {
        if (lincense == null) {
            showMessage("无法获取用户协议，请检查网络连接后重试！");
        } else {
            int currentLicense = App.gameSession.getAgreedLicenseVersion();
            int licenseVersion = lincense.getLicenseVersion();
            if (currentLicense != licenseVersion) {
                DialogDispatcher.showUserAgreementDialog(this.getActivity(), lincense.getContent(), licenseVersion, () -> this.confirmUpdateQuery());
            } else if (!App.gameSession.isIgnoreLicense()) {
                DialogDispatcher.showUserAgreementDialog(this.getActivity(), lincense.getContent(), licenseVersion, () -> this.confirmUpdateQueryAlt());
            } else {
                queryUpdateInfo();
            }
        }
    }

    /**
     * Shows the fixed age-appropriateness notice as a non-ignorable dialog whose positive action
     * is empty.
     */
    private void showAgeNotice(TextView view) {
        AbstractBaseDialog.AbstractBuilder builder = AlertNoIconDialog.createBuilder(this.getActivity());
        builder.setIgnorable(false);
        builder.setTitle2("适龄提示");
        builder.setContent("本游戏是一款专门针对盲人群体设计开发的卡牌收集类回合制战斗竞技手游，适用于年满18周岁及以上的用户，未满18周岁的用户不得使用本游戏产品。\n本游戏主打竞技场挑战，玩家在战斗过程中会有紧张又有趣的战斗参与感，玩家需要在每一回合战斗开始的时候考虑好如何进行技能搭配，如何打出组合技，如何通过先出手来压制对方的技能，力求让玩家在竞技过程中能够体会到策略制胜带来的惊喜和乐趣。\n本游戏中有用户实名认证系统，认证为未满18周岁的未成年人用户将无法登录本游戏。\n本游戏英雄角色众多，技能组合技丰富，通过个性搭配在游戏竞技过程中获得胜利能够增强玩家的自信心，调动玩家的积极情绪，具有较好的休闲放松价值。");
        builder.setPositiveAction(() -> {
        });
        builder.show();
    }

    private void exitOnApkDeclined() {
        this.getActivity().finish();
    }

    private void openBattleSimulation(Button button) {
        BattleSimulationActivity.start(this.getActivity());
    }

    private void exitOnResourceCancel() {
        this.getActivity().finish();
    }

    private void openSettings(View view) {
        this.getActivity().startActivity(new Intent(this.getActivity(), SettingsActivity.class));
    }

    /**
     * Reuses a live connection; otherwise it connects and continues in onServerCheckResult.
     * Returns true in both cases.
     */
    private boolean checkLoginAndEnter() {
        if (this.loginService.isConnectionAlive()) {
            enterGame();
        } else {
            this.loginService.connect(connected -> this.onServerCheckResult(connected));
        }

        return true;
    }

    /**
     * Sends the name and ID number to bind the account, passing the dialog along so
     * handleAgeVerifyResult can close it on success.
     */
    private void submitPersonalInfo(String name, String idNumber, Dialog dialog) {
        this.presenter.bindAccount(name, idNumber, response -> this.handleAgeVerifyResult(dialog, response));
    }

    private void onGameButtonClick(Button button) {
        this.checkAgeAndLicense();
    }

    private void showPersonalInfoDialog() {
        PersonalInformationDialog.Builder builder = PersonalInformationDialog.create(this.getActivity());
        builder.withValidator((name, idNumber, telNumber, dialog) -> this.onPersonalInfoSubmit(name, idNumber, telNumber, dialog));
        builder.withTitle(App.gameSession.getPersonalInfoTitle());
        builder.show();
    }

    /**
     * An idAge of 0 or below counts as unverified and opens the identity form. Ages 1 to 17 get a
     * refusal that offers re-verification. Ages of 18 or more, 18 itself included, fetch the user
     * license.
     */
    private void checkAgeAndLicense() {
        GameContext gameContext = GameContext.getInstance();
        if (gameContext.getUser().getIdAge() <= 0) {
            this.showPersonalInfoDialog();
        } else if (gameContext.getUser().getIdAge() < 18) {
            AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this.getActivity());
            builder.setContent("抱歉，未满18周岁用户无法登录本游戏！需要进行重新认证吗？");
            builder.setPositiveFunc(() -> this.reVerifyIdentity());
            builder.show();
        } else {
            this.presenter.getUserLicense(lincense -> this.handleLicense(lincense));
        }
    }

    private void showSettingsDialog(Button button) {
        EventTracker.SettingEnetr.play();
        DialogDispatcher.showMusicVolumeDialog(this.getActivity());
    }

    /**
     * Finishes the activity, resets the network API, then starts the app package's own launch
     * intent with a flag added.
     */
    private void restartApp() {
        this.getActivity().finish();
        NetworkManager.resetApi();
        Intent launchIntentForPackage = this.getActivity().getPackageManager().getLaunchIntentForPackage("cn.evlelix.weltenix");
        launchIntentForPackage.addFlags(67108864);
        this.startActivity(launchIntentForPackage);
    }

    /**
     * tvServer shows the app's version name; in debug sessions, initView also makes it open
     * settings on click.
     */
    private void showVersion() {
        String versionText = MessageFormat.format("版本:{0}", CommonUtils.getVersionName(this.getContext()));
        this.tvServer.setText(versionText);
    }

    /**
     * Drops the server connection, returns to the login fragment, and persists auto-login as off.
     */
    private void logout(Button button) {
        NettyClient.getInstance().disconnect();
        getHostActivity().showFragmentByClass(LoginFragment.class);
        App.gameSession.setAutoLogin(false);
        App.gameSession.saveOptions();
    }

    /**
     * An empty download URL shows nothing. Declining the APK download finishes the activity.
     */
    private void showApkDownload(UpdateInfo info) {
        com.apkfuns.logutils.LogUtils.d(info);
        if (!CommonUtils.isEmpty2(info.getUrl())) {
            DownloadApkDialog.DownloadApkDialogBuilder builder = new DownloadApkDialog.DownloadApkDialogBuilder(this.getActivity());
            builder.withUpdateInfo(info);
            builder.setNegativeAction(() -> this.exitOnApkDeclined());
            builder.show();
        }
    }

    /**
     * While a resource download dialog is already running, nothing new opens, so repeated triggers
     * do not stack dialogs. Finishing continues to naming or entering, and cancelling finishes the
     * activity.
     */
    private void showResourceDialog(List<UpdateResInfo> resInfos) {
        if (DownloadResourceDialog.isRunning()) {
        } else {
            DownloadResourceDialog.Builder builder = DownloadResourceDialog.builder(this.getActivity());
            builder.withResInfos(resInfos);
            builder.setPositiveAction(() -> this.startNameOrEnter());
            builder.setNegativeAction(() -> this.exitOnResourceCancel());
            builder.show();
        }
    }

    private void openUpdatePassword(Button button) {
        AccountActivity.start(this.getActivity(), ActionType.UPDATEPASSWORD);
    }

    /**
     * A failed connection shows a confirm whose action finishes the activity; success enters the
     * game.
     */
    private void onServerCheckResult(Boolean connected) {
        if (!connected) {
            this.showConfirm("无法连接游戏服务器,服务器可能正在维护!", () -> this.exitOnServerError());
        } else {
            this.enterGame();
        }
    }

    private Boolean isNetworkUnavailableOnUpdate() {
        return !NetworkUtils.isWifiConnected(this.getActivity());
    }

    private void showApkUpdate(UpdateInfo info) {
        this.showApkDownload(info);
    }

    private void exitOnUpdateCancel() {
        this.getActivity().finish();
    }

    /**
     * Opened from the upgrade note. Its predicate is true off Wi-Fi; accepting opens the APK
     * download and declining finishes the activity.
     */
    private void showLargeUpdateDialog(UpdateInfo info) {
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this.getActivity());
        builder.setContent("您当前使用的是数据网络,您的游戏需要进行升级大约30兆数据,是否确定继续下载?");
        builder.setPredicate(() -> this.isNetworkUnavailableOnUpdate());
        builder.setPositiveAction(() -> this.showApkUpdate(info));
        builder.setNegativeAction(() -> this.exitOnUpdateCancel());
        builder.show();
    }

    @Override
    protected void initViews() {
        // Dependency injection fills the @Inject fields, loginService among them.
        this.createFragmentComponent().injectGateFragment(this);
    }

    /**
     * If a resumed screen finds no user in GameContext, it restarts the app instead of running the
     * flow with missing state.
     */
    @Override
    public void onResume() {
        super.onResume();
        GameContext gameContext = GameContext.getInstance();
        if (gameContext.getUser() == null) {
            this.restartApp();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gate_section;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every click goes through the presenter's onClick helper. The last line of the method
        // logs a JSON snapshot of debug state.
        this.presenter.onClick(btnGame, button -> this.onGameButtonClick(button));
        this.presenter.onClick(btnOption, button -> this.showSettingsDialog(button));
        this.presenter.onClick(btnExit, button -> this.logout(button));
        this.presenter.onClick(btnUpdatePassword, button -> this.openUpdatePassword(button));
        this.presenter.onClick(tvAgeLimit, view -> this.showAgeNotice(view));
        this.presenter.onClick(btnBattleSimulation, button -> this.openBattleSimulation(button));
        this.showVersion();
        if (App.gameSession.isDebug()) {
            this.tvServer.setOnClickListener(view -> this.openSettings(view));
        }

        com.apkfuns.logutils.LogUtils.d(JSON.toJSONString(DebugSnapshot.capture()));
    }

}
