/*
 * Base for the request helpers in this package: it binds one EventReceiver, routes event-bus
 * traffic to it, and sends protobuf packets through the injected network manager. attach must run
 * first. It stores the receiver and restarts the app if the global manager is gone; otherwise it
 * subscribes the receiver to events for its own class and for GameContext. Click listeners and
 * buffered streams add their subscriptions to one shared composite, and detach releases that
 * composite along with the bus registrations.
 */
package cn.evlelix.weltenix.request;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.evlelix.weltenix.App;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.base.EventReceiver;
import cn.evlelix.weltenix.base.event.EventBus;
import cn.evlelix.weltenix.base.sound.EffectHelper;
import cn.evlelix.weltenix.dialog.DialogBuilder;
import cn.evlelix.weltenix.dialog.DialogManager;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.AppUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.protobuf.GeneratedMessageV3;
import com.cylevik.proto.data.BasicProto;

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

public class BasePresenter<T extends EventReceiver> implements Presenter<T> {
  protected T view;
  /**
   * The bus streams are kept from attach so that detach can unregister the same instances.
   */
  private Observable<Object> viewCallback;
  private Observable<Object> classCallback;

  /**
   * Once this composite is unsubscribed in detach, RxJava unsubscribes anything added later
   * straight away, so an instance cannot take new subscriptions after detach.
   */
  private final CompositeSubscription subscriptions;

  @Inject
  protected NetworkManager network;

  public BasePresenter() {
    subscriptions = new CompositeSubscription();
  }

  /**
   * Despite its name, this checks whether the app-wide manager is gone. If it is, it shows a
   * re-login dialog whose confirm button restarts the app, and it returns true so the click is
   * dropped.
   */
  private boolean isViewDetached() {
    if (App.isManagerNull()) {
      DialogBuilder.Builder builder = DialogManager.createBuilder(view.getActivity());
      builder.setMessage("您需要重新登录游戏!");
      builder.setOnConfirm(this::getLoginCheck);
      builder.show();
      return true;
    }
    return false;
  }

  private void dispatchClick(Func1 filter, View t, Action1 action, Void event) {
    if (!isViewDetached()) {
      EffectHelper.playEffect("动作");

      if (filter != null) {
        // The filter receives the clicked view's tag, not the view itself.
        Object arg = t.getTag();
        // 拦截返回值为`true`的调用
        if ((Boolean) filter.call(arg)) {
          return;
        }
      }

      action.call(t);
    }
  }

  private Boolean getLoginCheck() {
    return AppUtils.restartApp(view.getActivity());
  }

  private void unsubscribeAll() {
    subscriptions.unsubscribe();
  }

  @Override
  public void attach(T receiver, Bundle savedInstanceState) {
    // The receiver is stored before the check so that restartApp and finish can reach the activity
    // on the early-return path.
    this.view = receiver;

    if (App.isManagerNull()) {
      LogUtils.d(getClass().getSimpleName() + ": 被回收啦");
      AppUtils.restartApp(view.getActivity());
      view.getActivity().finish();
      return;
    }

    receiver.initState(savedInstanceState);
    viewCallback = EventBus.getInstance().register(receiver.getClass());
    EventBus.getInstance().subscribe(viewCallback, receiver::onEvent);

    classCallback = EventBus.getInstance().register(GameContext.class);
    EventBus.getInstance().subscribe(classCallback, receiver::onSessionEvent);
  }

  @Override
  public void detach() {
    // view must still be set here because unregistering needs its class, which is why it is
    // cleared only afterwards.
    if (viewCallback != null)
      EventBus.getInstance().unregister(view.getClass(), viewCallback);
    if (classCallback != null)
      EventBus.getInstance().unregister(GameContext.class, classCallback);

    this.view = null;
    unsubscribeAll();
  }

  protected void addSubscription(Subscription subscription) {
    subscriptions.add(subscription);
  }

  public <W extends View> void setClickListener(@NonNull W view, @NonNull Action1<W> action) {
    setClickListenerWithFilter(view, null, action);
  }

  public <W extends View> void setClickListenerWithFilter(@NonNull W view, Func1<Object, Boolean> filter, @NonNull Action1<W> action) {
    // throttleFirst lets through the first click in each one-second window: taps at 0 ms, 300 ms
    // and 1200 ms run the action at 0 ms and 1200 ms.
    addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(view)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(x -> dispatchClick(filter, view, action, x)));
  }

  public boolean isAttached() {
    return view != null;
  }

  public <W> void subscribeBuffered(Observable.OnSubscribe<W> onSubscribe, Action1<W> receive, Action0 onCompletedAction) {
    // Items are produced on the io scheduler, gathered into 100 ms lists and delivered on the main
    // thread. Lists are dropped whole under backpressure, empty lists are skipped, and errors go
    // to RxJava's not-implemented handler instead of to the caller.
    addSubscription(
        Observable.create(onSubscribe)
            .subscribeOn(Schedulers.io())
            .buffer(100, TimeUnit.MILLISECONDS)
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(groups -> {
              if (!AppUtils.isEmpty2(groups)) {
                for (W group : groups) {
                  receive.call(group);
                }
              }
            }, InternalObservableUtils.ERROR_NOT_IMPLEMENTED, onCompletedAction)
    );
  }

  /**
   * 发送网络请求数据包
   * @param packet 发送的数据包
   * @param action 结果(返回数据包体的回调函数)
   */
  public <PA extends BasicProto.BaseMessage, RE extends BasicProto.BaseMessage> void
  sendRequest(Packet<PA, RE> packet, Action2<Integer, RE> action) {
    // The packet is bound to this presenter before the network manager sends it. The callback
    // receives an Integer code and the typed reply.
    packet.setPresenter(this);
    network.send(packet, action);
  }

  public <W extends GeneratedMessageV3> boolean isValid(W response) {
    return true;
  }
}
