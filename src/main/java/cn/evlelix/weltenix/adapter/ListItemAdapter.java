/*
 * Binds SimpleDisplayItem rows through AbstractListAdapter by passing each item's content, icon
 * name and title to the base class hooks; the one-argument constructor starts with null data.
 */
package cn.evlelix.weltenix.adapter;

import java.util.List;

public class ListItemAdapter<T extends SimpleDisplayItem> extends AbstractListAdapter<T> {

    public ListItemAdapter(int layoutId) {
        this(layoutId, null);
    }

    public ListItemAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    @Override
    protected String getContent(T obj) {
        return obj.getContent();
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
