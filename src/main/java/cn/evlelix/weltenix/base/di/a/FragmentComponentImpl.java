/*
 * Connects the game's screens to their dependencies using Dagger's member-injection pattern. Each
 * public inject method takes a fragment and builds a new presenter for it. It then fills the
 * presenter and the fragment from the app component. Control runs from the public injectX method
 * to a private injectXFragment method, then to a createXPresenter method, which calls a factory
 * and then an injectXBase method to set the presenter's network, session and data members. The
 * only shared state is appComponent, which the constructor stores from the Builder. Every
 * dependency is fetched from it again, and null-checked, on each call, so nothing is cached
 * between injections.
 */
package cn.evlelix.weltenix.base.di.a;

import cn.evlelix.weltenix.base.BaseFragmentMembersInjector;
import cn.evlelix.weltenix.base.di.b.AppModule;
import cn.evlelix.weltenix.base.di.b.AppModuleProvider;
import cn.evlelix.weltenix.game.ArenaFragment;
import cn.evlelix.weltenix.game.BattleResultFragment;
import cn.evlelix.weltenix.game.BigScreensFragment;
import cn.evlelix.weltenix.game.EditMyTeamFragment;
import cn.evlelix.weltenix.game.GameFragment;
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
import cn.evlelix.weltenix.gate.GateFragment;
import cn.evlelix.weltenix.gate.GateFragmentMembersInjector;
import cn.evlelix.weltenix.gate.LoginFragment;
import cn.evlelix.weltenix.gate.LoginFragmentMembersInjector;
import cn.evlelix.weltenix.gate.LoginNameFragment;
import cn.evlelix.weltenix.gate.PasswordFragment;
import cn.evlelix.weltenix.gate.ResultFragment;
import cn.evlelix.weltenix.gate.UpdatePasswordFragment;
import cn.evlelix.weltenix.gate.VerifyCodeFragment;
import cn.evlelix.weltenix.request.AccountRequests;
import cn.evlelix.weltenix.request.AccountRequestsFactory;
import cn.evlelix.weltenix.request.AccountRequestsMembersInjector;
import cn.evlelix.weltenix.request.BasePresenterMembersInjector;
import cn.evlelix.weltenix.request.BattleRequests;
import cn.evlelix.weltenix.request.BattleRequestsFactory;
import cn.evlelix.weltenix.request.BattleRequestsInjector;
import cn.evlelix.weltenix.request.HeroRequest;
import cn.evlelix.weltenix.request.HeroRequestFactory;
import cn.evlelix.weltenix.request.HeroRequestMembersInjector;
import cn.evlelix.weltenix.request.HelpRequest;
import cn.evlelix.weltenix.request.HelpRequestFactory;
import cn.evlelix.weltenix.request.HelpRequestMembersInjector;
import cn.evlelix.weltenix.request.MailRequest;
import cn.evlelix.weltenix.request.MailRequestFactory;
import cn.evlelix.weltenix.request.MailRequestMembersInjector;
import cn.evlelix.weltenix.request.MailRequests;
import cn.evlelix.weltenix.request.MailRequestsFactory;
import cn.evlelix.weltenix.request.MailRequestsInjector;
import cn.evlelix.weltenix.request.ShopRequest;
import cn.evlelix.weltenix.request.ShopRequestFactory;
import cn.evlelix.weltenix.request.ShopRequestMembersInjector;
import cn.evlelix.weltenix.request.TeamRequest;
import cn.evlelix.weltenix.request.TeamRequestFactory;
import cn.evlelix.weltenix.request.TeamRequestMembersInjector;
import cn.evlelix.weltenix.request.TeamRequests;
import cn.evlelix.weltenix.request.TeamRequestsFactory;
import cn.evlelix.weltenix.request.TeamRequestsInjector;
import dagger.internal.Preconditions;

/**
 * Twenty-four fragment types share nine presenter kinds. The account presenter serves the seven
 * gate screens. Three screens get the shop presenter, four get the TeamRequests presenter, and two
 * each get the help, team, hero and single-mail presenters. BattleResultFragment and GameFragment
 * each have a presenter of their own. To add a screen, add a private injectXFragment method that
 * picks one of the create methods, plus a public override that calls it.
 */
public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Set once during construction and never reassigned. Every create and inject method reads it, so
   * it must be non-null before any public inject method runs. Builder.build guarantees this by
   * refusing to construct without it.
   */
  private AppComponent appComponent;

  /**
   * Returns a fresh TeamRequests for each call. Nothing here keeps the instance, so two fragments
   * injected one after the other get separate presenters. Its users are BigScreensFragment,
   * SmallScreensFragment, TowerClimbingFragment and TowerLevelFragment.
   */
  private TeamRequests createTowerPresenter() {
    TeamRequests instance = TeamRequestsFactory.create();
    injectTowerBase(instance);
    return instance;
  }

  /**
   * Backs the store, recharge and hero-card screens. Each injection gets its own ShopRequest,
   * filled by injectStoreBase before it is returned, so callers never see it half-populated.
   */
  private ShopRequest createHeroCardPresenter() {
    ShopRequest instance = ShopRequestFactory.create();
    injectStoreBase(instance);
    return instance;
  }

  /**
   * Used by EditMyTeamFragment and MyTeamsFragment. The factory call takes no arguments, so every
   * dependency reaches the TeamRequest only through the setters in injectTeamBase.
   */
  private TeamRequest createTeamPresenter() {
    TeamRequest instance = TeamRequestFactory.create();
    injectTeamBase(instance);
    return instance;
  }

  /**
   * Shared by HeroInfoFragment and MyHerosFragment. Each still receives a distinct instance,
   * because the factory is called on every injection.
   */
  private HeroRequest createHeroPresenter() {
    HeroRequest instance = HeroRequestFactory.create();
    injectHeroBase(instance);
    return instance;
  }

  /**
   * Serves MailsFragment and MailContentFragment. It is a different presenter type from the
   * MailRequests that createGamePresenter builds, and it gets the extra helper data that the other
   * one does not.
   */
  private MailRequest createMailPresenter() {
    MailRequest instance = MailRequestFactory.create();
    injectMailBase(instance);
    return instance;
  }

  /**
   * Of the nine create methods, only this one passes a constructor argument, the component's API
   * provider. If getApiProvider returns null, checkNotNull throws NullPointerException before the
   * factory runs, so no half-built presenter exists. Seven gate screens depend on this path, so a
   * change to the AccountRequests constructor must be mirrored here.
   */
  private AccountRequests createGatePresenter() {
    AccountRequests instance = AccountRequestsFactory.create(Preconditions.checkNotNull(appComponent.getApiProvider(), "Cannot return null from a non-@Nullable component method"));
    injectGateBase(instance);
    return instance;
  }

  /**
   * Only GameFragment uses this. Its base-injection step sets just two of the component's
   * dependencies, not the three that most presenters get.
   */
  private MailRequests createGamePresenter() {
    MailRequests instance = MailRequestsFactory.create();
    injectGameBase(instance);
    return instance;
  }

  /**
   * Builds the BattleRequests presenter for BattleResultFragment alone.
   */
  private BattleRequests createFightPresenter() {
    BattleRequests instance = BattleRequestsFactory.create();
    injectFightBase(instance);
    return instance;
  }

  /**
   * Runs from the private constructor, before the instance can be handed out, so appComponent is
   * set before any inject method can be reached.
   */
  private void initialize(final Builder builder) {
    // the scoped module provider is built but not stored
    dagger.internal.DoubleCheck.provider(AppModuleProvider.create(builder.appModule));
    // Only the component reference from the Builder is kept. The Builder's appModule is not stored
    // on this object.
    this.appComponent = builder.appComponentRef;
  }

  /**
   * Uses the same help-request presenter as RankListFragment. The presenter is created and
   * assigned before the session is fetched, so a null game context throws only after the fragment
   * already holds its presenter.
   */
  private ArenaFragment injectArenaFragment(ArenaFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createRankPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the base presenter's network first, then the HelpRequest's own session, network and
   * helper. The network manager is requested from the component twice, once for each setter. For a
   * single injection that is four component calls: network, context, network, data.
   */
  private HelpRequest injectRankBase(HelpRequest instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    HelpRequestMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    HelpRequestMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    HelpRequestMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The setter names do not match the getters. setGameData receives getGameContext(), and
   * setHeroData receives getGameData(). When editing, go by the getter passed, not by the setter's
   * name.
   */
  private BattleRequests injectFightBase(BattleRequests instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    BattleRequestsInjector.setGameData(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    BattleRequestsInjector.setNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    BattleRequestsInjector.setHeroData(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Creates a BattleRequests presenter through createFightPresenter, then sets the shared session.
   * Nothing else on BattleResultFragment is injected here.
   */
  private BattleResultFragment injectBattleResultFragment(BattleResultFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createFightPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * BigScreensFragment and SmallScreensFragment are wired the same way: a new TeamRequests
   * presenter, then the session.
   */
  private BigScreensFragment injectBigScreensFragment(BigScreensFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createTowerPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new TeamRequest presenter and the session are set on the fragment, in that order.
   */
  private EditMyTeamFragment injectEditMyTeamFragment(EditMyTeamFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createTeamPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter given to GameFragment is a MailRequests, built through createGamePresenter.
   */
  private GameFragment injectGameFragment(GameFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGamePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Unlike the other base-injection methods, this one sets no game-data helper. The presenter ends
   * up with the network manager twice, once through the base setter and once through its own, plus
   * the game context.
   */
  private MailRequests injectGameBase(MailRequests instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    MailRequestsInjector.setGameData(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    MailRequestsInjector.setNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * GateFragment, like LoginFragment, also gets the network manager on the fragment itself, set
   * after the presenter and session. Counting component calls: the presenter needs four (API
   * provider, network, context, network), and the fragment needs two more (context, network), for
   * six in total.
   */
  private GateFragment injectGateFragment(GateFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    GateFragmentMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new HeroRequest presenter, then the session. The instance is not shared with
   * MyHerosFragment.
   */
  private HeroInfoFragment injectHeroInfoFragment(HeroInfoFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createHeroPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the same three members as injectGateFragment, through LoginFragment's own injector for
   * the network field. A separate account presenter is created for each login screen.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    LoginFragmentMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only a presenter and session are set. Unlike GateFragment and LoginFragment, no direct network
   * reference is placed on this fragment.
   */
  private LoginNameFragment injectLoginNameFragment(LoginNameFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Any null result from the component aborts with NullPointerException at the failing step.
   * Setters that already ran stay applied, so the AccountRequests may be partly populated when the
   * exception propagates out of the fragment injection.
   */
  private AccountRequests injectGateBase(AccountRequests instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    AccountRequestsMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    AccountRequestsMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * MailContentFragment and MailsFragment are wired identically, but each call builds its own
   * MailRequest. State the two screens need to share has to live in the injected session or data,
   * not in the presenter.
   */
  private MailContentFragment injectMailContentFragment(MailContentFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createMailPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fills the base presenter network, then the MailRequest's session, network and helper data. The
   * order matches the other four-setter base methods.
   */
  private MailRequest injectMailBase(MailRequest instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    MailRequestMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    MailRequestMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    MailRequestMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same wiring as MailContentFragment: a new MailRequest presenter, then the session.
   */
  private MailsFragment injectMailsFragment(MailsFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createMailPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * One of three fragments backed by the ShopRequest presenter. The other two are RechargeFragment
   * and StoreFragment.
   */
  private MyHeroCardsFragment injectMyHeroCardsFragment(MyHeroCardsFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createHeroCardPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new HeroRequest presenter, then the session.
   */
  private MyHerosFragment injectMyHerosFragment(MyHerosFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createHeroPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the base network, then the HeroRequest's session, network and helper. If the component
   * returns null for the game data, the earlier three setters have already run.
   */
  private HeroRequest injectHeroBase(HeroRequest instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    HeroRequestMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    HeroRequestMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    HeroRequestMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new TeamRequest presenter, then the session.
   */
  private MyTeamsFragment injectMyTeamsFragment(MyTeamsFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createTeamPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The helper setter receives the component's game data. The session setter receives its game
   * context.
   */
  private TeamRequest injectTeamBase(TeamRequest instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    TeamRequestMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    TeamRequestMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    TeamRequestMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * One of the seven gate screens that get a new AccountRequests presenter, including its
   * API-provider constructor argument.
   */
  private PasswordFragment injectPasswordFragment(PasswordFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Shares the help-request presenter kind with ArenaFragment.
   */
  private RankListFragment injectRankListFragment(RankListFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createRankPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gets a ShopRequest presenter, not one of its own kind.
   */
  private RechargeFragment injectRechargeFragment(RechargeFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createHeroCardPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new AccountRequests presenter, then the session.
   */
  private ResultFragment injectResultFragment(ResultFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new TeamRequests presenter, then the session.
   */
  private SmallScreensFragment injectSmallScreensFragment(SmallScreensFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createTowerPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new ShopRequest presenter, then the session.
   */
  private StoreFragment injectStoreFragment(StoreFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createHeroCardPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The same four-setter sequence as the hero and team base methods, applied to a ShopRequest.
   */
  private ShopRequest injectStoreBase(ShopRequest instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    ShopRequestMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    ShopRequestMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    ShopRequestMembersInjector.injectHelper(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * TowerClimbingFragment and TowerLevelFragment both receive a TeamRequests presenter built by
   * createTowerPresenter.
   */
  private TowerClimbingFragment injectTowerClimbingFragment(TowerClimbingFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createTowerPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new TeamRequests presenter, then the session.
   */
  private TowerLevelFragment injectTowerLevelFragment(TowerLevelFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createTowerPresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * A new AccountRequests presenter, then the session.
   */
  private UpdatePasswordFragment injectUpdatePasswordFragment(UpdatePasswordFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The last of the gate screens: a new AccountRequests presenter, then the session.
   */
  private VerifyCodeFragment injectVerifyCodeFragment(VerifyCodeFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createGatePresenter());
    BaseFragmentMembersInjector.injectSession(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same setter naming as injectFightBase. setGameData receives the game context, and setHeroData
   * receives the game data. The base network setter runs first.
   */
  private TeamRequests injectTowerBase(TeamRequests instance) {
    BasePresenterMembersInjector.injectNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    TeamRequestsInjector.setGameData(instance, Preconditions.checkNotNull(appComponent.getGameContext(), "Cannot return null from a non-@Nullable component method"));
    TeamRequestsInjector.setNetwork(instance, Preconditions.checkNotNull(appComponent.getNetworkManager(), "Cannot return null from a non-@Nullable component method"));
    TeamRequestsInjector.setHeroData(instance, Preconditions.checkNotNull(appComponent.getGameData(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only way to obtain a Builder, because its constructor is private. Both setters must be
   * called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new HelpRequest for ArenaFragment or RankListFragment. It follows the same
   * create-then-inject order as the other presenter methods.
   */
  private HelpRequest createRankPresenter() {
    HelpRequest instance = HelpRequestFactory.create();
    injectRankBase(instance);
    return instance;
  }

  /**
   * Each public override forwards to its private counterpart and discards the returned fragment.
   * The caller's own reference is the one that was populated.
   */
  @Override
  public void injectLoginName(LoginNameFragment loginNameFragment) {
    injectLoginNameFragment(loginNameFragment);
  }

  @Override
  public void injectLogin(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void injectTowerClimbing(TowerClimbingFragment towerClimbingFragment) {
    injectTowerClimbingFragment(towerClimbingFragment);
  }

  @Override
  public void injectHeroInfo(HeroInfoFragment heroInfoFragment) {
    injectHeroInfoFragment(heroInfoFragment);
  }

  @Override
  public void injectMailContent(MailContentFragment mailContentFragment) {
    injectMailContentFragment(mailContentFragment);
  }

  @Override
  public void injectResult(ResultFragment resultFragment) {
    injectResultFragment(resultFragment);
  }

  @Override
  public void injectVerifyCode(VerifyCodeFragment verifyCodeFragment) {
    injectVerifyCodeFragment(verifyCodeFragment);
  }

  @Override
  public void injectArena(ArenaFragment arenaFragment) {
    injectArenaFragment(arenaFragment);
  }

  @Override
  public void injectBattleResult(BattleResultFragment battleResultFragment) {
    injectBattleResultFragment(battleResultFragment);
  }

  @Override
  public void injectPassword(PasswordFragment passwordFragment) {
    injectPasswordFragment(passwordFragment);
  }

  @Override
  public void injectMyHeros(MyHerosFragment myHerosFragment) {
    injectMyHerosFragment(myHerosFragment);
  }

  @Override
  public void injectSmallScreens(SmallScreensFragment smallScreensFragment) {
    injectSmallScreensFragment(smallScreensFragment);
  }

  @Override
  public void injectRankList(RankListFragment rankListFragment) {
    injectRankListFragment(rankListFragment);
  }

  @Override
  public void injectMyHeroCards(MyHeroCardsFragment myHeroCardsFragment) {
    injectMyHeroCardsFragment(myHeroCardsFragment);
  }

  @Override
  public void injectEditMyTeam(EditMyTeamFragment editMyTeamFragment) {
    injectEditMyTeamFragment(editMyTeamFragment);
  }

  @Override
  public void injectStore(StoreFragment storeFragment) {
    injectStoreFragment(storeFragment);
  }

  @Override
  public void injectMails(MailsFragment mailsFragment) {
    injectMailsFragment(mailsFragment);
  }

  @Override
  public void injectUpdatePassword(UpdatePasswordFragment updatePasswordFragment) {
    injectUpdatePasswordFragment(updatePasswordFragment);
  }

  @Override
  public void injectBigScreens(BigScreensFragment bigScreensFragment) {
    injectBigScreensFragment(bigScreensFragment);
  }

  @Override
  public void injectGame(GameFragment gameFragment) {
    injectGameFragment(gameFragment);
  }

  @Override
  public void injectRecharge(RechargeFragment rechargeFragment) {
    injectRechargeFragment(rechargeFragment);
  }

  @Override
  public void injectGate(GateFragment gateFragment) {
    injectGateFragment(gateFragment);
  }

  @Override
  public void injectTowerLevel(TowerLevelFragment towerLevelFragment) {
    injectTowerLevelFragment(towerLevelFragment);
  }

  @Override
  public void injectMyTeams(MyTeamsFragment myTeamsFragment) {
    injectMyTeamsFragment(myTeamsFragment);
  }

  /**
   * Private, so instances come only from Builder.build, after both required values have been
   * checked.
   */
  private FragmentComponentImpl(final Builder builder) {
    initialize(builder);
  }

  /**
   * Collects the two inputs the component needs. Either setter may be called first, and calling
   * one again replaces the earlier value.
   */
  public static final class Builder {
    private AppModule appModule;

    private AppComponent appComponentRef;

    private Builder() {
    }

    /**
     * Rejects null immediately with NullPointerException, so build never sees a null that was
     * passed in explicitly.
     */
    public Builder setAppComponent(final AppComponent component) {
      this.appComponentRef = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Fails with IllegalStateException naming the missing type if either setter was skipped,
     * checking the module before the component. The message uses getCanonicalName, so it shows the
     * fully qualified class name.
     */
    public FragmentComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (appComponentRef == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    /**
     * Like setAppComponent, throws NullPointerException on null and returns the same Builder, so
     * calls can be chained.
     */
    public Builder setAppModule(final AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
