/*
 * Defines a confirmation dialog that shows the confirm layout and, on every initialisation,
 * switches to full screen and fires a tracker event. DialogDispatcher builds it through the nested
 * builder for the connection-error prompt.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.EventTracker;
import lombok.Data;

/**
 * <p>
 * 确认提示
 * </p>
 */
@Data
public class ConfirmDialog extends AbstractBaseDialog {

    ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // This runs on each init, so the event fires once for every time the dialog is set up.
        setFullScreen(true);
        EventTracker.Confrim.play();
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 构造器
     */
    public static class Builder extends AbstractBuilder<ConfirmDialog> {

        /**
         * This constructor is public, unlike the dialog's, so callers may create the builder
         * directly.
         */
        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }
    }

}
