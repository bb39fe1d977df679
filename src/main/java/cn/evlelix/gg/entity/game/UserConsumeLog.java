/*
 * Plain Lombok data record of one consumption entry: user id, coin and count values, text and
 * date.
 */
package cn.evlelix.gg.entity.game;

import java.util.Date;

import lombok.Data;

/**
 * 用户消费日志
 * 
 *
 */
@Data
public class UserConsumeLog {

	private int id;

	private int uid;

	private int tid;

	private int coin;

	private int num;

	private String content;

	private Date cdate;

}
