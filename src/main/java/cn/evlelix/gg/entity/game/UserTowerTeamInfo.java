/*
 * Holds one hero of a user's tower-climbing team, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package cn.evlelix.gg.entity.game;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 爬塔用户队伍信息
 * 
 *
 */
@Data
@NoArgsConstructor
public class UserTowerTeamInfo {
	private int userHid;

	private int userEid;

	/**
	 * 英雄ID
	 */
	private int heroId;
	
	/**
	 * 主动技能ID
	 */
	private int godSkillId;
	
	/**
	 * 是否已经死亡
	 */
	private boolean dead;
	
	/**
	 * Leaves godSkillId at zero and dead false until setters change them.
	 */
	public UserTowerTeamInfo(int userHid, int userEid, int heroId) {
		super();
		this.heroId = heroId;
		this.userHid = userHid;
		this.userEid = userEid;
	}
	
	
}
