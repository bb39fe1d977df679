/*
 * Injects the game's activities. For each screen it builds a presenter or API object and hands it,
 * along with managers taken from an AppComponent, to static injector helpers. A caller gets a
 * Builder from builder(), sets an ActivityModule and an AppComponent, and calls build(); the
 * private constructor then runs initialize, which stores the AppComponent in dependencies, and
 * every later lookup reads that field. Each public injectXActivity method delegates to a private
 * injectXMembers method. That method calls a provideX method, which creates the presenter through
 * its factory and fills it with the network client, data manager and config manager. It then sets
 * that presenter, the data manager and the config manager on the activity. Every value read from
 * dependencies passes through Preconditions.checkNotNull, so a null from the AppComponent stops
 * injection with a NullPointerException carrying the shown message.
 */
package cn.evlelix.weltenix.base.di.component;

import cn.weltenix.resources.SplashActivity;
import cn.weltenix.resources.SplashBinder;
import cn.evlelix.weltenix.api.ArenaApi;
import cn.evlelix.weltenix.api.ArenaApiFactory;
import cn.evlelix.weltenix.api.ArenaApiInjector;
import cn.evlelix.weltenix.api.ApiBaseInjector;
import cn.evlelix.weltenix.api.BasePresenterInjector;
import cn.evlelix.weltenix.api.BattleApi;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.api.BattleApiFactory;
import cn.evlelix.weltenix.api.BattleApiFactory2;
import cn.evlelix.weltenix.api.BattleApiInjector;
import cn.evlelix.weltenix.api.BattleApiInjector2;
import cn.evlelix.weltenix.api.GameApiPresenter;
import cn.evlelix.weltenix.api.GameApiPresenterFactory;
import cn.evlelix.weltenix.api.HeroApi;
import cn.evlelix.weltenix.api.HeroApi2;
import cn.evlelix.weltenix.api.HeroApiFactory;
import cn.evlelix.weltenix.api.HeroApiFactory2;
import cn.evlelix.weltenix.api.HeroApiInjector;
import cn.evlelix.weltenix.api.GameServerApiInjector;
import cn.evlelix.weltenix.api.ItemApi;
import cn.evlelix.weltenix.api.ItemApiFactory;
import cn.evlelix.weltenix.api.ItemApiInjector;
import cn.evlelix.weltenix.api.MailApi;
import cn.evlelix.weltenix.api.MailApiFactory;
import cn.evlelix.weltenix.api.MailApiInjector;
import cn.evlelix.weltenix.api.PositionApi;
import cn.evlelix.weltenix.api.PositionApiFactory;
import cn.evlelix.weltenix.api.PositionApiInjector;
import cn.evlelix.weltenix.api.TeamApi;
import cn.evlelix.weltenix.api.TeamApiFactory;
import cn.evlelix.weltenix.api.TeamApiInjector;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.api.UserApiFactory;
import cn.evlelix.weltenix.api.UserApiInjector;
import cn.evlelix.weltenix.api.UserMailApi;
import cn.evlelix.weltenix.api.UserMailApiFactory;
import cn.evlelix.weltenix.api.UserMailApiInjector;
import cn.evlelix.weltenix.base.ActivityInjector;
import cn.evlelix.weltenix.base.di.module.ActivityModule;
import cn.evlelix.weltenix.base.di.module.AppModule;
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
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Keeps no per-activity state; its only instance field is dependencies. The same component can
 * therefore inject any number of activities, and each injection calls the factories again rather
 * than reading a stored presenter.
 */
public final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Assigned once, in initialize, and never reassigned. Every provide and inject method
     * dereferences it, and build() rejects a builder without an AppComponent, so it is non-null
     * whenever those methods can run.
     */
    private AppComponent dependencies;

    /**
     * Creates a HeroApi through HeroApiFactory and wires it through injectTrainingRequestMembers.
     * Only injectTrainingMembers calls it, so TrainingActivity receives a HeroApi while
     * MyHerosActivity receives a HeroApi2 from a different factory and injector.
     */
    private HeroApi provideTrainingRequest() {
        return injectTrainingRequestMembers(HeroApiFactory.create());
    }

    /**
     * Only WildAdventureActivity uses this. It creates a BattleApi2 from BattleApiFactory2 and
     * fills it through BattleApiInjector2, a path separate from the BattleApi and
     * BattleApiInjector pair given to BattleActivity.
     */
    private BattleApi2 provideWildRequest() {
        return injectWildRequestMembers(BattleApiFactory2.create());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The scoped module provider is created but not kept.
        DoubleCheck.provider(AppModule.create(builder.appComponent));

        // The builder has already been checked by build(), so this copies a non-null AppComponent;
        // none of the inject methods could read a null dependencies through this path.
        this.dependencies = builder.dependencies;
    }

    /**
     * Account, Help, Login and Splash all start the same way: each calls provideUserRequest on its
     * own, so no UserApi is held in this component between calls. The presenter is set before the
     * two managers are looked up. If either lookup returns null, checkNotNull throws and the
     * activity keeps its presenter while the later fields stay unset.
     */
    private AccountActivity injectAccountMembers(AccountActivity instance) {
        ActivityInjector.injectPresenter(instance, provideUserRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * ArenaActivity is given the GameApiPresenter from provideArenaRequest. The ArenaApi that
     * provideTowerRequest builds goes to TowerRecordActivity instead.
     */
    private ArenaActivity injectArenaMembers(ArenaActivity instance) {
        ActivityInjector.injectPresenter(instance, provideArenaRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills a presenter in a fixed order: the base network manager first, then game state from the
     * data manager, network from the network client, and hero state from the config manager.
     * provideNetworkClient is called twice here, once for BasePresenterInjector and once for
     * ApiBaseInjector.setNetwork; whether both calls yield the same object depends on the
     * AppComponent.
     */
    private GameApiPresenter injectArenaRequestMembers(GameApiPresenter instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        // GameApiPresenter gets its game, network and hero fields through ApiBaseInjector. The
        // other presenters below each use an injector class named after their own type.
        ApiBaseInjector.setGameState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ApiBaseInjector.setNetwork(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        ApiBaseInjector.setHeroState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * BattleActivity receives the BattleApi from provideBattleRequest, wired by BattleApiInjector.
     * BattleSimulationActivity and WildAdventureActivity are given other presenter types.
     */
    private BattleActivity injectBattleMembers(BattleActivity instance) {
        ActivityInjector.injectPresenter(instance, provideBattleRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same four-step wiring as the GameApiPresenter, but through BattleApiInjector: the data
     * manager feeds setGameState, the network client feeds setNetwork and the config manager feeds
     * setHeroState.
     */
    private BattleApi injectBattleRequestMembers(BattleApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        BattleApiInjector.setGameState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        BattleApiInjector.setNetwork(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        BattleApiInjector.setHeroState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The presenter here is the UserMailApi from provideBattleSimulationRequest. Its constructor
     * input, the session store, is read and null-checked before any activity field is set.
     */
    private BattleSimulationActivity injectBattleSimulationMembers(
            BattleSimulationActivity instance) {
        ActivityInjector.injectPresenter(instance, provideBattleSimulationRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Sets only three fields, with no hero-state step, so provideConfigManager is not called while
     * this presenter is filled. The activity still gets the config manager afterwards through
     * setActivityHelper.
     */
    private UserMailApi injectBattleSimulationRequestMembers(UserMailApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        UserMailApiInjector.setGameState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        UserMailApiInjector.setNetwork(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * HelpActivity uses the same UserApi wiring as Account, Login and Splash, built anew through
     * provideUserRequest on each call.
     */
    private HelpActivity injectHelpMembers(HelpActivity instance) {
        ActivityInjector.injectPresenter(instance, provideUserRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private LoginActivity injectLoginMembers(LoginActivity instance) {
        // Worked trace for injectLoginActivity(login). It calls injectLoginMembers, which calls
        // provideUserRequest, which calls UserApiFactory.create(sessionStore).
        // injectUserRequestMembers then adds the network manager, session and network client, and
        // the filled UserApi is passed to injectPresenter. Only then are the data manager and
        // config manager set on the activity.
        ActivityInjector.injectPresenter(instance, provideUserRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Like the UserMailApi presenter, this sets the network manager, the session (from the data
     * manager) and the network client, with no config manager. The session store has already gone
     * into the constructor through UserApiFactory.create, so the object receives both the session
     * store and the data manager.
     */
    private UserApi injectUserRequestMembers(UserApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        UserApiInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        UserApiInjector.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * MailActivity is given a MailApi. The UserMailApi built from the session store goes to
     * BattleSimulationActivity instead.
     */
    private MailActivity injectMailMembers(MailActivity instance) {
        ActivityInjector.injectPresenter(instance, provideMailRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Unlike the UserMailApi presenter, MailApi also receives the config manager, as its hero
     * repository. Its factory takes no argument, so the session store is not passed to it.
     */
    private MailApi injectMailRequestMembers(MailApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        MailApiInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        MailApiInjector.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        MailApiInjector.injectHeroRepository(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Takes the HeroApi2 from provideHeroRequest; the Javadoc on injectHeroRequestMembers notes
     * which injector class fills it.
     */
    private MyHerosActivity injectMyHerosMembers(MyHerosActivity instance) {
        ActivityInjector.injectPresenter(instance, provideHeroRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * HeroApi2 is filled through HeroApiInjector, not GameServerApiInjector. The two injector classes
     * must stay paired with their own presenter type.
     */
    private HeroApi2 injectHeroRequestMembers(HeroApi2 instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        HeroApiInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        HeroApiInjector.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        // The config manager fills the hero repository here. The same provider is queried again
        // for the activity's helper in injectMyHerosMembers.
        HeroApiInjector.injectHeroRepository(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * MyTeamsActivity follows the common activity steps with a TeamApi presenter from
     * provideTeamRequest.
     */
    private MyTeamsActivity injectMyTeamsMembers(MyTeamsActivity instance) {
        ActivityInjector.injectPresenter(instance, provideTeamRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * TeamApi uses the four-step session/network/hero wiring through TeamApiInjector. The network
     * client is fetched once for BasePresenterInjector and again for injectNetworkClient.
     */
    private TeamApi injectTeamRequestMembers(TeamApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        TeamApiInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        TeamApiInjector.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        TeamApiInjector.injectHeroRepository(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills a PositionApi. provideTaskRequest creates it, and RewardTasksActivity is the only
     * activity that receives it.
     */
    private PositionApi injectTaskRequestMembers(PositionApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        PositionApiInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        PositionApiInjector.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        PositionApiInjector.injectHeroRepository(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * RewardTasksActivity gets the PositionApi from provideTaskRequest, then the data manager and
     * config manager, in the same order as every other activity here.
     */
    private RewardTasksActivity injectRewardTasksMembers(RewardTasksActivity instance) {
        ActivityInjector.injectPresenter(instance, provideTaskRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Splash is the only activity here with a fourth step: after the common three,
     * SplashBinder.bind receives the config manager, so provideConfigManager is called twice for
     * this activity.
     */
    private SplashActivity injectSplashMembers(SplashActivity instance) {
        ActivityInjector.injectPresenter(instance, provideUserRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // Runs after setActivityHelper. A null from this second config manager lookup throws here,
        // after the presenter and both managers are already set on the activity.
        SplashBinder.bind(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * StoreActivity receives an ItemApi from provideStoreRequest, followed by the two manager
     * fields.
     */
    private StoreActivity injectStoreMembers(StoreActivity instance) {
        ActivityInjector.injectPresenter(instance, provideStoreRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * ItemApi is filled through ItemApiInjector with game state, network and hero state, in the
     * same order and from the same sources as the BattleApi and ArenaApi presenters.
     */
    private ItemApi injectStoreRequestMembers(ItemApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        ItemApiInjector.setGameState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ItemApiInjector.setNetwork(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        ItemApiInjector.setHeroState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * TowerRecordActivity is the activity that receives the ArenaApi; ArenaActivity takes a
     * GameApiPresenter.
     */
    private TowerRecordActivity injectTowerRecordMembers(TowerRecordActivity instance) {
        ActivityInjector.injectPresenter(instance, provideTowerRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Fills the ArenaApi through ArenaApiInjector: data manager for game state, network client for
     * network, config manager for hero state. It first goes through BasePresenterInjector like
     * every presenter here.
     */
    private ArenaApi injectTowerRequestMembers(ArenaApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        ArenaApiInjector.setGameState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ArenaApiInjector.setNetwork(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        ArenaApiInjector.setHeroState(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * TrainingActivity gets the HeroApi from provideTrainingRequest. It is filled through
     * GameServerApiInjector, not the HeroApi2 path used by MyHerosActivity.
     */
    private TrainingActivity injectTrainingMembers(TrainingActivity instance) {
        ActivityInjector.injectPresenter(instance, provideTrainingRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Shared by provideTrainingRequest. Uses GameServerApiInjector, not the HeroApiInjector used for
     * HeroApi2.
     */
    private HeroApi injectTrainingRequestMembers(HeroApi instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        GameServerApiInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        GameServerApiInjector.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        // The config manager serves as the hero repository, which matches the hero-repository step
        // in the HeroApi2, TeamApi, PositionApi, MailApi and BattleApi2 wiring.
        GameServerApiInjector.injectHeroRepository(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * WildAdventureActivity receives the BattleApi2 from provideWildRequest, then the data manager
     * and config manager.
     */
    private WildAdventureActivity injectWildAdventureMembers(WildAdventureActivity instance) {
        ActivityInjector.injectPresenter(instance, provideWildRequest());
        ActivityInjector.setActivitySettings(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        ActivityInjector.setActivityHelper(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * BattleApi2 is wired through BattleApiInjector2 with session, network client and hero
     * repository. BattleApi, by contrast, goes through BattleApiInjector's setGameState,
     * setNetwork and setHeroState.
     */
    private BattleApi2 injectWildRequestMembers(BattleApi2 instance) {
        BasePresenterInjector.injectNetworkManager(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        BattleApiInjector2.injectSession(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideDataManager(),
                        "Cannot return null from a non-@Nullable component method"));
        BattleApiInjector2.injectNetworkClient(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideNetworkClient(),
                        "Cannot return null from a non-@Nullable component method"));
        BattleApiInjector2.injectHeroRepository(
                instance,
                Preconditions.checkNotNull(
                        dependencies.provideConfigManager(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The only way to obtain a Builder, since its constructor is private. Each call returns a new
     * builder whose two fields must both be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Calls the factory on every invocation and stores nothing, so whether two activities share a
     * presenter depends only on what the factory returns.
     */
    private GameApiPresenter provideArenaRequest() {
        return injectArenaRequestMembers(GameApiPresenterFactory.create());
    }

    private BattleApi provideBattleRequest() {
        return injectBattleRequestMembers(BattleApiFactory.create());
    }

    /**
     * The session store is fetched and null-checked before UserMailApiFactory.create runs, so a
     * missing store fails before any presenter exists. The result is then filled by
     * injectBattleSimulationRequestMembers.
     */
    private UserMailApi provideBattleSimulationRequest() {
        return injectBattleSimulationRequestMembers(
                UserMailApiFactory.create(
                        Preconditions.checkNotNull(
                                dependencies.provideSessionStore(),
                                "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Like provideBattleSimulationRequest, this passes the checked session store into the factory.
     * Four activities (Account, Help, Login and Splash) reach this method.
     */
    private UserApi provideUserRequest() {
        return injectUserRequestMembers(
                UserApiFactory.create(
                        Preconditions.checkNotNull(
                                dependencies.provideSessionStore(),
                                "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Factory without arguments, then MailApiInjector wiring; the session store is not involved on
     * this path.
     */
    private MailApi provideMailRequest() {
        return injectMailRequestMembers(MailApiFactory.create());
    }

    /**
     * HeroApiFactory2 builds the object and injectHeroRequestMembers fills it. This differs from
     * provideTrainingRequest, which uses HeroApiFactory.
     */
    private HeroApi2 provideHeroRequest() {
        return injectHeroRequestMembers(HeroApiFactory2.create());
    }

    private TeamApi provideTeamRequest() {
        return injectTeamRequestMembers(TeamApiFactory.create());
    }

    /**
     * Builds the PositionApi that injectRewardTasksMembers places on RewardTasksActivity.
     */
    private PositionApi provideTaskRequest() {
        return injectTaskRequestMembers(PositionApiFactory.create());
    }

    private ItemApi provideStoreRequest() {
        return injectStoreRequestMembers(ItemApiFactory.create());
    }

    /**
     * Builds the ArenaApi for TowerRecordActivity. ArenaActivity is served by provideArenaRequest
     * instead.
     */
    private ArenaApi provideTowerRequest() {
        return injectTowerRequestMembers(ArenaApiFactory.create());
    }

    /**
     * Each public inject method ignores the instance the private helper returns. Callers see the
     * effect only through the fields set on the activity they passed in.
     */
    @Override
    public void injectMyTeamsActivity(MyTeamsActivity myTeamsActivity) {
        injectMyTeamsMembers(myTeamsActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
        // Splash injection also runs SplashBinder.bind, so it touches the config manager one more
        // time than the other activities.
        injectSplashMembers(splashActivity);
    }

    @Override
    public void injectHelpActivity(HelpActivity helpActivity) {
        injectHelpMembers(helpActivity);
    }

    @Override
    public void injectBattleActivity(BattleActivity battleActivity) {
        injectBattleMembers(battleActivity);
    }

    @Override
    public void injectAccountActivity(AccountActivity accountActivity) {
        injectAccountMembers(accountActivity);
    }

    @Override
    public void injectArenaActivity(ArenaActivity arenaActivity) {
        injectArenaMembers(arenaActivity);
    }

    @Override
    public void injectWildAdventureActivity(WildAdventureActivity wildAdventureActivity) {
        injectWildAdventureMembers(wildAdventureActivity);
    }

    @Override
    public void injectTrainingActivity(TrainingActivity trainingActivity) {
        injectTrainingMembers(trainingActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        injectLoginMembers(loginActivity);
    }

    @Override
    public void injectBattleSimulationActivity(BattleSimulationActivity battleSimulationActivity) {
        // Delegates to the UserMailApi wiring, which never asks for the config manager while
        // building the presenter.
        injectBattleSimulationMembers(battleSimulationActivity);
    }

    @Override
    public void injectStoreActivity(StoreActivity storeActivity) {
        injectStoreMembers(storeActivity);
    }

    @Override
    public void injectTowerRecordActivity(TowerRecordActivity towerRecordActivity) {
        injectTowerRecordMembers(towerRecordActivity);
    }

    @Override
    public void injectMyHerosActivity(MyHerosActivity myHerosActivity) {
        injectMyHerosMembers(myHerosActivity);
    }

    @Override
    public void injectMailActivity(MailActivity mailActivity) {
        injectMailMembers(mailActivity);
    }

    @Override
    public void injectRewardTasksActivity(RewardTasksActivity rewardTasksActivity) {
        // Last of the public inject methods; like the others it adds no checks of its own and
        // relies on the private helper and checkNotNull.
        injectRewardTasksMembers(rewardTasksActivity);
    }

    /**
     * Collects the two inputs the component needs. Each setter rejects null at once and returns
     * the builder for chaining, and calling a setter twice keeps the later value.
     */
    public static final class Builder {
        /**
         * Holds the ActivityModule given to setAppComponent; initialize passes it to
         * AppModule.create.
         */
        private ActivityModule appComponent;

        /**
         * The AppComponent that supplies every manager; initialize copies it into the component's
         * dependencies field.
         */
        private AppComponent dependencies;

        /**
         * checkNotNull throws NullPointerException on a null module here, instead of letting
         * build() report it later.
         */
        public Builder setAppComponent(ActivityModule appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setDependencies(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Checks the module first, so when both are missing the message names ActivityModule. For
         * example, a builder with only setDependencies called throws IllegalStateException with
         * ActivityModule's canonical name followed by " must be set".
         */
        public ActivityComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself. The constructor reads its fields through initialize, and
            // the new component does not keep a reference to the builder afterwards.
            return new ActivityComponentImpl(this);
        }

        private Builder() {
        }
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked both inputs
     * before this runs.
     */
    private ActivityComponentImpl(Builder builder) {
        initialize(builder);
    }
}
