/*
 * Help screen that loads HelpsFragment and shows the fragment chosen from the launching intent in
 * the content container. start is the entry point other screens use, as the game screen's help
 * button does.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.api.UserApi;

public class HelpActivity extends BaseActivity<UserApi> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectHelpActivity(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragment must be added before startFragmentFromIntent chooses which one to show.
        addFragments(new HelpsFragment());
        startFragmentFromIntent(R.id.content, getIntent());
    }
}
