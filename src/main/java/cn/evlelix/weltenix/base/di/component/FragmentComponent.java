/*
 * Declares the Dagger component that fills the @Inject members of the game and gate screens;
 * Dagger generates its implementation. Each inject method takes one fragment and sets that
 * fragment's injected fields. The component lists no modules and no dependencies, so every
 * injected type must be constructible through an @Inject constructor alone. A fragment's injected
 * fields stay unset until its inject method has been called on it.
 */
package cn.evlelix.weltenix.base.di.component;

import cn.evlelix.weltenix.base.di.FragmentScope;
import cn.evlelix.weltenix.game.ArenaFragment;
import cn.evlelix.weltenix.game.BattleResultFragment;
import cn.evlelix.weltenix.game.BigScreensFragment;
import cn.evlelix.weltenix.game.EditMyTeamFragment;
import cn.evlelix.weltenix.game.GameFragment;
import cn.evlelix.weltenix.game.HelpsFragment;
import cn.evlelix.weltenix.game.HeroInfoFragment;
import cn.evlelix.weltenix.game.MailContentFragment;
import cn.evlelix.weltenix.game.MailsFragment;
import cn.evlelix.weltenix.game.MyHeroCardsFragment;
import cn.evlelix.weltenix.game.MyHerosFragment;
import cn.evlelix.weltenix.game.MyTeamsFragment;
import cn.evlelix.weltenix.game.RankListFragment;
import cn.evlelix.weltenix.game.RechargeFragment;
import cn.evlelix.weltenix.game.SmallScreensFragment;
import cn.evlelix.weltenix.game.StoreFragment;
import cn.evlelix.weltenix.game.TowerClimbingFragment;
import cn.evlelix.weltenix.game.TowerLevelFragment;
import cn.evlelix.weltenix.game.TowerRecordDescFragment;
import cn.evlelix.weltenix.game.TowerRecordFragment;
import cn.evlelix.weltenix.game.TrainingFragment;
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.LoginFragment;
import cn.evlelix.weltenix.gate.LoginNameFragment;
import cn.evlelix.weltenix.gate.PasswordFragment;
import cn.evlelix.weltenix.gate.ResultFragment;
import cn.evlelix.weltenix.gate.UpdatePasswordFragment;
import cn.evlelix.weltenix.gate.VerifyCodeFragment;

import dagger.Component;

@FragmentScope
@Component
public interface FragmentComponent {

    /**
     * Members-injection methods return nothing and act on the instance passed in. Dagger ignores
     * their names and uses only the parameter type to decide which fields are injected, so each
     * fragment class needs its own method here.
     */
    void injectTowerLevelFragment(TowerLevelFragment towerLevelFragment);

    void injectMyTeamsFragment(MyTeamsFragment myTeamsFragment);

    void injectLoginNameFragment(LoginNameFragment loginNameFragment);

    void injectTowerRecordDescFragment(TowerRecordDescFragment towerRecordDescFragment);

    void injectLoginFragment(LoginFragment loginFragment);

    void injectTowerClimbingFragment(TowerClimbingFragment towerClimbingFragment);

    void injectHelpsFragment(HelpsFragment helpsFragment);

    void injectHeroInfoFragment(HeroInfoFragment heroInfoFragment);

    void injectMailContentFragment(MailContentFragment mailContentFragment);

    void injectResultFragment(ResultFragment resultFragment);

    void injectVerifyCodeFragment(VerifyCodeFragment verifyCodeFragment);

    void injectArenaFragment(ArenaFragment arenaFragment);

    void injectTowerRecordFragment(TowerRecordFragment towerRecordFragment);

    void injectBattleResultFragment(BattleResultFragment battleResultFragment);

    void injectPasswordFragment(PasswordFragment passwordFragment);

    void injectMyHerosFragment(MyHerosFragment myHerosFragment);

    void injectSmallScreensFragment(SmallScreensFragment smallScreensFragment);

    void injectRankListFragment(RankListFragment rankListFragment);

    void injectMyHeroCardsFragment(MyHeroCardsFragment myHeroCardsFragment);

    void injectEditMyTeamFragment(EditMyTeamFragment editMyTeamFragment);

    void injectStoreFragment(StoreFragment storeFragment);

    void injectMailsFragment(MailsFragment mailsFragment);

    void injectUpdatePasswordFragment(UpdatePasswordFragment updatePasswordFragment);

    void injectTrainingFragment(TrainingFragment trainingFragment);

    void injectBigScreensFragment(BigScreensFragment bigScreensFragment);

    void injectGameFragment(GameFragment gameFragment);

    void injectRechargeFragment(RechargeFragment rechargeFragment);

    void injectGateFragment(GateFragment gateFragment);
}
