/*
 * Builds and wires this app's object graph with Dagger. Builder takes the Application; the private
 * constructor runs initialize, which assigns one provider per binding; inject(GoldenEggApp) then
 * gives the app a dispatcher that maps 32 concrete classes to subcomponent factories. Each
 * subcomponent's inject writes fields onto the object passed to it. The context, the
 * GoldenEggService, the LoginViewModel2 and WalletViewModel objects, the view-model factory and
 * the StatsReporter are each wrapped in DoubleCheck and shared across the component, while
 * view-model providers and ImageLoader objects are not cached. initialize must finish before any
 * inject runs, because every injection reads the provider fields it assigns.
 */
package app.di.subcomponent;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import d.i.injection.GoldenEggAppInjector;
import app.api.AuthInterceptor;
import app.api.GoldenEggService;
import app.api.TokenExpireInterceptorMembersInjector;
import app.coroutine.BaseActivityMembersInjector;
import app.coroutine.BaseFragmentMembersInjector;
import app.coroutine.BaseIntentServiceMembersInjector;
import app.image.BaoquGameInjector;
import app.game.GameSdkManager;
import app.game.MgcGameInjector;
import app.di.factory.ApiRepositoryFactory;
import app.di.factory.ContextApiRepositoryFactory;
import app.di.factory.LoginViewModel2;
import app.di.factory.WalletViewModel;
import app.di.provider.ApiClientFactory;
import app.di.provider.StatsReporter;
import app.viewmodel.game.GameGuideViewModelFactory;
import app.viewmodel.game.GameViewModelFactory;
import app.viewmodel.login.LoginViewModelFactory;
import app.viewmodel.main.MainViewModelFactory;
import app.calendar.MyTabViewModelFactory;
import app.factory.game.GameListViewModel_Factory;
import app.factory.game.RecommendGameViewModel_Factory;
import app.injector.redpacket.RedPacketSessionManager;
import app.injector.redpacket.GameSessionManager_MembersInjector;
import app.factory.setting.AccountSettingViewModel_Factory;
import app.factory.setting.BindPhoneViewModel_Factory;
import app.factory.setting.FeedbackViewModel_Factory;
import app.injector.splash.SplashActivity_MembersInjector;
import app.factory.withdraw.IncomeDetailViewModel_Factory;
import app.factory.withdraw.MyIncomePageViewModel_Factory;
import app.factory.withdraw.WithdrawPageViewModel_Factory;
import app.calendar2.EventLogUtilInjector;
import app.calendar2.EventReporter;
import app.calendar2.ImageLoader;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.base.BaseActivity;
import com.netease.goldenegg.base.BaseFragment;
import com.netease.goldenegg.base.BaseIntentService;
import com.netease.goldenegg.di.GoldenEggViewModelFactory;
import com.netease.goldenegg.game.baoqu.BaoquGameManager;
import com.netease.goldenegg.ui.game.GameActivity;
import com.netease.goldenegg.ui.game.GameGuideActivity;
import com.netease.goldenegg.ui.game.GameGuideViewModel;
import com.netease.goldenegg.ui.game.GameInfoActivity;
import com.netease.goldenegg.ui.game.GameViewModel;
import com.netease.goldenegg.ui.library.GameLibraryFragment;
import com.netease.goldenegg.ui.login.LoginActivity;
import com.netease.goldenegg.ui.login.LoginViewModel;
import com.netease.goldenegg.ui.main.MainActivity;
import com.netease.goldenegg.ui.main.MainViewModel;
import com.netease.goldenegg.ui.my.MyActivity;
import com.netease.goldenegg.ui.my.MyFragment;
import com.netease.goldenegg.ui.my.MyTabViewModel;
import com.netease.goldenegg.ui.recommend.GameListActivity;
import com.netease.goldenegg.ui.recommend.GameListViewModel;
import com.netease.goldenegg.ui.recommend.RecommendFragment;
import com.netease.goldenegg.ui.recommend.RecommendGameViewModel;
import com.netease.goldenegg.ui.setting.AboutUsActivity;
import com.netease.goldenegg.ui.setting.AccountSettingActivity;
import com.netease.goldenegg.ui.setting.AccountSettingViewModel;
import com.netease.goldenegg.ui.setting.BindPhoneActivity;
import com.netease.goldenegg.ui.setting.BindPhoneViewModel;
import com.netease.goldenegg.ui.setting.FeedbackActivity;
import com.netease.goldenegg.ui.setting.FeedbackViewModel;
import com.netease.goldenegg.ui.setting.UserProtocolActivity;
import com.netease.goldenegg.ui.splash.SplashActivity;
import com.netease.goldenegg.ui.splash.SplashFragment;
import com.netease.goldenegg.ui.web.WebViewActivity;
import com.netease.goldenegg.ui.withdraw.IncomeDetailListFragment;
import com.netease.goldenegg.ui.withdraw.IncomeDetailViewModel;
import com.netease.goldenegg.ui.withdraw.MyIncomeActivity;
import com.netease.goldenegg.ui.withdraw.MyIncomePageViewModel;
import com.netease.goldenegg.ui.withdraw.NoviceWithdrawSuccessfulActivity;
import com.netease.goldenegg.ui.withdraw.WithdrawPageActivity;
import com.netease.goldenegg.ui.withdraw.WithdrawPageViewModel;
import com.netease.goldenegg.ui.withdraw.WithdrawSuccessfulActivity;
import com.netease.goldenegg.wxapi.WXEntryActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Can only be created through builder(), because the constructor is private. Every provider field
 * below is assigned exactly once, inside initialize, and after that is only read by the inject
 * paths.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers of subcomponent factories, one for each class in the injector map. Each get()
   * returns a new factory object, not a cached one. createActivityInjectorMap reads all of them
   * each time a dispatcher is built.
   */
  private Provider<BaseActivitySubcomponent.Factory> baseActivityInjectorFactory;

  private Provider<SplashActivitySubcomponent.Factory> splashActivityInjectorFactory;

  private Provider<MainActivitySubcomponent.Factory> mainActivityInjectorFactory;

  private Provider<LoginActivitySubcomponent.Factory> loginActivityInjectorFactory;

  private Provider<WXEntryActivitySubcomponent.Factory> wXEntryActivityInjectorFactory;

  private Provider<WebViewActivitySubcomponent.Factory> webViewActivityInjectorFactory;

  private Provider<GameActivitySubcomponent.Factory> gameActivityInjectorFactory;

  private Provider<GameListActivitySubcomponent.Factory> gameListActivityInjectorFactory;

  private Provider<MyActivitySubcomponent.Factory> myActivityInjectorFactory;

  private Provider<MyIncomeActivitySubcomponent.Factory> myIncomeActivityInjectorFactory;

  private Provider<WithdrawPageActivitySubcomponent.Factory> withdrawPageActivityInjectorFactory;

  private Provider<AccountSettingActivitySubcomponent.Factory> accountSettingActivityInjectorFactory;

  private Provider<UserProtocolActivitySubcomponent.Factory> userProtocolActivityInjectorFactory;

  private Provider<GameInfoActivitySubcomponent.Factory> gameInfoActivityInjectorFactory;

  private Provider<WithdrawSuccessfulActivitySubcomponent.Factory> withdrawSuccessfulActivityInjectorFactory;

  private Provider<NoviceWithdrawSuccessfulActivitySubcomponent.Factory> noviceWithdrawSuccessfulActivityInjectorFactory;

  private Provider<BindPhoneActivitySubcomponent.Factory> bindPhoneActivityInjectorFactory;

  private Provider<FeedbackActivitySubcomponent.Factory> feedbackActivityInjectorFactory;

  private Provider<AboutUsActivitySubcomponent.Factory> aboutUsActivityInjectorFactory;

  private Provider<GameGuideActivitySubcomponent.Factory> gameGuideActivityInjectorFactory;

  /**
   * Fragment factories start here. Their subcomponents fill the same three kinds of field as the
   * activity ones, but through BaseFragmentMembersInjector.
   */
  private Provider<BaseFragmentSubcomponent.Factory> baseFragmentInjectorFactory;

  private Provider<RecommendFragmentSubcomponent.Factory> recommendFragmentInjectorFactory;

  private Provider<GameLibraryFragmentSubcomponent.Factory> gameLibraryFragmentInjectorFactory;

  private Provider<MyFragmentSubcomponent.Factory> myFragmentInjectorFactory;

  private Provider<IncomeDetailListFragmentSubcomponent.Factory> incomeDetailListFragmentInjectorFactory;

  private Provider<SplashFragmentSubcomponent.Factory> splashFragmentInjectorFactory;

  /**
   * Serves BaseIntentService, whose injector sets two fields instead of three.
   */
  private Provider<BaseIntentServiceSubcomponent.Factory> baseIntentServiceInjectorFactory;

  /**
   * Keyed under AuthInterceptor in the injector map. Its subcomponent fills in the
   * GoldenEggService and the Context.
   */
  private Provider<TokenExpireInterceptorSubcomponent.Factory> serviceHelperInjectorFactory;

  /**
   * Keyed under RedPacketSessionManager in the injector map. Its subcomponent supplies the
   * GoldenEggService and the cached WalletViewModel.
   */
  private Provider<DataObjectSubcomponent.Factory> presenterInjectorFactory;

  /**
   * Keyed under BaoquGameManager. Its subcomponent supplies the GoldenEggService and the Context.
   */
  private Provider<BaoquGameManagerSubcomponent.Factory> baoquGameManagerInjectorFactory;

  /**
   * Keyed under EventReporter. Its subcomponent supplies the GoldenEggService and the Context.
   */
  private Provider<InjectableObjectSubcomponent.Factory> eventHandlerInjectorFactory;

  /**
   * Keyed under GameSdkManager. Its subcomponent supplies only the GoldenEggService.
   */
  private Provider<StatusObjectSubcomponent.Factory> dataModelInjectorFactory;

  /**
   * Wraps the Application handed to the Builder. InstanceFactory returns that same object on every
   * get() and never builds a new one.
   */
  private Provider<Application> applicationProvider;

  /**
   * The component's single GoldenEggService, built from contextProvider and cached by DoubleCheck.
   * Ten of the thirteen view models, StatsReporter, LoginViewModel2, WalletViewModel and all five
   * non-UI injectors read this one instance.
   */
  private Provider<GoldenEggService> cacheProvider;

  /**
   * A Context derived once from the Application and then cached. It feeds the GoldenEggService,
   * LoginViewModel2, LoginViewModel, StatsReporter and three of the helper injectors.
   */
  private Provider<Context> contextProvider;

  /**
   * A cached LoginViewModel2 built from the context and the GoldenEggService. MainViewModel,
   * IncomeDetailViewModel, WithdrawPageViewModel, AccountSettingViewModel and GameGuideViewModel
   * all receive this same object.
   */
  private Provider<LoginViewModel2> repositoryProvider;

  /**
   * The view-model providers from here to the map are assigned straight from their factories with
   * no DoubleCheck wrapper, unlike the shared objects above.
   */
  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  /**
   * A cached WalletViewModel built from the GoldenEggService alone. It is shared by
   * RecommendGameViewModel, MyIncomePageViewModel, WithdrawPageViewModel, MyTabViewModel and the
   * RedPacketSessionManager injector.
   */
  private Provider<WalletViewModel> userRepositoryProvider;

  private Provider<RecommendGameViewModel> recommendGameViewModelProvider;

  private Provider<MyIncomePageViewModel> myIncomePageViewModelProvider;

  private Provider<IncomeDetailViewModel> incomeDetailViewModelProvider;

  private Provider<GameListViewModel> gameListViewModelProvider;

  private Provider<WithdrawPageViewModel> withdrawPageViewModelProvider;

  private Provider<GameViewModel> gameViewModelProvider;

  private Provider<MyTabViewModel> myTabViewModelProvider;

  private Provider<BindPhoneViewModel> bindPhoneViewModelProvider;

  private Provider<FeedbackViewModel> feedbackViewModelProvider;

  private Provider<AccountSettingViewModel> accountSettingViewModelProvider;

  private Provider<GameGuideViewModel> gameGuideViewModelProvider;

  /**
   * A 13-entry map keyed by the exact ViewModel class. Its values are providers, so looking a key
   * up creates nothing until that provider's get() is called. A view model without an entry has
   * nothing here for the factory to find.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderMapProvider;

  /**
   * A cached GoldenEggViewModelFactory built over the map above. Every activity, fragment and
   * BaseIntentService injected by this component receives this same instance.
   */
  private Provider<GoldenEggViewModelFactory> viewModelFactoryProvider;

  /**
   * A cached StatsReporter built from the context and the GoldenEggService. Only SplashActivity's
   * injector reads it.
   */
  private Provider<StatsReporter> repositoryFactoryProvider;

  /**
   * Runs all wiring before the reference escapes, so no inject call can see a provider field that
   * is still null.
   */
  private DaggerAppComponent(AppModule accountSDKModule, Application applicationParam) {
    initialize(accountSDKModule, applicationParam);

  }

  /**
   * The caller must pass an Application to the returned builder before calling build(). Otherwise
   * build() fails.
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Sets only the app's AndroidInjector field; see injectGoldenEggApp. Activities, fragments and
   * other registered objects are then injected through that dispatcher.
   */
  @Override
  public void inject(GoldenEggApp instance) {
    injectGoldenEggApp(instance);
  }

  /**
   * Builds a new DispatchingAndroidInjector on every call, from the class-keyed map plus an empty
   * string-keyed map. The dispatcher looks up the exact runtime class name. A subclass with no
   * entry of its own, such as a new BaseActivity subclass, is not matched through its parent, and
   * the dispatcher's inject throws IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Object> buildAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(createActivityInjectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Registers all 32 injectable classes: twenty activities, six fragments, BaseIntentService and
   * five plain objects. The capacity given to newMapBuilder matches that count. The raw Provider
   * casts are needed because each field is typed with its own subcomponent factory, while the map
   * holds the common AndroidInjector.Factory type.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> createActivityInjectorMap() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(32).put(BaseActivity.class, (Provider) baseActivityInjectorFactory).put(SplashActivity.class, (Provider) splashActivityInjectorFactory).put(MainActivity.class, (Provider) mainActivityInjectorFactory).put(LoginActivity.class, (Provider) loginActivityInjectorFactory).put(WXEntryActivity.class, (Provider) wXEntryActivityInjectorFactory).put(WebViewActivity.class, (Provider) webViewActivityInjectorFactory).put(GameActivity.class, (Provider) gameActivityInjectorFactory).put(GameListActivity.class, (Provider) gameListActivityInjectorFactory).put(MyActivity.class, (Provider) myActivityInjectorFactory).put(MyIncomeActivity.class, (Provider) myIncomeActivityInjectorFactory).put(WithdrawPageActivity.class, (Provider) withdrawPageActivityInjectorFactory).put(AccountSettingActivity.class, (Provider) accountSettingActivityInjectorFactory).put(UserProtocolActivity.class, (Provider) userProtocolActivityInjectorFactory).put(GameInfoActivity.class, (Provider) gameInfoActivityInjectorFactory).put(WithdrawSuccessfulActivity.class, (Provider) withdrawSuccessfulActivityInjectorFactory).put(NoviceWithdrawSuccessfulActivity.class, (Provider) noviceWithdrawSuccessfulActivityInjectorFactory).put(BindPhoneActivity.class, (Provider) bindPhoneActivityInjectorFactory).put(FeedbackActivity.class, (Provider) feedbackActivityInjectorFactory).put(AboutUsActivity.class, (Provider) aboutUsActivityInjectorFactory).put(GameGuideActivity.class, (Provider) gameGuideActivityInjectorFactory).put(BaseFragment.class, (Provider) baseFragmentInjectorFactory).put(RecommendFragment.class, (Provider) recommendFragmentInjectorFactory).put(GameLibraryFragment.class, (Provider) gameLibraryFragmentInjectorFactory).put(MyFragment.class, (Provider) myFragmentInjectorFactory).put(IncomeDetailListFragment.class, (Provider) incomeDetailListFragmentInjectorFactory).put(SplashFragment.class, (Provider) splashFragmentInjectorFactory).put(BaseIntentService.class, (Provider) baseIntentServiceInjectorFactory).put(AuthInterceptor.class, (Provider) serviceHelperInjectorFactory).put(RedPacketSessionManager.class, (Provider) presenterInjectorFactory).put(BaoquGameManager.class, (Provider) baoquGameManagerInjectorFactory).put(EventReporter.class, (Provider) eventHandlerInjectorFactory).put(GameSdkManager.class, (Provider) dataModelInjectorFactory).build();
  }
  /**
   * Returned by baseActivityInjectorFactory. create throws NullPointerException for a null
   * activity and otherwise returns a new subcomponent on every call.
   */
  private final class BaseActivitySubcomponentFactory implements BaseActivitySubcomponent.Factory {
    @Override
    public BaseActivitySubcomponent create(BaseActivity instance) {
      Preconditions.checkNotNull(instance);
      return new BaseActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor ignores its argument. The object that gets filled is the one later passed to
   * inject.
   */
  private final class BaseActivitySubcomponentImpl implements BaseActivitySubcomponent {
    private BaseActivitySubcomponentImpl(BaseActivity instance) { }
    @Override
    public void inject(BaseActivity instance) {
      injectBaseActivity(instance);
    }
    /**
     * Writes the three fields shared by every activity: a freshly built dispatcher, the
     * component-wide view-model factory, and a new ImageLoader. No ImageLoader is shared between
     * activities.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      // buildAndroidInjector reads every factory provider field, so this line relies on initialize
      // having completed.
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * A null SplashActivity fails in create before any subcomponent exists.
   */
  private final class SplashActivitySubcomponentFactory implements SplashActivitySubcomponent.Factory {
    @Override
    public SplashActivitySubcomponent create(SplashActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SplashActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Holds no state. Each create call yields a separate but equivalent injector.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity instance) { }
    @Override
    public void inject(SplashActivity instance) {
      injectSplashActivity(instance);
    }
    /**
     * Sets the same three base fields as the other activities and adds the StatsReporter, so
     * SplashActivity has one more dependency than the rest.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      // The only read of repositoryFactoryProvider in this component. Because the provider is
      // cached, repeated splash launches all receive one StatsReporter.
      SplashActivity_MembersInjector.injectDrpfLogger(instance, DaggerAppComponent.this.repositoryFactoryProvider.get());
      return instance;
    }
  }
  /**
   * Registered under MainActivity. A null activity makes create throw NullPointerException.
   */
  private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    @Override
    public MainActivitySubcomponent create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. The MainActivity to fill arrives through inject, not through the constructor.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity instance) { }
    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }
    /**
     * MainActivity receives only the base activity fields. Its view model comes through the shared
     * factory, which maps MainViewModel to an uncached provider.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under LoginActivity and builds a new subcomponent on each call.
   */
  private final class LoginActivitySubcomponentFactory implements LoginActivitySubcomponent.Factory {
    @Override
    public LoginActivitySubcomponent create(LoginActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LoginActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor argument is discarded, so the same subcomponent could fill any LoginActivity
   * passed to inject.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity instance) { }
    @Override
    public void inject(LoginActivity instance) {
      injectLoginActivity(instance);
    }
    /**
     * Only the base fields. LoginViewModel, reachable through the view-model factory, takes the
     * context and the GoldenEggService directly rather than a repository.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under WXEntryActivity. create rejects null before building anything.
   */
  private final class WXEntryActivitySubcomponentFactory implements WXEntryActivitySubcomponent.Factory {
    @Override
    public WXEntryActivitySubcomponent create(WXEntryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new WXEntryActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Keeps no reference to the activity it was created for.
   */
  private final class WXEntryActivitySubcomponentImpl implements WXEntryActivitySubcomponent {
    private WXEntryActivitySubcomponentImpl(WXEntryActivity instance) { }
    @Override
    public void inject(WXEntryActivity instance) {
      injectWXEntryActivity(instance);
    }
    /**
     * Base activity fields only. A new ImageLoader is still created for this activity, even though
     * it shares everything else with the others.
     */
    private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under WebViewActivity. Same null check and one new subcomponent per call.
   */
  private final class WebViewActivitySubcomponentFactory implements WebViewActivitySubcomponent.Factory {
    @Override
    public WebViewActivitySubcomponent create(WebViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new WebViewActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless wrapper whose inject delegates to the private helper below.
   */
  private final class WebViewActivitySubcomponentImpl implements WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivity instance) { }
    @Override
    public void inject(WebViewActivity instance) {
      injectWebViewActivity(instance);
    }
    /**
     * Base activity fields only. The dispatcher given here is separate from the one held by the
     * app object, but it reads the same factory providers.
     */
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under GameActivity.
   */
  private final class GameActivitySubcomponentFactory implements GameActivitySubcomponent.Factory {
    @Override
    public GameActivitySubcomponent create(GameActivity instance) {
      Preconditions.checkNotNull(instance);
      return new GameActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor parameter is unused. Filling happens in inject.
   */
  private final class GameActivitySubcomponentImpl implements GameActivitySubcomponent {
    private GameActivitySubcomponentImpl(GameActivity instance) { }
    @Override
    public void inject(GameActivity instance) {
      injectGameActivity(instance);
    }
    /**
     * Base activity fields only. GameViewModel, reached through the view-model factory, depends
     * only on the GoldenEggService.
     */
    private GameActivity injectGameActivity(GameActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under GameListActivity and throws NullPointerException for null.
   */
  private final class GameListActivitySubcomponentFactory implements GameListActivitySubcomponent.Factory {
    @Override
    public GameListActivitySubcomponent create(GameListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new GameListActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. A new instance comes from every create call.
   */
  private final class GameListActivitySubcomponentImpl implements GameListActivitySubcomponent {
    private GameListActivitySubcomponentImpl(GameListActivity instance) { }
    @Override
    public void inject(GameListActivity instance) {
      injectGameListActivity(instance);
    }
    /**
     * Base activity fields only. GameListViewModel depends only on the GoldenEggService.
     */
    private GameListActivity injectGameListActivity(GameListActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under MyActivity.
   */
  private final class MyActivitySubcomponentFactory implements MyActivitySubcomponent.Factory {
    @Override
    public MyActivitySubcomponent create(MyActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MyActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Keeps nothing from its constructor argument.
   */
  private final class MyActivitySubcomponentImpl implements MyActivitySubcomponent {
    private MyActivitySubcomponentImpl(MyActivity instance) { }
    @Override
    public void inject(MyActivity instance) {
      injectMyActivity(instance);
    }
    /**
     * Base activity fields only. The activity reaches MyTabViewModel, which combines the
     * GoldenEggService with the shared WalletViewModel, through the factory.
     */
    private MyActivity injectMyActivity(MyActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under MyIncomeActivity.
   */
  private final class MyIncomeActivitySubcomponentFactory implements MyIncomeActivitySubcomponent.Factory {
    @Override
    public MyIncomeActivitySubcomponent create(MyIncomeActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MyIncomeActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless subcomponent whose inject delegates to the helper below.
   */
  private final class MyIncomeActivitySubcomponentImpl implements MyIncomeActivitySubcomponent {
    private MyIncomeActivitySubcomponentImpl(MyIncomeActivity instance) { }
    @Override
    public void inject(MyIncomeActivity instance) {
      injectMyIncomeActivity(instance);
    }
    /**
     * Base activity fields only. MyIncomePageViewModel depends on nothing but the cached
     * WalletViewModel.
     */
    private MyIncomeActivity injectMyIncomeActivity(MyIncomeActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under WithdrawPageActivity. Null is rejected in create.
   */
  private final class WithdrawPageActivitySubcomponentFactory implements WithdrawPageActivitySubcomponent.Factory {
    @Override
    public WithdrawPageActivitySubcomponent create(WithdrawPageActivity instance) {
      Preconditions.checkNotNull(instance);
      return new WithdrawPageActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor argument is ignored.
   */
  private final class WithdrawPageActivitySubcomponentImpl implements WithdrawPageActivitySubcomponent {
    private WithdrawPageActivitySubcomponentImpl(WithdrawPageActivity instance) { }
    @Override
    public void inject(WithdrawPageActivity instance) {
      injectWithdrawPageActivity(instance);
    }
    /**
     * Base activity fields only. WithdrawPageViewModel draws on both cached repositories, the
     * WalletViewModel and the LoginViewModel2.
     */
    private WithdrawPageActivity injectWithdrawPageActivity(WithdrawPageActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under AccountSettingActivity.
   */
  private final class AccountSettingActivitySubcomponentFactory implements AccountSettingActivitySubcomponent.Factory {
    @Override
    public AccountSettingActivitySubcomponent create(AccountSettingActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AccountSettingActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. Each create call yields a new but equivalent injector.
   */
  private final class AccountSettingActivitySubcomponentImpl implements AccountSettingActivitySubcomponent {
    private AccountSettingActivitySubcomponentImpl(AccountSettingActivity instance) { }
    @Override
    public void inject(AccountSettingActivity instance) {
      injectAccountSettingActivity(instance);
    }
    /**
     * Base activity fields only. AccountSettingViewModel combines the GoldenEggService with the
     * shared LoginViewModel2.
     */
    private AccountSettingActivity injectAccountSettingActivity(AccountSettingActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under UserProtocolActivity.
   */
  private final class UserProtocolActivitySubcomponentFactory implements UserProtocolActivitySubcomponent.Factory {
    @Override
    public UserProtocolActivitySubcomponent create(UserProtocolActivity instance) {
      Preconditions.checkNotNull(instance);
      return new UserProtocolActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Holds nothing. The activity to fill comes through inject.
   */
  private final class UserProtocolActivitySubcomponentImpl implements UserProtocolActivitySubcomponent {
    private UserProtocolActivitySubcomponentImpl(UserProtocolActivity instance) { }
    @Override
    public void inject(UserProtocolActivity instance) {
      injectUserProtocolActivity(instance);
    }
    /**
     * Base activity fields only. UserProtocolActivity has no view model in the map, but it still
     * receives the shared factory.
     */
    private UserProtocolActivity injectUserProtocolActivity(UserProtocolActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under GameInfoActivity.
   */
  private final class GameInfoActivitySubcomponentFactory implements GameInfoActivitySubcomponent.Factory {
    @Override
    public GameInfoActivitySubcomponent create(GameInfoActivity instance) {
      Preconditions.checkNotNull(instance);
      return new GameInfoActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor parameter is not stored.
   */
  private final class GameInfoActivitySubcomponentImpl implements GameInfoActivitySubcomponent {
    private GameInfoActivitySubcomponentImpl(GameInfoActivity instance) { }
    @Override
    public void inject(GameInfoActivity instance) {
      injectGameInfoActivity(instance);
    }
    /**
     * Base activity fields only, with a new ImageLoader for this activity.
     */
    private GameInfoActivity injectGameInfoActivity(GameInfoActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under WithdrawSuccessfulActivity. create throws NullPointerException for null.
   */
  private final class WithdrawSuccessfulActivitySubcomponentFactory implements WithdrawSuccessfulActivitySubcomponent.Factory {
    @Override
    public WithdrawSuccessfulActivitySubcomponent create(WithdrawSuccessfulActivity instance) {
      Preconditions.checkNotNull(instance);
      return new WithdrawSuccessfulActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. One instance per create call.
   */
  private final class WithdrawSuccessfulActivitySubcomponentImpl implements WithdrawSuccessfulActivitySubcomponent {
    private WithdrawSuccessfulActivitySubcomponentImpl(WithdrawSuccessfulActivity instance) { }
    @Override
    public void inject(WithdrawSuccessfulActivity instance) {
      injectWithdrawSuccessfulActivity(instance);
    }
    /**
     * Base activity fields only. Nothing specific to withdrawals is injected here.
     */
    private WithdrawSuccessfulActivity injectWithdrawSuccessfulActivity(WithdrawSuccessfulActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under NoviceWithdrawSuccessfulActivity, as a separate key from
   * WithdrawSuccessfulActivity. Each class needs its own entry because lookup is by exact class.
   */
  private final class NoviceWithdrawSuccessfulActivitySubcomponentFactory implements NoviceWithdrawSuccessfulActivitySubcomponent.Factory {
    @Override
    public NoviceWithdrawSuccessfulActivitySubcomponent create(NoviceWithdrawSuccessfulActivity instance) {
      Preconditions.checkNotNull(instance);
      return new NoviceWithdrawSuccessfulActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Keeps no reference to its argument.
   */
  private final class NoviceWithdrawSuccessfulActivitySubcomponentImpl implements NoviceWithdrawSuccessfulActivitySubcomponent {
    private NoviceWithdrawSuccessfulActivitySubcomponentImpl(NoviceWithdrawSuccessfulActivity instance) { }
    @Override
    public void inject(NoviceWithdrawSuccessfulActivity instance) {
      injectNoviceWithdrawSuccessfulActivity(instance);
    }
    /**
     * Base activity fields only, identical to the WithdrawSuccessfulActivity case.
     */
    private NoviceWithdrawSuccessfulActivity injectNoviceWithdrawSuccessfulActivity(NoviceWithdrawSuccessfulActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under BindPhoneActivity.
   */
  private final class BindPhoneActivitySubcomponentFactory implements BindPhoneActivitySubcomponent.Factory {
    @Override
    public BindPhoneActivitySubcomponent create(BindPhoneActivity instance) {
      Preconditions.checkNotNull(instance);
      return new BindPhoneActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. The constructor argument is unused.
   */
  private final class BindPhoneActivitySubcomponentImpl implements BindPhoneActivitySubcomponent {
    private BindPhoneActivitySubcomponentImpl(BindPhoneActivity instance) { }
    @Override
    public void inject(BindPhoneActivity instance) {
      injectBindPhoneActivity(instance);
    }
    /**
     * Base activity fields only. BindPhoneViewModel, through the factory, depends only on the
     * GoldenEggService.
     */
    private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under FeedbackActivity.
   */
  private final class FeedbackActivitySubcomponentFactory implements FeedbackActivitySubcomponent.Factory {
    @Override
    public FeedbackActivitySubcomponent create(FeedbackActivity instance) {
      Preconditions.checkNotNull(instance);
      return new FeedbackActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor parameter is discarded.
   */
  private final class FeedbackActivitySubcomponentImpl implements FeedbackActivitySubcomponent {
    private FeedbackActivitySubcomponentImpl(FeedbackActivity instance) { }
    @Override
    public void inject(FeedbackActivity instance) {
      injectFeedbackActivity(instance);
    }
    /**
     * Base activity fields only. FeedbackViewModel depends only on the GoldenEggService.
     */
    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under AboutUsActivity.
   */
  private final class AboutUsActivitySubcomponentFactory implements AboutUsActivitySubcomponent.Factory {
    @Override
    public AboutUsActivitySubcomponent create(AboutUsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AboutUsActivitySubcomponentImpl(instance);
    }
  }
  /**
   * Stateless subcomponent. inject delegates to the helper.
   */
  private final class AboutUsActivitySubcomponentImpl implements AboutUsActivitySubcomponent {
    private AboutUsActivitySubcomponentImpl(AboutUsActivity instance) { }
    @Override
    public void inject(AboutUsActivity instance) {
      injectAboutUsActivity(instance);
    }
    /**
     * Base activity fields only. There is no AboutUs view model in the map.
     */
    private AboutUsActivity injectAboutUsActivity(AboutUsActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under GameGuideActivity, the last activity entry in the injector map.
   */
  private final class GameGuideActivitySubcomponentFactory implements GameGuideActivitySubcomponent.Factory {
    @Override
    public GameGuideActivitySubcomponent create(GameGuideActivity instance) {
      Preconditions.checkNotNull(instance);
      return new GameGuideActivitySubcomponentImpl(instance);
    }
  }
  /**
   * The constructor argument is ignored.
   */
  private final class GameGuideActivitySubcomponentImpl implements GameGuideActivitySubcomponent {
    private GameGuideActivitySubcomponentImpl(GameGuideActivity instance) { }
    @Override
    public void inject(GameGuideActivity instance) {
      injectGameGuideActivity(instance);
    }
    /**
     * Base activity fields only. GameGuideViewModel combines the GoldenEggService with the shared
     * LoginViewModel2.
     */
    private GameGuideActivity injectGameGuideActivity(GameGuideActivity instance) {
      BaseActivityMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseActivityMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseActivityMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under BaseFragment itself. Fragment subclasses still need their own entries, since
   * lookup is by exact class.
   */
  private final class BaseFragmentSubcomponentFactory implements BaseFragmentSubcomponent.Factory {
    @Override
    public BaseFragmentSubcomponent create(BaseFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BaseFragmentSubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. The fragment to fill arrives through inject.
   */
  private final class BaseFragmentSubcomponentImpl implements BaseFragmentSubcomponent {
    private BaseFragmentSubcomponentImpl(BaseFragment instance) { }
    @Override
    public void inject(BaseFragment instance) {
      injectBaseFragment(instance);
    }
    /**
     * Mirrors the activity case through BaseFragmentMembersInjector: a fresh dispatcher, the
     * shared view-model factory and a new ImageLoader for each fragment.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragmentMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseFragmentMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseFragmentMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under RecommendFragment.
   */
  private final class RecommendFragmentSubcomponentFactory implements RecommendFragmentSubcomponent.Factory {
    @Override
    public RecommendFragmentSubcomponent create(RecommendFragment instance) {
      Preconditions.checkNotNull(instance);
      return new RecommendFragmentSubcomponentImpl(instance);
    }
  }
  /**
   * The constructor parameter is not kept.
   */
  private final class RecommendFragmentSubcomponentImpl implements RecommendFragmentSubcomponent {
    private RecommendFragmentSubcomponentImpl(RecommendFragment instance) { }
    @Override
    public void inject(RecommendFragment instance) {
      injectRecommendFragment(instance);
    }
    /**
     * Base fragment fields only. The RecommendGameViewModel it can request uses the
     * GoldenEggService and the cached WalletViewModel.
     */
    private RecommendFragment injectRecommendFragment(RecommendFragment instance) {
      BaseFragmentMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseFragmentMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseFragmentMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under GameLibraryFragment.
   */
  private final class GameLibraryFragmentSubcomponentFactory implements GameLibraryFragmentSubcomponent.Factory {
    @Override
    public GameLibraryFragmentSubcomponent create(GameLibraryFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GameLibraryFragmentSubcomponentImpl(instance);
    }
  }
  /**
   * Stateless. One new instance per create call.
   */
  private final class GameLibraryFragmentSubcomponentImpl implements GameLibraryFragmentSubcomponent {
    private GameLibraryFragmentSubcomponentImpl(GameLibraryFragment instance) { }
    @Override
    public void inject(GameLibraryFragment instance) {
      injectGameLibraryFragment(instance);
    }
    /**
     * Base fragment fields only.
     */
    private GameLibraryFragment injectGameLibraryFragment(GameLibraryFragment instance) {
      BaseFragmentMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseFragmentMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseFragmentMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under MyFragment, a separate key from MyActivity.
   */
  private final class MyFragmentSubcomponentFactory implements MyFragmentSubcomponent.Factory {
    @Override
    public MyFragmentSubcomponent create(MyFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MyFragmentSubcomponentImpl(instance);
    }
  }
  /**
   * Keeps nothing from its constructor argument.
   */
  private final class MyFragmentSubcomponentImpl implements MyFragmentSubcomponent {
    private MyFragmentSubcomponentImpl(MyFragment instance) { }
    @Override
    public void inject(MyFragment instance) {
      injectMyFragment(instance);
    }
    /**
     * Base fragment fields only. MyFragment receives the same view-model factory instance as
     * MyActivity, so any MyTabViewModel they obtain both draw on one WalletViewModel.
     */
    private MyFragment injectMyFragment(MyFragment instance) {
      BaseFragmentMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseFragmentMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseFragmentMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under IncomeDetailListFragment.
   */
  private final class IncomeDetailListFragmentSubcomponentFactory implements IncomeDetailListFragmentSubcomponent.Factory {
    @Override
    public IncomeDetailListFragmentSubcomponent create(IncomeDetailListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new IncomeDetailListFragmentSubcomponentImpl(instance);
    }
  }
  /**
   * The constructor argument is unused.
   */
  private final class IncomeDetailListFragmentSubcomponentImpl implements IncomeDetailListFragmentSubcomponent {
    private IncomeDetailListFragmentSubcomponentImpl(IncomeDetailListFragment instance) { }
    @Override
    public void inject(IncomeDetailListFragment instance) {
      injectIncomeDetailListFragment(instance);
    }
    /**
     * Base fragment fields only. IncomeDetailViewModel draws on the GoldenEggService and the
     * shared LoginViewModel2.
     */
    private IncomeDetailListFragment injectIncomeDetailListFragment(IncomeDetailListFragment instance) {
      BaseFragmentMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseFragmentMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseFragmentMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under SplashFragment. Unlike SplashActivity, it gets no StatsReporter.
   */
  private final class SplashFragmentSubcomponentFactory implements SplashFragmentSubcomponent.Factory {
    @Override
    public SplashFragmentSubcomponent create(SplashFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SplashFragmentSubcomponentImpl(instance);
    }
  }
  /**
   * Stateless subcomponent.
   */
  private final class SplashFragmentSubcomponentImpl implements SplashFragmentSubcomponent {
    private SplashFragmentSubcomponentImpl(SplashFragment instance) { }
    @Override
    public void inject(SplashFragment instance) {
      injectSplashFragment(instance);
    }
    /**
     * Base fragment fields only. There is no StatsReporter here, in contrast to SplashActivity's
     * injector.
     */
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      BaseFragmentMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseFragmentMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      BaseFragmentMembersInjector.injectMImageLoader(instance, new ImageLoader());
      return instance;
    }
  }
  /**
   * Registered under BaseIntentService. create throws NullPointerException for a null service.
   */
  private final class BaseIntentServiceSubcomponentFactory implements BaseIntentServiceSubcomponent.Factory {
    @Override
    public BaseIntentServiceSubcomponent create(BaseIntentService instance) {
      Preconditions.checkNotNull(instance);
      return new BaseIntentServiceSubcomponentImpl(instance);
    }
  }
  /**
   * The constructor argument is ignored.
   */
  private final class BaseIntentServiceSubcomponentImpl implements BaseIntentServiceSubcomponent {
    private BaseIntentServiceSubcomponentImpl(BaseIntentService instance) { }
    @Override
    public void inject(BaseIntentService instance) {
      injectBaseIntentService(instance);
    }
    /**
     * Sets only two fields, a dispatcher and the shared view-model factory. Services get no
     * ImageLoader.
     */
    private BaseIntentService injectBaseIntentService(BaseIntentService instance) {
      BaseIntentServiceMembersInjector.injectMAndroidInjector(instance, DaggerAppComponent.this.buildAndroidInjector());
      BaseIntentServiceMembersInjector.injectMViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }
  /**
   * The factory served by serviceHelperInjectorFactory, keyed under AuthInterceptor. Null is
   * rejected before a subcomponent is made.
   */
  private final class ServiceHelperInjectorFactory implements TokenExpireInterceptorSubcomponent.Factory {
    @Override
    public TokenExpireInterceptorSubcomponent create(AuthInterceptor instance) {
      Preconditions.checkNotNull(instance);
      return new ServiceHelperInjectorSubcomponent(instance);
    }
  }
  /**
   * Stateless. The interceptor to fill comes through inject.
   */
  private final class ServiceHelperInjectorSubcomponent implements TokenExpireInterceptorSubcomponent {
    private ServiceHelperInjectorSubcomponent(AuthInterceptor instance) { }
    @Override
    public void inject(AuthInterceptor instance) {
      injectServiceHelper(instance);
    }
    /**
     * Uses TokenExpireInterceptorMembersInjector on the AuthInterceptor. Both values come from
     * cached providers, so every interceptor filled here holds the component's single
     * GoldenEggService and Context.
     */
    private AuthInterceptor injectServiceHelper(AuthInterceptor instance) {
      TokenExpireInterceptorMembersInjector.injectApiService(instance, DaggerAppComponent.this.cacheProvider.get());
      TokenExpireInterceptorMembersInjector.injectContext(instance, DaggerAppComponent.this.contextProvider.get());
      return instance;
    }
  }
  /**
   * The factory served by presenterInjectorFactory, keyed under RedPacketSessionManager.
   */
  private final class PresenterInjectorFactory implements DataObjectSubcomponent.Factory {
    @Override
    public DataObjectSubcomponent create(RedPacketSessionManager instance) {
      Preconditions.checkNotNull(instance);
      return new PresenterInjectorSubcomponent(instance);
    }
  }
  /**
   * Keeps no reference to the manager it was created for.
   */
  private final class PresenterInjectorSubcomponent implements DataObjectSubcomponent {
    private PresenterInjectorSubcomponent(RedPacketSessionManager instance) { }
    @Override
    public void inject(RedPacketSessionManager instance) {
      injectPresenter(instance);
    }
    /**
     * Uses GameSessionManager_MembersInjector to set the GoldenEggService and the cached
     * WalletViewModel. The manager therefore shares wallet state with the view models that read
     * userRepositoryProvider.
     */
    private RedPacketSessionManager injectPresenter(RedPacketSessionManager instance) {
      GameSessionManager_MembersInjector.injectApiService(instance, DaggerAppComponent.this.cacheProvider.get());
      GameSessionManager_MembersInjector.injectWalletRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      return instance;
    }
  }
  /**
   * Keyed under BaoquGameManager. It builds a new subcomponent per call after a null check.
   */
  private final class BaoquGameManagerInjectorFactory implements BaoquGameManagerSubcomponent.Factory {
    @Override
    public BaoquGameManagerSubcomponent create(BaoquGameManager instance) {
      Preconditions.checkNotNull(instance);
      return new BaoquGameManagerInjectorSubcomponent(instance);
    }
  }
  /**
   * Stateless subcomponent.
   */
  private final class BaoquGameManagerInjectorSubcomponent implements BaoquGameManagerSubcomponent {
    private BaoquGameManagerInjectorSubcomponent(BaoquGameManager instance) { }
    @Override
    public void inject(BaoquGameManager instance) {
      injectBaoquGameManager(instance);
    }
    /**
     * Sets the GoldenEggService and the Context through BaoquGameInjector. Both are the
     * component-wide cached instances.
     */
    private BaoquGameManager injectBaoquGameManager(BaoquGameManager instance) {
      BaoquGameInjector.injectApiService(instance, DaggerAppComponent.this.cacheProvider.get());
      BaoquGameInjector.injectContext(instance, DaggerAppComponent.this.contextProvider.get());
      return instance;
    }
  }
  /**
   * The factory served by eventHandlerInjectorFactory, keyed under EventReporter.
   */
  private final class EventHandlerInjectorFactory implements InjectableObjectSubcomponent.Factory {
    @Override
    public InjectableObjectSubcomponent create(EventReporter instance) {
      Preconditions.checkNotNull(instance);
      return new EventHandlerInjectorSubcomponent(instance);
    }
  }
  /**
   * The constructor argument is not stored.
   */
  private final class EventHandlerInjectorSubcomponent implements InjectableObjectSubcomponent {
    private EventHandlerInjectorSubcomponent(EventReporter instance) { }
    @Override
    public void inject(EventReporter instance) {
      injectEventHandler(instance);
    }
    /**
     * Sets the GoldenEggService and the Context through EventLogUtilInjector, the same pair the
     * Baoqu and AuthInterceptor injectors receive.
     */
    private EventReporter injectEventHandler(EventReporter instance) {
      EventLogUtilInjector.injectApiService(instance, DaggerAppComponent.this.cacheProvider.get());
      EventLogUtilInjector.injectContext(instance, DaggerAppComponent.this.contextProvider.get());
      return instance;
    }
  }
  /**
   * The factory served by dataModelInjectorFactory, keyed under GameSdkManager, the last entry in
   * the injector map.
   */
  private final class DataModelInjectorFactory implements StatusObjectSubcomponent.Factory {
    @Override
    public StatusObjectSubcomponent create(GameSdkManager instance) {
      Preconditions.checkNotNull(instance);
      return new DataModelInjectorSubcomponent(instance);
    }
  }
  /**
   * Stateless subcomponent.
   */
  private final class DataModelInjectorSubcomponent implements StatusObjectSubcomponent {
    private DataModelInjectorSubcomponent(GameSdkManager instance) {    }
    @Override
    public void inject(GameSdkManager instance) {
      injectDataModel(instance);
    }
    /**
     * Sets only the GoldenEggService. Unlike the other three helper injectors that take the
     * service, this one receives no Context.
     */
    private GameSdkManager injectDataModel(GameSdkManager instance) {
      MgcGameInjector.injectApiService(instance, DaggerAppComponent.this.cacheProvider.get());
      return instance;
    }
  }
  /**
   * Assigns every provider field. The subcomponent factory providers come first; as anonymous
   * classes, they read outer fields only when get() or inject runs, so their position does not
   * matter. The binding providers that follow capture the provider objects passed to them at
   * creation. Each one must therefore be assigned before any later line that reads it; otherwise
   * that line would pass along a null field.
   */
  private void initialize(final AppModule accountSDKModule, final Application applicationParam) {
    // Each get() returns a new factory object. The factories have no fields of their own, so the
    // extra objects change nothing about what gets injected.
    this.baseActivityInjectorFactory = new Provider<BaseActivitySubcomponent.Factory>() {
      @Override
      public BaseActivitySubcomponent.Factory get() {
        return new BaseActivitySubcomponentFactory();
      }
    };
    this.splashActivityInjectorFactory = new Provider<SplashActivitySubcomponent.Factory>() {
      @Override
      public SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };
    this.mainActivityInjectorFactory = new Provider<MainActivitySubcomponent.Factory>() {
      @Override
      public MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.loginActivityInjectorFactory = new Provider<LoginActivitySubcomponent.Factory>() {
      @Override
      public LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.wXEntryActivityInjectorFactory = new Provider<WXEntryActivitySubcomponent.Factory>() {
      @Override
      public WXEntryActivitySubcomponent.Factory get() {
        return new WXEntryActivitySubcomponentFactory();
      }
    };
    this.webViewActivityInjectorFactory = new Provider<WebViewActivitySubcomponent.Factory>() {
      @Override
      public WebViewActivitySubcomponent.Factory get() {
        return new WebViewActivitySubcomponentFactory();
      }
    };
    this.gameActivityInjectorFactory = new Provider<GameActivitySubcomponent.Factory>() {
      @Override
      public GameActivitySubcomponent.Factory get() {
        return new GameActivitySubcomponentFactory();
      }
    };
    this.gameListActivityInjectorFactory = new Provider<GameListActivitySubcomponent.Factory>() {
      @Override
      public GameListActivitySubcomponent.Factory get() {
        return new GameListActivitySubcomponentFactory();
      }
    };
    this.myActivityInjectorFactory = new Provider<MyActivitySubcomponent.Factory>() {
      @Override
      public MyActivitySubcomponent.Factory get() {
        return new MyActivitySubcomponentFactory();
      }
    };
    this.myIncomeActivityInjectorFactory = new Provider<MyIncomeActivitySubcomponent.Factory>() {
      @Override
      public MyIncomeActivitySubcomponent.Factory get() {
        return new MyIncomeActivitySubcomponentFactory();
      }
    };
    this.withdrawPageActivityInjectorFactory = new Provider<WithdrawPageActivitySubcomponent.Factory>() {
      @Override
      public WithdrawPageActivitySubcomponent.Factory get() {
        return new WithdrawPageActivitySubcomponentFactory();
      }
    };
    this.accountSettingActivityInjectorFactory = new Provider<AccountSettingActivitySubcomponent.Factory>() {
      @Override
      public AccountSettingActivitySubcomponent.Factory get() {
        return new AccountSettingActivitySubcomponentFactory();
      }
    };
    this.userProtocolActivityInjectorFactory = new Provider<UserProtocolActivitySubcomponent.Factory>() {
      @Override
      public UserProtocolActivitySubcomponent.Factory get() {
        return new UserProtocolActivitySubcomponentFactory();
      }
    };
    this.gameInfoActivityInjectorFactory = new Provider<GameInfoActivitySubcomponent.Factory>() {
      @Override
      public GameInfoActivitySubcomponent.Factory get() {
        return new GameInfoActivitySubcomponentFactory();
      }
    };
    this.withdrawSuccessfulActivityInjectorFactory = new Provider<WithdrawSuccessfulActivitySubcomponent.Factory>() {
      @Override
      public WithdrawSuccessfulActivitySubcomponent.Factory get() {
        return new WithdrawSuccessfulActivitySubcomponentFactory();
      }
    };
    this.noviceWithdrawSuccessfulActivityInjectorFactory = new Provider<NoviceWithdrawSuccessfulActivitySubcomponent.Factory>() {
      @Override
      public NoviceWithdrawSuccessfulActivitySubcomponent.Factory get() {
        return new NoviceWithdrawSuccessfulActivitySubcomponentFactory();
      }
    };
    this.bindPhoneActivityInjectorFactory = new Provider<BindPhoneActivitySubcomponent.Factory>() {
      @Override
      public BindPhoneActivitySubcomponent.Factory get() {
        return new BindPhoneActivitySubcomponentFactory();
      }
    };
    this.feedbackActivityInjectorFactory = new Provider<FeedbackActivitySubcomponent.Factory>() {
      @Override
      public FeedbackActivitySubcomponent.Factory get() {
        return new FeedbackActivitySubcomponentFactory();
      }
    };
    this.aboutUsActivityInjectorFactory = new Provider<AboutUsActivitySubcomponent.Factory>() {
      @Override
      public AboutUsActivitySubcomponent.Factory get() {
        return new AboutUsActivitySubcomponentFactory();
      }
    };
    this.gameGuideActivityInjectorFactory = new Provider<GameGuideActivitySubcomponent.Factory>() {
      @Override
      public GameGuideActivitySubcomponent.Factory get() {
        return new GameGuideActivitySubcomponentFactory();
      }
    };
    this.baseFragmentInjectorFactory = new Provider<BaseFragmentSubcomponent.Factory>() {
      @Override
      public BaseFragmentSubcomponent.Factory get() {
        return new BaseFragmentSubcomponentFactory();
      }
    };
    this.recommendFragmentInjectorFactory = new Provider<RecommendFragmentSubcomponent.Factory>() {
      @Override
      public RecommendFragmentSubcomponent.Factory get() {
        return new RecommendFragmentSubcomponentFactory();
      }
    };
    this.gameLibraryFragmentInjectorFactory = new Provider<GameLibraryFragmentSubcomponent.Factory>() {
      @Override
      public GameLibraryFragmentSubcomponent.Factory get() {
        return new GameLibraryFragmentSubcomponentFactory();
      }
    };
    this.myFragmentInjectorFactory = new Provider<MyFragmentSubcomponent.Factory>() {
      @Override
      public MyFragmentSubcomponent.Factory get() {
        return new MyFragmentSubcomponentFactory();
      }
    };
    this.incomeDetailListFragmentInjectorFactory = new Provider<IncomeDetailListFragmentSubcomponent.Factory>() {
      @Override
      public IncomeDetailListFragmentSubcomponent.Factory get() {
        return new IncomeDetailListFragmentSubcomponentFactory();
      }
    };
    this.splashFragmentInjectorFactory = new Provider<SplashFragmentSubcomponent.Factory>() {
      @Override
      public SplashFragmentSubcomponent.Factory get() {
        return new SplashFragmentSubcomponentFactory();
      }
    };
    this.baseIntentServiceInjectorFactory = new Provider<BaseIntentServiceSubcomponent.Factory>() {
      @Override
      public BaseIntentServiceSubcomponent.Factory get() {
        return new BaseIntentServiceSubcomponentFactory();
      }
    };
    this.serviceHelperInjectorFactory = new Provider<TokenExpireInterceptorSubcomponent.Factory>() {
      @Override
      public TokenExpireInterceptorSubcomponent.Factory get() {
        return new ServiceHelperInjectorFactory();
      }
    };
    this.presenterInjectorFactory = new Provider<DataObjectSubcomponent.Factory>() {
      @Override
      public DataObjectSubcomponent.Factory get() {
        return new PresenterInjectorFactory();
      }
    };
    this.baoquGameManagerInjectorFactory = new Provider<BaoquGameManagerSubcomponent.Factory>() {
      @Override
      public BaoquGameManagerSubcomponent.Factory get() {
        return new BaoquGameManagerInjectorFactory();
      }
    };
    this.eventHandlerInjectorFactory = new Provider<InjectableObjectSubcomponent.Factory>() {
      @Override
      public InjectableObjectSubcomponent.Factory get() {
        return new EventHandlerInjectorFactory();
      }
    };
    this.dataModelInjectorFactory = new Provider<StatusObjectSubcomponent.Factory>() {
      @Override
      public StatusObjectSubcomponent.Factory get() {
        return new DataModelInjectorFactory();
      }
    };
    // InstanceFactory.create throws NullPointerException on a null Application, a second check
    // after the one in Builder.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The API service is built from the application context provider.
    this.contextProvider = DoubleCheck.provider(ApplicationContextProviderFactory.create(accountSDKModule, applicationProvider));
    // DoubleCheck caches with double-checked locking. The first get() from any thread builds the
    // service, and every later call returns that object. It must follow contextProvider, its only
    // input besides the module.
    this.cacheProvider = DoubleCheck.provider(ApiServiceProviderFactory.create(accountSDKModule, contextProvider));
    // Reads both cached providers assigned above, so it has to stay after them. Wrapping it in
    // DoubleCheck makes one LoginViewModel2 per component.
    this.repositoryProvider = DoubleCheck.provider(ContextApiRepositoryFactory.create(contextProvider, cacheProvider));
    // Receives the provider, not a value, so the LoginViewModel2 is fetched from the cache when a
    // MainViewModel is actually built. There is no DoubleCheck here.
    this.mainViewModelProvider = MainViewModelFactory.create(repositoryProvider);
    // Takes the context and GoldenEggService providers directly, bypassing both repositories.
    this.loginViewModelProvider = LoginViewModelFactory.create(contextProvider, cacheProvider);
    // Depends only on cacheProvider. It must precede every line below that passes
    // userRepositoryProvider, which are four view-model providers.
    this.userRepositoryProvider = DoubleCheck.provider(ApiRepositoryFactory.create(cacheProvider));
    // Combines the GoldenEggService with the cached WalletViewModel.
    this.recommendGameViewModelProvider = RecommendGameViewModel_Factory.create(cacheProvider, userRepositoryProvider);
    this.myIncomePageViewModelProvider = MyIncomePageViewModel_Factory.create(userRepositoryProvider);
    // Needs LoginViewModel2 as well as the service, so it relies on repositoryProvider being
    // assigned earlier.
    this.incomeDetailViewModelProvider = IncomeDetailViewModel_Factory.create(cacheProvider, repositoryProvider);
    this.gameListViewModelProvider = GameListViewModel_Factory.create(cacheProvider);
    // Uses both repositories, so it must come after both of their assignments.
    this.withdrawPageViewModelProvider = WithdrawPageViewModel_Factory.create(userRepositoryProvider, repositoryProvider);
    this.gameViewModelProvider = GameViewModelFactory.create(cacheProvider);
    // Reads the WalletViewModel cache, like RecommendGameViewModel, so both see the same wallet
    // object.
    this.myTabViewModelProvider = MyTabViewModelFactory.create(cacheProvider, userRepositoryProvider);
    this.bindPhoneViewModelProvider = BindPhoneViewModel_Factory.create(cacheProvider);
    this.feedbackViewModelProvider = FeedbackViewModel_Factory.create(cacheProvider);
    // Needs the shared LoginViewModel2 alongside the GoldenEggService.
    this.accountSettingViewModelProvider = AccountSettingViewModel_Factory.create(cacheProvider, repositoryProvider);
    this.gameGuideViewModelProvider = GameGuideViewModelFactory.create(cacheProvider, repositoryProvider);
    // The capacity of 13 equals the number of put calls that follow. The raw Provider casts let
    // each typed provider go into a map of Provider<ViewModel>. The map holds providers, not
    // instances, so building the map creates no view model.
    this.viewModelProviderMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(13)
    .put(MainViewModel.class, (Provider) mainViewModelProvider)
    .put(LoginViewModel.class, (Provider) loginViewModelProvider)
    .put(RecommendGameViewModel.class, (Provider) recommendGameViewModelProvider)
    .put(MyIncomePageViewModel.class, (Provider) myIncomePageViewModelProvider)
    .put(IncomeDetailViewModel.class, (Provider) incomeDetailViewModelProvider)
    .put(GameListViewModel.class, (Provider) gameListViewModelProvider)
    .put(WithdrawPageViewModel.class, (Provider) withdrawPageViewModelProvider)
    .put(GameViewModel.class, (Provider) gameViewModelProvider)
    .put(MyTabViewModel.class, (Provider) myTabViewModelProvider)
    .put(BindPhoneViewModel.class, (Provider) bindPhoneViewModelProvider)
    .put(FeedbackViewModel.class, (Provider) feedbackViewModelProvider)
    .put(AccountSettingViewModel.class, (Provider) accountSettingViewModelProvider)
    .put(GameGuideViewModel.class, (Provider) gameGuideViewModelProvider)
    .build();
    // Must come after the map, its only input. DoubleCheck gives every injected activity, fragment
    // and service the same factory.
    this.viewModelFactoryProvider = DoubleCheck.provider(GoldenEggViewModelFactoryProviderFactory.create(viewModelProviderMapProvider));
    // Assigned last. Nothing else in initialize reads it, and SplashActivity's injector is its
    // only consumer.
    this.repositoryFactoryProvider = DoubleCheck.provider(ApiClientFactory.create(contextProvider, cacheProvider));
  }

  /**
   * Runs only after the constructor has finished initialize, so every factory provider read by
   * buildAndroidInjector is already set.
   */
  private GoldenEggApp injectGoldenEggApp(GoldenEggApp instance) {
    GoldenEggAppInjector.injectAndroidInjector(instance, buildAndroidInjector());
    return instance;
  }

  /**
   * Collects the single required input. AppModule takes no arguments and is created inside build.
   */
  public static final class Builder implements AppComponent.AppComponentBuilder {
    private Application application;
    @Override
    public Builder application(Application applicationParam) {
      // checkNotNull throws NullPointerException right away, so a null Application is caught here
      // and not later in build().
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }
    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming Application if application(...) was never called on
      // this builder.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates a new AppModule and a new component. Two components from separate
      // builds therefore each hold their own DoubleCheck-cached service, context, repositories and
      // factories.
      return new DaggerAppComponent(new AppModule(),  application);
    }
  }
}
