/*
 * God skill record with Lombok-generated accessors and equality. heroIds is exported in its stored
 * string form, and heroNames is not in the JSON filter list. The display name is the raw name.
 */
package cn.evlelix.gg.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class BaseGodSkill implements XmlBaseIdData {
    private int id;
    private String name;
    private String heroIds;

    private int baseId;
    private int level;
    private String description;
    private int delay;
    private int speed;
    private String heroNames;

    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "name", "heroIds", "level", "description", "delay", "speed", "baseId"};
    }

    @Override
    public String getDisplayName() {
        return name;
    }
}
