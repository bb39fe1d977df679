/*
 * Hero equipment record that Lombok fills with accessors and equality, used both as XML base data
 * and as a display item. getTitle builds the readable text from name, level, owned, needLevel,
 * task and description. The two helpers build numeric ids by joining decimal digits.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.DisplayItemDefaults;
import cn.evlelix.gg.IDisplayItem;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class BaseHeroEquip implements XmlBaseIdData, IDisplayItem {
    private int id;
    private int baseId;
    private int heroId;
    private String rname;
    private String name;
    private String description;
    private int level;
    private int task;
    private int needLevel;
    private int p_index;
    private String heroName;
    private boolean owned;

    /**
     * Copies only name, heroId, p_index and baseId. Level, needLevel, task and description keep
     * their defaults, and owned is false, so getTitle on the copy adds the not-owned text.
     */
    public BaseHeroEquip(BaseHeroEquip equip) {
        this.name = equip.name;
        this.heroId = equip.heroId;
        this.p_index = equip.p_index;
        this.baseId = equip.baseId;
    }

    public BaseHeroEquip(int heroId, int p_index) {
        this.heroId = heroId;
        this.p_index = p_index;
    }

    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "name", "description", "baseId", "heroId", "level", "task", "needLevel", "p_index", "rname"};
    }

    @Override
    public String getDisplayName() {
        // Appends the level even when name is null, which gives text such as "null,0级".
        return name + "," + level + "级";
    }

    public String getPreTitle() {
        return name + level + "级。" + description;
    }

    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(level);
        sb.append("级");

        // Requirements appear only for unowned items. Example: name 剑, level 3, needLevel 10, task
        // 0, description d gives "剑3级,未具备,需要达到10级。d".
        if (!owned) {
            sb.append(",未具备");
            if (needLevel > 0) {
                sb.append(",需要达到");
                sb.append(needLevel);
                sb.append("级");
            }
            if (task > 0) {
                sb.append(",需要完成任务");
                sb.append(task);
            }
        }
        sb.append("。");
        sb.append(description);
        return sb.toString();
    }

    /**
     * Uses the parameters, not the fields. Example: heroId 12 and p_index 3 give "200123", which
     * parses to 200123.
     */
    public int getTitlBaseId(int heroId, int p_index) {
        return Integer.parseInt("200" + heroId + p_index);
    }

    public int getTitlId(int level, int heroId, int p_index) {
        // Appends level as a further digit. With the numbers above and level 5 the id is 2001235.
        // parseInt throws NumberFormatException if a negative part inserts a minus sign or the
        // joined value exceeds the int range.
        return Integer.parseInt(getTitlBaseId(heroId, p_index) + "" + level);
    }

    @Override
    public String getIcon() {
        return DisplayItemDefaults.defaultIcon(this);
    }

}
