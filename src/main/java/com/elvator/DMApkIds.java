/*
 * Maps the package names of a fixed set of apps to ids 0 to 31 and holds two static settings, an
 * id and a text prefix. getApkId looks up a package and falls back to -1. getApkPrefix turns an
 * unset prefix into an empty string, so callers can prepend it to text directly.
 */
package com.elvator;

import java.util.HashMap;
import java.util.Map;

public class DMApkIds {

    /**
     * Filled by an instance initializer in an anonymous HashMap subclass; the map stays mutable,
     * so later put calls would change what getApkId returns.
     */
    public static final Map<String, Integer> apkIds = new HashMap<String, Integer>() {
        private static final long serialVersionUID = 1L;
        {
            put("com.elvator.childacupoint", 0);//童子穴位
            put("com.elvator.gamezjh", 1);//诈金花游戏
            put("com.elvator.acupointreference", 2);//穴位参考
            put("com.elvator.calendar", 3);//万年历
            put("com.elvator.qq", 4);//QQ
            put("com.elvator.rmbread", 5);//中国货币
            put("com.elvator.DMFightDZ", 6);//斗地主
            put("com.elvator.phonepackage", 7);//安装卸载应用
            put("com.elvator.book", 8);//书包
            put("com.elvator.calculator", 9);//计算器
            put("com.elvator.compass", 10);//指南针
            put("com.elvator.filemanager", 11);//文件管理器
            put("com.elvator.music", 12);//音乐播放器
            put("com.elvator.news", 13);//今日新闻
            put("com.elvator.recorder", 14);//录音机
            put("com.elvator.weibo", 15);//微博
            put("com.elvator.browser", 16);//浏览器
            put("com.elvator.clock", 17);//时钟
            put("com.elvator.market", 18);//软件市场
            put("com.elvator.dmnavigation", 19);//导航
            put("com.elvator.notepad", 20);//记事本
            put("com.elvator.stock", 21);//股票
            put("com.elvator.desktop", 22);//应用启动器
            put("com.elvator.lockscreen", 23);//锁屏
            put("com.elvator.settings", 24);//设置
            put("com.elvator.inputmethod", 25);//输入法
            put("com.elvator.xiangqi", 26);//中国象棋
            put("com.elvator.accounting", 27);//记账
            put("com.elvator.remotecontroller", 28);//远程控制
            put("com.elvator.group", 29);//群组
            put("com.elvator.cloud", 30);//云账号
            put("com.elvator.dmrecognition", 31);//语音识别
        }
    };

    /**
     * As a static int it is 0 until assigned, which is the same value as the first package's id.
     */
    public static int apkId;
    public static String apkPrefix = null;

    public static int getApkId(String pkgName) {
        // An unknown or null name finds no entry and yields -1.
        Object obj = apkIds.get(pkgName);
        if (obj != null) {
            return (Integer) obj;
        }
        return -1;
    }

    public static String getApkPrefix() {
         // SessionManager prepends this value to spoken text.
         if (apkPrefix == null) {
             return "";
         }
        return apkPrefix;
    }

}
