/*
 * Supplies RxJava error callbacks for network calls. Each callback logs the throwable and shows a
 * short toast whose text depends on connectivity and on the error type. errorActionWith also runs
 * a caller's own action after the toast, and either callback can serve as a subscription's
 * onError.
 */
package cn.evlelix.weltenix.base.rx;

import android.widget.Toast;

import cn.weltenix.resources.App;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.support.NetworkUtils;

import com.apkfuns.logutils.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public class NetworkErrorHandler {

    public static Action1<Throwable> defaultErrorAction() {
        return error -> {
            LogUtils.e("NetworkError", error);
            showError(error);
        };
    }

    public static Action1<Throwable> errorActionWith(Action1<Throwable> action) {
        return error -> {
                LogUtils.e("NetworkError", error);
                showError(error);
                // The extra action is optional; with null this behaves like defaultErrorAction.
                if (action != null) {
                    action.call(error);
                }
            };
    }

    private static String errorMessage(Throwable error) {
        // Network error handling
        if (!NetworkUtils.isNetworkAvailable(App.getContext())) {
            return App.getContext().getString(R.string.no_server_connection);
        }

        // Convert error to more friendly message
        if (error instanceof HttpException) {
            HttpException httpError = (HttpException) error;
            int code = httpError.code();
            
            // Status codes 404, 500, 502 and 503 share one message, and 408 has its own. Any other
            // code, for example 401, gets the same generic text as an unrecognized exception.
            switch (code) {
                case 404:
                case 500:
                case 503:
                case 502:
                    return "服务器繁忙，请稍后重试";
                case 408:
                    return "请求超时，请检查网络连接";
                default:
                    return "网络错误，请稍后重试";
            }
        } else if (error instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (error instanceof UnknownHostException) {
            return "网络连接失败，请检查网络设置";
        } else if (error instanceof ConnectException) {
            return "无法连接到服务器，请稍后重试";
        } else {
            return "网络错误，请稍后重试";
        }
    }

    private static void showError(Throwable error) {
        String message = errorMessage(error);
        showToast(message);
    }

    private static void showToast(String message) {
        try {
            // Toast needs a thread with a Looper and can throw otherwise. The catch logs the
            // failure instead, so a display failure never escapes from inside the onError
            // callback.
            Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Fallback to a simple log if Toast fails
            LogUtils.e("NetworkErrorHandler", "Failed to show error toast", ex);
        }
    }
}
