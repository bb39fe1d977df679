/*
 * A Serializable bean that implements IDisplayItem, with accessors, equals and toString generated
 * by Lombok. It carries an id, a title, text, an icon, a payload of any type and an action
 * listener.
 */
package cn.evlelix.weltenix.adapter;

import cn.evlelix.gg.IDisplayItem;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SimpleItem<T> implements IDisplayItem, Serializable {
    private int id;
    private String title;
    private String content;
    private String icon;
    private String description;
    /**
     * This field is protected, so subclasses can reach the payload directly.
     */
    protected T obj;
    private OnActionListener onActionListener;

    public SimpleItem(int id, String title) {
        this(id, title, null,  null);
    }

    public SimpleItem(int id, String title, String description) {
        this(id, title, description,  null);
    }

    /**
     * The third argument is stored in content, not description, so description stays null unless
     * its setter is called.
     */
    public SimpleItem(int id, String title, String description, String icon) {
        this.id = id;
        this.title = title;
        this.content = description;
        this.icon = icon;
    }

}
