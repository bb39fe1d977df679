/*
 * Formats user tasks for BaseItemAdapter rows. getText builds the headline from the task's type
 * and state, getDescription builds the detail line, and every task shares one icon name. Types 0
 * and 1 share one branch, while type 2 adds the hero, slot index and rental details. Any other
 * type yields an empty string. State 2 hides the task's name and description, state 0 reads as
 * unfinished, and any other state reads as claimable.
 */
package cn.evlelix.weltenix.adapter;

import android.text.TextUtils;

import cn.evlelix.weltenix.data.GameData;

import com.cylevik.proto.data.Df1008;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TaskAdapter extends BaseItemAdapter<Df1008.UserTask> {

    /**
     * Formats rental expiry as year-month-day. It is created once per adapter and reused for every
     * row.
     */
    private SimpleDateFormat dateFormat;

    public TaskAdapter(List<Df1008.UserTask> data) {
        super(2131427441, data);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected String getDescription(Df1008.UserTask item) {
        StringBuilder builder = new StringBuilder();
        // Types 0 to 2 fall through to one rule, and any other type returns an empty string.
        switch (item.getType()) {
            // 剧情任务
            case 0:

                // 活动任务
            case 1:

                // 英雄任务
            case 2:
                if (!TextUtils.isEmpty(item.getDescription())) {

                    // State 2 leaves the description empty even when text exists.
                    if (item.getState() == 2) {
                        break;
                    }

                    builder.append(item.getDescription());
                    // Progress is appended directly after the description only when the state is
                    // not 1. For example, state 0 with description D and progress "3/5" gives
                    // "D3/5".
                    if (item.getState() != 1) {
                        String progress = item.getProgress();
                        if (!TextUtils.isEmpty(progress)) {
                            builder.append(progress);
                        }
                    }
                }
                break;
        }

        return builder.toString();
    }

    @Override
    protected String getIconName(Df1008.UserTask item) {
        return "任务";
    }

    @Override
    protected String getText(Df1008.UserTask item) {
        StringBuilder builder = new StringBuilder();
        GameData gameData = GameData.getInstance();
        switch (item.getType()) {
            // 剧情任务
            case 0:

                // 活动任务
            case 1:
                // A named task not in state 2 shows its name and state, so name N in state 0 gives
                // "N,未完成". Otherwise a placeholder chosen by type is shown.
                if (!TextUtils.isEmpty(item.getName()) && item.getState() != 2) {
                    builder.append(item.getName());
                    builder.append(",");
                    builder.append(item.getState() == 0 ? "未完成" : "可领取");
                } else {
                    // Both types share this branch, so the type is checked again to choose the
                    // story or the limited-time-event placeholder.
                    if (item.getType() == 0) {
                        builder.append("新的故事敬请期待");
                    } else {
                        builder.append("新的限时活动敬请期待");
                    }
                }
                break;

            // 英雄任务
            case 2:
                builder.append("英雄任务:");
                if (!TextUtils.isEmpty(item.getName()) && item.getState() != 2) {
                    // The parts are the hero name from the GameData singleton looked up by hid,
                    // then pIndex, the task name and the state, all separated by commas.
                    builder.append(gameData.getHeroInfoById(item.getHid()).getName());
                    builder.append(",任务");
                    builder.append(item.getPIndex());
                    builder.append(",");
                    builder.append(item.getName());
                    builder.append(item.getState() == 0 ? ",未完成" : ",可领取");
                    // The comma joins this part to the rental text, which is always appended next
                    // for position 5 and above.
                    if (item.getRentalTime() > 0 && item.getPosition() >= 5) {
                        builder.append(",");
                    }
                }

                // Positions 5 and above need a rental. With no rental time, or activate status 1
                // with task id 0, they show the not-rented notice. Otherwise they show the expiry
                // date, followed by a full stop in either case.
                if (item.getPosition() >= 5) {
                    if (item.getRentalTime() == 0 ||
                        (item.getActivateStatus() == 1 && item.getTaskId() == 0)) {
                        builder.append("未租用,该任务栏需要租用才会刷新任务");

                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // rentalTime is read as epoch milliseconds.
                        calendar.setTimeInMillis(item.getRentalTime());
                        builder.append("租约到期日:");
                        builder.append(dateFormat.format(calendar.getTime()));
                    }
                    builder.append(".");
                }

                // An empty name appends the level-10 notice after any rental text. For example,
                // position 5 with no name and rental time 0 gives the prefix, the not-rented
                // notice, ".", then this notice.
                if (TextUtils.isEmpty(item.getName())) {
                    builder.append("英雄达到10级以后才会出现");
                }
                break;
        }

        return builder.toString();
    }
}
