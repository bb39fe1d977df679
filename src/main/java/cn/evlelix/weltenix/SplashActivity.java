/*
 * Splash screen that loads game resources and optionally logs in automatically at the same time,
 * then opens the login screen. Each step reports completion by OR-ing a bit into loadState: 1 from
 * the step-one callback given to loadResources, and 2 when login answers or is skipped. Once both
 * bits are set, it waits until at least 10 seconds have passed since onInit and then navigates. A
 * tap or a finished media player completes the progress subscriber.
 */
package cn.evlelix.weltenix;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.base.BackgroundMusic;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.BattleEvent;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.request.AccountRequests;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.AppUtils;

import com.apkfuns.logutils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscriber;

public class SplashActivity extends BaseActivity<AccountRequests> implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Inject
    GameData sourceLoader;

    private boolean loggedIn;
    private boolean resourcesReady = false;
    private Observer<? super String> progressSubscriber;
    /**
     * Re-enters updateLoadState(3). The state is already 3, and the elapsed time is now at least
     * 10 seconds, so the navigation branch runs.
     */
    private final Runnable finishRunnable = () -> onLoadStepThree();

    private int loadState;
    private long startTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        buildActivityComponent().inject(this);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        startTime = SystemClock.elapsedRealtime();

        // 加载资源
        ((AccountRequests) presenter).loadResources(this::onSubscribed, tvProgress::setText, this::onLoadStepOne);

        // 自动登录
        if (App.gameManager.isAutoLogin() && !AppUtils.isEmpty2(App.gameManager.getAccount()) && !AppUtils.isEmpty2(App.gameManager.getPassword())) {
            ((AccountRequests) presenter).login(App.gameManager.getAccount(), App.gameManager.getPassword(), this::onLoginResponse);
        } else {
            // Skipping auto-login counts as finishing step 2.
            updateLoadState(2);
        }
    }


    private void onSubscribed(Subscriber<? super String> subscriber) {
        progressSubscriber = subscriber;
        getContext();
        sourceLoader.loadSources(this, subscriber, this::onResourcesReady);
        subscriber.onCompleted();
        BattleEvent.SourceLoadCompleted.fire();
    }

    private void onLoadStepOne() {
        updateLoadState(1);
    }

    private void onLoginResponse(ApiResponse response) {
        if (response == null) {
            loggedIn = false;
        } else {
            User user = (User) response.getObject();
            // A response with no user leaves loggedIn unchanged, but the step is still marked done
            // so the splash can proceed.
            if (user != null) {
                loggedIn = true;
            }
        }
        updateLoadState(2);
    }

    private void onLoadStepThree() {
        updateLoadState(3);
    }

    private void onResourcesReady() {
        resourcesReady = true;
    }


    @OnClick
    public void clickBaseView() {
        // Taps are ignored until the resources-ready callback has fired.
        if (this.resourcesReady && progressSubscriber != null) {
            BackgroundMusic.getInstance().stopBgm();
            progressSubscriber.onCompleted();
        }
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        if (progressSubscriber != null) {
            progressSubscriber.onCompleted();
        }
    }



    private void updateLoadState(int state) {
        // OR makes the order irrelevant: 1 then 2, or 2 then 1, both give 3, and repeating a step
        // changes nothing.
        loadState |= state;
        LogUtils.d(loadState);
        if (loadState == 3) {
            tvProgress.setText("游戏资源载入完成");
            long delayTime = SystemClock.elapsedRealtime() - startTime;
            // If both steps finish at 3500 ms, the finish runnable is posted for 6500 ms.
            if (delayTime > 0 && delayTime < 10000) {
                tvProgress.postDelayed(finishRunnable, 10000 - delayTime);
            } else {
                // 已自动登录
                if (loggedIn && GameContext.getInstance().getUser() != null) {
                    // The gate fragment opens only when login succeeded and GameContext holds a
                    // user.
                    startActivityWithFragment(LoginActivity.class, GateFragment.class.getName());
                } else {
                    startActivityClass(LoginActivity.class);
                }
                finish();
            }
        } else if ((loadState & 1) != 0 && ((loadState & 2) == 0)) {
            tvProgress.setText("正在为您登录");
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops navigation and finish from running after the
        // activity is destroyed.
        tvProgress.removeCallbacks(finishRunnable);
        super.onDestroy();
    }

    @Override
    public String getBgmPath() {
        return "BGM/游戏登录.mp3";
    }
}
