/*
 * Supplies a compose() transformer that subscribes on the IO scheduler and delivers results on the
 * Android main thread.
 */
package cn.evlelix.weltenix.base.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Put rx task to scheduler
 */
public class RxSchedulers {



    public static <T> Observable.Transformer<T, T> applySchedulers()
    {
        // The zero delay still passes each item through delay's default computation scheduler
        // before observeOn moves it on.
        return observable -> observable
            .delay(0, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
