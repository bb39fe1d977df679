/*
 * Builds an ordered map of the device model, SDK level, session server settings, nickname and
 * guide index for debugging.
 */
package cn.evlelix.weltenix.base.debug;

import android.os.Build;

import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 调试用：当前设备与会话的概况（不含密码和token）
 */
public class DebugSnapshot {

    public static Object capture() {
        // LinkedHashMap keeps insertion order, so the output lists time first and guideIndex last.
        Map<String, Object> snapshot = new LinkedHashMap<>();
        snapshot.put("time", System.currentTimeMillis());
        snapshot.put("model", Build.MODEL);
        snapshot.put("sdk", Build.VERSION.SDK_INT);
        // Throws NullPointerException when App.gameSession is null.
        snapshot.put("server", App.gameSession.getServer());
        snapshot.put("host", App.gameSession.getHost());
        snapshot.put("debug", App.gameSession.isDebug());
        snapshot.put("nickname", GameContext.getInstance().getNickname());
        snapshot.put("guideIndex", GameContext.getInstance().getNoviceGuideIndex());
        return snapshot;
    }
}
