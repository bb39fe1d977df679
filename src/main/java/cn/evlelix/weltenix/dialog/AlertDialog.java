/*
 * Concrete dialog that uses the alert layout and adds no setup of its own; callers build it
 * through the nested Builder, which creates the instance the base builder configures.
 */
package cn.evlelix.weltenix.dialog;

import cn.weltenix.resources.R;
import android.content.Context;
import android.os.Bundle;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
public class AlertDialog extends AbstractBaseDialog {

    AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // alert dialog layout
        return R.layout.dialog_alert;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @SuppressWarnings("unused")
    public static class Builder extends AbstractBuilder<AlertDialog> {
        /**
         * Package-private constructors leave builder(context) as the way for outside code to get
         * an instance.
         */
        Builder(Context context) {
            dialog = new AlertDialog(context);
        }
    }
}
