/*
 * Shows ranking list entries in a simple layout with a single title view, numbered by each entry's
 * position in the adapter's data.
 */
package cn.evlelix.weltenix.adapter;

import android.widget.TextView;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevik.proto.data.Df1011.RankList;

public class RankListAdapter extends AbstractListAdapter<RankList> {

    public RankListAdapter() {
        // Starts with null data, so entries are supplied later through the adapter's data methods.
        super(cn.weltenix.resources.R.layout.list_item_simple, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankList item) {
        TextView title = helper.getView(R.id.title);
        if (null != title) {
            // A null item shows the literal text "null" instead of calling getTitle.
            if (null != item) {
                title.setText(getTitle(item));
            } else {
                title.setText("null");
            }
        }
    }

    @Override
    protected String getTitle(RankList item) {
        StringBuilder builder = new StringBuilder();
        // The row number comes from indexOf, which searches linearly using equals; equal
        // duplicates all get the first match's number. Index 0 shows "1. ".
        final int indexOf = getData().indexOf(item);
        String format = indexOf + 1 + ". " + item.getNickname() + "，" + item.getRankLevelDesc() + "，"
                + item.getArenaPoints() + "，赛季胜率:" + item.getSeasonWinningRate() + "%";
        builder.append(format);
        return builder.toString();
    }
}
