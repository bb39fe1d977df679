/*
 * Lombok data record linking an equipment item to a user's hero.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.entity.BaseHeroEquip;
import lombok.Data;

/**
 * 用户英雄装备.
 * 
 */
@Data
public class UserHeroEquip {

	private int id;

	private int uid;

	private int heroId;

	private int equipBaseId;

	private int equipId;

	/**
	 * Holds the base equipment object next to its id; nothing here keeps the two in step.
	 */
	private BaseHeroEquip baseHeroEquip;

}
