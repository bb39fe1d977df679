/*
 * Holds one story entry under XmlData, with accessors from Lombok and the name as its display
 * label.
 */
package cn.evlelix.gg.entity;

import lombok.Data;

@Data
public class BaseStory implements XmlData {
    private int id;
    private String name;
    private int p_index;
    private String description;
    private String rewardInfo;


    @Override
    public String[] getJsonFilterName() {
        // Lists four properties; rewardInfo is not among them.
        return new String[]{
                "id",
                "p_index",
                "name",
                "description"
        };
    }
    @Override
    public String getDisplayName() {
        return this.name;
    }
}
