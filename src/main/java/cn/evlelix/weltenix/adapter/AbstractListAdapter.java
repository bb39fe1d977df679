/*
 * Base for simple RecyclerView lists on BaseQuickAdapter: subclasses supply per-item strings
 * through getTitle and the optional getContent, getBadge and getImageName hooks, and convert
 * writes them into whichever title, content, icon and badge views the row layout has. Item clicks
 * are routed to the listener field, which Lombok's @Data exposes with a setter, as it does the
 * html flag.
 */
package cn.evlelix.weltenix.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlelix.weltenix.base.ImageUtils;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import rx.functions.Action2;

/**
 * 抽象列表适配器
 * <p>
 * 默认ITEM布局：   1.首行标题  2.次行内容  3.图片
 */
@Data
public abstract class AbstractListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Gets the clicked position and item; while it is null, clicks do nothing.
     */
    protected Action2<Integer, T> listener;

    /**
     * When true, titles are parsed as HTML markup instead of being set as plain text.
     */
    private boolean html = false;

    public AbstractListAdapter() {
        this(cn.weltenix.resources.R.layout.list_item_title_icon, new ArrayList<>());
    }

    public AbstractListAdapter(int layoutResId, List<T> data) {
        this(layoutResId, data, 8);
    }

    AbstractListAdapter(int layoutResId, List<T> data, int animationType) {
        super(layoutResId, data);
        isFirstOnly(false);
        openLoadAnimation(animationType);
        setOnItemClickListener(this::dispatchItemClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView titleView = helper.getView(R.id.title);
        TextView contentView = helper.getView(R.id.content);
        ImageView imageView = helper.getView(R.id.icon);
        TextView badgeView = helper.getView(cn.weltenix.resources.R.id.gadget);
        // Views absent from the row layout come back null and are skipped, so one convert serves
        // several layouts.
        if (titleView != null) {
            if(this.html){
                Spanned html = Html.fromHtml(getTitle(item));
                titleView.setText(html);

            }else{
                titleView.setMaxLines(2);
                titleView.setText(getTitle(item));
            }
        }
        if (contentView != null) {
            contentView.setText(getContent(item));
        }
        if (imageView != null) {
            String imageName = getImageName(item);
            // A null or empty name leaves the icon's current bitmap; otherwise a square bitmap is
            // loaded at the row's layout width.
            if (!TextUtils.isEmpty(imageName)) {
                int width = helper.itemView.getLayoutParams().width;
                imageView.setImageBitmap(ImageUtils.loadImage(imageName, width, width));
            }
        }
        if (badgeView != null) {
            String badge = getBadge(item);
            // Both branches set visibility because rows are recycled: a badge shown for one item
            // must be hidden again when the view is rebound to an item whose getBadge returns
            // null.
            if (badge == null) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(badge);
            }
        }
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
    }

    protected String getContent(T item) {
        return null;
    }

    protected abstract String getTitle(T item);

    protected String getBadge(T item) {
        return null;
    }

    protected String getImageName(T item) {
        return null;
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions at or past the end of the data are dropped; for example, size 3 and position 3
        // calls nothing.
        if (this.listener != null && getData().size() > position) {
            this.listener.call(position, getData().get(position));
        }
    }

}
