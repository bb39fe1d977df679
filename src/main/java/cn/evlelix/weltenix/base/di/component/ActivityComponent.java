/*
 * Declares a Dagger component whose generated implementation fills the injected fields and methods
 * of fifteen activities, one void method per activity type. A caller passes the activity to its
 * matching method before the activity reads those members. The @Component annotation lists no
 * modules or dependencies, so every injected type must be buildable through an @Inject
 * constructor.
 */
package cn.evlelix.weltenix.base.di.component;

import cn.weltenix.resources.SplashActivity;
import cn.evlelix.weltenix.base.di.ActivityScope;
import cn.evlelix.weltenix.game.ArenaActivity;
import cn.evlelix.weltenix.game.BattleActivity;
import cn.evlelix.weltenix.game.BattleSimulationActivity;
import cn.evlelix.weltenix.game.HelpActivity;
import cn.evlelix.weltenix.game.MailActivity;
import cn.evlelix.weltenix.game.MyHerosActivity;
import cn.evlelix.weltenix.game.MyTeamsActivity;
import cn.evlelix.weltenix.game.RewardTasksActivity;
import cn.evlelix.weltenix.game.StoreActivity;
import cn.evlelix.weltenix.game.TowerRecordActivity;
import cn.evlelix.weltenix.game.TrainingActivity;
import cn.evlelix.weltenix.game.WildAdventureActivity;
import cn.evlelix.weltenix.gate.AccountActivity;
import cn.evlelix.weltenix.gate.LoginActivity;

import dagger.Component;

@ActivityScope
@Component
public interface ActivityComponent {

    void injectArenaActivity(ArenaActivity mainActivity);

    void injectLoginActivity(LoginActivity loginActivity);

    void injectBattleSimulationActivity(BattleSimulationActivity battleSimulationActivity);

    void injectAccountActivity(AccountActivity accountRoleActivity);

    void injectMyTeamsActivity(MyTeamsActivity myTeamsActivity);

    void injectHelpActivity(HelpActivity helpActivity);

    void injectWildAdventureActivity(WildAdventureActivity wildAdventureActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectBattleActivity(BattleActivity battleActivity);

    void injectStoreActivity(StoreActivity storeActivity);

    void injectTrainingActivity(TrainingActivity trainingActivity);

    void injectTowerRecordActivity(TowerRecordActivity towerRecordActivity);

    void injectMyHerosActivity(MyHerosActivity myHerosActivity);

    void injectMailActivity(MailActivity mailActivity);

    void injectRewardTasksActivity(RewardTasksActivity rewardTasksActivity);
}
