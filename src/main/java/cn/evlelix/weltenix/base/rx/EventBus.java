/*
 * Routes events by key to RxJava subjects. Each register call adds a new PublishSubject to the
 * key's list and returns it as an Observable. dispatch pushes a value into every subject under
 * that key on the caller's thread, and unregister removes a subject and drops the key once its
 * list is empty. The map holds copy-on-write lists inside a ConcurrentHashMap, so dispatching can
 * run while other threads register or unregister. post is shorthand for dispatching under
 * GameContext.class, while subscribeBuffered works apart from the map, batching any Observable and
 * delivering items on the main thread.
 */
package cn.evlelix.weltenix.base.rx;

import android.support.annotation.NonNull;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.support.CommonUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Message dispatcher
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EventBus {

    // Created eagerly when the class loads, so getInstance never returns null.
    private static EventBus instance = new EventBus();

    // Keys compare by equals, so any object, such as a Class or a String, can name an event
    // channel.
    private ConcurrentHashMap<Object, List<Subject>> subscribers = new ConcurrentHashMap<>();

    private EventBus() {
    }

    /**
     * Post message on current thread
     *
     * @param event event object
     */
    public static void post(Object event) {
        // Every post goes to the GameContext.class channel, so listeners must register with that
        // same key to receive it.
        getInstance().dispatch(GameContext.class, event);
    }

    /**
     * Gain EventBus singleton
     *
     * @return EventBus
     */
    public static synchronized EventBus getInstance() {
        return instance;
    }

    public static boolean isEmptyList(Collection<Subject> list) {
        return list == null || list.isEmpty();
    }

    public <T> EventBus subscribeBuffered(Observable<T> source,
                                          Action1<T> onNext) {
        // Collects items into 100 ms batches and keeps up to 1000 pending batches when the main
        // thread falls behind. It then replays each batch item by item on the main thread.
        source.buffer(100, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ts -> {
                    if (!CommonUtils.isEmpty2(ts)) {
                        for (T t : ts) {
                            // Each item is wrapped on its own, so an exception from one callback
                            // is printed and the rest of the batch still runs.
                            try {
                                onNext.call(t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, Throwable::printStackTrace);

        return getInstance();
    }

    /**
     * Post message on current thread
     *
     * @param eventKey  event key
     * @param eventData event object
     */
    public void dispatch(@NonNull Object eventKey, @NonNull Object eventData) {
        // Subjects are fed synchronously, so subscribers without observeOn run on the thread that
        // dispatched. A key with no registrations is a silent no-op.
        List<Subject> dispatchers = subscribers.get(eventKey);
        if (!isEmptyList(dispatchers)) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so a subscriber that unregisters
            // during dispatch does not break the loop.
            for (Subject dispatcher : dispatchers) {
                dispatcher.onNext(eventData);
            }
        }
    }

    public void dispatchDelayed(@NonNull Object eventKey, @NonNull Object eventData, long delay) {
        List<Subject> dispatchers = subscribers.get(eventKey);
        if (!isEmptyList(dispatchers)) {
            for (Subject dispatcher : dispatchers) {
                // Each subject gets its own timer. delay runs on RxJava's computation scheduler by
                // default, so delivery happens off the calling thread after the given number of
                // milliseconds.
                Observable.just(eventData)
                        .delay(delay, TimeUnit.MILLISECONDS)
                        .subscribe(o -> dispatcher.onNext(o), Throwable::printStackTrace);
            }
        }
    }

    /**
     * Register to receive messages
     *
     * @param eventKey event key
     */
    public <T> Observable<T> register(@NonNull Object eventKey) {
        List<Subject> dispatchers = subscribers.get(eventKey);
        if (dispatchers == null) {
            List<Subject> created = new CopyOnWriteArrayList<>();
            // If another thread inserted a list for this key first, putIfAbsent returns that list
            // and the one created here is discarded, so both registrations land in the same list.
            dispatchers = subscribers.putIfAbsent(eventKey, created);
            if (dispatchers == null) {
                dispatchers = created;
            }
        }
        // A PublishSubject forwards only events dispatched after subscription, so anything
        // dispatched between register and subscribe is lost. Registering twice yields two
        // independent subjects that each receive every event.
        PublishSubject<T> eventDispatcher = PublishSubject.create();
        dispatchers.add(eventDispatcher);
        return eventDispatcher;
    }

    /**
     * Unregister message
     *
     * @param eventKey event key
     */
    public void unregister(@NonNull Object eventKey,
                           @NonNull Observable<?> dispatcher) {
        if (dispatcher == null) {
            return;
        }
        List<Subject> dispatchers = subscribers.get(eventKey);
        if (dispatchers != null) {
            // Removal matches by equality, so the caller must pass the exact Observable that
            // register returned.
            dispatchers.remove(dispatcher);
            // Drops the key once its last subject is gone, so the map does not keep empty lists.
            if (isEmptyList(dispatchers)) {
                subscribers.remove(eventKey);
            }
        }
    }

}
