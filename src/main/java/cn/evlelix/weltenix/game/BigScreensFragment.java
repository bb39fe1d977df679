/*
 * Shows a three-column grid of top-level stages loaded through the presenter; choosing one asks
 * for a difficulty and opens SmallScreensFragment with the stage and the chosen type. During the
 * novice-guide step only the first stage is listed, clicks on other views are refused with a
 * spoken hint, and the difficulty dialog is skipped with type 0. Background music is reset to the
 * host's track when the view is built and each time the fragment is shown again.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.weltenix.resources.GuideStep;
import cn.evlelix.weltenix.adapter.BigScreenAdapter;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.SelectionDialog;

import com.cylevik.proto.data.Df1007;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

/**
 * 选择关卡页面
 */
public class BigScreensFragment extends BaseFragment<BattleApi2> implements BaseView {

    @BindView(R.id.grid_department)
    RecyclerView gvDepartments;

    private BigScreenAdapter screenAdapter;
    private List<Df1007.BigScreen> bigScreens;

    /**
     * Outside the guide step any view passes; in it, only the grid's first child passes, so the
     * back button passed by onLeftButtonClick is refused during the guide.
     */
    private boolean isFirstScreenClick(View view) {
        if (isPrimaryMode()) {
            // 新手引导中只允许点击第一个关卡
            if (view != gvDepartments.getChildAt(0)) {
                TtsManager.speak("请点击不毛之地按钮。");
                return false;
            }
        }
        return true;
    }

    /**
     * Passes the stage under "bigScreen" and the difficulty under "type" to the next fragment.
     */
    private void openSmallScreens(Df1007.BigScreen bigScreen, int type) {
        EventTracker.DegreeSelected.play();
        MusicPlayer.getInstance().setRegionBgm(bigScreen.getName());
        Bundle args = new Bundle();
        args.putSerializable("bigScreen", bigScreen);
        args.putInt("type", type);
        getHostActivity().showFragmentByClassWithArgs(SmallScreensFragment.class, args);
    }

    private boolean isPrimaryMode() {
        return GuideStep.index_20 == settings.getNoviceGuideStep();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.wildadventure_title, settings.getNickname());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_main;
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectBigScreensFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(getTitle());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btLeft.setOnClickListener(this::onLeftButtonClick);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
        gvDepartments.setLayoutManager(layout);
        // The grid stays empty until the presenter's callback delivers the stage list.
        presenter.queryBattleList((seq, value) -> this.onScreensLoaded(seq, value));
        // Clearing the region track first lets playBgm fall back to the host activity's track.
        MusicPlayer.getInstance().setRegionBgm(null);
        MusicPlayer.getInstance().stopEffect();
        MusicPlayer.getInstance().playBgm(this.getHostActivity().getBgmPath());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tvTitle.setText(this.getTitle());
            MusicPlayer.getInstance().setRegionBgm(null);
            MusicPlayer.getInstance().stopEffect();
            MusicPlayer.getInstance().playBgm(this.getHostActivity().getBgmPath());
        }

    }

    private void onScreensLoaded(Integer seq, Df1007.Sc_10070001 value) {
        // Any exception while applying the response is swallowed, leaving the grid as it was.
        try {
            this.setBigScreens(value.getBigScreenList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLeftButtonClick(View view) {
        if (!isFirstScreenClick(view)) {
            return;
        }
        getHostActivity().onBack();
    }

    private void onDepartmentClick(Integer pos, Df1007.BigScreen value) {
        // The clicked cell is looked up among the grid's children by its position for the guide
        // check.
        if (!isFirstScreenClick(gvDepartments.getChildAt(pos))) {
            return;
        }
        this.selectDifficulty(value);
    }

    /**
     * 选择难度
     */
    private void selectDifficulty(Df1007.BigScreen bigScreen) {
        // The guide step goes straight to type 0 without the dialog.
        if (isPrimaryMode()) {
            this.openSmallScreens(bigScreen, 0);
            return;
        }
        EventTracker.MissionEnetr.play();
        SelectionDialog.Builder dlgBuilder = SelectionDialog.builder(getHostActivity());
        List<CmdListItem> difficulties = new ArrayList<>();
        difficulties.add(new CmdListItem("普通难度(5点体力)"));
        difficulties.add(new CmdListItem("精英难度(10点体力)"));
        dlgBuilder.adapter(new NamedEntryAdapter(R.layout.list_item_button, difficulties));
        dlgBuilder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (difficulty, item) -> this.onDifficultySelected(bigScreen, difficulty, item));
        dlgBuilder.show();
    }

    private Boolean onDifficultySelected(Df1007.BigScreen bigScreen, Integer difficulty, CmdListItem item) {
        this.openSmallScreens(bigScreen, difficulty);
        return Boolean.TRUE;
    }

    /**
     * In the guide step only the first stage is kept, and an empty list throws, which
     * onScreensLoaded catches. The list is refilled in place after the first load because the
     * adapter holds this same list, so notifyDataSetChanged shows the new contents.
     */
    private void setBigScreens(List<Df1007.BigScreen> value) {
        List<Df1007.BigScreen> shown = new ArrayList<>();
        if (isPrimaryMode()) {
            shown.add(value.get(0));
        } else {
            shown.addAll(value);
        }
        if (this.bigScreens == null) {
            this.bigScreens = shown;
        } else {
            this.bigScreens.clear();
            this.bigScreens.addAll(shown);
        }
        if (screenAdapter == null) {
            screenAdapter = new BigScreenAdapter(this.bigScreens);
            screenAdapter.setListener((pos, bigScreen) -> this.onDepartmentClick(pos, bigScreen));
            gvDepartments.setAdapter(screenAdapter);
        } else {
            screenAdapter.notifyDataSetChanged();
        }
    }

}
