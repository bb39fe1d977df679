/*
 * Supplies shared fallback values for IDisplayItem implementations, so far only the icon.
 */
package cn.evlelix.gg;

public final class DisplayItemDefaults {

    // 默认没有图标
    public static String defaultIcon(IDisplayItem displayItem) {
        return null;
    }

}
