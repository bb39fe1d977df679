/*
 * User account record from the server database, with Lombok generating getters, setters, equals,
 * hashCode and toString.
 */
package cn.evlelix.gg.entity.login;

import cn.evlelix.gg.enums.login.Gender;
import lombok.Data;

import java.util.Date;

/**
 * 
 * 服务器数据库，用户账户信息
 *
 */
@Data
public class CloudUser {

	/**
	 * Stays 0 until a setter assigns it.
	 */
	private int id;

	/**
	 * 用户名
	 */
	private String loginname;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 是否为vs
	 */
	private boolean vs;
	
	/**
	 * 微信唯一标识
	 */
	private String openid;

	/**
	 * 创建时间
	 */
	private Date cdate;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 设备uuid
	 */
	private String device;

	/**
	 * 性别
	 */
	private Gender gender;
}
