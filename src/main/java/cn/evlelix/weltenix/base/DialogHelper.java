/*
 * Builds and shows AlertDialog instances for any BaseView, using the view's activity as the dialog
 * context.
 */
package cn.evlelix.weltenix.base;

import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertDialog;

import rx.functions.Action0;

public final class DialogHelper {
    public static void showErrorDialog(BaseView baseView, int cmd, String error) {
        final AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(baseView.getActivity());
        builder.setContent(error);
        builder.show();
    }

    public static void showMessageDialog(BaseView baseView, String msg) {
        final AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(baseView.getActivity());
        builder.setContent(msg);
        builder.show();
    }

    public static void showConfirmDialog(BaseView baseView, String msg, Action0 confirm) {
        // The confirm dialog appears only when the activity exists and is not finishing; otherwise
        // the call does nothing and confirm never runs.
        if (baseView.getActivity() != null && !baseView.getActivity().isFinishing()) {
            final AbstractBaseDialog.AbstractBuilder builder = AlertDialog.builder(baseView.getActivity());
            builder.setContent(msg);
            // Pressing the positive button runs confirm and then returns true to the builder.
            builder.setPositiveFunc(() -> {
                confirm.call();
                return true;
            });
            builder.show();
        }
    }
}
