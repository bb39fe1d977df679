/*
 * Builds a full-screen about dialog that shows the app version and loads the user license text
 * through UserApi. onInit fills in the version label and hides the negative button. It then
 * requests the license, and updateLicense puts either the license content or a network error
 * message into the base dialog's content view. Instances come from newBuilder, which wraps a new
 * dialog in an AbstractBuilder.
 */
package cn.evlelix.weltenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evlelix.gg.entity.UserLincense;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.support.CommonUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class AboutDialog extends AbstractBaseDialog {

    @BindView(R.id.about_version)
    TextView versionView;

    static public <T> AboutDialogBuilder<T> newBuilder(Context context) {
        return new AboutDialogBuilder<>(context);
    }

    /**
     * Created together with the dialog, with its own NetworkManager, so each dialog makes its own
     * license request.
     */
    private UserApi presenter = new UserApi(new NetworkManager());

    public AboutDialog(Context context) {
        super(context);
    }

    public static class AboutDialogBuilder<T> extends AbstractBuilder<AboutDialog> {

        public AboutDialogBuilder(Context context) {
            dialog = new AboutDialog(context);
        }
    }

    /**
     * Takes a null license as a failed fetch and shows the network message instead. Both branches
     * check tvContent first, so nothing is written if the view is gone.
     */
    private void updateLicense(UserLincense userLincense) {
        if (userLincense != null && tvContent != null) {
            tvContent.setText(userLincense.getContent());
        } else if (tvContent != null) {
            tvContent.setText("无法获取用户协议，请检查网络连接");
        }
    }

    private void loadLicense() {
        // updateLicense is passed as the callback, so the result arrives in that method instead of
        // being returned here.
        presenter.getUserLicense(this::updateLicense);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setFullScreen(true);
        String versionName = CommonUtils.getVersionName(getContext());
        versionView.setText("版本:" + versionName);
        btnNegative.setVisibility(View.GONE);
        // A scrolling movement method lets a long license scroll inside the text view itself.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        loadLicense();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_about;
    }

}
