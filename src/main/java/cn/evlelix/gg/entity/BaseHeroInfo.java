/*
 * Holds one hero's configuration record: an id, names, enum-typed category values and upgrade
 * strings, with Lombok's @Data supplying the other accessors and equality. The label getters read
 * the enum fields instead of the stored name fields, so each label follows its enum and is null
 * while that enum is unset.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.Career;
import cn.evlelix.gg.enums.Identity;
import cn.evlelix.gg.enums.Quality;
import cn.evlelix.gg.enums.Shili;
import lombok.Data;

@Data
public class BaseHeroInfo implements XmlData {

    private int id;
    private String name;
    private String rname;
    private Identity identity;
    private Shili shili;
    private Career career;
    private Quality quality;

    /**
     * 初始化
     */
    private int initial;

    /**
     * 技能升级
     */
    private String skillUp;

    /**
     * 装备升级
     */
    private String equipUp;

    /**
     * Starts as true for every new instance.
     */
    private boolean vs = true;

    /**显示信息*/
    private String identityName;
    private String shiliName;
    private String careerName;
    private String qualityName;

    /**
     * Because this getter is written by hand, Lombok generates none for careerName, and the same
     * holds for the other three label fields.
     */
    public String getCareerName() {
        return career == null ? null : career.getName();
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getIdentityName() {
        return identity == null ? null : identity.getName();
    }

    public String getQualityName() {
        return quality == null ? null : quality.getName();
    }

    public String getShiliName() {
        return shili == null ? null : shili.getName();
    }

    /**
     * Lists ten property names for JSON filtering, leaving out vs and the four label fields.
     */
    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "name", "identity", "shili", "career", "quality", "initial", "rname", "skillUp", "equipUp"};
    }
}
