/*
 * Static helpers that build dialogs through DialogManager on the receiver's activity and show
 * them, either with a plain message or as a confirmation that runs an action.
 */
package cn.evlelix.weltenix.base;

import cn.evlelix.weltenix.dialog.DialogBuilder;
import cn.evlelix.weltenix.dialog.DialogManager;

import rx.functions.Action0;

/**
 * UI处理
 * 
 *
 */

public final class UiHelper {

    public static void showErrorDialog(EventReceiver receiver, int code, String message) {
        DialogBuilder.Builder builder = DialogManager.createBuilder(receiver.getActivity());

        builder.setMessage(message);

        builder.show();
    }

    /**
     * 显示信息
     */
    public static void showMessageDialog(EventReceiver receiver, String message) {
        DialogBuilder.Builder builder = DialogManager.createBuilder(receiver.getActivity());

        builder.setMessage(message);

        builder.show();
    }

    /**
     * 显示确认对话框，确认后执行action
     */
    public static void showConfirmDialog(EventReceiver receiver, String message, final Action0 action) {
        // Returns without showing anything when there is no activity or it is finishing, because a
        // dialog needs a live activity window.
        if (receiver.getActivity() == null || receiver.getActivity().isFinishing()) {
            return;
        }

        DialogBuilder.Builder builder = DialogManager.createBuilder(receiver.getActivity());

        builder.setMessage(message);

        builder.setOnConfirm(() -> {
                action.call();
                // The action runs first, then TRUE is handed back to the builder's confirm
                // handling.
                return Boolean.TRUE;
            });

        builder.show();
    }
}
