/*
 * Defines a dialog that shows the no-icon confirm layout and adds no setup of its own. Instances
 * come from the nested builder, and all other behaviour comes from AbstractBaseDialog and
 * AbstractBuilder.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.weltenix.resources.R;
import lombok.Data;

/**
 * <p>
 *     显示无icon
 * </p>
 */
@Data
public class AlertNoIconDialog extends AbstractBaseDialog {

    /**
     * Package-private, so code outside this package gets instances through createBuilder.
     */
    AlertNoIconDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_no_icon;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 构造器
     */
    public static class Builder extends AbstractBuilder<AlertNoIconDialog> {

        Builder(Context context) {
            dialog = new AlertNoIconDialog(context);
        }
    }
}
