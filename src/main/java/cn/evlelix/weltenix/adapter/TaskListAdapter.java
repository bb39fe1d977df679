/*
 * Builds the row text for a list of Df1008.UserTask entries, choosing the wording by task type (0,
 * 1 or 2) and by state. Types 0 and 1 show the task name with a status label, or a fixed
 * placeholder when the name is empty or the state is 2. Type 2 adds the hero's name from GameData
 * and the slot number, plus lease details for positions 5 and up. Every row uses the same fixed
 * image name.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import android.text.TextUtils;

import cn.evlelix.weltenix.data.GameData;

import com.cylevik.proto.data.Df1008;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends AbstractListAdapter<Df1008.UserTask> {
    /**
     * Shared by every getTitle call on this adapter. SimpleDateFormat keeps mutable state, so rows
     * must be bound on one thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public TaskListAdapter(List<Df1008.UserTask> data) {
        super(R.layout.list_item_common, data);
    }

    @Override
    protected String getContent(Df1008.UserTask item) {
        // Any type outside 0 to 2 gives empty content. State 0 gives the description followed
        // directly by the progress text, with no separator. State 1 gives the description alone,
        // and state 2 or an empty description gives an empty string. Any other state behaves like
        // state 0.
        StringBuilder sb = new StringBuilder();
        switch (item.getType()) {
            case 0:
            case 1:
            case 2:
                if (!TextUtils.isEmpty(item.getDescription()) && item.getState() != 2) {
                    sb.append(item.getDescription());
                    if (item.getState() != 1) {
                        String progress = item.getProgress();

                        if (!TextUtils.isEmpty(progress)) {
                            sb.append(progress);
                        }
                    }
                }
                break;
        }
        return sb.toString();
    }

    @Override
    protected String getImageName(Df1008.UserTask item) {
        return "任务";
    }

    @Override
    protected String getTitle(Df1008.UserTask item) {
        StringBuilder sb = new StringBuilder();
        // GameData is only needed for type 2, to look up the hero by hid.
        GameData gameData = GameData.getInstance();

        switch (item.getType()) {
            case 0:
                // State 2 is treated the same as a missing task and gets the placeholder.
                // Otherwise state 0 picks the first status label and any other state picks the
                // second.
                if (!TextUtils.isEmpty(item.getName()) && item.getState() != 2) {
                    sb.append(item.getName());
                    sb.append(",");
                    sb.append(item.getState() == 0 ? "未完成" : "可领取");
                } else {
                    sb.append("新的故事敬请期待");
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(item.getName()) && item.getState() != 2) {
                    sb.append(item.getName());
                    sb.append(",");
                    sb.append(item.getState() == 0 ? "未完成" : "可领取");
                } else {
                    sb.append("新的限时活动敬请期待");
                }
                break;
            case 2:
                // The hero-task prefix is always written, even for an empty slot. The name part,
                // the lease part and the empty-name notice after it are then added independently.
                sb.append("英雄任务:");
                if (!TextUtils.isEmpty(item.getName()) && item.getState() != 2) {
                    // For example, this produces the hero name, the task label with pIndex 3, the
                    // task name and the status, all joined by commas.
                    sb.append(gameData.findHeroInfo(item.getHid()).getName());
                    sb.append(",");
                    sb.append("任务");
                    sb.append(item.getPIndex());
                    sb.append(",");
                    sb.append(item.getName());
                    sb.append(item.getState() == 0 ? ",未完成" : ",可领取");
                    // This comma separates the status from the lease text. That text is only added
                    // for positions 5 and up, so lower slots get no comma.
                    if (item.getRentalTime() > 0 && item.getPosition() >= 5) {
                        sb.append(",");
                    }
                }
                // Positions below 5 get no lease text. From position 5 up, the expiry date is
                // shown when rentalTime is nonzero, unless activateStatus is 1 with no taskId;
                // otherwise the not-rented notice is shown. rentalTime is read as epoch
                // milliseconds, and a period always ends this part.
                if (item.getPosition() >= 5) {
                    if (item.getRentalTime() != 0 && (item.getActivateStatus() != 1 || item.getTaskId() != 0)) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(item.getRentalTime());
                        sb.append("租约到期日:");
                        sb.append(sdf.format(cal.getTime()));
                    } else {
                        sb.append("未租用,该任务栏需要租用才会刷新任务");
                    }
                    sb.append(".");
                }
                // An empty name appends the level notice after any lease text. So an empty slot at
                // position 5 reads: prefix, lease text, period, notice.
                if (TextUtils.isEmpty(item.getName())) {
                    sb.append("英雄达到10级以后才会出现");
                }
        }
        return sb.toString();
    }
}
