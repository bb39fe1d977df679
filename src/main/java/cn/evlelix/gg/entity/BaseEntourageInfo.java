/*
 * Retinue record that Lombok fills with accessors, equality and toString. The JSON filter names
 * the eight base fields. The four name getters build display text from their enums and are not in
 * that list.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.gg.enums.Quality;
import cn.evlelix.gg.enums.Shili;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class BaseEntourageInfo implements XmlData {
    private int id;
    private String name;
    private Identity identity;
    private Shili shili;
    private Career career;
    private Quality quality;
    private int skillId;
    private int equipId;

    /**
     * Lombok still generates setters for these four fields, but the hand-written getters below
     * ignore what is stored here.
     */
    private String identityName;
    private String shiliName;
    private String careerName;
    private String qualityName;

    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "name", "identity", "shili", "career", "quality", "skillId", "equipId"};
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /**
     * The four getters share one pattern: they return the enum's name, or null when the enum is
     * unset, so a missing value never throws.
     */
    public String getIdentityName() {
        return identity == null ? null : identity.getName();
    }

    public String getShiliName() {
        return shili == null ? null : shili.getName();
    }

    public String getCareerName() {
        return career == null ? null : career.getName();
    }

    public String getQualityName() {
        return quality == null ? null : quality.getName();
    }
}
