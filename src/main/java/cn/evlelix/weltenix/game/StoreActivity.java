/*
 * Hosts the hero-card, store and recharge fragments in frame_layout. It starts with whichever one
 * the launching intent selects, and can be opened from any activity through start.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.ItemApi;
import cn.evlelix.weltenix.base.BaseActivity;

public class StoreActivity extends BaseActivity<ItemApi> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreActivity.class));
    }

    @Override
    public void onBack() {
        // Back first returns to the hero-card fragment from the store or recharge fragment. Only
        // from the hero-card fragment does it fall through to the base back behaviour.
        if (isCurrentFragment(MyHeroCardsFragment.class)) {
            super.onBack();
        } else {
            showFragmentByClass(MyHeroCardsFragment.class);
        }
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectStoreActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addFragments(new MyHeroCardsFragment(), new StoreFragment(), new RechargeFragment());
        startFragmentFromIntent(R.id.frame_layout, getIntent());
    }
}
