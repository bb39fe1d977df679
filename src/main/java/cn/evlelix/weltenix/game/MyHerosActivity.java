/*
 * Hosts the hero list and hero info fragments and announces perfect heroes. The server message
 * registered in initView hands its reply to onPerfectHeroReceived. That method waits one second,
 * then shows a dialog with the hero's name and the extra attack and health gained. Back presses
 * pop the fragment stack.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.weltenix.resources.GameContext;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.HeroApi2;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.EventTracker;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.dialog.AbstractBaseDialog;
import cn.evlelix.weltenix.dialog.AlertNoIconDialog;

import com.cylevik.proto.data.Df1001;

public class MyHerosActivity extends BaseActivity<HeroApi2> {

    // Handle perfect hero receive.
    private void onPerfectHeroReceived(Df1001.Sc_10010006 response) {
        int heroId = response.getHeroId();

        // Show Perfect Hero dialog after 1s.
        GameContext ctx = GameContext.getInstance();
        // The delayed task keeps heroId and the response, so the dialog shows this reply's values
        // 1000 ms later.
        ctx.postDelayed(() -> showPerfectHeroDialog(heroId, response), 1000L);
    }

    // Show Perfect Hero dialog.
    private void showPerfectHeroDialog(int heroId, Df1001.Sc_10010006 response) {
        BaseHeroInfo heroInfo = GameData.getInstance().findHeroInfo(heroId);
        // A hero id that is missing from local game data produces no dialog and no perfect event.
        if (heroInfo == null) {
            return;
        }

        // Add perfect hero event.
        EventTracker.Perfect.play();

        // Show Perfect Hero alert dialog.
        String name = heroInfo.getDisplayName();
        int stock = response.getAddStock();
        int spirit = response.getAddSpirit();

        AbstractBaseDialog.AbstractBuilder builder = AlertNoIconDialog.createBuilder(this);
        String content = "您的英雄" + name + "已达到完美状态，获得攻击力+" + stock + "，生命+" + spirit + "的额外奖励。";
        builder.setTitle2("完美英雄");
        builder.setContent(content);
        builder.show();
    }

    /**
     * Launches this activity from the given activity with an intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MyHerosActivity.class);
        activity.startActivity(starter);
    }

    @Override
    public void onBack() {
        popFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_heros;
    }

    @Override
    protected void initViews() {
        createActivityComponent().injectMyHerosActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addFragments(new MyHerosFragment(), new HeroInfoFragment());
        // Both fragments are added before the intent's page is shown in fragment_container.
        startFragmentFromIntent(R.id.fragment_container, getIntent());

        setCallback(10010006, (Df1001.Sc_10010006 response) -> onPerfectHeroReceived(response));
    }

}
