/*
 * Application subclass that sets up process-wide static state once in onCreate. It stores itself
 * for getContext, builds the Dagger AppComponent and loads the saved game options into
 * gameSession. It also initialises text-to-speech only in the main process, registers the
 * lifecycle monitor and starts crash reporting. The static accessors getContext, getComponent and
 * gameSession are usable only after onCreate has run.
 */
package cn.weltenix.resources;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.evlelix.weltenix.base.GameOption;
import cn.evlelix.weltenix.base.di.component.AppComponent;
import cn.evlelix.weltenix.base.di.component.DaggerAppComponent;
import cn.evlelix.weltenix.base.di.module.AppModule2;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.support.CommonUtils;

import com.tencent.bugly.crashreport.CrashReport;

import lombok.Data;

/**
 * 应用
 */
@Data
public class App extends Application {

    private static App instance;

    public static GameOption gameSession;

    public static boolean isMainProcess;

    public static AppComponent getComponent() {
        return component;
    }

    private static AppComponent component;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Finds this process's pid in the running-process list and returns true only if that entry
        // carries exactly the fixed name. A missing pid or an empty or different name gives false.
        int pid = android.os.Process.myPid();
        String processAppName = "cn.evlelix.weltenix";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                String processName = appProcess.processName;
                if (!CommonUtils.isEmpty2(processName) && processName.equals(processAppName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isSessionNull() {
        return gameSession == null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // instance is set first because getContext reads it, including from the lifecycle monitor,
        // and AppModule2 receives it.
        instance = this;

        component = DaggerAppComponent.builder()
                .setAppModule(new AppModule2(instance))
                .build();

        // gameSession is created and loaded before the lifecycle monitor is registered, because
        // onActivityResumed reads the BGM volume from it.
        gameSession = new GameOption();
        gameSession.loadOptions();

        // Text-to-speech setup runs only in the main process, not in every process that creates
        // this Application.
        if (isMainProcess(this)) {
            TtsManager.init(this);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleMonitor());

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


}
