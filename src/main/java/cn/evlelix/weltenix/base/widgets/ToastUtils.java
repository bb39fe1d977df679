/*
 * Shows short on-screen messages and speaks them through TtsManager. showInfoToast and
 * showErrorToast drop empty messages and show a toast only while App.gameSession has toasts
 * enabled, but they always pass the message to speech. showToast replaces any toast held in the
 * static field with a new one.
 */
package cn.evlelix.weltenix.base.widgets;

import cn.weltenix.resources.R;
import android.annotation.SuppressLint;
import android.widget.Toast;

import cn.weltenix.resources.App;
import cn.evlelix.weltenix.common.TtsManager;
import cn.evlelix.weltenix.support.CommonUtils;

/**
 * <pre>
 *     desc  : 显示弹窗
 * </pre>
 */
public class ToastUtils {

    /**
     * Single shared Toast. showToast cancels and clears it before each new message, so this class
     * holds at most one toast at a time.
     */
    private static Toast toast = null;


    /**
     * Toast对象需先用{@link Toast#makeText(android.content.Context, CharSequence, int)}获到, 然后对其使用
     *
     * @param text   内容
     * @param length 时长
     * @return Toast
     */
    @SuppressLint("AndroidLintShowToast")
    private static Toast obtainToast(CharSequence text, int length) {
        if (toast == null) {
            toast = Toast.makeText(App.getContext(), text, length);
        } else {
            toast.setText(text);
            toast.setDuration(length);
        }
        return toast;
    }

    public static void showInfoToast(String msg) {
        if (CommonUtils.isEmpty2(msg)) {
            return;
        }

        // This setting gates only the visual toast; the speech call below runs either way.
        if (App.gameSession.isToastEnabled()) {
            showToast(msg, R.drawable.ic_fail);
        }

        TtsManager.speak(msg);
    }


    public static void showErrorToast(String msg) {
        if (CommonUtils.isEmpty2(msg)) {
            return;
        }

        if (App.gameSession.isToastEnabled()) {
            showToast(msg, R.drawable.ic_success);
        }
        TtsManager.speak(msg);
    }

    /**
     * Cancelling first makes a new message replace the visible one instead of waiting in line
     * behind it.
     */
    public static void showToast(CharSequence text, int time) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // 时长固定为 LENGTH_SHORT，参数 time 不参与
        obtainToast(text, Toast.LENGTH_SHORT).show();
    }

}
