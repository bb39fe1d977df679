/*
 * Shows training slots as tiles. Each slot's hero base id is looked up in GameData, and an
 * unresolved id renders an empty-slot prompt with a placeholder image. A resolved id also fetches
 * the user's hero by hid and its level entry to build the title. Clicks report the position and
 * slot to the listener field.
 */
package cn.evlelix.weltenix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;

import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1013;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

@Data
public class TrainingAdapter extends BaseQuickAdapter<Df1013.TrainingInfo, BaseViewHolder> {

    protected Action2<Integer, Df1013.TrainingInfo> listener;

    public TrainingAdapter(List<Df1013.TrainingInfo> data) {
        this(cn.weltenix.resources.R.layout.list_item_title_icon, data, 8);
    }

    TrainingAdapter(int layoutResId, List<Df1013.TrainingInfo> data, int animationType) {
        super(layoutResId, data);
        setOnItemClickListener(this::dispatchItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, Df1013.TrainingInfo training) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Tiles are a third of the screen width, so 1080 px gives 360 px; the title's minimum
        // height below is set to the same value.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        helper.itemView.setLayoutParams(layoutParams);

        TextView titleView = helper.getView(R.id.title);
        titleView.setMinHeight(layoutParams.width);

        ImageView imageView = helper.getView(R.id.icon);

        GameData data = GameData.getInstance();
        BaseHeroInfo hero = data.findHeroInfo(training.getHeroBaseId());
        if (hero == null) {
            titleView.setText("当前无人训练，请点击选择小于30级的英雄上场训练");
            int width = layoutParams.width;
            imageView.setImageBitmap(ImageUtils.loadImage("默认", width, width));
            return;
        }

        Df1001.UserHero userHero = data.findUserHero(training.getHid());
        // userHero and level are used without null checks, so a resolved hero must also have a
        // matching user hero and level entry.
        BaseHeroLevel level = data.findHeroLevelForUser(userHero);

        // The text uses the hero's internal name followed directly by the level, so level 12 gives
        // "<name>12级".
        titleView.setText("当前训练:" + hero.getName() + userHero.getLevel() + "级，" + hero.getCareerName() + "，" + level.getDisplayName());
        String name = hero.getName();
        int width = layoutParams.width;
        imageView.setImageBitmap(ImageUtils.loadImage(name, width, width));
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only positions inside the current data reach the listener.
        if (this.listener != null && getData().size() > position) {
            this.listener.call(position, getData().get(position));
        }
    }

}
