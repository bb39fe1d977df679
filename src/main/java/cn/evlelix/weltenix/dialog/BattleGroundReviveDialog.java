/*
 * Declares a dialog with two text views and two buttons, both buttons sent to a single click
 * handler. Its view fields and the click routing are wired up by
 * BattleGroundReviveDialog_ViewBinding.
 */
package cn.evlelix.weltenix.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltenix.resources.R;

@SuppressLint("SetTextI18n")
public class BattleGroundReviveDialog extends AbstractBaseDialog {

  @BindView(R.id.content)
  TextView contentView;

  @BindView(R.id.content2)
  TextView contentView2;

  protected BattleGroundReviveDialog() {
    super(null);
  }

  /**
   * Both the on and off buttons come here, so the handler must tell them apart by the view passed
   * in.
   */
  @OnClick({R.id.dialog_button_off, R.id.dialog_button_on})
  public void onClickButton(View view) {
    throw null;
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
