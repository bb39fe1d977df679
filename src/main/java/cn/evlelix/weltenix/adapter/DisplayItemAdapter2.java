package cn.evlelix.weltenix.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.evlelix.gg.IDisplayItem;
import cn.weltenix.resources.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Grid adapter that sizes each cell from the screen and shows the item title; with another
 * layout (e.g. item_selection) it binds the title of a list row.
 */
public class DisplayItemAdapter2<T extends IDisplayItem> extends AbstractListAdapter<T> {

    public DisplayItemAdapter2(List<T> data) {
        super(R.layout.item_grid_display_2_list, data);
    }

    public DisplayItemAdapter2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Cell height is half the display width, e.g. 1080 px wide gives 540 px; only the default
        // grid layout is sized, list rows (e.g. item_selection) keep their own height.
        if (mLayoutResId == R.layout.item_grid_display_2_list) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            params.height = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            helper.itemView.setLayoutParams(params);
        }

        TextView tvTitle = helper.getView(R.id.tv_title);
        if (tvTitle == null) {
            tvTitle = helper.getView(R.id.title);
        }
        // Layouts without tv_title or title are skipped; a null item shows the text "null".
        if (tvTitle != null) {
            if (item != null) {
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setText("null");
            }
        }
    }

    @Override
    protected String getImageName(T obj) {
        return obj.getIcon();
    }

    @Override
    protected String getTitle(T obj) {
        return obj.getTitle();
    }
}
