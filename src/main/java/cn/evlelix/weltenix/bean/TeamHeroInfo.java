/*
 * Pairs a protobuf user hero with the equipment currently assigned to it, and builds text by
 * looking up static hero data in the GameData singleton. The equipment id and entity are set
 * together through setEquip, while getDisplayInfo and getName both dereference userHero, so it
 * must be set first.
 */
package cn.evlelix.weltenix.bean;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroLevel;
import cn.evlelix.weltenix.data.GameData;

import com.cylevik.proto.data.Df1001;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TeamHeroInfo {

    private Df1001.UserHero userHero;
    private int userHeroEquipId;

    // 当前装备
    private BaseHeroEquip heroEquip;

    /**
     * Sets both equipment fields in one call so the id and the entity stay matched.
     */
    public void setEquip(int userHeroEquipId, BaseHeroEquip heroEquip) {
        this.userHeroEquipId = userHeroEquipId;
        this.heroEquip = heroEquip;
    }

    public String getDisplayInfo() {
        StringBuilder displayInfo = new StringBuilder();
        GameData data = GameData.getInstance();
        BaseHeroInfo info = data.findHeroInfo(userHero.getHeroBaseId());
        displayInfo.append(info.getDisplayName());
        BaseHeroLevel heroLevel = null;
        // The level number and level name appear only for levels above zero; otherwise heroLevel
        // stays null and that line is skipped.
        if(userHero.getLevel() > 0) {
            displayInfo.append(userHero.getLevel()).append("级");
            heroLevel = data.findHeroLevelForUser(userHero);
        }
        displayInfo.append(",").append(info.getIdentityName())
                .append(",").append(info.getCareerName()).append("\n");
        if(heroLevel != null) {
            displayInfo.append(heroLevel.getDisplayName()).append("\n");
        }
        displayInfo.append("当前装备:");
        // With no equipment the last line reads 当前装备:无, and each section ends with a newline.
        if(heroEquip != null) {
            displayInfo.append(heroEquip.getName()).append(heroEquip.getLevel()).append("级");
        } else {
            displayInfo.append("无");
        }
        displayInfo.append("\n");
        return displayInfo.toString();
    }

    public String getName() {
        return GameData.getInstance().findHeroInfo(userHero.getHeroBaseId()).getName();
    }
}
