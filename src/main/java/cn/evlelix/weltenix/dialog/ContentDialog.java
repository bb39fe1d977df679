/*
 * Shows a full-screen text dialog that can be dismissed by touching outside it, in one of two
 * modes chosen through its builder. In dismiss-button mode the base positive and negative buttons
 * are hidden and the left title button closes the dialog. The right title button copies the
 * content to the clipboard only if copying was also enabled. Otherwise the whole title bar is
 * hidden. Lombok's @Data generates the setters that the builder methods call.
 */
package cn.evlelix.weltenix.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.widgets.ToastUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ContentDialog extends AbstractBaseDialog {

    public static ContentDialogBuilder newBuilder(Context context) {
        return new ContentDialogBuilder(context);
    }

    @Nullable
    @BindView(R.id.common_dialog_title_button_left)
    protected Button btLeft;

    @Nullable
    @BindView(R.id.common_dialog_title)
    protected TextView tvTile;

    @Nullable
    @BindView(R.id.common_bar)
    protected View commonBar;

    /**
     * Set before the dialog is shown, through withDismissButton or withDismissAndCopy. onInit
     * reads it to choose which controls stay visible.
     */
    protected boolean dismissButton;

    /**
     * Has an effect only when dismissButton is also true. withDismissAndCopy sets both.
     */
    protected boolean copyEnable;

    private void onCopyClick(View view) {
        copyContent();
    }

    private void onCloseClick(View view) {
        cancel();
    }

    ContentDialog(Context context) {
        super(context);
    }

    /**
     * Copies whatever getContent returns and confirms with a toast.
     */
    private void copyContent() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(getContent());
        ToastUtils.showErrorToast("已经复制到剪切板");
    }

    /**
     * Written by hand, so Lombok does not generate its own getter for this field.
     */
    public boolean isDismissButton() {
        return dismissButton;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setFullScreen(true);
        setIgnorable(true);
        if (dismissButton) {
            getBtnPositive().setVisibility(View.GONE);
            getBtnNegative().setVisibility(View.GONE);
            if (copyEnable) {
                // The right button is looked up here rather than bound, and it is made visible
                // only in copy mode.
                Button btRight = findViewById(R.id.common_dialog_title_button_right);
                btRight.setVisibility(View.VISIBLE);
                btRight.setOnClickListener(this::onCopyClick);
            }
            btLeft.setOnClickListener(this::onCloseClick);
        } else {
            // Without the dismiss button the title bar is hidden entirely, which removes the close
            // and copy buttons as well.
            commonBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_content;
    }

    public static class ContentDialogBuilder extends AbstractBuilder<ContentDialog> {

        ContentDialogBuilder(Context context) {
            dialog = new ContentDialog(context);
        }

        public ContentDialogBuilder withDismissAndCopy() {
            dialog.setDismissButton(true);
            dialog.setCopyEnable(true);
            return this;
        }

        public ContentDialogBuilder withDismissButton() {
            dialog.setDismissButton(true);
            return this;
        }

        /**
         * Turns on the base dialog's checkbox and sets its listener. It can be combined with
         * either dismiss mode.
         */
        public ContentDialogBuilder withCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            dialog.setShowCheckBox(true);
            dialog.setOnCheckedChangeListener(listener);
            return this;
        }
    }
}
