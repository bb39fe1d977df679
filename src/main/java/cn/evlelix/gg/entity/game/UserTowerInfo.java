/*
 * Holds one user's tower state; the lines, monsters, team state, rewards and blessings are kept as
 * Strings with no parsing here.
 */
package cn.evlelix.gg.entity.game;

import java.util.Date;

import lombok.Data;

@Data
public class UserTowerInfo {
    private int id;
    private int uid;
    private String name;
    private String allLines;
    private String allMonsters;
    private int towerId;
    private int p_index;
    private Date cdate;

    private String teamState;
    private String mysteryOptionMonsterInfos;
    private String rewards;
    private int exp;
    private String blessings;
}
