/*
 * Connects the game's screen fragments to their presenters and shared services, following Dagger's
 * member-injection pattern. A caller builds the component through Builder with an AppModule3 and
 * an AppComponent, then calls one public inject method per fragment. That method delegates to a
 * private helper, which gets a presenter from a create*Injector method, hands it to the fragment,
 * and then sets the fragment's GameContext. Each create*Injector method runs a factory and fills
 * the presenter's fields from the AppComponent. The only state kept is the AppComponent reference,
 * and every dependency is fetched from it at the moment of injection. A null from any provider
 * stops the injection with a NullPointerException.
 */
package cn.evlelix.weltenix.base.di.component;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.FragmentInjector;
import cn.evlelix.weltenix.base.NetworkManager;
import cn.evlelix.weltenix.base.di.module.AppModule3;
import cn.evlelix.weltenix.base.di.module.AppModule3Factory;
import cn.evlelix.weltenix.data.GameData;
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
import cn.evlelix.weltenix.gate.GateFragmentInjector;
import cn.evlelix.weltenix.gate.LoginFragment;
import cn.evlelix.weltenix.gate.LoginFragmentInjector;
import cn.evlelix.weltenix.gate.LoginNameFragment;
import cn.evlelix.weltenix.gate.PasswordFragment;
import cn.evlelix.weltenix.gate.ResultFragment;
import cn.evlelix.weltenix.gate.UpdatePasswordFragment;
import cn.evlelix.weltenix.gate.VerifyCodeFragment;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.api.ApiBaseInjector;
import cn.evlelix.weltenix.api.ItemApi;
import cn.evlelix.weltenix.api.ItemApiFactory;
import cn.evlelix.weltenix.api.BattleApi;
import cn.evlelix.weltenix.api.ItemApiInjector;
import cn.evlelix.weltenix.api.BattleApiFactory;
import cn.evlelix.weltenix.api.ArenaApi;
import cn.evlelix.weltenix.api.BattleApiInjector;
import cn.evlelix.weltenix.api.ArenaApiFactory;
import cn.evlelix.weltenix.api.UserMailApi;
import cn.evlelix.weltenix.api.UserMailApiFactory;
import cn.evlelix.weltenix.api.HeroApi;
import cn.evlelix.weltenix.api.UserMailApiInjector;
import cn.evlelix.weltenix.api.HeroApiFactory;
import cn.evlelix.weltenix.api.UserApi;
import cn.evlelix.weltenix.api.GameServerApiInjector;
import cn.evlelix.weltenix.api.UserApiFactory;
import cn.evlelix.weltenix.api.BattleApi2;
import cn.evlelix.weltenix.api.UserApiInjector;
import cn.evlelix.weltenix.api.BattleApiFactory2;
import cn.evlelix.weltenix.api.MailApi;
import cn.evlelix.weltenix.api.BattleApiInjector2;
import cn.evlelix.weltenix.api.MailApiFactory;
import cn.evlelix.weltenix.api.MailApiInjector;
import cn.evlelix.weltenix.api.HeroApi2;
import cn.evlelix.weltenix.api.HeroApiFactory2;
import cn.evlelix.weltenix.api.HeroApiInjector;
import cn.evlelix.weltenix.api.TeamApi;
import cn.evlelix.weltenix.api.TeamApiFactory;
import cn.evlelix.weltenix.api.TeamApiInjector;
import cn.evlelix.weltenix.api.GameApiPresenter;
import cn.evlelix.weltenix.api.GameApiPresenterFactory;
import cn.evlelix.weltenix.api.BasePresenterInjector;
import cn.evlelix.weltenix.api.ArenaApiInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Instances come only from Builder.build, because the constructor is private. A built component
 * can serve any number of inject calls, since each call runs the presenter factories again and
 * stores nothing per call in this class.
 */
public final class ViewComponentImpl implements FragmentComponent {

    /**
     * Source of every provided object: provideDataManager for GameContext, provideNetworkClient
     * for NettyClient, provideConfigManager for GameData and provideSessionStore for
     * NetworkManager. It is assigned once in initialize, and Builder.build refuses to construct
     * while it is unset, so the methods here use it without checking it.
     */
    private AppComponent appComponent;

    /**
     * Gives the verify-code screen the same UserApi presenter built for the login and password
     * screens. Order matters on failure: the presenter is already set on the fragment when the
     * GameContext check runs, so a null from provideDataManager throws and leaves the fragment
     * with a presenter but no settings.
     */
    private VerifyCodeFragment injectVerifyCodeFragment2(VerifyCodeFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        // The same guard follows every provider call in this class. The AppComponent methods are
        // treated as non-null, so a null stops injection here with this message instead of storing
        // a null field for later use.
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills the BattleApi2 presenter that createTowerInjector returns, in four steps. The base
     * network manager is set through BasePresenterInjector, then the session, the network client
     * and the hero repository through BattleApiInjector2. The call modifies and returns the same
     * object it was given.
     */
    private BattleApi2 injectDialogFragment(BattleApi2 instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        // The base-class field is set before the type-specific ones. Every presenter helper in
        // this class follows this order.
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BattleApiInjector2.injectSession(instance, gameContext);
        // A second call to provideNetworkClient supplies this setter rather than reusing the first
        // local. Whether both fields end up holding one object depends on what the AppComponent
        // returns.
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BattleApiInjector2.injectNetworkClient(instance, nettyClient2);
        // GameData from provideConfigManager goes into the hero-repository field. The UserApi and
        // UserMailApi helpers never request GameData.
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BattleApiInjector2.injectHeroRepository(instance, gameData);
        return instance;
    }

    /**
     * Entry point for construction. Callers chain setAppModule and setAppComponent, in either
     * order, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Presenter for ArenaFragment and RankListFragment. Each call runs the factory again and then
     * fills whatever it returns, so every injected fragment triggers its own round of provider
     * calls.
     */
    private GameApiPresenter createArenaInjector() {
        GameApiPresenter instance = GameApiPresenterFactory.create();
        injectArenaAdapter(instance);
        return instance;
    }

    /**
     * Supplies the BattleApi presenter; BattleResultFragment is its only user here.
     */
    private BattleApi createBattleResultInjector() {
        BattleApi instance = BattleApiFactory.create();
        injectBattleApi(instance);
        return instance;
    }

    /**
     * UserMailApi receives a NetworkManager as a factory argument, taken from provideSessionStore,
     * before field injection adds the client and the game context. GameFragment is its only user.
     */
    private UserMailApi createGameInjector() {
        NetworkManager networkManager = appComponent.provideSessionStore();
        if (networkManager == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        // The session store is checked before the factory runs. A null therefore fails before any
        // presenter object exists, unlike the later checks, which run on a half-filled presenter.
        UserMailApi instance = UserMailApiFactory.create(networkManager);
        injectNoticeAdapter(instance);
        return instance;
    }

    /**
     * Shared by eight screens: VerifyCode, Gate, Helps, Login, LoginName, Password, Result and
     * UpdatePassword. Like createGameInjector, it takes a NetworkManager from provideSessionStore
     * and passes it to the factory, then fills the rest through injectLoginAdapter.
     */
    private UserApi createGateInjector() {
        NetworkManager networkManager = appComponent.provideSessionStore();
        if (networkManager == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        UserApi instance = UserApiFactory.create(networkManager);
        injectLoginAdapter(instance);
        return instance;
    }

    /**
     * MailApi presenter for MailContentFragment and MailsFragment. The factory takes no arguments,
     * so every dependency arrives through injectMailAdapter.
     */
    private MailApi createMailInjector() {
        MailApi instance = MailApiFactory.create();
        injectMailAdapter(instance);
        return instance;
    }

    /**
     * HeroApi2 presenter for HeroInfoFragment and MyHerosFragment, filled by injectHeroAdapter.
     */
    private HeroApi2 createHeroInjector() {
        HeroApi2 instance = HeroApiFactory2.create();
        injectHeroAdapter(instance);
        return instance;
    }

    /**
     * TeamApi presenter for EditMyTeamFragment and MyTeamsFragment, filled by injectTeamAdapter.
     */
    private TeamApi createTeamInjector() {
        TeamApi instance = TeamApiFactory.create();
        injectTeamAdapter(instance);
        return instance;
    }

    /**
     * ItemApi presenter for three screens: MyHeroCardsFragment, RechargeFragment and
     * StoreFragment. All of them receive their own call to this method.
     */
    private ItemApi createRechargeInjector() {
        ItemApi instance = ItemApiFactory.create();
        injectRechargeAdapter(instance);
        return instance;
    }

    /**
     * ArenaApi presenter, filled through ArenaApiInjector, for TowerRecordFragment and
     * TowerRecordDescFragment.
     */
    private ArenaApi createTowerRecordInjector() {
        ArenaApi instance = ArenaApiFactory.create();
        injectTowerRecordAdapter(instance);
        return instance;
    }

    /**
     * HeroApi presenter, filled through GameServerApiInjector rather than HeroApiInjector.
     * TrainingFragment is its only user.
     */
    private HeroApi createTrainingInjector() {
        HeroApi instance = HeroApiFactory.create();
        injectTrainingAdapter(instance);
        return instance;
    }

    /**
     * BattleApi2 presenter for four screens: BigScreens, SmallScreens, TowerClimbing and
     * TowerLevel.
     */
    private BattleApi2 createTowerInjector() {
        BattleApi2 instance = BattleApiFactory2.create();
        injectDialogFragment(instance);
        return instance;
    }

    /**
     * Runs only from the private constructor. Builder.build has already rejected a missing
     * AppComponent, so after this method the appComponent field is non-null for the component's
     * lifetime.
     */
    private void initialize(final Builder builder) {
        DoubleCheck.provider(AppModule3Factory.create(builder.appModule));
        this.appComponent = builder.appComponent;
    }

    /**
     * Arena screen: gets a GameApiPresenter first, then the GameContext. A null GameContext throws
     * after the presenter is already set.
     */
    private ArenaFragment injectArenaFragment2(ArenaFragment instance) {
        FragmentInjector.injectPresenter(instance, createArenaInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills GameApiPresenter through ApiBaseInjector's setters: game state from GameContext,
     * network from NettyClient and hero state from GameData. The base network manager is set
     * first, as in the other helpers.
     */
    private GameApiPresenter injectArenaAdapter(GameApiPresenter instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ApiBaseInjector.setGameState(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ApiBaseInjector.setNetwork(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ApiBaseInjector.setHeroState(instance, gameData);
        return instance;
    }

    /**
     * Same sequence as injectArenaAdapter, with BattleApiInjector's setters: two NettyClient
     * fetches, one GameContext and one GameData.
     */
    private BattleApi injectBattleApi(BattleApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BattleApiInjector.setGameState(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BattleApiInjector.setNetwork(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BattleApiInjector.setHeroState(instance, gameData);
        return instance;
    }

    /**
     * Battle result screen: BattleApi presenter, then GameContext.
     */
    private BattleResultFragment injectBattleResultFragment2(BattleResultFragment instance) {
        FragmentInjector.injectPresenter(instance, createBattleResultInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Uses the same BattleApi2 presenter setup as the tower screens, not the BattleApi one that
     * the battle result screen gets.
     */
    private BigScreensFragment injectBigScreensFragment2(BigScreensFragment instance) {
        FragmentInjector.injectPresenter(instance, createTowerInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Team editing screen, sharing the TeamApi setup with MyTeamsFragment.
     */
    private EditMyTeamFragment injectEditMyTeamFragment2(EditMyTeamFragment instance) {
        FragmentInjector.injectPresenter(instance, createTeamInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * GameFragment is the only screen backed by UserMailApi. Its injection therefore does not
     * touch provideConfigManager.
     */
    private GameFragment injectGameFragment2(GameFragment instance) {
        FragmentInjector.injectPresenter(instance, createGameInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills UserMailApi with the base network manager, game state and network only. No GameData
     * setter exists in this path, so a null config manager cannot break GameFragment's injection.
     */
    private UserMailApi injectNoticeAdapter(UserMailApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        UserMailApiInjector.setGameState(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        UserMailApiInjector.setNetwork(instance, nettyClient2);
        return instance;
    }

    /**
     * Beyond the common steps, GateFragment also receives a NettyClient directly, after its
     * GameContext is set. Counting the two fetches inside injectLoginAdapter, one GateFragment
     * injection calls provideNetworkClient three times.
     */
    private GateFragment injectGateFragment2(GateFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        // This direct client is set last, so a null from provideNetworkClient here leaves the
        // presenter and settings already in place.
        GateFragmentInjector.inject(instance, nettyClient);
        return instance;
    }

    /**
     * HelpsFragment comes from the game package, yet receives the UserApi presenter used by the
     * gate screens, not a game-side presenter.
     */
    private HelpsFragment injectHelpsFragment2(HelpsFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Hero detail screen, sharing the HeroApi2 setup with MyHerosFragment.
     */
    private HeroInfoFragment injectHeroInfoFragment2(HeroInfoFragment instance) {
        FragmentInjector.injectPresenter(instance, createHeroInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Mirrors injectGateFragment2: UserApi presenter, GameContext, then an extra NettyClient
     * through LoginFragmentInjector as the final step.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        LoginFragmentInjector.inject(instance, nettyClient);
        return instance;
    }

    /**
     * Login-name screen with the plain UserApi setup and no extra client.
     */
    private LoginNameFragment injectLoginNameFragment2(LoginNameFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills UserApi with the base network manager, the session from GameContext and the network
     * client. No GameData is set. Worked count: for a LoginNameFragment this path plus its caller
     * makes one provideSessionStore call, two provideNetworkClient calls and two
     * provideDataManager calls.
     */
    private UserApi injectLoginAdapter(UserApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        UserApiInjector.injectSession(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        UserApiInjector.injectNetworkClient(instance, nettyClient2);
        return instance;
    }

    /**
     * Mail detail screen, sharing the MailApi setup with MailsFragment.
     */
    private MailContentFragment injectMailContentFragment2(MailContentFragment instance) {
        FragmentInjector.injectPresenter(instance, createMailInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Full presenter setup. Base network manager, session, network client and hero repository are
     * set through MailApiInjector, with provideNetworkClient called twice.
     */
    private MailApi injectMailAdapter(MailApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        MailApiInjector.injectSession(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        MailApiInjector.injectNetworkClient(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        MailApiInjector.injectHeroRepository(instance, gameData);
        return instance;
    }

    /**
     * Mail list screen. Worked count: injecting it makes five provider calls: two for the network
     * client, two for GameContext (presenter and fragment) and one for GameData.
     */
    private MailsFragment injectMailsFragment2(MailsFragment instance) {
        FragmentInjector.injectPresenter(instance, createMailInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * MyHeroCardsFragment receives the ItemApi presenter from createRechargeInjector, not either
     * hero presenter.
     */
    private MyHeroCardsFragment injectMyHeroCardsFragment2(MyHeroCardsFragment instance) {
        FragmentInjector.injectPresenter(instance, createRechargeInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Hero list screen, sharing the HeroApi2 setup with HeroInfoFragment.
     */
    private MyHerosFragment injectMyHerosFragment2(MyHerosFragment instance) {
        FragmentInjector.injectPresenter(instance, createHeroInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills HeroApi2 through HeroApiInjector with session, network client and hero repository,
     * after the base network manager.
     */
    private HeroApi2 injectHeroAdapter(HeroApi2 instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        HeroApiInjector.injectSession(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        HeroApiInjector.injectNetworkClient(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        HeroApiInjector.injectHeroRepository(instance, gameData);
        return instance;
    }

    /**
     * Team list screen, sharing the TeamApi setup with EditMyTeamFragment.
     */
    private MyTeamsFragment injectMyTeamsFragment2(MyTeamsFragment instance) {
        FragmentInjector.injectPresenter(instance, createTeamInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills TeamApi through TeamApiInjector in the same four-step order as the other full
     * presenters.
     */
    private TeamApi injectTeamAdapter(TeamApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        TeamApiInjector.injectSession(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        TeamApiInjector.injectNetworkClient(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        TeamApiInjector.injectHeroRepository(instance, gameData);
        return instance;
    }

    /**
     * Password screen with the plain UserApi setup.
     */
    private PasswordFragment injectPasswordFragment2(PasswordFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Rank list screen, sharing the GameApiPresenter setup with ArenaFragment.
     */
    private RankListFragment injectRankListFragment2(RankListFragment instance) {
        FragmentInjector.injectPresenter(instance, createArenaInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Recharge screen, one of the three ItemApi users.
     */
    private RechargeFragment injectRechargeFragment2(RechargeFragment instance) {
        FragmentInjector.injectPresenter(instance, createRechargeInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Result screen from the gate package, with the plain UserApi setup.
     */
    private ResultFragment injectResultFragment2(ResultFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Small-screen variant with the BattleApi2 setup, the same as BigScreensFragment.
     */
    private SmallScreensFragment injectSmallScreensFragment2(SmallScreensFragment instance) {
        FragmentInjector.injectPresenter(instance, createTowerInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Store screen, another ItemApi user.
     */
    private StoreFragment injectStoreFragment2(StoreFragment instance) {
        FragmentInjector.injectPresenter(instance, createRechargeInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills ItemApi through ItemApiInjector: game state, network and hero state, after the base
     * network manager.
     */
    private ItemApi injectRechargeAdapter(ItemApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ItemApiInjector.setGameState(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ItemApiInjector.setNetwork(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ItemApiInjector.setHeroState(instance, gameData);
        return instance;
    }

    /**
     * Tower climbing screen with the BattleApi2 setup.
     */
    private TowerClimbingFragment injectTowerClimbingFragment2(TowerClimbingFragment instance) {
        FragmentInjector.injectPresenter(instance, createTowerInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Tower level screen with the BattleApi2 setup.
     */
    private TowerLevelFragment injectTowerLevelFragment2(TowerLevelFragment instance) {
        FragmentInjector.injectPresenter(instance, createTowerInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Tower record detail screen, sharing the ArenaApi setup with TowerRecordFragment.
     */
    private TowerRecordDescFragment injectTowerRecordDescFragment2(
            TowerRecordDescFragment instance) {
        FragmentInjector.injectPresenter(instance, createTowerRecordInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Tower record list screen with the ArenaApi setup.
     */
    private TowerRecordFragment injectTowerRecordFragment2(TowerRecordFragment instance) {
        FragmentInjector.injectPresenter(instance, createTowerRecordInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills ArenaApi through ArenaApiInjector's setters in the same order as the other full
     * presenters.
     */
    private ArenaApi injectTowerRecordAdapter(ArenaApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ArenaApiInjector.setGameState(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ArenaApiInjector.setNetwork(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        ArenaApiInjector.setHeroState(instance, gameData);
        return instance;
    }

    /**
     * Training screen. HeroApi is the only presenter type here that no other fragment uses.
     */
    private TrainingFragment injectTrainingFragment2(TrainingFragment instance) {
        FragmentInjector.injectPresenter(instance, createTrainingInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Fills HeroApi through GameServerApiInjector with session, network client and hero
     * repository, after the base network manager.
     */
    private HeroApi injectTrainingAdapter(HeroApi instance) {
        NettyClient nettyClient = appComponent.provideNetworkClient();
        if (nettyClient == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        BasePresenterInjector.injectNetworkManager(instance, nettyClient);
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        // The session setter here belongs to GameServerApiInjector, not HeroApiInjector, so the
        // training presenter is filled differently from the HeroApi2 presenters even though both
        // carry hero repository data.
        GameServerApiInjector.injectSession(instance, gameContext);
        NettyClient nettyClient2 = appComponent.provideNetworkClient();
        if (nettyClient2 == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        GameServerApiInjector.injectNetworkClient(instance, nettyClient2);
        GameData gameData = appComponent.provideConfigManager();
        if (gameData == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        GameServerApiInjector.injectHeroRepository(instance, gameData);
        return instance;
    }

    /**
     * Password-change screen with the plain UserApi setup.
     */
    private UpdatePasswordFragment injectUpdatePasswordFragment2(UpdatePasswordFragment instance) {
        FragmentInjector.injectPresenter(instance, createGateInjector());
        GameContext gameContext = appComponent.provideDataManager();
        if (gameContext == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        }
        FragmentInjector.setFragmentSettings(instance, gameContext);
        return instance;
    }

    /**
     * Each public inject method forwards to its private helper and ignores the returned fragment;
     * the caller's object is modified in place.
     */
    @Override
    public void injectTowerLevelFragment(TowerLevelFragment towerLevelFragment) {
        injectTowerLevelFragment2(towerLevelFragment);
    }

    /**
     * Worked count: a MyTeamsFragment injection makes five provider calls, the same as any screen
     * backed by a three-setter presenter.
     */
    @Override
    public void injectMyTeamsFragment(MyTeamsFragment myTeamsFragment) {
        injectMyTeamsFragment2(myTeamsFragment);
    }

    @Override
    public void injectLoginNameFragment(LoginNameFragment loginNameFragment) {
        injectLoginNameFragment2(loginNameFragment);
    }

    @Override
    public void injectTowerRecordDescFragment(TowerRecordDescFragment towerRecordDescFragment) {
        injectTowerRecordDescFragment2(towerRecordDescFragment);
    }

    /**
     * Login injection makes six provider calls in total: one session store, three network client
     * and two GameContext.
     */
    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
        injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectTowerClimbingFragment(TowerClimbingFragment towerClimbingFragment) {
        injectTowerClimbingFragment2(towerClimbingFragment);
    }

    @Override
    public void injectHelpsFragment(HelpsFragment helpsFragment) {
        injectHelpsFragment2(helpsFragment);
    }

    /**
     * HeroInfoFragment and MyHerosFragment can both be injected from one component, and each call
     * runs HeroApiFactory2.create again.
     */
    @Override
    public void injectHeroInfoFragment(HeroInfoFragment heroInfoFragment) {
        injectHeroInfoFragment2(heroInfoFragment);
    }

    @Override
    public void injectMailContentFragment(MailContentFragment mailContentFragment) {
        injectMailContentFragment2(mailContentFragment);
    }

    @Override
    public void injectResultFragment(ResultFragment resultFragment) {
        injectResultFragment2(resultFragment);
    }

    /**
     * The verify-code screen shares its presenter setup with the login screens but gets no direct
     * client, unlike LoginFragment.
     */
    @Override
    public void injectVerifyCodeFragment(VerifyCodeFragment verifyCodeFragment) {
        injectVerifyCodeFragment2(verifyCodeFragment);
    }

    @Override
    public void injectArenaFragment(ArenaFragment arenaFragment) {
        injectArenaFragment2(arenaFragment);
    }

    @Override
    public void injectTowerRecordFragment(TowerRecordFragment towerRecordFragment) {
        injectTowerRecordFragment2(towerRecordFragment);
    }

    /**
     * BattleResultFragment is the only caller path that reaches createBattleResultInjector.
     */
    @Override
    public void injectBattleResultFragment(BattleResultFragment battleResultFragment) {
        injectBattleResultFragment2(battleResultFragment);
    }

    @Override
    public void injectPasswordFragment(PasswordFragment passwordFragment) {
        injectPasswordFragment2(passwordFragment);
    }

    @Override
    public void injectMyHerosFragment(MyHerosFragment myHerosFragment) {
        injectMyHerosFragment2(myHerosFragment);
    }

    @Override
    public void injectSmallScreensFragment(SmallScreensFragment smallScreensFragment) {
        injectSmallScreensFragment2(smallScreensFragment);
    }

    @Override
    public void injectRankListFragment(RankListFragment rankListFragment) {
        injectRankListFragment2(rankListFragment);
    }

    /**
     * Goes through the ItemApi path, so GameData is requested for this screen.
     */
    @Override
    public void injectMyHeroCardsFragment(MyHeroCardsFragment myHeroCardsFragment) {
        injectMyHeroCardsFragment2(myHeroCardsFragment);
    }

    @Override
    public void injectEditMyTeamFragment(EditMyTeamFragment editMyTeamFragment) {
        injectEditMyTeamFragment2(editMyTeamFragment);
    }

    @Override
    public void injectStoreFragment(StoreFragment storeFragment) {
        injectStoreFragment2(storeFragment);
    }

    @Override
    public void injectMailsFragment(MailsFragment mailsFragment) {
        injectMailsFragment2(mailsFragment);
    }

    @Override
    public void injectUpdatePasswordFragment(UpdatePasswordFragment updatePasswordFragment) {
        injectUpdatePasswordFragment2(updatePasswordFragment);
    }

    @Override
    public void injectTrainingFragment(TrainingFragment trainingFragment) {
        injectTrainingFragment2(trainingFragment);
    }

    @Override
    public void injectBigScreensFragment(BigScreensFragment bigScreensFragment) {
        injectBigScreensFragment2(bigScreensFragment);
    }

    /**
     * GameFragment's path never calls provideConfigManager, so it is the one game screen whose
     * injection does not depend on GameData.
     */
    @Override
    public void injectGameFragment(GameFragment gameFragment) {
        injectGameFragment2(gameFragment);
    }

    @Override
    public void injectRechargeFragment(RechargeFragment rechargeFragment) {
        injectRechargeFragment2(rechargeFragment);
    }

    /**
     * Gate injection calls provideNetworkClient three times and provideDataManager twice.
     */
    @Override
    public void injectGateFragment(GateFragment gateFragment) {
        injectGateFragment2(gateFragment);
    }

    /**
     * Reached only from Builder.build, after both required inputs have passed their checks.
     */
    private ViewComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Holds the two inputs until build. Nothing is validated beyond the null checks in the
     * setters, and the checks in build.
     */
    public static final class Builder {

        /**
         * Required by build, and read by initialize when it calls AppModule3Factory.create.
         */
        private AppModule3 appModule;

        /**
         * Becomes the component's appComponent field, the source of every injected dependency.
         */
        private AppComponent appComponent;

        /**
         * Private, so builders come only from ViewComponentImpl.builder().
         */
        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException at once for a null argument, so
         * that mistake surfaces here rather than as the must-be-set error in build. A second call
         * replaces the earlier value.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Checks appModule before appComponent, so with neither set the message names AppModule3
         * first, as "cn.evlelix.weltenix.base.di.module.AppModule3 must be set". The builder is
         * not cleared afterwards, so calling build again yields another component with the same
         * AppComponent.
         */
        public FragmentComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule3.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            // The whole builder is handed to the constructor, which reads its fields in
            // initialize.
            return new ViewComponentImpl(this);
        }

        /**
         * Follows the same null rule as setAppComponent and returns this for chaining.
         */
        public Builder setAppModule(AppModule3 appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
