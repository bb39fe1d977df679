/*
 * Contract for items shown with a title and an optional icon.
 */
package cn.evlelix.gg;

/**
 * 显示基准
 */
public interface IDisplayItem {
    String getTitle();

    String getIcon();

    interface OnActionListener {
        boolean call();
    }
}
