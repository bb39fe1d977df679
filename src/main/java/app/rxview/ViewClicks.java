/*
 * Public entry point that turns a view's clicks into an Observable<Void>, rejecting a null view
 * before any subscription is made.
 */
package app.rxview;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;

public final class ViewClicks {

    @NonNull
    @CheckResult
    public static Observable<Void> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }
}
