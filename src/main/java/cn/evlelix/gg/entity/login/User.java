package cn.evlelix.gg.entity.login;

import cn.evlelix.gg.enums.login.Gender;
import cn.evlelix.gg.enums.login.UserType;
import lombok.Data;

import java.util.Date;

/**
 * Lombok builds equals and hashCode from every field, so a User's hash changes whenever spirit or
 * diamonds change; avoid using one as a map key.
 */
@Data
public class User {
    private int id;
    private String loginname;//登录账号
    private String lastToken;
    private boolean vs;
    private Date cdate;

    private String nickname;// 玩家昵称
    private Gender gender;// 性别 {男神，女神}
    private UserType ut;//用户类型
    private String qq_openid;
    private String weixin_openid;
    private String model;//手机型号部分
    private String imei;//设备唯一标识
    private boolean agreeEscapeClause;//是否自愿承担脱离网络导致的相关责任
    private int cloudId;//departId
    private int port;
    private String host;
    private int idAge;//0=未实名验证 1=成年 2=未成年
    private int spirit;//玩家体力
    private int buySpirit;//今天已经购买的体力
    private int todayBuySpiritCount;//今天已购买体力次数
    private Date lastBuySpiritTime;//上次购买体力时间
    private Date lastAddSplitDate;//上一个精力x5的时间点
    private int arenaPoints;//竞技场积分
    private int diamonds;//钻石
    private int sessionId;
    /**
     * Other int fields start at 0, but this one starts at 100.
     */
    private int creditScore = 100;//用户信誉分，初值100
    private int testOpen;
    private Date lastRejectMailDate;//最后禁止邮件时间
    private int pvpRankTargetUId;//玩家pvp排位战目标
    private int noviceGuideIndex;//玩家新手指导进度索引
    private String rankLevelDesc;//天梯段位介绍
}
