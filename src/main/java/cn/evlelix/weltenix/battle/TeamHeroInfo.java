/*
 * Describes a player's team hero for display by combining the Df1001.UserHero record with its base
 * hero entry, its level entry and the equipped item. The equipment id and item are set together
 * through setHeroEquip. userHero must be set before getDescription or getName2 is called, since
 * both dereference it and the hero record looked up from it.
 */
package cn.evlelix.weltenix.battle;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.weltenix.data.GameData;

import com.cylevik.proto.data.Df1001;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Getter
@EqualsAndHashCode
public class TeamHeroInfo {

    @Setter
    private Df1001.UserHero userHero;

    /**
     * Written only by setHeroEquip or the all-arguments constructor, together with heroEquip.
     */
    private int userHeroEquipId;

    private BaseHeroEquip heroEquip;

    public String getDescription() {
        StringBuilder builder = new StringBuilder();
        GameData gameData = GameData.getInstance();
        BaseHeroInfo heroInfo = gameData.getHeroInfoById(userHero.getHeroBaseId());
        builder.append(heroInfo.getDisplayName());
        BaseHeroLevel heroLevel = null;
        // The level and its level-table entry are added only for a positive level; otherwise no
        // level line is printed.
        if (userHero.getLevel() > 0) {
            builder.append(userHero.getLevel()).append("级");
            heroLevel = gameData.getHeroLevelFor(userHero);
        }
        builder.append(",").append(heroInfo.getIdentityName());
        builder.append(",").append(heroInfo.getCareerName()).append("\n");
        if (heroLevel != null) {
            builder.append(heroLevel.getDisplayName()).append("\n");
        }
        builder.append("当前装备:");
        if (heroEquip != null) {
            builder.append(heroEquip.getName()).append(heroEquip.getLevel()).append("级");
        } else {
            builder.append("无");
        }
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Returns the base hero's plain name, whereas getDescription uses its display name.
     */
    public String getName2() {
        BaseHeroInfo heroInfo = GameData.getInstance().getHeroInfoById(userHero.getHeroBaseId());
        return heroInfo.getName();
    }

    public void setHeroEquip(int userHeroEquipId, BaseHeroEquip heroEquip) {
        this.userHeroEquipId = userHeroEquipId;
        this.heroEquip = heroEquip;
    }
}
