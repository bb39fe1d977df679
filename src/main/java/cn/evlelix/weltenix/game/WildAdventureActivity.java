/*
 * Hosts the adventure screens as five fragments in R.id.content. Setup restarts the app when no
 * user is stored. Otherwise it opens the tower climbing screen if the settings report a pending
 * tower or guide, and uses the intent's fragment if they do not. getBgmPath chooses music by the
 * current fragment. finishActivity saves god skills from the tower screens, and every path clears
 * the region music. onBack decides whether back closes the activity, pops a fragment or is
 * ignored.
 */
package cn.evlelix.weltenix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.weltenix.resources.GuideStep;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.base.BaseActivity;
import cn.evlelix.weltenix.base.BaseFragment;
import cn.evlelix.weltenix.base.MusicPlayer;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1007;

public class WildAdventureActivity extends BaseActivity<BattleApi2> {
    private TowerClimbingFragment towerClimbingFragment;
    private SmallScreensFragment smallScreensFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_wild_adventure;
    }

    @Override
    protected void initViews() {
        this.createActivityComponent().injectWildAdventureActivity(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a stored user, the app is restarted and this activity finished; the return skips
        // all fragment setup.
        if (settings.getUser()==null) {
            CommonUtils.restartApp(this);
            finish();
            return;
        }

        // The small screens and tower climbing instances are kept because getBgmPath and
        // onTowerInfo use them later.
        addFragments(new BigScreensFragment(),
                this.smallScreensFragment=new SmallScreensFragment(),
                this.towerClimbingFragment=new TowerClimbingFragment(),
                new TowerLevelFragment(),
                new BattleResultFragment()
        );

        if (settings.hasPendingTowerOrGuide()) {
            showFragmentByName(R.id.content, TowerClimbingFragment.class.getName());

            GuideStep guideStep = settings.getNoviceGuideStep();
            // A null guide step or one at or past index_17 registers no handler for message
            // 10070008.
            if (guideStep!=null && guideStep.ordinal()<GuideStep.index_17.ordinal())
                setCallback(10070008, (Df1007.Sc_10070008 data) -> onTowerInfo(data));

        } else {
            startFragmentFromIntent(R.id.content, getIntent());
        }
    }

    private void onTowerInfo(Df1007.Sc_10070008 result) {
        // Hands the tower reply to the kept climbing fragment instance.
        this.towerClimbingFragment.setPendingCheck(result);
    }

    @Override
    public String getBgmPath() {
        // Outside these cases the path is built from the small screens fragment's big screen name;
        // a name "X" yields "BGM/X.mp3".
        if (isCurrentFragment(BigScreensFragment.class) || settings.isInNoviceGuide()) {
            return super.getBgmPath();
        }
        return "BGM/" + this.smallScreensFragment.getBigScreenName() + ".mp3";
    }

    @Override
    public void finishActivity() {
        BaseFragment fragment = this.getCurrentFragment();
        // From a tower screen, the climbing fragment's saveGodSkills runs before closing. Every
        // path clears the region music and stops effects.
        if (fragment instanceof TowerClimbingFragment || fragment instanceof TowerLevelFragment) {
            // Stops at the first climbing fragment found, so saveGodSkills runs at most once.
            for (BaseFragment f : this.getFragments()) {
                if (f instanceof TowerClimbingFragment) {
                    ((TowerClimbingFragment) f).saveGodSkills();
                    break;
                }
            }

            MusicPlayer.getInstance().setRegionBgm(null);
            MusicPlayer.getInstance().stopEffect();

            super.finishActivity();
            return;
        }

        MusicPlayer.getInstance().setRegionBgm(null);
        MusicPlayer.getInstance().stopEffect();

        super.finishActivity();
    }

    @Override
    public void onBack() {
        BaseFragment fragment = this.getCurrentFragment();
        // From a tower screen, back closes the whole activity. On the battle result screen or
        // during the novice guide it does nothing, and anywhere else it pops one fragment.
        if ((fragment instanceof TowerClimbingFragment) || (fragment instanceof TowerLevelFragment)) {
            finishActivity();
        } else if (!(fragment instanceof BattleResultFragment) && !settings.isInNoviceGuide()) {
            this.popFragment();
        }
    }

    public static void start(Activity activity) {
        // No extras are added, so startFragmentFromIntent receives a plain intent unless a pending
        // tower or guide takes over.
        Intent intent = new Intent(activity, WildAdventureActivity.class);
        activity.startActivity(intent);
    }
}
