/*
 * Blessing record whose getters, setters, equals, hashCode and toString are generated by Lombok.
 * Its JSON filter list leaves out careerName.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.Career;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class BaseBlessing implements XmlBaseIdData {
    private int id;
    private String name;
    private Career career;
    private int level;
    private int baseId;
    private String description;

    private String careerName;

    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "name", "career", "level", "description", "baseId"};
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * Declaring this getter stops Lombok from generating one, so the name comes from career on
     * each call and is null when career is null.
     */
    public String getCareerName() {
        return career == null ? null : career.getName();
    }
}
