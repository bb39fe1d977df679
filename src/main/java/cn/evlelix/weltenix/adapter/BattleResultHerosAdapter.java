/*
 * Lists the user's heroes after a battle. For each hero it looks up the base hero entry and the
 * level entry in the GameData singleton, builds a two-line text with name, level, level rank and
 * experience percentage, and loads the image by the base entry's internal name. Clicks report the
 * position and hero to the listener field.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.gg.enums.game.HeroLevelUp;

import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.data.GameData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1001;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

@Data
public class BattleResultHerosAdapter extends BaseQuickAdapter<Df1001.UserHero, BaseViewHolder> {

    protected Action2<Integer, Df1001.UserHero> listener;

    public BattleResultHerosAdapter(List<Df1001.UserHero> data) {
        this(R.layout.list_item_title_icon_1, data, 8);
    }

    BattleResultHerosAdapter(int layoutResId, List<Df1001.UserHero> data, int animationType) {
        super(layoutResId, data);
        setOnItemClickListener(this::dispatchItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, Df1001.UserHero item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Row height is half the screen width, so 1080 px gives 540 px.
        layoutParams.height = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        helper.itemView.setLayoutParams(layoutParams);

        TextView titleView = helper.getView(R.id.tv_hero);
        ImageView imageView = helper.getView(R.id.iv_hero);

        GameData data = GameData.getInstance();
        // This lookup and the level lookup below are dereferenced without checks, so every hero's
        // base id and level must resolve in GameData.
        BaseHeroInfo info = data.findHeroInfo(item.getHeroBaseId());
        String name = info.getDisplayName();
        int level = item.getLevel();
        BaseHeroLevel heroLevel = data.findHeroLevelForUser(item);
        String heroLevelDes = heroLevel.getDisplayName();
        String expPercentageDes = HeroLevelUp.getExpPercentageDes(item.getLevel(), item.getExp());

        String info2 = "当前经验:" + expPercentageDes;
        // For level 12 this produces "<name>,12级,<rank>", then a line with the experience text,
        // and ends in a newline.
        titleView.setText(name + "," + level + "级," + heroLevelDes + "\n" + info2 + "\n");
        // The image is keyed by the internal name, while the text shows the display name.
        String imageName = info.getName();
        int width = layoutParams.width;
        imageView.setImageBitmap(ImageUtils.loadImage(imageName, width, width));
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<Df1001.UserHero> data) {
        super.setNewData(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only positions inside the current data are forwarded to the listener.
        if (this.listener != null && getData().size() > position) {
            this.listener.call(position, getData().get(position));
        }
    }

}
