package cn.evlelix.gg.entity.login;

import cn.evlelix.gg.enums.login.UserAction;
import lombok.Data;

import java.util.Date;

/**
 * 用户日志
 */
@Data
public class UserLog {

    /** ID **/
    private int id;
    /** 动作 **/
    private UserAction action;
    /** IP **/
    private String ip;
    /** 用户ID **/
    private int uid;
    /** 日期 **/
    private Date cdate;
    /** 数据 **/
    private String data;
    /** 设备型号 **/
    private String model;
    /** 地址 **/
    private String address;
}
