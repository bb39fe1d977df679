/*
 * Lists the stages of one big screen in a three-column grid and walks the player from tapping a
 * stage to entering a battle. loadBigScreen reads the big screen and difficulty from the fragment
 * arguments, asks the presenter for the stages, and onScreensLoaded hands them to showScreens.
 * Tapping a stage opens a menu: challenge, reward preview or clear times. A challenge needs 5
 * spirit on normal difficulty and 10 otherwise. When spirit is short, the player is offered a
 * spirit purchase instead. Choosing a team returns through onActivityResult, which charges the
 * spirit and opens the battle fragment.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.evlelix.gg.entity.game.TaskReward;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.SmallScreenAdapter;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;
import cn.evlelix.weltenix.dialog.TaskRewardsPreviewDialog;
import cn.evlelix.weltenix.support.DateUtils;

import com.alibaba.fastjson.JSON;
import com.cylevik.proto.data.Df1002.UserHeroTeam;
import com.cylevik.proto.data.Df1007.BigScreen;
import com.cylevik.proto.data.Df1007.Sc_10070002;
import com.cylevik.proto.data.Df1007.Sc_10070010;
import com.cylevik.proto.data.Df1007.Sc_10070011;
import com.cylevik.proto.data.Df1007.SmallScreen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmallScreensFragment extends BaseFragment<BattleApi2> implements BaseView {

    private SmallScreenAdapter adapter;
    /**
     * Kept from the last load, so a later load without a "bigScreen" argument reuses the previous
     * one.
     */
    private BigScreen bigScreen;
    /**
     * Difficulty from the arguments: 0 is normal and anything else is elite. It sets both the
     * spirit cost and the title suffix.
     */
    private int type = 0;
    @BindView(R.id.gv_departments)
    RecyclerView gvDepartments;
    /**
     * Set when "challenge" is picked, and read back in onActivityResult once the team screen
     * returns.
     */
    private SmallScreen selectedSmallScreen;

    /**
     * The back button is wired here in onViewCreated, so leaving goes through the novice-guide
     * check first.
     */
    private void onLeftClick(View view) {
        if (!canLeaveChallenge(view)) {
            return;
        }
        getHostActivity().onBack();
    }

    /**
     * While the guide is at its first stage, only the grid's first child view passes. Any other
     * view is refused with a spoken hint to challenge the first stage's boss.
     */
    private boolean canLeaveChallenge(View view) {
        if (isAtFirstStage()) {
            if (view != gvDepartments.getChildAt(0)) {
                TtsManager.speak("请点击邪恶的野猪人头领进行挑战。");
                return false;
            }
        }
        return true;
    }

    private boolean isAtFirstStage() {
        return GuideStep.index_20 == settings.getNoviceGuideStep();
    }

    private void startChallenge(SmallScreen smallScreen) {
        showScreenMenu(smallScreen);
    }

    /**
     * The bought amount is passed negated to addSpiritSpend, the reverse of the positive cost
     * added in onActivityResult. The player is then offered the same stage again through
     * startChallenge.
     */
    private void onSpiritBought(int buyGetSpirit, SmallScreen smallScreen, Integer taskState, Sc_10070010 response) {
        settings.addSpiritSpend(-buyGetSpirit);
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
        builder.setContent("购买成功，获得" + buyGetSpirit + "点体力，是否继续挑战吗？");
        builder.setPositive("挑战", () -> startChallenge(smallScreen));
        builder.show();
    }

    private void buySpirit(Sc_10070011 resp, SmallScreen smallScreen) {
        int buyGetSpirit = resp.getBuyGetSpirit();
        // The purchase amount is read from the shop response before the request, because the
        // callback's own response is a different message type.
        presenter.queryBattleStatus((state, response) -> onSpiritBought(buyGetSpirit, smallScreen, state, response));
    }

    private void showSpiritShop(SmallScreen smallScreen, Integer taskState, Sc_10070011 resp) {
        // The limit counts as reached once today's count is at or above the maximum. For example,
        // a maximum of 3 with 3 bought shows the limit alert and offers no purchase.
        if (resp.getMaxBuyTimes() <= resp.getTodayBuyTimes()) {
            AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(getHostActivity());
            builder.setContent("今天购买体力值次数已达上限！");
            builder.show();
            return;
        }
        AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(getHostActivity());
        builder.setContent("体力不足，需要花费" + resp.getBuyNeedCoins() + "钻石购买" + resp
                .getBuyGetSpirit() + "点体力吗？");
        builder.setPositive("购买", () -> buySpirit(resp, smallScreen));
        builder.show();
    }

    /**
     * The index i follows the order of the menu built in showScreenMenu: 0 is challenge, 1 is
     * reward preview, and any other index shows clear times. Every branch returns true.
     */
    private Boolean onScreenMenuSelected(SmallScreen smallScreen, int val, Integer i, CmdListItem item) {
        if (i == 0) {
            this.selectedSmallScreen = smallScreen;
            EventTracker.SmallScreenEnetr.play();
            // Request code 0 must match the check in onActivityResult. Spirit is not charged here,
            // only after a team comes back.
            MyTeamsActivity.startTeamSelect(this, "这轮冒险开始后你就不能再编辑你的队伍了，确定要消耗" + val + "点体力进入吗？", 0);
        } else if (i == 1) {
            // The stage's rewards arrive as a JSON string and are parsed into TaskReward objects
            // for the preview dialog.
            List<TaskReward> rewardList = JSON.parseArray(smallScreen.getRewards(), TaskReward.class);
            new TaskRewardsPreviewDialog(getHostActivity(), rewardList, reward -> true).show();
        } else {
            StringBuilder sb = new StringBuilder();
            // A complete value of 1 means the stage has been cleared. Any other value shows the
            // "not yet cleared" message.
            if (smallScreen.getComplete() == 1) {
                sb.append("首次通关时间：");
                // The first-clear timestamp is divided by 1000 before being passed to
                // DateUtils.formatTime.
                sb.append(DateUtils.formatTime(DateUtils.FORMAT_DATE_TIME, smallScreen.getCompleteFirstDate() / 1000L));
                sb.append("\n");
                sb.append("最短耗时时间：");
                sb.append(smallScreen.getFasterTime());
                sb.append("秒\n");
            } else {
                sb.append("暂未通关，请继续努力！");
            }
            AbstractBaseDialog.AbstractBuilder builder = AlertNoIconDialog.createBuilder(getHostActivity());
            builder.setTitle2(smallScreen.getName());
            builder.setContent(sb.toString());
            builder.setPositiveAction(() -> {
            });
            builder.show();
        }
        return true;
    }

    /**
     * A grid tap takes the same path as a retry after buying spirit: spirit check first, then the
     * menu.
     */
    private void onScreenClicked(Integer mgs, SmallScreen smallScreen) {
        showScreenMenu(smallScreen);
    }

    /**
     * Any exception while showing the stages is printed and dropped, so the grid keeps whatever it
     * showed before.
     */
    private void onScreensLoaded(Integer state, Sc_10070002 resp) {
        try {
            showScreens(resp.getSmallScreenList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showScreenMenu(SmallScreen smallScreen) {
        // The cost is 5 for normal and 10 for elite. The same pair is charged in onActivityResult,
        // so the two must stay in step.
        final int val = type == 0 ? 5 : 10;
        if (settings.getRemainingSpirit() < val) {
            TtsManager.speak("体力不足");
            // The response from this request carries the spirit price and the buy limits that
            // showSpiritShop checks.
            presenter.startBattle((state, resp) -> showSpiritShop(smallScreen, state, resp));
            return;
        }

        SelectionDialog.Builder<CmdListItem> builder = SelectionDialog.builder(getContext());
        List<CmdListItem> orderMenuData = new ArrayList<>();
        orderMenuData.add(new CmdListItem(0, "挑战"));
        orderMenuData.add(new CmdListItem(1, "查看通关奖励"));
        orderMenuData.add(new CmdListItem(2, "查看通关时间"));
        NamedEntryAdapter adapter = new NamedEntryAdapter(R.layout.item_dialog_list_entry_popup, orderMenuData);
        builder.adapter(adapter);
        builder.itemFilter((i, item) -> onScreenMenuSelected(smallScreen, val, i, item));
        builder.show();
    }

    private void showScreens(List<SmallScreen> list) {
        // The adapter is built only on the first load, and later loads just replace its data. So
        // the guide's trim to one stage is applied to every load.
        if (adapter == null) {
            // during the novice guide only the first stage is offered
            if (isAtFirstStage()) {
                TtsManager.speak("");
                // subList(0, 1) needs at least one stage. On an empty list it throws
                // IndexOutOfBoundsException, which onScreensLoaded catches and prints.
                list = list.subList(0, 1);
                adapter = new SmallScreenAdapter(list);
            } else {
                adapter = new SmallScreenAdapter(list);
            }
            adapter.setListener(this::onScreenClicked);
            gvDepartments.setAdapter(adapter);
        } else {
            adapter.setNewData(isAtFirstStage() ? list.subList(0, 1) : list);
        }
    }

    private void loadBigScreen() {
        tvTitle.setText(getTitle());
        Serializable bs = getArguments().getSerializable("bigScreen");
        if (bs != null) {
            bigScreen = (BigScreen) bs;
        }
        // With no big screen from either the arguments or an earlier load, there is nothing to
        // show, so the fragment backs out.
        if (bigScreen == null) {
            getHostActivity().onBack();
            return;
        }
        if (adapter != null) {
            // Old stages are cleared before the request, so the previous difficulty's grid does
            // not linger while the new one loads.
            adapter.setNewData(null);
        }
        type = getArguments().getInt("type", 0);
        tvTitle.setText(bigScreen.getName() + "-" + (type == 0 ? "普通难度" : "精英难度"));
        // The request is keyed by big screen id and difficulty, and its result goes to
        // onScreensLoaded.
        presenter.changeType(bigScreen.getId(), type, this::onScreensLoaded);
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (!visible) {
            MusicPlayer.getInstance().playRegionBgm();
            loadBigScreen();
        }
        MusicPlayer.getInstance().playBgm(getHostActivity().getBgmPath());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Effects are stopped on pause, while background music is left to the resume and show
        // handlers.
        MusicPlayer.getInstance().stopEffect();
    }

    @Override
    protected String getTitle() {
        // The title embeds the remaining spirit, so it is rebuilt after anything that changes
        // spirit.
        return getString(R.string.title_army, settings.getRemainingSpirit());
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectSmallScreensFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed on resume so the spirit count reflects changes made while away.
        tvTitle.setText(getTitle());
        MusicPlayer.getInstance().playRegionBgm();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btLeft.setOnClickListener(this::onLeftClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_small_screens;
    }

    /**
     * Returns null until a big screen has been loaded.
     */
    public String getBigScreenName() {
        if (bigScreen != null) {
            return bigScreen.getName();
        }
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gvDepartments.setLayoutManager(gridLayoutManager);
        loadBigScreen();
        MusicPlayer.getInstance().playRegionBgm();
        MusicPlayer.getInstance().playBgm(getHostActivity().getBgmPath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result for request code 0 continues. The team comes back as the "team"
        // extra, and selectedSmallScreen must already be set by the challenge choice.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                UserHeroTeam heroTeam = (UserHeroTeam) data.getSerializableExtra("team");
                Bundle bundle = new Bundle();
                bundle.putString("smallScreenName", selectedSmallScreen.getName());
                bundle.putInt("smallScreenId", selectedSmallScreen.getId());
                bundle.putInt("heroTeam", heroTeam.getId());
                bundle.putInt("type", type);
                // Spirit is charged only now that a team was chosen, using the same 5 or 10 as
                // showScreenMenu.
                settings.addSpiritSpend(type == 0 ? 5 : 10);
                getHostActivity().showFragmentByClassWithArgs(TowerClimbingFragment.class, bundle);
            }
        }
    }
}
