/*
 * Shows the ladder ranking in a vertical list with a text banner above it. Loading is chained: the
 * rank request runs on view setup and whenever the fragment is shown again, and its callback fills
 * the list and then requests the arena settings, whose callback writes the banner. The settings
 * are kept in settings2, so the right-hand button can later open the description page with the
 * text of the LADDER_OPTION_4 setting.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.RankAdapter;
import cn.evlelix.weltenix.api.ArenaApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1014;

import java.util.ArrayList;
import java.util.List;

public class TowerRecordFragment extends BaseFragment<ArenaApi> implements BaseView {

    @BindView(R.id.layout_title)
    LinearLayout layoutTiltle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView banner;

    private RankAdapter rankAdapter;
    private List<Df1014.RankInfo> rankList;
    private List<Df1014.LadderBattleSetting> settings2;

    @Override
    public void onHiddenChanged(boolean visible) {
        // Android passes true on hiding, so both requests rerun when the fragment is shown again.
        super.onHiddenChanged(visible);
        if (!visible) {
            requestRankList();
        }
    }

    /**
     * Linear search by option key; returns null when settings have not arrived yet, are empty, or
     * lack the key.
     */
    private Df1014.LadderBattleSetting findSetting(String key) {
        if (CommonUtils.isEmpty2(settings2)) return null;
        for (Df1014.LadderBattleSetting s : settings2) {
            if (TextUtils.equals(key, s.getOptionKey())) {
                return s;
            }
        }
        return null;
    }

    private void onDescClick(View view) {
        // Before the settings load, or when this key is absent, the press does nothing.
        Df1014.LadderBattleSetting s = findSetting("LADDER_OPTION_4");
        if (s != null) {
            Bundle bundle = new Bundle();
            bundle.putString("content", s.getOptionValue());
            getHostActivity().showFragmentByClassWithArgs(TowerRecordDescFragment.class, bundle);
        }
    }

    private void onRankSelected(Df1014.RankInfo info) {
    }

    private void onRankItemClick(Integer i, Df1014.RankInfo info) {
        onRankSelected(info);
    }

    private void onSettingsLoaded(Integer reqIdx, Df1014.Sc_10140001 resp) {
        settings2 = resp.getSettingsList();
        // Any missing setting among the times, rank and best time, or a non-numeric rank or time,
        // throws here; the exception is printed and the banner keeps its earlier text.
        try {
            Df1014.LadderBattleSetting sStartTime = findSetting("LADDER_OPTION_1");
            Df1014.LadderBattleSetting sEndTime = findSetting("LADDER_OPTION_2");
            Df1014.LadderBattleSetting sTardet = findSetting("LADDER_OPTION_6");
            Df1014.LadderBattleSetting sCurRank = findSetting("CURRENT_RANK");
            Df1014.LadderBattleSetting sTime = findSetting("CURRENT_BEST_TIME");

            StringBuilder sb = new StringBuilder();
            sb.append("今日野外挑战赛目标副本：");
            if (sTardet != null && !TextUtils.isEmpty(sTardet.getOptionValue())) {
                sb.append(sTardet.getOptionValue()).append("。\n");
            } else {
                sb.append("未开始。\n");
            }
            sb.append("今日野外挑战赛开始时间：").append(sStartTime.getOptionValue()).append("。\n");
            sb.append("今日野外挑战赛结束时间：").append(sEndTime.getOptionValue()).append("。\n");
            sb.append("当前排名：");
            int rank = Integer.valueOf(sCurRank.getOptionValue());
            // Rank 0 or below means no entry, above 50 means outside the list, and 1 to 50 is
            // printed as the number.
            if (rank <= 0) {
                sb.append("未参加");
            } else if (rank > 50) {
                sb.append("未入榜");
            } else {
                sb.append(rank);
            }
            // A best time is shown for every positive rank, including those above 50.
            if (rank > 0) {
                int time = Integer.valueOf(sTime.getOptionValue());
                // The time is in seconds: 125 gives 2 minutes 5 seconds, while 45 leaves min at 0
                // so only the seconds are written.
                int min = time / 60;
                int sec = time % 60;
                sb.append("，当前最好成绩：");
                if (min > 0) {
                    sb.append(min).append("分");
                }
                sb.append(sec).append("秒。");
            } else {
                sb.append("。");
            }
            banner.setText(sb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onRankListLoaded(Integer reqIdx, Df1014.Sc_10140002 resp) {
        // A fresh list replaces the old one on each load, so repeated loads never duplicate rows.
        rankList = new ArrayList<>();
        rankList.addAll(resp.getInfoList());
        rankAdapter.setNewData(rankList);

        // The settings request is issued from inside the rank callback, so the banner is filled
        // only after the list.
        presenter.requestArenaInfo(this::onSettingsLoaded);
    }

    private void requestRankList() {
        presenter.requestArenaRank(this::onRankListLoaded);
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectTowerRecordFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        layoutTiltle.setVisibility(View.VISIBLE);
        btRight.setVisibility(View.VISIBLE);
        btRight.setText("说明");
        btRight.setOnClickListener(view -> onDescClick(view));

        LinearLayoutManager llm = new LinearLayoutManager(getHostActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // rankList is still null here; the adapter receives data in onRankListLoaded.
        rankAdapter = new RankAdapter(rankList);
        rankAdapter.setListener((i, info) -> onRankItemClick(i, info));
        recyclerView.setAdapter(rankAdapter);

        requestRankList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_1;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tower_record);
    }

}
