/*
 * Splash screen that runs resource loading and an optional auto-login side by side. It moves to
 * the login screen once both have finished and the minimum display time has passed. Progress is a
 * two-bit mask in loadStep: bit 1 is set when the background resource observable completes, bit 2
 * when the login check returns or is skipped. If both finish too early, finishRunnable is posted
 * for the rest of splashDurationMs and then reports both bits again to navigate. A tap after
 * loading or a MediaPlayer completion can also complete the resource observable through the stored
 * progressSubscriber.
 */
package cn.weltenix.resources;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginActivity;
import cn.evlelix.weltenix.support.ApiResponse;
import cn.evlelix.weltenix.support.CommonUtils;

import com.apkfuns.logutils.LogUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscriber;

/**
 * 游戏启动界面
 */
public class SplashActivity extends BaseActivity<UserApi> implements MediaPlayer.OnCompletionListener {

    /**
     * 启动界面停留时长（毫秒）
     */
    public static int splashDurationMs = 5 * 1000;

    /**
     * Filled by the component injection in initViews.
     */
    @Inject
    GameData resourceLoader;

    //游戏资源是否加载完成
    private boolean loadFinished = false;

    private Observer<? super String> progressSubscriber;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Set to true only by a login response carrying a user, and stays false when auto-login is
     * skipped.
     */
    private boolean hasUser;

    private int loadStep;

    private long startTime;

    @Override
    protected void initViews() {
        createActivityComponent().injectSplashActivity(this);
    }

    /**
     * 游戏启动资源加载进度更新
     * 第1位：资源加载完成；第2位：登录检查完成
     */
    private void updateProgress(int progress) {
        // OR-ing makes the order of reports irrelevant: 1 then 2 and 2 then 1 both give 3, and the
        // splash timeout passes 3 to force completion.
        loadStep |= progress;

        LogUtils.d(loadStep);

        if (loadStep == 3) {
            tvProgress.setText("游戏资源载入完成");

            long time = SystemClock.elapsedRealtime() - startTime;

            // With the 5000 ms default, if both steps finish after 1200 ms, finishRunnable is
            // posted for 3800 ms and this call returns. onSplashTimeout then re-enters past the
            // limit and navigates.
            if (time > 0 && time < splashDurationMs) {

                tvProgress.postDelayed(finishRunnable, splashDurationMs - time);

                return;
            }

            // Opening the gate fragment directly needs both a login response with a user and a
            // user held in GameContext; otherwise the plain login screen opens.
            if (hasUser && GameContext.getInstance().getUser() != null) {
                //已登录账号
                startActivityWithFragment(LoginActivity.class, GateFragment.class.getName());
            } else {
                startActivityByClass(LoginActivity.class);
            }

            finish();
        } else if ((loadStep & 1) != 0 && (loadStep & 2) == 0) {
            tvProgress.setText("正在为您登录");
        }

    }

    /**
     * 游戏资源加载
     */
    private void startResourceLoad(Subscriber<? super String> subscriber) {
        // Stored so a tap or MediaPlayer completion can complete the resource observable.
        progressSubscriber = subscriber;
        getActivity();
        // The load unpacks BGM.zip: on a first start the splash music exists only from then on (a
        // playBgm that found no file lets this one try again; one that plays makes it a no-op).
        resourceLoader.loadResources(this, subscriber, () -> {
            loadFinished = true;
            MusicPlayer.getInstance().playBgm(getBgmPath());
        });

        // onResourcesLoaded is the completion callback passed in initView, so completing here
        // leads to bit 1 being set.
        subscriber.onCompleted();

        EventTracker.SourceLoadCompleted.play();
    }

    private void onResourcesLoaded() {

        updateProgress(1);

    }

    private void onLoginChecked(ApiResponse resp) {

        // A null response counts as no user, while a response with a null object leaves hasUser
        // unchanged. Either way bit 2 is set, so a failed login does not stall the splash.
        if (resp == null) {
            hasUser = false;
        } else if ((User) resp.getObject() != null) {
            hasUser = true;
        }

        updateProgress(2);
    }

    private void onSplashTimeout() {
        updateProgress(0b11);
    }

    @OnClick(R.id.click_view)
    public void clickBaseView() {

        // Taps before loading has finished are ignored.
        if (loadFinished && progressSubscriber != null) {
            MusicPlayer.getInstance().stopBgm();
            progressSubscriber.onCompleted();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        startTime = SystemClock.elapsedRealtime();

        presenter.<String>observeInBackground(this::startResourceLoad,
                tvProgress::setText,
                this::onResourcesLoaded);

        // Auto-login runs only with the option on and both mobile and password saved; otherwise
        // the login step is marked done at once.
        if (App.gameSession.isAutoLogin() && !CommonUtils.isEmpty2(App.gameSession.getMobile())
                && !CommonUtils.isEmpty2(App.gameSession.getPassword())) {

            presenter.login(App.gameSession.getMobile(), App.gameSession.getPassword(), this::onLoginChecked);
        } else {
            updateProgress(2);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        if (progressSubscriber != null) {
            progressSubscriber.onCompleted();
        }

    }

    @Override
    public String getBgmPath() {
        return "BGM/游戏登录.mp3";
    }

    /**
     * Kept in one field so onDestroy removes the same instance that updateProgress posted.
     */
    private final Runnable finishRunnable = this::onSplashTimeout;

    @Override
    protected void onDestroy() {

        // Removing the pending timeout stops it from navigating after this activity is destroyed.
        tvProgress.removeCallbacks(finishRunnable);

        super.onDestroy();
    }
}
