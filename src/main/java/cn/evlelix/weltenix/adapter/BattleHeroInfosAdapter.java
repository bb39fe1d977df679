/*
 * Shows battle hero slots as fixed-width tiles, each with the hero's display text and a square
 * image named after the hero. A null entry renders as an empty slot with a prompt and a
 * placeholder image. Clicks go to the listener field with the slot position and entry.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.bean.BattleHeroInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Data;
import rx.functions.Action2;

@Data
public class BattleHeroInfosAdapter extends BaseQuickAdapter<BattleHeroInfo, BaseViewHolder> {

    protected Action2<Integer, BattleHeroInfo> listener;

    public BattleHeroInfosAdapter(List<BattleHeroInfo> data) {
        this(R.layout.list_item_title_icon_1, data, 8);
    }

    BattleHeroInfosAdapter(int layoutResId, List<BattleHeroInfo> data, int animationType) {
        super(layoutResId, data);
        setOnItemClickListener(this::dispatchItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, BattleHeroInfo item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Each tile is one sixth of the screen width, so 1080 px gives 180 px, and the image below
        // is loaded square at that size. This runs before the null check, so empty slots get the
        // same width.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 6;
        helper.itemView.setLayoutParams(layoutParams);

        TextView titleView = helper.getView(R.id.tv_hero);
        ImageView imageView = helper.getView(R.id.iv_hero);

        if (item == null) {
            titleView.setText("请选择一个英雄");
            int width = layoutParams.width;
            imageView.setImageBitmap(ImageUtils.loadImage("默认", width, width));
            return;
        }

        titleView.setText(item.getDisplayInfo());
        String name = item.getCharacterItem().getName();
        if (name != null) {
            // strip a trailing digit or copy marker from the name
            Pattern pattern = Pattern.compile("^(.+)(\\d|复制)$");
            Matcher matcher = pattern.matcher(name);
            // The greedy first group leaves just one trailing character for the second, so
            // "Hero12" becomes "Hero1". A name that is a single digit stays unchanged because .+
            // needs at least one character.
            if (matcher.matches()) {
                name = matcher.group(1);
            }
        }
        int width = layoutParams.width;
        imageView.setImageBitmap(ImageUtils.loadImage(name, width, width));
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<BattleHeroInfo> data) {
        super.setNewData(data);
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only positions inside the current data are forwarded to the listener.
        if (this.listener != null && getData().size() > position) {
            this.listener.call(position, getData().get(position));
        }
    }

}
