/*
 * Screen holding a single TrainingFragment: start launches it with an intent carrying no extras,
 * the activity component injects it, and initView registers the fragment and passes the launching
 * intent to startFragmentFromIntent with the container id.
 */
package cn.evlelix.weltenix.game;

import cn.weltenix.resources.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evlelix.weltenix.api.HeroApi;
import cn.evlelix.weltenix.base.BaseActivity;

public class TrainingActivity extends BaseActivity<HeroApi> {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TrainingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectTrainingActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addFragments(new TrainingFragment());
        startFragmentFromIntent(R.id.container, getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }
}
