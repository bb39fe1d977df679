/*
 * Logs every activity lifecycle callback under the "LifeCycle" tag and ties background music to
 * whether the app is on screen. When a BaseActivity resumes, it starts that activity's BGM path at
 * the volume stored in App.gameSession and sets isAppForeground. When any activity stops and the
 * app is no longer the foreground process, it stops the music and clears the flag. The public
 * static flag is shared state, and only BaseActivity resumes set it to true.
 */
package cn.weltenix.resources;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.MusicPlayer;

import com.apkfuns.logutils.LogUtils;

import java.util.List;

/**
 * Activity生命周期监听
 */

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * App是否在前台
     */
    public static boolean isAppForeground;

    public static Class activityClass;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtils.tag("LifeCycle").d("onActivityCreated  " + activity.getClass());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.tag("LifeCycle").d("onActivityDestroyed  " + activity.getClass());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.tag("LifeCycle").d("onActivityPaused " + activity.getClass());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.tag("LifeCycle").d("onActivityResumed  " + activity.getClass());

        // Only BaseActivity subclasses supply a BGM path, so other activities resume without
        // touching the music or the foreground flag.
        if (activity instanceof BaseActivity) {
            MusicPlayer.getInstance().playBgm(((BaseActivity) activity).getBgmPath());
            // The volume is reapplied on every resume, so a volume changed in App.gameSession
            // takes effect when the next BaseActivity resumes.
            MusicPlayer.getInstance().setBgmVolume(App.gameSession.getBgmVolume());

            isAppForeground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.tag("LifeCycle").d("onActivitySaveInstanceState  " + activity.getClass());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.tag("LifeCycle").d("onActivityStarted  " + activity.getClass());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.tag("LifeCycle").d("onActivityStopped  " + activity.getClass());

        // When moving between screens, Android stops the outgoing activity after the next one has
        // resumed. The app therefore still reports foreground here, and the music keeps playing;
        // it stops only once the whole app has left the screen.
        if (!isAppInForeground()) {
            MusicPlayer.getInstance().stopBgm();

            isAppForeground = false;
        }
    }

    /**
     * 判断应用是否在前台
     * @return 是否在前台显示
     */
    private boolean isAppInForeground() {
        Context context = App.getContext();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as background, which makes onActivityStopped stop the
        // music.
        if (activityManager == null)
            return false;
        // KITKAT_WATCH is API 20, so API 21 and later use the running-process list and older
        // levels fall back to the top task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            ) {
                        // pkgList names the packages running in that foreground process, and a
                        // match on this app's own package means the app is what the user sees.
                        for (String activeProcess : appProcess.pkgList){
                            if (activeProcess.equals(context.getPackageName())) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            // getRunningTasks() is deprecated since API Level 21 (Build.VERSION_CODES.LOLLIPOP)

            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            // getRunningTasks(1) returns at most the most recent task, and the package of its top
            // activity decides the result.
            ComponentName cn = runningTasks.get(0).topActivity;

            String startPackage = cn.getPackageName();

            LogUtils.d(startPackage);

            if (!TextUtils.isEmpty(startPackage) && startPackage.equals(context.getPackageName())) {
                return true;
            }

        }
        return false;
    }

}
