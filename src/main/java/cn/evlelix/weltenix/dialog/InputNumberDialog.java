/*
 * Dialog for entering a positive whole number. The Builder records a default, an optional maximum,
 * a prompt and an integer validator. onInit fills the number-only field and shows the fill-max
 * view only when a maximum was given. On confirm, validate parses the text and rejects zero or
 * values above the maximum by rewriting the field and showing a toast. Only after those checks
 * does it call the validator, if one is set.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.widgets.LastInputEditText;
import cn.evlelix.weltenix.base.widgets.ToastUtils;

import lombok.Data;

import rx.functions.Func1;

@Data
public class InputNumberDialog extends AbstractBaseDialog {

    @BindView(R.id.prompt)
    TextView tvPrompt;
    @BindView(R.id.input)
    LastInputEditText edInput;

    @BindView(R.id.tv_input_max)
    TextView tvMax;

    private Func1<Integer, Boolean> func;

    /**
     * A negative default leaves the field empty, because onInit writes the default only when it is
     * 0 or more.
     */
    private int defaultValue = 1;
    /**
     * A value of 0 means no upper limit, because validate applies the cap only when this is
     * positive.
     */
    private int maxValue;

    private String prompt;

    private boolean maxShow = false;

    private InputNumberDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_number;
    }


    public static class Builder extends AbstractBuilder<InputNumberDialog> {

        public Builder(Context context) {
            dialog = new InputNumberDialog(context);
        }

        public Builder withValidator(Func1<Integer, Boolean> validator) {
            dialog.setFunc(validator);
            return this;
        }

        public Builder withDefaultValue(int initValue) {
            dialog.setDefaultValue(initValue);
            return this;
        }

        public Builder withMaxValue(int maxValue) {
            dialog.setMaxValue(maxValue);
            // Setting a maximum is also what makes the fill-max view visible.
            dialog.setMaxShow(true);
            return this;
        }

        public Builder withPrompt(String prompt) {
            dialog.setPrompt(prompt);
            return this;
        }
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    private Boolean validate() {
        Boolean success = false;
        int value;
        try {
            // Empty text, or a number outside int range such as 99999999999, throws here and is
            // reported as invalid.
            value = Integer.valueOf(edInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showInfoToast("请输入有效的数字");
            return success;
        }

        // Only exactly 0 is caught here; the field is reset to 1 and the confirm is refused.
        if (value == 0) {
            edInput.setText(String.valueOf(1));
            ToastUtils.showInfoToast("输入的数字不能小于1");
            return success;
        }
        // With maxValue 10, an input of 15 is replaced by 10 and false is returned, so the user
        // has to confirm again.
        if (value > maxValue && maxValue > 0) {
            edInput.setText(String.valueOf(maxValue));
            ToastUtils.showInfoToast("输入的数字不能超过" + maxValue);
            return success;
        }

        if (func != null) {
            return func.call(value);
        }
        return true;
    }

    private void fillMaxValue(View v) {
        edInput.setText(String.valueOf(maxValue));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tvPrompt.setText(prompt);
        if (defaultValue >= 0) {
            this.edInput.setText(String.valueOf(this.defaultValue));
        }
        this.edInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        setPositiveFunc(this::validate);
        tvMax.setVisibility(maxShow ? View.VISIBLE : View.GONE);
        tvMax.setOnClickListener(this::fillMaxValue);
    }

}
