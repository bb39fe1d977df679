/*
 * Hosts the tower record list and its description page as fragments in one container. start
 * launches it with an intent carrying no extras, and initView registers both fragments before
 * passing that intent to startFragmentFromIntent.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evlelix.weltenix.api.ArenaApi;
import cn.evlelix.weltenix.base.BaseActivity;

public class TowerRecordActivity extends BaseActivity<ArenaApi> {

    @Override
    public void onBack() {
        // Back is handled by popFragment rather than by the base class.
        popFragment();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TowerRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectTowerRecordActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addFragments(new TowerRecordFragment(), new TowerRecordDescFragment());
        startFragmentFromIntent(R.id.container, getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }
}
