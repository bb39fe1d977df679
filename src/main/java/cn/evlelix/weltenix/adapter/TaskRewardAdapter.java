/*
 * Shows task rewards as tiles, each with a title and an image. The title is the reward name, then
 * a type label chosen by index from a five-entry table, then a newline and the quantity. The image
 * is a fixed picture for types 0 and 1, or a hero portrait for types 2 and 3, found through
 * GameData by rid.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.BasicProto;

import java.util.List;

public class TaskRewardAdapter extends AbstractListAdapter<BasicProto.TaskReward> {
    public TaskRewardAdapter(List<BasicProto.TaskReward> data) {
        super(R.layout.list_item_title_icon_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicProto.TaskReward item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The row height is reset to half the display width on every bind, overriding the layout's
        // own value. On a 1080-pixel-wide screen this gives 540.
        layoutParams.height = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        helper.itemView.setLayoutParams(layoutParams);
        TextView tvTitle = helper.getView(R.id.tv_hero);

        if (tvTitle != null) {
            tvTitle.setText(getTitle(item));
        }

        ImageView imageView = helper.getView(R.id.iv_hero);
        // The width is read back from the same params, and the image is requested as a square of
        // that size.
        int width = helper.itemView.getLayoutParams().width;

        // Types 2 and 3 use the portrait of the hero found by rid. If the lookup fails, or for any
        // other type, the image is left empty.
        imageView.setImageBitmap(null);
        switch (item.getType()) {
            case 0:
                imageView.setImageBitmap(ImageUtils.loadImage("钻石", width, width));
                break;
            case 1:
                imageView.setImageBitmap(ImageUtils.loadImage("卡包", width, width));
                break;
            case 2:
            case 3:
                GameData gameData = GameData.getInstance();
                BaseHeroInfo baseHeroInfo = gameData.findHeroInfo(item.getRid());
                if (baseHeroInfo != null) {
                    imageView.setImageBitmap(ImageUtils.loadImage(baseHeroInfo.getName(), width, width));
                }
                break;
        }
    }

    @Override
    protected String getTitle(BasicProto.TaskReward item) {
        StringBuilder sb = new StringBuilder();
        String[] typeDesc = new String[]{
                "钻石",
                "卡包",
                "卡牌",
                "整卡",
                "语音包"
        };

        // Type 0 gets no name prefix; every other type starts with the reward name. For example,
        // type 1 named X with num 2 reads X, then the second label, a newline, the quantity label
        // and 2.
        if (item.getType() != 0) {
            sb.append(item.getName());
        }

        sb.append(typeDesc[item.getType()]);
        sb.append("\n");
        sb.append("数量");
        sb.append(item.getNum());

        return sb.toString();
    }
}
