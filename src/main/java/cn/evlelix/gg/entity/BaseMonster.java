/*
 * Holds one monster definition under the XmlData interface: an id, a name, four enum attributes
 * and a flag for whether it can go into battle. Lombok supplies the accessors, and the four
 * hand-written getters turn each enum into its display name.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.gg.enums.MonsterType;
import cn.evlelix.gg.enums.Quality;
import lombok.Data;

@Data
public class BaseMonster implements XmlData {

    private int id;
    private String name;
    private Quality quality;
    private Identity identity;
    private Career carer;
    private MonsterType type;
    /* 是否是可出战的 */
    private boolean vs = true;

    /**
     * Lombok only generates setters for these four fields, because each getter below reads its
     * enum instead, so a value set here is never returned.
     */
    private String identityName;
    private String careerName;
    private String qualityName;
    private String typeName;

    public String getIdentityName() {
        if (this.identity == null) return null;
        return this.identity.getName();
    }

    public String getCareerName() {
        if (this.carer == null) return null;
        return this.carer.getName();
    }

    public String getQualityName() {
        if (this.quality == null) return null;
        return this.quality.getName();
    }

    public String getTypeName() {
        if (this.type == null) return null;
        return this.type.getName();
    }

    @Override
    public String[] getJsonFilterName() {
        // Names six properties; the vs flag and the four derived name fields are left out.
        return new String[] {
                "id",
                "quality",
                "name",
                "identity",
                "carer",
                "type"
        };
    }

    @Override
    public String getDisplayName() {
        return this.name;
    }

}
