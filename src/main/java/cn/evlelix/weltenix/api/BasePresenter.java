/*
 * Base presenter that connects an Android view to app-wide event streams, throttled click
 * handling, background work and network requests. onCreate stores the view. If a session exists,
 * it initializes the view and subscribes it to two EventBus streams, one keyed by the view's class
 * and one keyed by GameContext. If no session exists, it restarts the app and finishes the
 * activity instead. Click, background and other subscriptions collect in one
 * CompositeSubscription, which onDestroy clears along with the event registrations. So onCreate
 * must come before the helpers, and onDestroy ends the presenter's useful life. Network calls go
 * through an injected NettyClient.
 */
package cn.evlelix.weltenix.api;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.BaseView;
import cn.evlelix.weltenix.base.audio.ActionLogger;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertDialog;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.CommonUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.internal.util.InternalObservableUtils;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseView> implements PageLifecycle<T> {
    /**
     * Set in onCreate and cleared in onDestroy; isViewAttached reports whether it is currently
     * non-null.
     */
    protected T view;

    /**
     * Registered in onCreate and still null if onCreate returned early for a missing session,
     * which is why onDestroy checks before unregistering.
     */
    private Observable<Object> classEvents;
    private Observable<Object> appEvents;

    @Inject protected NettyClient networkManager;

    /**
     * Holds every subscription passed to addSubscription; once unsubscribed it stays so, and
     * RxJava then unsubscribes anything added later right away.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Returns true after showing a relogin alert when App reports no session, and false otherwise;
     * the alert's positive button restarts the app. Callers stop their own work on true.
     */
    private boolean showReloginIfNeeded() {
        if (App.isSessionNull()) {
            AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(view.getActivity());
            builder.setContent("您需要重新登录游戏!");
            builder.setPositiveFunc(this::restartApp);
            builder.show();
            return true;
        }
        return false;
    }

    /**
     * Runs for each click that passes the throttle. Without a session it only shows the relogin
     * alert. Otherwise it plays the "动作" effect and then asks the filter about the view's tag:
     * true swallows the click, false or no filter lets the action run. The filter must return a
     * non-null Boolean, because the result is unboxed.
     */
    private void handleClick(Func1 filter, View view, Action1 action, Void event) {
        if (showReloginIfNeeded()) {
            return;
        }

        ActionLogger.playEffect("动作");
        if (filter != null) {
            Object tag = view.getTag();
            if ((boolean)filter.call(tag)) return;
        }
        action.call(view);
    }

    private Boolean restartApp() {
        return CommonUtils.restartApp(view.getActivity());
    }

    private void unsubscribeAll() { subscriptions.unsubscribe();}

    @Override public void onCreate(T view, Bundle savedInstanceState) {
        this.view = view;

        // With no session the method logs that the presenter was recycled, restarts the app and
        // returns before initView, so neither event stream is registered.
        if (App.isSessionNull()) {
            LogUtils.d(getClass().getSimpleName() + ": 被回收啦");
            CommonUtils.restartApp(view.getActivity());
            view.getActivity().finish();
            return;
        }

        view.initView(savedInstanceState);
        // The view's onEvent receives events posted under its own class; onGlobalEvent receives
        // those posted under GameContext.
        classEvents = EventBus.getInstance().register(view.getClass());
        EventBus.getInstance().subscribeBuffered(classEvents,  view::onEvent);
        appEvents = EventBus.getInstance().register(GameContext.class);
        EventBus.getInstance().subscribeBuffered(appEvents,  view::onGlobalEvent);
    }

    @Override public void onDestroy() {
        if (classEvents != null) {
            // Unregistering needs view.getClass(), so it must run before view is set to null
            // below.
            EventBus.getInstance().unregister(view.getClass(), classEvents);
        }
        if (appEvents != null) {
            EventBus.getInstance().unregister(GameContext.class, appEvents);
        }
        this.view = null;
        // After this, anything passed to addSubscription is unsubscribed immediately.
        unsubscribeAll();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public <W extends View> void onClick(@NonNull W view, @NonNull Action1<W> action) {
        throttleClickWithFilter(view, null, action);
    }

    /**
     * throttleFirst lets the first click through and drops the rest for one second: clicks at 0,
     * 400 and 1200 ms reach handleClick at 0 and 1200 only. The subscription is tied to this
     * presenter and ends in onDestroy.
     */
    public <W extends View> void throttleClickWithFilter(@NonNull W view, Func1<Object, Boolean> filter, @NonNull Action1<W> action) {
        addSubscription(RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(event -> handleClick(filter, view, action, event)));
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public <W> void observeInBackground(Observable.OnSubscribe<W> handler, Action1<W> onNext, Action0 onCompleted) {
        // The handler runs on the io scheduler. Items are gathered into 100 ms lists, lists are
        // dropped if the main thread falls behind, and onNext is then called per item on the main
        // thread. Errors go to RxJava's not-implemented handler, which rethrows them.
        addSubscription(Observable.create(handler)
                .subscribeOn(Schedulers.io())
                .buffer(100, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(envelopes -> {
                    // buffer also emits empty lists for quiet intervals; these are skipped.
                    if (CommonUtils.isEmpty2(envelopes)) return;
                    for (W envelope : envelopes) onNext.call(envelope);
                }, InternalObservableUtils.ERROR_NOT_IMPLEMENTED, onCompleted));
    }

    public <PA extends Message, RE extends GeneratedMessageV3> void sendRequest(Packet<PA, RE> packet, Action2<Integer, RE> handler) {
        // The packet is given this presenter before being handed to the injected client, so
        // networkManager must already be set.
        packet.setPresenter(this);
        networkManager.sendRequest(packet, handler);
    }

    public <W extends GeneratedMessageV3> boolean isValid(W message) {
        return true;
    }
}
