/*
 * Shows the same full-screen, four-column reward grid as the preview dialog, but for protobuf
 * BasicProto.TaskReward items rendered by TaskRewardAdapter. onInit builds the adapter from the
 * reward list and also passes the list through setNewData before attaching it. When the layout has
 * a confirm button, it dismisses the dialog.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.AbstractListAdapter;
import cn.evlelix.weltenix.adapter.TaskRewardAdapter;

import com.cylevik.proto.data.BasicProto;

import java.util.List;

import rx.functions.Func1;

public class TaskRewardsSelectDialog extends AbstractBaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView rvheros;

    @Nullable
    @BindView(R.id.bt_confirm)
    protected Button btConfirm;

    /**
     * Null until onInit runs; each run of onInit builds a new adapter.
     */
    private AbstractListAdapter rewardAdapter;

    private List<BasicProto.TaskReward> rewards;
    private final Func1<BasicProto.TaskReward, Boolean> rewardFilter;

    public TaskRewardsSelectDialog(Context context, List<BasicProto.TaskReward> rewards, Func1<BasicProto.TaskReward, Boolean> rewardFilter) {
        super(context);
        this.rewards = rewards;
        this.rewardFilter = rewardFilter;
    }

    private void onConfirmClicked(View view) {
        dismiss();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setFullScreen(true);
        final int maxColumns = 4;
        GridLayoutManager heroManager = new GridLayoutManager(getContext(), maxColumns);
        rvheros.setLayoutManager(heroManager);

        // The adapter is built from the list given to the constructor, so changes made to rewards
        // after onInit are not picked up unless the adapter is refreshed.
        rewardAdapter = new TaskRewardAdapter(rewards);
        rewardAdapter.setNewData(rewards);
        rvheros.setAdapter(rewardAdapter);

        if (btConfirm != null) {
            btConfirm.setOnClickListener(view -> this.onConfirmClicked(view));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_taskreward_select;
    }
}
