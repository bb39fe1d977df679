/*
 * Shows a vertical list of ranking entries that are loaded through the presenter. initView
 * attaches a RecyclerView and a new RankListAdapter, then sends the first request. Each reply goes
 * to updateRankList, which swaps the adapter's data. The request is sent again each time
 * onHiddenChanged receives false.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.RankListAdapter;
import cn.evlelix.weltenix.api.GameApiPresenter;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;

import com.cylevik.proto.data.Df1011;

public class RankListFragment extends BaseFragment<GameApiPresenter> implements BaseView {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private RankListAdapter adapter;

    /**
     * 10110005
     */
    private void updateRankList(Integer csn, Df1011.Sc_10110005 rankListRes) {
        // Replaces the whole list with the reply's entries. It relies on initView having created
        // the adapter before any request is sent.
        adapter.setNewData(rankListRes.getRankListList());
    }

    private void requestRankList() {
        presenter.fetchDetails(this::updateRankList);
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Android passes true when the fragment becomes hidden, so false means it is being shown
        // again and the ranking is fetched anew.
        if (!visible) {
            requestRankList();
        }
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectRankListFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created before requestRankList below, so the reply callback always finds
        // an adapter.
        adapter = new RankListAdapter();
        recyclerView.setAdapter(adapter);

        requestRankList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected String getTitle() {
        return "竞技排名";
    }
}
