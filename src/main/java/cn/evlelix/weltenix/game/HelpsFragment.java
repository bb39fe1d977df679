/*
 * Shows help lectures in a three-column grid. The lecture list is requested from the presenter
 * when the view is built and again whenever the fragment is shown; each reply replaces the
 * adapter's rows. Tapping a lecture takes two steps: the presenter first looks up that lecture's
 * link, then the link's path is played in a dialog. The adapter field is shared between the click
 * path and the reload path, so the grid always shows the latest reply.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.bean.LectureInfo;
import cn.evlelix.weltenix.bean.LectureItem;
import cn.evlelix.weltenix.bean.LectureLink;
import cn.evlelix.weltenix.dialog.LecturePlayDialog;
import cn.evlelix.weltenix.adapter.LectureAdapter;
import cn.evlelix.weltenix.api.UserApi;

public class HelpsFragment extends BaseFragment<UserApi> implements BaseView {
    private LectureAdapter lectureAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Nothing plays until the link query answers; showLecture then receives the link returned for
     * this item.
     */
    private void onLectureClick(Integer integer, LectureItem item) {
        presenter.queryLectureUrl((lectureLink -> {
            showLecture(lectureLink);
        }), item);
    }

    private void showLecture(LectureLink lectureLink) {
        LecturePlayDialog.Builder builder = LecturePlayDialog.createBuilder(getActivity());
        builder.setUrl(lectureLink.getPath());
        builder.show();
    }


    /**
     * Replaces every row with the reply's content rather than appending to it.
     */
    private void showLectureInfo(LectureInfo lectureInfo) {
        lectureAdapter.setNewData(lectureInfo.getContent());
    }

    private void loadLectures() {
        presenter.queryLectures(lectureInfo -> {
            showLectureInfo(lectureInfo);
        });

    }

    @Override
    public void onHiddenChanged(boolean useVisible) {
        super.onHiddenChanged(useVisible);
        if (!useVisible) {
            loadLectures();
        }
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectHelpsFragment(this);
    }

    @Override
    protected String getTitle() {
        return "指南";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_helps;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no rows; loadLectures fills it once the presenter answers.
        lectureAdapter = new LectureAdapter(null);
        lectureAdapter.setListener((integer, item) -> {
            onLectureClick(integer, item);
        });
        recyclerView.setAdapter(lectureAdapter);

        loadLectures();
    }
}
