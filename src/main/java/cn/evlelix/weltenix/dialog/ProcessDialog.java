/*
 * Shows a loading dialog that closes itself on an event-bus signal or after a two-minute timeout.
 * onInit sets the title, subscribes to the event bus under the GameContext.class key and starts a
 * 120000 ms timer, and both are observed on the main thread. An Integer -255 event cancels the
 * dialog while it is showing. The timer posts that same value and then cancels directly after 50
 * ms. cancel and onDismiss each unsubscribe both subscriptions, and only onDismiss unregisters the
 * observable from the bus.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.support.CommonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProcessDialog extends AbstractBaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Null until onInit runs; every unsubscribe is guarded by a null and isUnsubscribed check, so
     * the guards skip it before onInit has run.
     */
    private Subscription timeoutSubscription;
    /**
     * Kept so onDismiss can hand the exact same instance back to the bus's unregister call.
     */
    private Observable<Object> eventObservable;
    private Subscription eventSubscription;
    /**
     * Default layout; Builder.setLayoutId replaces it, and getLayoutId returns this field as is.
     */
    private int layoutId = R.layout.dialog_loading;

    ProcessDialog(Context context) {
        super(context);
    }

    /**
     * Used by the delayed fallback in onTimeout: if the bus signal has already closed the dialog,
     * isShowing is false and cancel is not called a second time.
     */
    private void cancelIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    public static class Builder extends AbstractBuilder<ProcessDialog> {

        public Builder(Context context) {
            dialog = new ProcessDialog(context);
        }

        public Builder setLayoutId(int layoutId) {
            dialog.layoutId = layoutId;
            return this;
        }
    }

    public static Builder builder(Context context) {
        return new ProcessDialog.Builder(context);
    }

    @Override
    protected void onDialogOpen() {

    }

    @Override
    protected void onDialogClose() {

    }

    /**
     * Non-Integer events and any Integer other than -255 are ignored; the isShowing check keeps a
     * late event from cancelling a dialog that is already closed.
     */
    private void onEventReceived(Object event) {
        if (event instanceof Integer) {
            int type = (Integer) event;
            if (type == -255 && isShowing()) {
                this.cancel();
            }
        }
    }

    private void onTimeout(Long aLong) {
        // The subscription check drops a timer tick that was already queued on the main thread
        // after cancel unsubscribed it.
        if (isShowing() && timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            EventBus.post(-255);
            // 50毫秒后强行关闭
            new Handler().postDelayed(()-> cancelIfShowing(),50);
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setIgnorable(false);
        setFullScreen(false);
        // Falls back to the loading string resource when getTitle is empty according to
        // CommonUtils.isEmpty2.
        if (!CommonUtils.isEmpty2(getTitle())) {
            tvTitle.setText(getTitle());
        } else {
            tvTitle.setText(R.string.loading);
        }
        eventObservable = EventBus.getInstance().register(GameContext.class);
        eventSubscription = eventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived);

        // 120000 ms is two minutes; the tick is moved to the main thread so onTimeout can create
        // its Handler on that thread's looper and touch the dialog.
        timeoutSubscription = Observable.timer(120000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeout);

    }

    @Override
    public void cancel() {
        // Unsubscribing before super.cancel stops the timer and the bus listener from calling back
        // into a closed dialog.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.cancel();
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        // eventObservable is null if onInit never ran, and then there is nothing to unregister.
        if (eventObservable != null) {
            EventBus.getInstance().unregister(GameContext.class, eventObservable);
        }
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        super.onDismiss(dialog);
    }
}
