/*
 * Turns view clicks into RxBinding subscriptions that pass at most one click per second and play a
 * sound effect. Each passing click then either runs the handler or is blocked by a condition on
 * the view's tag.
 */
package cn.evlelix.weltenix.base.rx;

import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import cn.evlelix.weltenix.base.audio.ActionLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ViewClicks {
    public static <T extends View> Subscription onClick(@NonNull T view, @NonNull Action1<T> onClick) {
        return onThrottledClick(view, null, onClick);
    }

    public static <T extends View> Subscription onThrottledClick(
            @NonNull T view, Func1<Object, Boolean> conditionCheck, @NonNull Action1<T> onClick) {
        Observable<?> observable = RxView.clicks(view);
        // Callers keep the returned Subscription and unsubscribe to stop listening to this view.
        return observable.throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The effect plays for every click that passes the throttle, including clicks
                    // the condition then blocks.
                    ActionLogger.playEffect("动作");
                    // The check receives view.getTag(), and returning true suppresses onClick. A
                    // null check lets every throttled click through.
                    if (conditionCheck != null && conditionCheck.call(view.getTag())) {
                        // Click is blocked by the condition check
                    } else {
                        onClick.call(view);
                    }
                });
    }
}
