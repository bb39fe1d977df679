/*
 * Shows the user's hero card bags in a grid whose cells are half the screen width tall. Each cell
 * reads the bag's info JSON as a HeroCardShop for the name, adds the owned count on a second line,
 * and draws the fixed card pack image. Item clicks go to the optional listener with the position
 * and the bag, and the other overrides only delegate to BaseQuickAdapter.
 */
package cn.evlelix.weltenix.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.gg.entity.game.HeroCardShop;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.ImageUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1005;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

/**
 * 我的英雄卡牌适配器
 */
@Data
public class MyHeroCardAdapter extends BaseQuickAdapter<Df1005.UserCardBag, BaseViewHolder> {
    protected Action2<Integer, Df1005.UserCardBag> listener;

    public MyHeroCardAdapter(List<Df1005.UserCardBag> data) {
        this(R.layout.item_grid_display_2_list, data, 8);
    }

    MyHeroCardAdapter(int layoutResId, List<Df1005.UserCardBag> data, int value) {
        super(layoutResId, data);
        setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks at positions past the data size are dropped.
        if (this.listener != null && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Df1005.UserCardBag obj) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();

        // For example, a 720 px wide display gives cells 360 px tall.
        params.height = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        helper.itemView.setLayoutParams(params);

        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Info must parse to a HeroCardShop; a bag named "A" with num 2 shows "A" and then "数量2"
        // on the next line.
        HeroCardShop cardPack = JSON.parseObject(obj.getInfo(), HeroCardShop.class);
        int num = obj.getNum();
        tvTitle.setText(cardPack.getName() + "\n数量" + num);

        int size = params.width;
        ivIcon.setImageBitmap(ImageUtils.loadImage("卡包", size, size));

    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<Df1005.UserCardBag> data) {
        super.setNewData(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public String toString() {
        return "MyHeroCardsAdapter(listener=" + getListener() + ")";
    }
}
