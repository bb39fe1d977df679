/*
 * Runs an account flow chosen by the ActionType passed as the "action" extra. start stores the
 * enum's name, and initView reads it back through CommonUtils.getEnumByName. An action with no
 * match closes the screen. Otherwise it stores the action in AccountContext, titles the toolbar
 * with its label and registers the five account fragments. Password updates go straight to
 * UpdatePasswordFragment; any other action shows the fragment named by the intent.
 */
package cn.evlelix.weltenix.gate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.support.CommonUtils;

public class AccountActivity extends BaseActivity<UserApi> {

    @Override
    protected int getLayoutId() {
        // Shares the wild adventure layout, whose R.id.content container hosts these fragments
        // here as well.
        return R.layout.ac_wild_adventure;
    }

    public static void start(Context context, ActionType actionType) {
        Intent intent=new Intent(context,AccountActivity.class);
        // The name is stored rather than the enum, and initView maps it back to a constant.
        intent.putExtra("action", actionType.name());
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        this.createActivityComponent().injectAccountActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String actionName = this.getIntent().getStringExtra("action");
        ActionType actionType = CommonUtils.getEnumByName(ActionType.class, actionName);
        // A missing extra or a name matching no constant yields null, and the activity closes
        // without registering fragments.
        if (actionType ==null) {
            finishActivity();
            return;
        }

        // The action is stored before any fragment is registered or shown.
        AccountContext.getInstance().setAction(actionType);
        setToolbarTitle(actionType.getLabel());

        addFragments(new LoginNameFragment(), new VerifyCodeFragment(),
                new PasswordFragment(), new ResultFragment(),new UpdatePasswordFragment());

        if (actionType ==ActionType.UPDATEPASSWORD) {
            showFragmentByName(R.id.content, UpdatePasswordFragment.class.getName());
        } else {
            startFragmentFromIntent(R.id.content, getIntent());
        }
    }
}
