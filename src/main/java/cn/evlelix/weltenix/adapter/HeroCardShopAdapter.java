/*
 * Shows shop hero card offers in a grid: each cell's height is half the screen width, and its text
 * is one sentence built from the name, the price, any purchase limit and any end date, beside a
 * fixed card pack image. Item clicks go to the optional listener together with the position and
 * the offer. The overridden RecyclerView hooks only pass through to BaseQuickAdapter.
 */
package cn.evlelix.weltenix.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.ImageUtils;
import cn.evlelix.weltenix.support.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1004;

import java.util.Date;
import java.util.List;

import lombok.Data;
import rx.functions.Action2;

/**
 * 商店英雄卡牌适配器
 */
@Data
public class HeroCardShopAdapter extends BaseQuickAdapter<Df1004.HeroCardShop, BaseViewHolder> {
    protected Action2<Integer, Df1004.HeroCardShop> listener;

    public HeroCardShopAdapter(List<Df1004.HeroCardShop> data) {
        this(R.layout.item_grid_display_2_list, data, 8);
    }

    /**
     * The public constructor uses this with the default grid layout; registering the click handler
     * here means every instance forwards clicks.
     */
    HeroCardShopAdapter(int layoutResId, List<Df1004.HeroCardShop> data, int value) {
        super(layoutResId, data);
        setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions beyond the current data size are dropped, so a click cannot read past the end
        // of a shrunk list.
        if (this.listener != null && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Df1004.HeroCardShop obj) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();

        // Cells are half the display width tall, e.g. 1080 px wide gives 540 px.
        params.height = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        helper.itemView.setLayoutParams(params);

        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        StringBuilder sb = new StringBuilder();
        sb.append(obj.getName());
        // rmbPrice counts hundredths of a yuan: 600 shows "6元", 250 shows "2.50元" and 99 shows
        // "99分". A missing or zero rmbPrice falls back to the diamond price.
        if (obj.hasRmbPrice() && obj.getRmbPrice() > 0) {
            int intPrice = obj.getRmbPrice();
            if (intPrice >= 100) {
                if (intPrice % 100 == 0) {
                    sb.append("，").append(intPrice / 100).append("元");
                } else {
                    double price = intPrice / 100.0;
                    sb.append("，").append(String.format("%.2f", price)).append("元");
                }
            } else {
                sb.append("，").append(intPrice).append("分");
            }
        } else {
             sb.append("，").append(obj.getPrice()).append("钻石");
        }

        // The limit and the current purchase count appear only when maxBuyNum is positive.
        if (obj.getMaxBuyNum() > 0) {
            sb.append("，最多可购买").append(obj.getMaxBuyNum()).append("件");
            sb.append("，当前已购买").append(obj.getHasBuyNum()).append("件");
        }
        // endDate is read as epoch milliseconds by new Date(long), and 0 or less hides the
        // delisting date.
        if (obj.getEndDate() > 0) {
            sb.append("，将于").append(DateUtils.format(DateUtils.DEFAULT_FORMAT, new Date(obj.getEndDate()))).append("下架");
        }
        // A full sentence then looks like "name，6元，最多可购买3件，当前已购买1件。".
        sb.append("。");

        // The icon is loaded as a square whose side is the cell's layout width.
        int size = params.width;
        tvTitle.setText(sb.toString());
        ivIcon.setImageBitmap(ImageUtils.loadImage("卡包", size, size));
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<Df1004.HeroCardShop> data) {
        super.setNewData(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public String toString() {
        return "HeroCardsAdapter(listener=" + getListener() + ")";
    }
}
