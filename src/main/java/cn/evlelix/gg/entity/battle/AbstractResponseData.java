/*
 * Shared public id, name and extend fields for battle response subclasses.
 */
package cn.evlelix.gg.entity.battle;

import lombok.Data;

@Data
public abstract class AbstractResponseData {
    /**
     * id
     */
    public int id;

    /**
     * 名称
     */
    public String name;

    public String extend;
}
