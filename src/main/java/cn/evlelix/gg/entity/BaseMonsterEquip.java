/*
 * Describes one monster equipment level under XmlBaseIdData, with Lombok accessors, a display
 * label of name plus level, and helpers that build numeric ids by joining digits.
 */
package cn.evlelix.gg.entity;

import lombok.Data;

@Data
public class BaseMonsterEquip implements XmlBaseIdData {

    private int id;
    private int baseId;
    private String name;
    private String description;
    private int level;

    public BaseMonsterEquip() {}

    /** Copies only the name of the given equipment. */
    public BaseMonsterEquip(BaseMonsterEquip equip) {
        this.name = equip.name;
    }

    @Override
    public String getDisplayName() {
        // A copy from the constructor above keeps level at 0, giving "name,0级".
        return this.name+","+this.level+"级";
    }

    @Override
    public String[] getJsonFilterName() {
        return new String[] { "id", "baseId", "name", "description", "level" };
    }

    public int getTitlBaseId(int num) {
        // Joins digits rather than adding, so num 3 gives 2003; parseInt throws
        // NumberFormatException for a negative num or a result beyond int range.
        return Integer.parseInt("200"+num);
    }

    public int getTitlId(int level, int num) {
        // Appends the level digits, so level 5 and num 3 give 20035.
        return Integer.parseInt(this.getTitlBaseId(num)+""+level);
    }
}
