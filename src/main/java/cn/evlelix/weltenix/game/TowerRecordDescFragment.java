/*
 * Shows text handed in through the fragment arguments under the key content, in a scrollable text
 * view with both buttons hidden. The text is filled when views are set up and again each time the
 * fragment is shown after being hidden.
 */
package cn.evlelix.weltenix.game;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.ArenaApi;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.BaseView;

public class TowerRecordDescFragment extends BaseFragment<ArenaApi> implements BaseView {

    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.bt_check)
    Button btCheck;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    private String content;

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (!visible) {
            showContent();
        }
    }

    private void onConfirmClick(View view) {
        getHostActivity().onBack();
    }

    private void showContent() {
        Bundle args = getArguments();
        content = (String) args.getSerializable("content");
        tvContent.setText(content);
        // Confirm routes to the host's onBack; setting it on each show replaces the earlier
        // listener.
        btConfirm.setOnClickListener(view -> onConfirmClick(view));
    }

    @Override
    protected void initViews() {
        createFragmentComponent().injectTowerRecordDescFragment(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Lets long text scroll inside the text view itself.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        btCheck.setVisibility(View.GONE);
        btConfirm.setVisibility(View.GONE);
        showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mail_check;
    }

    @Override
    protected String getTitle() {
        return "野外挑战赛说明";
    }
}
