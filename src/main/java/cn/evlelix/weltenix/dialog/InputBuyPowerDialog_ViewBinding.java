/*
 * Butter Knife binding for InputBuyPowerDialog: the constructor looks up the prompt label, the
 * input field and the max label by id, each one required, and assigns them to the dialog's fields.
 * unbind nulls all three.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.widgets.LastInputEditText;

public class InputBuyPowerDialog_ViewBinding implements Unbinder {
    private InputBuyPowerDialog target;

    @UiThread
    public InputBuyPowerDialog_ViewBinding(InputBuyPowerDialog target, View source) {
        this.target = target;
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        // The input field is looked up as the project's LastInputEditText type, so the layout view
        // with id ed_input must be of that type.
        target.edInput = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'edInput'", LastInputEditText.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputBuyPowerDialog target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrompt = null;
        target.edInput = null;
        target.tvMax = null;
    }
}
