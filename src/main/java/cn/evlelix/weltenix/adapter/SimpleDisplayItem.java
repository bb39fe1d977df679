/*
 * A Serializable value holder with an id, a title, optional content and icon, a description, a
 * typed payload obj and an action listener. Lombok generates getters for every field, equals and
 * hashCode over all of them, and a no-argument constructor.
 */
package cn.evlelix.weltenix.adapter;

import cn.evlelix.gg.IDisplayItem;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@EqualsAndHashCode
@NoArgsConstructor
public class SimpleDisplayItem<T> implements IDisplayItem, Serializable {
    private int id;
    private String title;
    private String content;
    private String icon;
    private String description;
    protected T obj;
    private OnActionListener onActionListener;

    /**
     * The shorter constructors chain down to the four-argument one, passing null for content and
     * icon when they are left out.
     */
    public SimpleDisplayItem(int id, String title) {
        this(id, title, null);
    }

    public SimpleDisplayItem(int id, String title, String content) {
        this(id, title, content, null);
    }

    public SimpleDisplayItem(int id, String title, String content, String icon) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.icon = icon;
    }

    @Override
    public String toString() {
        // The label reads SimpleItem rather than the class name, and all seven fields are printed
        // through their getters.
        return "SimpleItem(id=" + getId() + ", title=" + getTitle() + ", content=" + getContent() + ", icon=" + getIcon()
                + ", description=" + getDescription() + ", obj=" + getObj() + ", onActionListener=" + getOnActionListener() + ")";
    }
}
