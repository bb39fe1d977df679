/*
 * Lays out team heroes as tiles that are a quarter of the screen wide and half the screen tall,
 * and reports taps through an optional Action2 listener. A null entry is a free slot: it shows a
 * prompt and hides the image. Any other entry shows the hero's display info and a portrait loaded
 * by name. The listener receives the tapped position and the entry there, which may be null.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.weltenix.bean.TeamHeroInfo;
import cn.evlelix.weltenix.base.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import rx.functions.Action2;

@Getter
@Setter
@EqualsAndHashCode
public class TeamHeroAdapter extends BaseQuickAdapter<TeamHeroInfo, BaseViewHolder> {
    protected Action2<Integer, TeamHeroInfo> listener;

    public TeamHeroAdapter(List<TeamHeroInfo> data) {
        // Uses the tile layout whose tv_hero and iv_hero views are filled by convert.
        this(R.layout.list_item_title_icon_1, data, 8);
    }

    TeamHeroAdapter(int layoutResId, List<TeamHeroInfo> data, int flags) {
        super(layoutResId, data);
        // Taps go through onItemClicked, so the listener field is read when the tap happens. It
        // can therefore be set or replaced through the Lombok setter after construction.
        setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamHeroInfo item) {
        // The size is recomputed from the display width on every bind. For example, 1080 pixels
        // gives a 270 by 540 tile with a 270-pixel square portrait.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.width = width / 4;
        params.height = width / 2;

        helper.itemView.setLayoutParams(params);

        TextView tvTitle = helper.getView(R.id.tv_hero);
        ImageView imageView = helper.getView(R.id.iv_hero);

        if (item == null) {
            tvTitle.setText("请选择一个英雄");
            // Visibility is set in both branches because a recycled view may still carry the state
            // left by the other case.
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getDisplayInfo());
            imageView.setImageBitmap(ImageUtils.loadImage(item.getName(), params.width, params.width));
        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Taps at a position beyond the current data list are ignored, as are all taps while no
        // listener is set.
        if (listener != null && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    @Override
    public void setNewData(@Nullable List<TeamHeroInfo> data) {
        super.setNewData(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public String toString() {
        return "TeamHerosAdapter(listener=" + getListener() + ")";
    }
}
