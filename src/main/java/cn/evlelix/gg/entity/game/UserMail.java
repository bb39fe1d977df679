/*
 * Lombok data record of one in-game mail, including goods text and a state value.
 */
package cn.evlelix.gg.entity.game;

import java.util.Date;

import lombok.Data;

/**
 * 游戏内邮箱
 * 
 *
 */
@Data
public class UserMail {

	private int id;

	private int uid;

	private String title;

	private String content;

	private String goods;

	private int state;

	private Date cdate;

}
