/*
 * Declares a dialog type with a prompt label, an input field and a max label, all filled in by its
 * binding class. The constructor passes a null context, and both onInit and getLayoutId throw
 * AbstractMethodError when called.
 */
package cn.evlelix.weltenix.dialog;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.widgets.LastInputEditText;

public class InputBuyPowerDialog extends AbstractBaseDialog {

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    @BindView(R.id.ed_input)
    LastInputEditText edInput;

    @BindView(R.id.tv_max)
    TextView tvMax;

    protected InputBuyPowerDialog() {
        super(null);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }
}
