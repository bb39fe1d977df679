/*
 * XML data that also carries a static-table base ID and a level.
 */
package cn.evlelix.gg.entity;

public interface XmlBaseIdData extends XmlData {
    /**
     * 获取静态表的ID
     *
     * @return 唯一标识ID
     */
    int getBaseId();

    int getLevel();
}
