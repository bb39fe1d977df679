/*
 * Describes one card shown when cards are opened: its slot index, hero, sound, count and a type
 * flag.
 */
package cn.evlelix.gg.entity.game;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OpenCardInfo {
    private int index;
    private int heroId;
    private int soundId;
    private int num;
    private int type;   //1重复 2全服

    /**
     * Leaves soundId at 0; the all-args constructor is needed to set it.
     */
    public OpenCardInfo(int index, int heroId, int num, int type) {
        this.index = index;
        this.heroId = heroId;
        this.num = num;
        this.type = type;
    }
}
