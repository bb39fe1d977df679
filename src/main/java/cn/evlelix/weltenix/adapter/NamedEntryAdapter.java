/*
 * Lists CmdListItem entries through the base adapter, using each item's title both as the row text
 * and as the icon's image name; the second constructor picks another row layout.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;
import java.util.List;

public class NamedEntryAdapter extends AbstractListAdapter<CmdListItem> {
    public NamedEntryAdapter(List<CmdListItem> data) {
        super(R.layout.list_item_title_icon, data);
    }

    public NamedEntryAdapter(int layoutResId, List<CmdListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected String getTitle(CmdListItem item) {
        return item.getTitle();
    }

    @Override
    protected String getImageName(CmdListItem item) {
        return item.getTitle();
    }
}
