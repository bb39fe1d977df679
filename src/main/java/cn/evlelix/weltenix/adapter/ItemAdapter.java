/*
 * Binds a list of any IDisplayItem type to rows of the given layout. It supplies each item's title
 * as text and its icon name to BaseItemAdapter, and writes the title into the view with the title
 * id when that view exists.
 */
package cn.evlelix.weltenix.adapter;

import android.widget.TextView;

import cn.evlelix.gg.IDisplayItem;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemAdapter<T extends IDisplayItem> extends BaseItemAdapter<T> {

    public ItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected String getText(T item) {
        return item.getTitle();
    }

    @Override
    protected String getIconName(T item) {
        return item.getIcon();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView textView = helper.getView(R.id.title);
        if(textView != null){
            if(item!=null){
                textView.setText(item.getTitle());
            }else{
                // A null entry shows the literal text "null" and does not fail.
                textView.setText("null");
            }
        }
    }
}
