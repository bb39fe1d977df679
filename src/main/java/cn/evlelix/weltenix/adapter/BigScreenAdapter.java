/*
 * Lists big-screen entries from Df1007 data, using each entry's name both as the row title and as
 * the image name passed to the base adapter's loader.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import com.cylevik.proto.data.Df1007;

import java.util.List;

public class BigScreenAdapter extends AbstractListAdapter<Df1007.BigScreen> {
    public BigScreenAdapter(List<Df1007.BigScreen> data) {
        super(R.layout.list_item_title_icon, data);
    }

    @Override
    protected String getImageName(Df1007.BigScreen item) {
        return item.getName();
    }

    @Override
    protected String getTitle(Df1007.BigScreen item) {
        return item.getName();
    }
}
