/*
 * Application subclass that, on startup, builds the Dagger app component and creates and
 * initialises the shared GameManager. It sets up toasts only in the main process, registers
 * activity lifecycle callbacks for every process, and starts crash reporting. Static fields expose
 * the component, the manager and the app context to other code, and they stay null until onCreate
 * runs.
 */
package cn.evlelix.weltenix;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import cn.evlelix.weltenix.base.GameManager;
import cn.evlelix.weltenix.base.di.a.AppComponent;
import cn.evlelix.weltenix.base.di.component.DaggerAppComponent;
import cn.evlelix.weltenix.base.di.module.AppModule;
import cn.evlelix.weltenix.common.ToastUtil;
import cn.evlelix.weltenix.support.AppUtils;

import com.tencent.bugly.crashreport.CrashReport;

import lombok.Data;

@Data
public class App extends Application {

    /** 上下文 */
    private static App instance;
    /** 管理器 */
    public static GameManager gameManager;

    private static AppComponent component;

    public static boolean mainProcess;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because AppModule and getAppContext both read instance.
        instance = this;

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        AppModule applicationModule = new AppModule(instance);
        builder.appModule(applicationModule);
        component = builder.build();

        gameManager = new GameManager();
        // GameManager is created in every process, not just the main one.
        gameManager.init();

        // 主进程和其他进程的初始化逻辑
        if (isMainProcess(this)) {
            ToastUtil.init(this);
        }

        // 对于所有的进程都要处理的事情
        this.registerActivityLifecycleCallbacks(new AppState());

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static AppComponent getComponent() {
        return component;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * 判断是否是主进程
     *
     * @return boolean
     */
    public static boolean isMainProcess(Context context) {

        // The current pid is matched against the running processes to find this process's name.
        int pid = Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                String processName = appProcess.processName;
                // The name must equal the package name exactly, so secondary processes with a
                // suffixed name return false.
                if (!AppUtils.isEmpty2(processName) && processName.equals("cn.evlelix.weltenix")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True before onCreate has assigned the manager.
     */
    public static boolean isManagerNull() {
        return gameManager == null;
    }
}
