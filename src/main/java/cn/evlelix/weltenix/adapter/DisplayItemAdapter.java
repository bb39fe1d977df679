/*
 * Binds any IDisplayItem list to rows by writing each item's title into the row's title view, and
 * passes the item's title and icon name through the base adapter's getTitle and getImageName
 * hooks.
 */
package cn.evlelix.weltenix.adapter;

import android.widget.TextView;

import cn.evlelix.gg.IDisplayItem;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DisplayItemAdapter<T extends IDisplayItem> extends AbstractListAdapter<T> {
    public DisplayItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView tvTitle = helper.getView(R.id.title);
        // A layout without a title view is skipped. A null item shows the literal text null
        // instead of a title.
        if (tvTitle != null) {
            if (item != null) {
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setText("null");
            }
        }
    }

    @Override
    protected String getTitle(T item) {
        return item.getTitle();
    }

    @Override
    protected String getImageName(T item) {
        return item.getIcon();
    }
}
