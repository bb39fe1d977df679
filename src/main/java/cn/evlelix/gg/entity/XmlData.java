package cn.evlelix.gg.entity;

import java.io.Serializable;

/**
 * Extends Serializable, so fields of implementing classes must also be serializable.
 */
public interface XmlData extends Serializable {
    /**
     * 获取ID
     *
     * @return 唯一标识ID
     */
    int getId();

    /**
     * 获取名称
     *
     * @return 名字
     */
    String getName();

    /**
     * 获取显示名字
     *
     * 一般和{@link #getName()}是相同的
     *
     * @return 显示的名字
     */
    String getDisplayName();

    /**
     * Each shown implementation returns a new array of its own field names.
     */
    String[] getJsonFilterName();
}
