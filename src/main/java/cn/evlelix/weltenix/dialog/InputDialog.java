/*
 * Text-entry dialog. The Builder stores a prompt, an initial value, an input type and a string
 * validator on a new dialog, and onInit copies them into the bound views. The confirm action goes
 * to validate, which passes the current text to the validator. onInit reads these values only
 * once, so setter calls made after it has run do not reach the views.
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

import lombok.Data;

import rx.functions.Func1;

@Data
public class InputDialog extends AbstractBaseDialog {

    @BindView(R.id.prompt)
    TextView tvPrompt;
    @BindView(R.id.input)
    LastInputEditText edInput;
    private String prompt;

    private String initValue;
    /**
     * No Builder method sets the hint; only the Lombok setter does.
     */
    private String hintValue;
    private int inputType = InputType.TYPE_CLASS_TEXT;

    private Func1<String, Boolean> func;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inputdialog;
    }


    public static class Builder extends AbstractBuilder<InputDialog> {

        public Builder(Context context) {
            dialog = new InputDialog(context);
        }

        public Builder withValidator(Func1<String, Boolean> validator) {
            dialog.setFunc(validator);
            return this;
        }

        public Builder withInitValue(String initValue) {
            dialog.setInitValue(initValue);
            return this;
        }

        public Builder withInputType(int inputType) {
            dialog.setInputType(inputType);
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

    /**
     * With no validator set, this returns false whatever text was entered.
     */
    private Boolean validate() {
        if (func != null) {
            return func.call(edInput.getText().toString());
        }
        return false;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        // A null prompt hides the label completely instead of showing empty text.
        if (null == prompt) {
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setText(prompt);
        }

        this.edInput.setText(initValue);
        this.edInput.setHint(hintValue);
        this.edInput.setInputType(inputType);
        // Places the cursor after the initial text: an initValue of "abc" gives position 3, and a
        // null initial value gives 0.
        this.edInput.setSelection(null != initValue ? initValue.length() : 0);
        setPositiveFunc(this::validate);

    }

}
