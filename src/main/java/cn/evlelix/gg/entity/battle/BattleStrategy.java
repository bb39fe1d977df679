/*
 * Battle choice of a position, target position, skill ID and type, as plain ints.
 */
package cn.evlelix.gg.entity.battle;

import lombok.Data;

@Data
public class BattleStrategy {
    private int pos;
    private int targetPos;
    private int skillId;
    private int type;
}
