/*
 * Full-screen, non-dismissable form that collects a name, an id and a phone number. On confirm,
 * validate passes the three texts and the dialog itself to an optional validator, and accepts the
 * input when no validator is set.
 */
package cn.evlelix.weltenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import cn.weltenix.resources.R;

import lombok.Data;

import rx.functions.Func4;

@Data
public class PersonalInformationDialog extends AbstractBaseDialog {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_tel)
    EditText etTel;

    private Func4<String, String, String, Dialog, Boolean> func = null;

    /**
     * Package-private, so code outside this package goes through create or the Builder.
     */
    PersonalInformationDialog(Context context) {
        super(context);
    }

    public static PersonalInformationDialog.Builder create(Context context) {
        return new PersonalInformationDialog.Builder(context);
    }

    private Boolean validate() {
        return func == null || func.call(etName.getText().toString(), etId.getText().toString(),
                etTel.getText().toString(), this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setFullScreen(true);
        setIgnorable(false);
        setTitle(R.string.personal_information);
        setPositiveFunc(this::validate);

        // getContent returns the string passed to Builder.withTitle, if one was given.
        etTel.setText(getContent());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_personal_information;
    }

    public static class Builder extends AbstractBuilder<PersonalInformationDialog> {

        public Builder(Context context) {
            dialog = new PersonalInformationDialog(context);
        }

        /**
         * Stores the string as content, not as the title. onInit copies it into the phone field,
         * while the visible title always comes from a string resource.
         */
        public PersonalInformationDialog.Builder withTitle(String title) {
            dialog.setContent(title);
            return this;
        }

        public PersonalInformationDialog.Builder withValidator(Func4<String, String, String, Dialog, Boolean> validator) {
            dialog.setFunc(validator);
            return this;
        }
    }

}
