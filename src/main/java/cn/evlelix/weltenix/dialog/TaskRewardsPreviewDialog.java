/*
 * Shows a list of task rewards as a four-column grid in full-screen mode, with an optional confirm
 * button that dismisses it. An inline adapter renders each TaskReward. convert picks an icon image
 * by reward type, sized to the item view's layout width. getTitle builds a label from an optional
 * hero name, a type name and the amount. Hero names and hero icons come from GameData, looked up
 * by the reward's rid.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.game.TaskReward;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.adapter.AbstractListAdapter;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.functions.Func1;

public class TaskRewardsPreviewDialog extends AbstractBaseDialog {
    @BindView(R.id.recycler_view)
    RecyclerView rvheros;

    @Nullable
    @BindView(R.id.bt_confirm)
    protected Button btConfirm;

    /**
     * Created along with the dialog, but it receives its data only in onInit.
     */
    private AbstractListAdapter rewardAdapter = new AbstractListAdapter<TaskReward>() {
        @Override
        protected void convert(BaseViewHolder helper, TaskReward item) {
            super.convert(helper, item);
            TextView taskTitle = helper.getView(R.id.title);
            // Only layouts that have a title view get the line limits, and such a title then spans
            // three to four lines.
            if (taskTitle != null) {
                taskTitle.setMaxLines(4);
                taskTitle.setMinLines(3);
            }

            ImageView icon = helper.getView(R.id.icon);
            ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
            // The item view's layout width is used for both image dimensions, so the requested
            // bitmap is square.
            final int width = lp.width;
            switch (item.getType()) {
                case 0:
                    icon.setImageBitmap(ImageUtils.loadImage("钻石", width, width));
                    break;
                case 1:
                    icon.setImageBitmap(ImageUtils.loadImage("卡包", width, width));
                    break;
                // Types 2 and 3 share hero-based icons; an rid that GameData cannot resolve falls
                // back to the default image.
                case 2:
                case 3: {
                    BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(item.getRid());
                    if (heroInfo != null) {
                        icon.setImageBitmap(ImageUtils.loadImage(heroInfo.getName(), width, width));
                    } else {
                        icon.setImageBitmap(ImageUtils.loadImage("默认", width, width));
                    }
                    break;
                }
                default:
                    icon.setImageBitmap(ImageUtils.loadImage("默认", width, width));
                    break;
            }
        }

        @Override
        protected String getTitle(TaskReward item) {
            StringBuilder sb = new StringBuilder();
            // Type 0 gets no prefix. Other types get a fixed label when rid is -1, otherwise the
            // found hero's name, or nothing if the lookup returns null.
            if (item.getType() != 0) {
                if (item.getRid() == -1) {
                    sb.append("随机英雄");
                } else {
                    BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(item.getRid());
                    if (heroInfo != null) {
                        sb.append(heroInfo.getName());
                    }
                }
            }
            // item.getType() indexes this array directly, so it must be 0 to 4. Example: type 2,
            // an rid whose hero is named H, and num 3 give H, then TYPE_NAMES[2], then ×3.
            final String[] TYPE_NAMES = new String[]{"钻石", "卡包", "卡牌", "整卡", "语音包"};
            sb.append(TYPE_NAMES[item.getType()]).append("×").append(item.getNum());
            return sb.toString();
        }
    };

    private List<TaskReward> rewards;
    private final Func1<TaskReward, Boolean> rewardFilter;

    public TaskRewardsPreviewDialog(Context context, List<TaskReward> rewards, Func1<TaskReward, Boolean> rewardFilter) {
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
        // Four grid columns, so rewards fill rows of four in list order.
        final int maxColumns = 4;
        GridLayoutManager heroManager = new GridLayoutManager(getContext(), maxColumns);
        rvheros.setLayoutManager(heroManager);

        rewardAdapter.setNewData(rewards);
        rvheros.setAdapter(rewardAdapter);

        // btConfirm is bound as optional; in a layout without it, no confirm handler is set here.
        if (btConfirm != null) {
            btConfirm.setOnClickListener(view -> this.onConfirmClicked(view));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_taskreward_select;
    }
}
