/*
 * Holds one hero sound entry whose name comes from the SoundType enum, using type as the
 * constant's ordinal.
 */
package cn.evlelix.gg.entity;

import cn.evlelix.gg.enums.SoundType;
import lombok.Data;

@Data
public class BaseHeroSound implements XmlData {

    private int id;
    private int heroId;
    private int type;
    /**音效路径*/
    private String path;
    private int defaultSound;
    private int needCoin;

    @Override
    public String getName() {
        // A type outside 0 to SoundType.values().length minus one throws
        // ArrayIndexOutOfBoundsException.
        return SoundType.values()[type].getName();
    }

    @Override
    public String getDisplayName() {
        return this.getName();
    }

    @Override
    public String[] getJsonFilterName() {
        return new String[]{"id", "heroId", "type", "path", "defaultSound", "needCoin"};
    }
}
