/*
 * Runs the main game screen: a three-column grid of eight entries that open the other game
 * screens, a title with the player's nickname and diamonds, a settings list from the left button
 * and help from the right. A novice guide step is read into the guide field by showGuide, and
 * checkGuideBlocking then lets only clicks on that step's target through to the grid and settings
 * handlers. The nickname change goes from input check, to a cost confirmation, to a presenter
 * request, and updates the cached user only when the server accepts. The mail list is requested
 * again on events, on return from the mail screen and whenever the fragment is shown.
 */
package cn.evlelix.weltenix.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.login.User;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.DialogDispatcher;
import cn.evlelix.weltenix.dialog.InputDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.ListItemAdapter;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.SimpleDisplayItem;
import cn.evlelix.weltenix.api.UserMailApi;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.common.VoiceType;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.NumberFormatter;
import cn.evlelix.weltenix.support.PreferenceUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1012;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Func2;

public class GameFragment extends BaseFragment<UserMailApi> implements BaseView {

    @BindView(R.id.gv_departments)
    RecyclerView gvDepartments;
    /**
     * Given to the settings dialog as its item filter; sends each tapped row to onSettingClick,
     * which switches on the row id rather than its position.
     */
    Func2<Integer, SimpleDisplayItem, Boolean> settingsClickHandler = (integer, item) -> onSettingClick(integer, item);
    private NamedEntryAdapter departmentAdapter;
    /**
     * Created once and reused by every settings dialog; refreshSettings replaces its rows so the
     * same adapter always shows current values.
     */
    private ListItemAdapter<SimpleDisplayItem> settingsAdapter = new ListItemAdapter<>(R.layout.item_display_item);

    /**
     * Rebuilds the settings rows from the current user and game session. The ids 0, 1, 2, 7, 8, 16
     * and 9 are the keys onSettingClick switches on, so a new row needs a matching case there.
     * Volumes are fractions scaled to whole percent by truncation: 0.755 gives (int) 75.5 = 75,
     * shown as "75%".
     */
    private void refreshSettings() {
        List<SimpleDisplayItem> settings = new ArrayList<>();
        User user = GameContext.getInstance().getUser();
        settings.add(new SimpleDisplayItem(0, "修改昵称", user.getNickname()));
        settings.add(new SimpleDisplayItem(1, "背景音量", (int) (App.gameSession.getBgmVolume() * 100) + "%"));
        settings.add(new SimpleDisplayItem(2, "音效音量", (int) (App.gameSession.getEffectVolume() * 100) + "%"));
        settings.add(new SimpleDisplayItem(7, "语音音量", (int) (App.gameSession.getTtsVolume() * 100) + "%"));
        settings.add(new SimpleDisplayItem(8, "语音语速", String.valueOf(App.gameSession.getTtsSpeed())));
        settings.add(new SimpleDisplayItem(16, "语音发音人", VoiceType.fromId(App.gameSession.getTtsRole()).getName()));
        settings.add(new SimpleDisplayItem(9, "关于", ""));
        settingsAdapter.setNewData(settings);
    }

    @Override
    public void onHiddenChanged(boolean useVisible) {
        super.onHiddenChanged(useVisible);
        if (!useVisible) {
            presenter.requestMailList();
        }
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectGameFragment(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    /**
     * Opens the settings list, unless a guide step is active and the tapped button is not its
     * target.
     */
    private void showSettings(View view) {

        if (!checkGuideBlocking(view))
            return;

        refreshSettings();

        SelectionDialog.Builder builder = SelectionDialog.builder(getHostActivity());
        builder.cancelable(true);
        builder.adapter(settingsAdapter);
        builder.showBackButton(true);
        builder.itemFilter(settingsClickHandler);
        builder.setTitle2("游戏设置");
        Dialog dlg = builder.show();
        // Keep the settings list in sync while the dialog is open
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                refreshSettings();
            }
        };
        // Android holds preference listeners weakly, so the dismiss listener below keeps this one
        // reachable. Unregistering on dismiss stops refreshes of the list once the dialog is gone.
        PreferenceUtils.getPreferences().registerOnSharedPreferenceChangeListener(listener);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
            }
        });

    }


    /**
     * Shows the next step; the guide request has already reported and advanced this one.
     */
    private void onGuideStepDone(Integer key, Df1012.Sc_10120001 sc) {
        showGuide();
    }

    /**
     * Loads the pending guide step into guide and points the guide at a grid child by layout
     * index: 0 is heroes, 3 is rewards and 1 is wild adventure, matching the order built in
     * initView. getChildAt yields null for a child that is not laid out yet. Steps without a case
     * still leave guide set, so clicks stay gated. Returns whether any step is pending.
     */
    private boolean showGuide() {
        guide = settings.getNoviceGuideStep();
        if (guide != null) {

            switch (guide) {
                case index_17:
                    guide.showGuide(getHostActivity(), presenter, gvDepartments.getChildAt(0), (key, sc) -> {
                        TtsManager.speak("请先点击屏幕上方我的英雄按钮。");
                    });
                    break;
                case index_18:
                    guide.showGuide(getHostActivity(), presenter, gvDepartments.getChildAt(3), (key, sc) -> {
                        TtsManager.speak("请点击悬赏按钮。");
                    });
                    break;
                case index_20:
                    // Unlike the other steps, this one only marks the target and speaks the hint;
                    // no guide is shown on screen.
                    guide.setTargetView(gvDepartments.getChildAt(1));
                    TtsManager.speak("请点击野外冒险按钮。");
                    break;
                case index_19:
                    // The completion callback calls showGuide again, so finishing this step moves
                    // straight on to whatever step is now pending.
                    guide.showGuideWithoutTarget(getHostActivity(), presenter, (key, sc) -> onGuideStepDone(key, sc));
                    break;
            }
        }
        return guide != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title refresh and the guide run only while the socket connection is up.
        if (NettyClient.getInstance().isConnected()) {
            refreshTitle();
            // The 250 ms delay on the grid's queue lets it lay out its children before showGuide
            // looks them up with getChildAt.
            gvDepartments.postDelayed(() -> delayedShowGuide(), 250);
        }
    }

    private void delayedShowGuide() {
        showGuide();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clicked button is passed on so the guide check can compare it with the current
        // step's target.
        btLeft.setOnClickListener(view1 -> showSettings(view1));
    }

    @Override
    public void onEvent(Object event) {
        // The mail entry sits at adapter position 6; rebinding it reruns convert, which redraws
        // the unread badge from settings.
        if ("mailunread".equals(event)) {
            departmentAdapter.notifyItemChanged(6);
        } else if ("MailArrived".equals(event)) {
            presenter.requestMailList();
        } else if ("updateDiamonds".equals(event)) {
            refreshTitle();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btLeft.setText(getString(R.string.title_settings));
        btRight.setText(getString(R.string.text_help));
        btRight.setVisibility(View.VISIBLE);
        btRight.setOnClickListener(view -> openHelp(view));
        // Eight entries in three columns give rows of 3, 3 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        gvDepartments.setLayoutManager(layoutManager);

        // This order fixes the positions that onDepartmentClick, onEvent (6 for mail) and
        // showGuide (children 0, 1 and 3) rely on.
        List<CmdListItem> data = new ArrayList<>();
        data.add(new CmdListItem(getString(R.string.title_heros)));
        data.add(new CmdListItem(getString(R.string.title_wildadventure)));
        data.add(new CmdListItem(getString(R.string.title_arena)));
        data.add(new CmdListItem(getString(R.string.title_rewards)));
        data.add(new CmdListItem(getString(R.string.title_training)));
        data.add(new CmdListItem(getString(R.string.title_towerrecord)));
        data.add(new CmdListItem(getString(R.string.title_mail)));
        data.add(new CmdListItem(getString(R.string.title_gachapon)));

        departmentAdapter = new NamedEntryAdapter(data) {
            @Override
            protected void convert(BaseViewHolder helper, CmdListItem item) {
                super.convert(helper, item);
                TextView tvUnreadCount = helper.getView(R.id.tv_unread_count);

                // The badge shows only on the mail entry, matched by title, and only with a
                // positive count. Every other bind hides it, because holders are recycled and
                // could keep the badge from the mail row. With 3 unread the text is "3" and the
                // description reads "3封未读".
                if (TextUtils.equals(item.getTitle(), getString(R.string.title_mail)) && settings.getMailUnreadCount() > 0) {
                    tvUnreadCount.setVisibility(View.VISIBLE);
                    tvUnreadCount.setText(String.valueOf(settings.getMailUnreadCount()));
                    tvUnreadCount.setContentDescription(settings.getMailUnreadCount() + "封未读");
                } else {
                    tvUnreadCount.setVisibility(View.GONE);
                }
            }
        };

        departmentAdapter.setListener((integer, item) -> onDepartmentClick(integer, item));

        gvDepartments.setAdapter(departmentAdapter);

        presenter.requestMailList();
    }

    /**
     * integer is the tapped position. The same index picks the child view for the guide check, so
     * while a step is active only its target entry opens.
     */
    private void onDepartmentClick(Integer integer, CmdListItem item) {
        if (!checkGuideBlocking(gvDepartments.getChildAt(integer)))
            return;

        switch (integer) {
            case 0:
                EventTracker.MyHero.play();
                MyHerosActivity.start(getHostActivity());
                break;
            case 1:
                EventTracker.DepartmentEnetr.play();
                WildAdventureActivity.start(getHostActivity());
                break;
            case 2:
                EventTracker.DepartmentEnetr.play();
                ArenaActivity.start(getHostActivity());
                break;
            case 3:
                EventTracker.DepartmentEnetr.play();
                RewardTasksActivity.start(getHostActivity());
                break;
            case 4:
                TrainingActivity.start(getHostActivity());
                break;
            case 5:
                TowerRecordActivity.start(getHostActivity());
                break;
            case 6:
                EventTracker.MailRead.play();
                // Request code 0 is what onActivityResult matches to reload the mail list when the
                // mail screen returns.
                MailActivity.start(this, 0);
                break;
            case 7:
                EventTracker.HeroCardBag.play();
                StoreActivity.start(getHostActivity());
                break;
        }
    }

    /**
     * Switches on the row id set in refreshSettings, not on position. The nickname row refreshes
     * the list and title through refreshAll after a successful change. Always returns false to the
     * dialog's item filter.
     */
    private Boolean onSettingClick(Integer integer, SimpleDisplayItem item) {

        switch (item.getId()) {
            case 0:
                showNicknameDialog("", () -> this.refreshAll());
                break;
            case 1:
                DialogDispatcher.showMusicVolumeDialog(getContext());
                break;
            case 2:
                DialogDispatcher.showEffectVolumeDialog(getContext());
                break;
            case 7:
                DialogDispatcher.showVoiceVolumeDialog(getContext());
                break;
            case 8:
                DialogDispatcher.showSpeedDialog(getContext());
                break;
            case 9:
                DialogDispatcher.showAboutDialog(getContext());
                break;
            case 16:
                DialogDispatcher.showVoiceSelectionDialog(getContext());
                break;
        }

        return false;
    }

    /**
     * Returns without showing anything when there is no user. nickname pre-fills the input: empty
     * from settings, and the rejected name on retry. action runs only after the server accepts the
     * change.
     */
    private void showNicknameDialog(String nickname, Action0 action) {
        User user = GameContext.getInstance().getUser();
        if (user == null) return;
        InputDialog.Builder builder = InputDialog.create(getHostActivity());
        builder.withPrompt("请输入玩家昵称：");
        builder.withInitValue(nickname);
        builder.withInputType(InputType.TYPE_CLASS_TEXT);
        builder.withValidator(inputValue -> changeNickname(user, action, inputValue));

        builder.show();
    }

    private Boolean changeNickname(User user, Action0 action, String inputValue) {

        // Rejects empty input, anything outside 2 to 7 characters and non-Chinese text: "张三"
        // (length 2) passes, "A" fails.
        if (CommonUtils.isEmpty2(inputValue) || inputValue.length() < 2 || inputValue.length() > 7 || !CommonUtils.isChinese(inputValue)) {
            ToastUtils.showInfoToast("角色名必须是2到7个中文字符");
            return false;
        }

        // An unchanged name needs neither confirmation nor a request.
        if (user.getNickname().equals(inputValue)) {
            return true;
        }

        // The request is sent only from the confirmation's positive action; true is returned as
        // soon as the confirmation is shown, before any server answer.
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
        builder.setContent("确定要花费50钻石修改昵称吗？");
        builder.setPositiveAction(() -> requestNicknameChange(inputValue, user, action));
        builder.show();

        return true;
    }

    private void requestNicknameChange(String inputValue, User user, Action0 action) {
        presenter.updateUser(inputValue, apiResponse -> onNicknameResult(user, inputValue, action, apiResponse));
    }

    /**
     * A null response is reported as a network failure. Code 200 applies the name to the cached
     * user and runs action, 208 shows the server text, and any other code shows that text in a
     * confirmation whose action reopens the input filled with the same name.
     */
    private void onNicknameResult(User user, String inputValue, Action0 action, ApiResponse apiResponse) {
        if (apiResponse == null) {
            showMessage("设置失败，请检查网络");
        } else {
            if (apiResponse.getCode() == 200) {
                ToastUtils.showInfoToast("昵称修改成功");
                // The cached user changes only after the server accepts, so the title and settings
                // rows then show the new name.
                user.setNickname(inputValue);
                if (action != null) {
                    action.call();
                }
            } else if (apiResponse.getCode() == 208) {
                showMessage(apiResponse.getResult());
            } else {
                showConfirm(apiResponse.getResult(), () -> retryNicknameChange(inputValue, action));
            }
        }
    }

    private void retryNicknameChange(String inputValue, Action0 action) {
        showNicknameDialog(inputValue, action);
    }

    private void refreshAll() {

        refreshSettings();
        refreshTitle();
    }

    /**
     * Builds, for example, the nickname followed by "，钻石" and the formatted diamond count. Called
     * on resume, on the updateDiamonds event and after a nickname change.
     */
    private void refreshTitle() {
        User user = GameContext.getInstance().getUser();
        String title = user.getNickname() + "，" + "钻石" + NumberFormatter.format(user.getDiamonds());
        tvTitle.setText(title);
    }

    /**
     * Gate for clicks while a guide step is active; with no step every click passes. A click on
     * the step's target passes and speaks the hint for what to tap next (index_20 and index_19
     * share one). Any other view returns false and the caller drops the click. The step itself is
     * not cleared here.
     */
    private boolean checkGuideBlocking(View view) {

        if (guide != null) {
            if (guide.validateClick(view)) {
                switch (guide) {
                    case index_20:
                    case index_19:
                        TtsManager.speak("请点击不毛之地按钮。");
                        break;
                    case index_17:
                        TtsManager.speak("请点击屏幕底部的刺客按钮。");
                        break;
                }
            } else {
                // 未点击指定位置
                return false;
            }

        }
        return true;
    }

    /**
     * Current guide step, set on each showGuide call and null when settings returns none; while it
     * is set, checkGuideBlocking decides which clicks go through.
     */
    private GuideStep guide;

    private void openHelp(View view) {
        HelpActivity.start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 comes from opening the mail screen, so unread counts are reloaded when it
        // returns.
        switch (requestCode) {
            case 0:
                presenter.requestMailList();
                break;
            default:
                break;
        }
    }


}
