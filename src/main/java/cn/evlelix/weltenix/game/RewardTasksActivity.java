/*
 * Shows the user's reward tasks and lets them claim a task, give it up, or rent a task slot.
 * initView sets up the list and the back button, registers showRewardDialog for message 10080011
 * and requests the tasks. Each presenter reply to a claim, give-up or rent just requests the list
 * again. A claimed task is kept in currentTask so that onTaskFinished can show guide step 22 for
 * slot 1. At guide step 18 only the first task is listed, and leaving first calls requestGuide.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.CmdListItem;
import cn.evlelix.weltenix.adapter.NamedEntryAdapter;
import cn.evlelix.weltenix.adapter.TaskListAdapter;
import cn.evlelix.weltenix.api.PositionApi;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.ConfirmDialog;
import cn.evlelix.weltenix.dialog.SelectionDialog;

import com.cylevik.proto.data.Df1008;
import com.cylevik.proto.data.Df1012;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public class RewardTasksActivity extends BaseActivity<PositionApi> {
    @Nullable
    @BindView(R.id.bt_left)
    protected Button btLeft;
    @Nullable
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.rv_list)
    protected RecyclerView recyclerView;

    private TaskListAdapter taskAdapter;
    /**
     * Reused for every reply: it is cleared and refilled, then handed to the adapter again.
     */
    private final List<Df1008.UserTask> taskList = new ArrayList<>();
    /**
     * Set only when a task is claimed and never cleared, so onTaskFinished sees the last claimed
     * task.
     */
    private Df1008.UserTask currentTask;

    private void onBackClicked(View view) {
        // Goes through the overridden finishActivity, so the guide step 18 check also applies to
        // the back button.
        finishActivity();
    }

    private void onTaskItemClicked(Integer position, Df1008.UserTask userTask) {
        showTaskOptions(userTask);
    }

    /**
     * 10080011
     */
    private void showRewardDialog(Df1008.Sc_10080011 taskRewardRes) {
        List taskRewardList = taskRewardRes.getTaskRewardsList();
        // onTaskFinished is passed as the callback, so its guide check runs from GameContext's
        // reward display.
        GameContext.getInstance().showTaskRewards(this, taskRewardList, this::onTaskFinished);
    }

    /**
     * 10080004
     */
    private void onRentResult(Integer csn, Df1008.Sc_10080004 rentTask) {
        requestTaskList();
    }

    private void rentTaskSlot(Df1008.UserTask userTask) {
        presenter.clearPosition(userTask.getPosition(), this::onRentResult);
    }

    /**
     * 引导步骤22
     */
    private void onTaskFinished() {
        if (currentTask != null) {
            if (currentTask.getPosition() == 1) {
                if (GuideStep.index_22 == settings.getNoviceGuideStep()) {
                    GuideStep.index_22.showGuideWithoutTarget(this, presenter, (o, o2) -> {
                    });
                }
            }
        }
    }

    /**
     * 10080002
     */
    private void onGiveUpResult(Integer csn, Df1008.Sc_10080002 giveUpRes) {
        requestTaskList();
    }

    private void giveUpTask(Df1008.UserTask userTask) {
        presenter.queryPositionDetail(userTask.getPosition(), this::onGiveUpResult);
    }

    /**
     * 任务栏菜单选择
     */
    private Boolean onTaskMenuSelected(Df1008.UserTask userTask, Integer position, CmdListItem menuItem) {
        // Id 2, the cancel entry, has no case and just returns TRUE.
        switch (menuItem.getId()) {
            case 0: // 放弃任务
                AbstractBaseDialog.AbstractBuilder cb = ConfirmDialog.createBuilder(this);
                cb.setContent("您确定要放弃该任务吗?");
                cb.setPositiveAction(() -> giveUpTask(userTask));
                cb.show();
                break;
            case 1: // 租用任务栏
                AbstractBaseDialog.AbstractBuilder builder = ConfirmDialog.createBuilder(this);
                // With getRentalFree() of 50 and getRentalTime() of 0, the prompt offers to spend
                // 50 diamonds to rent. A nonzero rental time switches the wording to renewal.
                builder.setContent("您确定要花费" + userTask.getRentalFree() + "钻石"
                        + (userTask.getRentalTime() == 0 ? "租用" : "续租") + "该任务栏30天吗?");
                builder.setPositiveAction(() -> rentTaskSlot(userTask));
                builder.show();
                break;
        }
        return Boolean.TRUE;
    }

    /**
     * 10080003
     */
    private void onCompleteResult(Integer csn, Df1008.Sc_10080003 finishRes) {
        requestTaskList();
    }

    /**
     * 10080001
     */
    private void onTaskListLoaded(Integer csn, Df1008.Sc_10080001 taskInfo) {
        taskList.clear();
        // At guide step 18 only the first task is listed. get(0) needs the reply to hold at least
        // one task and throws IndexOutOfBoundsException otherwise.
        if (GuideStep.index_18 == settings.getNoviceGuideStep()) {
            TtsManager.speak("请查看您的悬赏任务。");
            taskList.add(taskInfo.getUserTaskList().get(0));
        } else {
            taskList.addAll(taskInfo.getUserTaskList());
        }
        taskAdapter.setNewData(taskList);
    }

    private void exitAfterReset(Integer cms, Df1012.Sc_10120001 guide) {
        // Calls the parent's finishActivity directly. Going through the override would, while the
        // step is still 18, call requestGuide again instead of finishing.
        super.finishActivity();
    }

    /**
     * 点击任务，接受或放弃任务
     */
    private void showTaskOptions(Df1008.UserTask userTask) {
        // State is checked before type, so a task in state 1 is always claimed. A task with
        // neither state 1 nor type 2 ignores the click.
        if (userTask.getState() == 1) { // 领取
            currentTask = userTask;
            presenter.equipPosition(userTask.getPosition(), this::onCompleteResult);
        } else if (userTask.getType() == 2) {
            SelectionDialog.Builder builder = SelectionDialog.builder(this);

            List<CmdListItem> menuList = new ArrayList<>();
            // Give-up is offered only when taskId is above 0, and rent or renew only for positions
            // 5 and up.
            if (userTask.getTaskId() > 0) {
                menuList.add(new CmdListItem(0, "放弃任务"));
            }
            if (userTask.getPosition() >= 5) {
                menuList.add(new CmdListItem(1, userTask.getRentalTime() == 0 ? "租用任务栏" : "续租任务栏"));
            }
            // Without either action no dialog opens, so the menu never shows the cancel entry
            // alone.
            if (menuList.isEmpty()) {
                return;
            }
            menuList.add(new CmdListItem(2, "取消"));
            builder.adapter(new NamedEntryAdapter(R.layout.item_option, menuList));
            builder.itemFilter((Func2<Integer, CmdListItem, Boolean>) (position, menuItem) -> this.onTaskMenuSelected(userTask, position, menuItem));
            builder.show();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RewardTasksActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 10080001
     */
    private void requestTaskList() {
        presenter.queryPositions(this::onTaskListLoaded);
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectRewardTasksActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("悬赏");
        btLeft.setOnClickListener(this::onBackClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; onTaskListLoaded fills it when the first reply arrives.
        taskAdapter = new TaskListAdapter(null);
        taskAdapter.setListener(this::onTaskItemClicked);
        recyclerView.setAdapter(taskAdapter);

        // Routes messages with id 10080011 to showRewardDialog through setCallback rather than a
        // per-request callback.
        this.<Df1008.Sc_10080011>setCallback(10080011, this::showRewardDialog);

        requestTaskList();
    }

    @Override
    public void finishActivity() {
        // At guide step 18, finishing waits for the reply to requestGuide, which exitAfterReset
        // receives; otherwise it finishes at once.
        if (GuideStep.index_18 == settings.getNoviceGuideStep()) {
            settings.getNoviceGuideStep().requestGuide(presenter, this::exitAfterReset);
        } else {
            super.finishActivity();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
