/*
 * Binds the form's name, id and phone EditTexts by id, and clears them in unbind.
 */
package cn.evlelix.weltenix.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltenix.resources.R;

public class PersonalInformationDialog_ViewBinding implements Unbinder {
  private PersonalInformationDialog target;

  @UiThread
  public PersonalInformationDialog_ViewBinding(PersonalInformationDialog target, View source) {
    this.target = target;

    // All three views are required; a layout missing one fails with an error that names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw IllegalStateException.
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.etTel = null;
  }
}
