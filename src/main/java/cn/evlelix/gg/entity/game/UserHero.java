/*
 * Lombok data record of a user's hero, holding progress values and three skill slots.
 */
package cn.evlelix.gg.entity.game;

import lombok.Data;

/**
 * 用户英雄
 * 
 *
 */
@Data
public class UserHero {

	private int id;

	private int uid;

	private int heroBaseId;

	private int level;

	private int exp;

	private int cardNum;

	private int skillId1;

	private int skillId2;

	private int skillId3;

	private String sounds;

	private int taskPosition;

	/**
	 * Gives the 1-based slot holding sid, checking slot 1 first so the first match wins; 0 if no
	 * slot holds it.
	 */
	public int findBySid(int sid) {
		if (skillId1 == sid) {
			return 1;
		}
		if (skillId2 == sid) {
			return 2;
		}
		if (skillId3 == sid) {
			return 3;
		}
		return 0;
	}

}
