/*
 * Describes one tab for the tab layout and supplies its title and one icon resource through
 * CustomTabEntity. The same icon is used for both the selected and the unselected state. Two
 * entities are equal when their type and title match, and index, tag, icon and enabled state play
 * no part in equality or the hash.
 */
package com.flyco.tablayout.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

import rx.functions.Action1;

/**
 * 选项卡实体
 */
public class TabEntity implements CustomTabEntity {
    /**
     * 标签标题
     */
    public String title;
    public String tag;

    /**
     * 标签图标
     */
    private int iconResId;

    /**
     * 索引
     */
    private int index;

    /**
     * 按钮类型
     */
    private int tabType;

    /**
     * 是否开启
     */
    private boolean enabled = true;

    private Action1<TabEntity> listener;

    /**
     * Only the title is set; icon, index and type stay at 0 and enabled stays true.
     */
    public TabEntity(String title) {
        this.title = title;

    }

    public Action1<TabEntity> getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return iconResId;
    }

    /**
     * Returns the same resource as the selected icon, so the tab looks the same in both states.
     */
    @Override
    public int getTabUnselectedIcon() {
        return iconResId;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TabEntity.class != o.getClass())
            return false;

        TabEntity tabEntity = (TabEntity) o;
        if (tabType != tabEntity.tabType) {
            return false;
        } else {
            return title != null ? title.equals(tabEntity.title) : tabEntity.title == null;
        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal entities hash equally; a
        // null title contributes 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + tabType;
        return result;
    }

}
