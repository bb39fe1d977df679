/*
 * Lombok data record of a named hero team, its ids held as strings.
 */
package cn.evlelix.gg.entity.game;

import lombok.Data;

/**
 * 用户英雄小队
 * 
 *
 */
@Data
public class UserHeroTeam {

	private int id;
	private int uid;
	private String name;
	private String heroIds;
	private String equipIds;

}
