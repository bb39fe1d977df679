/*
 * Lists lectures as single text rows numbered from 1, and forwards item clicks to an optional
 * listener with the position and the lecture. The text view id comes from the library's R class,
 * while the layout comes from the app's resources.
 */
package cn.evlelix.weltenix.adapter;

import android.view.View;
import android.widget.TextView;

import cn.evlelix.weltenix.bean.LectureItem;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import lombok.Data;
import rx.functions.Action2;

@Data
public class LectureAdapter extends BaseQuickAdapter<LectureItem, BaseViewHolder> {
    protected Action2<Integer, LectureItem> listener;

    public LectureAdapter(List<LectureItem> data) {
        this(cn.weltenix.resources.R.layout.item_text_list, data, 8);
    }

    LectureAdapter(int layoutResId, List<LectureItem> data, int value) {
        super(layoutResId, data);
        setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.listener != null && getData().size() > position) {
            listener.call(position, getData().get(position));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LectureItem help) {
        TextView tvContent = helper.getView(R.id.content);
        // The number comes from indexOf, which finds the first equal item, so equal lectures share
        // a number; e.g. the third entry shows "讲座3: name".
        int position = getData().indexOf(help) + 1;
        tvContent.setText("讲座" + position + ": " + help.getName());
    }

    @Override
    public String toString() {
        return "HelpsAdapter(listener=" + getListener() + ")";
    }
}
