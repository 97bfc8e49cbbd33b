/*
 * Wires the app's object graph as a tree of components, each holding references to its parents,
 * from which activities, fragments, views and view models get their dependencies. builder()
 * collects the application context module, and build() creates the root component. The root sets
 * up fifty providers for network clients, the database, its DAOs, local and remote sources and
 * repositories; each is built lazily and once per root. Child components are reached only through
 * builder objects, in this order: retained, then activity, then fragment or view, then
 * view-with-fragment. Each child keeps the root reference and reads the root's providers directly.
 * View models come from ViewModelComponentImpl, whose providers build a new view model on each
 * get() from the root's shared repositories, keyed by class name.
 */
package ua.lormelor.androidtv;

import app.di.UserDaoProvider;
import app.di.LocalUserRepositoryProvider;
import app.di.AuthApiProvider;
import app.di.UserRepositoryProvider;
import app.di.ApiProvider;
import app.di.DatabaseProvider;
import app.di.AppRepositoryFactory;
import app.di.ConfigApiProvider;
import app.di.SettingsRepositoryProvider;
import app.di.ProgramsDaoProvider;
import app.di.ProgramCacheProvider;
import app.di.ProgramListApiProvider;
import app.di.ProgramRepositoryProvider;
import app.di.ConnectivityProvider;
import app.di.CoroutineScopeProvider;
import app.di.DaoProvider;
import app.di.DeviceRepositoryProvider;
import app.di.DeviceApiProvider;
import app.di.VodCatalogRepositoryFactory;
import app.di.HttpClientProvider;
import app.di.SupportApiProvider;
import app.di.AuthSmsRepositoryProvider;
import app.di.BillingApiProvider;
import app.di.PopupsRepositoryFactory;
import app.di.ModuleDaoProvider;
import app.di.LocalModuleStoreProvider;
import app.di.ConsentApiProvider;
import app.di.VodModuleRepositoryFactory;
import app.di.NetworkModule;
import app.di.PreferencesProviderFactory;
import app.di.BannerApiProvider;
import app.di.ChannelApiProvider;
import app.di.ChannelsRepositoryFactory;
import app.di.ResponseApiProvider;
import app.di.PromoApiProvider;
import app.di.BonusRepositoryProvider;
import app.di.PurchaseApiProvider;
import app.di.RepositoryModule;
import app.di.RepositoryModule2;
import app.di.RetrofitProvider;
import app.di.SearchDaoProvider;
import app.di.VodSearchLocalSourceProvider;
import app.di.CategoryApiProvider;
import app.di.SearchRepositoryProvider;
import app.di.PlanApiProvider;
import app.di.PaymentRepositoryProvider;
import app.di.VideoCollectionRepositoryProvider;
import app.di.DownloadDaoProvider;
import app.di.LocalVideoSourceProvider;
import app.di.DownloaderProvider;
import app.di.DownloadRepositoryFactory;
import app.di.ProgramApiProvider;
import app.di.VideoRepositoryProvider;
import app.di.VodApiProvider;
import app.di.CollectionDaoProvider;
import app.di.LocalVodDataSourceProvider;
import app.di.VodEndpointsProvider;
import app.di.VodRetrofitProvider;

import app.api.AuthApi;
import app.api.ConfigApi;
import app.api.ProgramListApi;
import app.api.DeviceApi;
import app.api.SupportApi;
import app.api.BillingApi;
import app.api.ConsentApi;
import app.api.BannerApi;
import app.api.ChannelApi;
import app.api.ResponseApi;
import app.api.PromoApi;
import app.api.PurchaseApi;
import app.api.CategoryApi;
import app.api.PlanApi;
import app.api.Downloader;
import app.api.ProgramApi;
import app.api.VodEndpoints;

import app.repository.ProgramCache;
import app.repository.LocalModuleStore;
import app.repository.PreferencesProvider;
import app.repository.VodSearchLocalSource;
import app.repository.LocalVideoSource;
import app.repository.LocalVodDataSource;

import db.UserDao;
import app.video.db.ProgramsDao;
import app.video.db.ModuleDao;
import app.video.db.DataDao;
import app.video.db.DownloadDao;
import app.video.db.VideoDao;

import app.repository2.UserRepository;
import app.repository2.UserSession;
import app.repository2.SettingsRepository;
import app.repository2.ProgramRepository;
import app.repository2.DeviceRepository;
import app.repository2.VideoDownloadRepository;
import app.repository2.AuthRepository2;
import app.repository2.SubscriptionRepository;
import app.repository2.ConsentRepository;
import app.repository2.ChannelRepository;
import app.repository2.BonusRepository;
import app.repository2.SearchRepository;
import app.repository2.PaymentRepository;
import app.repository2.VideoCollectionRepository;
import app.repository2.VideoProvider;
import app.repository2.VideoRepository;

import app.base.ActivityComponent;
import app.base.ActivityScopeComponent;
import app.base.FragmentComponent;
import app.base.ServiceComponent;
import app.base.SingletonComponentBase;
import app.base.ViewModelComponent;
import app.base.ViewWithFragmentComponent;

import tvkeys.BuyTvodViewModelKey;
import tvkeys.FilterViewModelKey;
import tvkeys.HistoryViewModelKey;
import tvkeys.MainViewModelKey;
import tvkeys.PromotionsViewModelKey;
import tvkeys.SearchViewModelKey;
import tvkeys.SubscriptionsViewModelKey;

import commonkeys.DelAccountViewModelKey;
import commonkeys.DeviceLimitViewModelKey;
import commonkeys.LoginViewModelKey;
import commonkeys.ModuleViewModelKey;
import commonkeys.TvViewModelKey;
import commonkeys.VideoViewModelKey;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.CoroutineScope;

import java.util.Map;
import java.util.Set;

import app.dialogs.FieldBinder;
import app.dialogs.PlayerComponents;
import app.dialogs.MiniPlayerFragment;
import app.dialogs.ProgramDetailDialog;

import app.home.ModuleVodFragment;
import app.home.ProfileDockFragment;

import app.history.MyVideoPurchasedFragment;
import purchase.PurchaseFragmentInjector;

import app.ui.ApiInjector;
import app.ui.DevicesFragment;
import app.ui.PinSettingsFragment;
import app.ui.PromoCodeFragment;
import app.ui.PromotionsFragment;
import app.ui.SettingsFragment;
import app.ui.SubscriptionsFragment;
import app.ui.SupportInfoFragment;
import app.ui.UserProfileFragment;

import retrofit2.Retrofit;

import app.promotions.BonusReportDialog;
import app.promotions.MembersInjectors;

import vod.browse.SearchFragment;

import ua.lormelor.androidtv.modules.ChannelCatActivity;
import ua.lormelor.androidtv.modules.profile.ProfileFragment;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;
import ua.lormelor.androidtv.modules.profile.ProfileLoginFragment;
import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity;
import ua.lormelor.androidtv.modules.vod.CollectionActivity;
import ua.lormelor.androidtv.modules.vod.PersonDetailActivity;
import ua.lormelor.androidtv.modules.vod.VideoCategoryActivity;
import ua.lormelor.androidtv.modules.vod.VideoDetailActivity;
import ua.lormelor.androidtv.modules.vod.VideoPlayerActivity;
import ua.lormelor.androidtv.modules.vod.tvod.BuyTvodActivity;
import ua.lormelor.androidtv.plans.SubscriptionsActivity;
import ua.lormelor.androidtv.playback.LiteTvActivity;
import ua.lormelor.androidtv.playback.TvPlaybackActivity;
import ua.lormelor.androidtv.viewmodels.BuyTvodViewModel;
import ua.lormelor.androidtv.viewmodels.FilterViewModel;
import ua.lormelor.androidtv.viewmodels.HistoryViewModel;
import ua.lormelor.androidtv.viewmodels.MainViewModel;
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.androidtv.viewmodels.SearchViewModel;
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel;
import ua.lormelor.androidtv.widget.EpgInfo;
import ua.lormelor.common.local.AppDatabase;
import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;
import ua.lormelor.common.viewmodels.DelAccountViewModel;
import ua.lormelor.common.viewmodels.DeviceLimitViewModel;
import ua.lormelor.common.viewmodels.LoginViewModel;
import ua.lormelor.common.viewmodels.ModuleViewModel;
import ua.lormelor.common.viewmodels.TvViewModel;
import ua.lormelor.common.viewmodels.VideoViewModel;

/**
 * Has no instance members here. Everything is reached from the static builder() and the nested
 * classes, which keep one another's references rather than any static state.
 */
public abstract class DaggerAppComponent {
  /**
   * Each call returns a separate builder, so two callers never share half-set module fields.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Holds the modules and the application context holder until build() hands them to
   * SingletonComponentImpl. The private constructor means builder() is the only way to get one.
   */
  public static final class AppComponentBuilder {
    private NetworkModule appModule;

    /**
     * Set only by applicationContextModule(); build() refuses to run while it is null.
     */
    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextHolder;

    private DaoProvider databaseModule;

    private RepositoryModule2 activityRetainedModule;

    private RepositoryModule serviceModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder applicationContextModule(
        dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextHolder) {
      // A later call replaces the stored holder; only the last value reaches build().
      this.applicationContextHolder = (dagger.hilt.android.internal.modules.ApplicationContextModule) dagger.internal.Preconditions.checkNotNull(applicationContextHolder);
      return this;
    }

    /**
     * Only applicationContextModule has a setter on this builder. appModule, databaseModule,
     * activityRetainedModule and serviceModule are therefore always null here, and each build()
     * call creates fresh module objects. Each call also returns a new SingletonComponentImpl; the
     * builder keeps no reference to it.
     */
    public ServiceComponent build() {
      // A module already present is kept. After a first build() these four fields are set, so a
      // second build() on the same builder passes the same module objects to its new
      // SingletonComponentImpl.
      if (appModule == null) {
        this.appModule = new NetworkModule();
      }
      // Throws IllegalStateException naming ApplicationContextModule if applicationContextModule()
      // was never called. By then appModule may already have been created, but no component is
      // built.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextHolder, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DaoProvider();
      }
      if (activityRetainedModule == null) {
        this.activityRetainedModule = new RepositoryModule2();
      }
      if (serviceModule == null) {
        this.serviceModule = new RepositoryModule();
      }
      // The root keeps the five modules for its whole life. Its providers call static provide
      // methods with these module objects as the first argument.
      return new SingletonComponentImpl(appModule, applicationContextHolder, databaseModule, activityRetainedModule, serviceModule);
    }
  }

  /**
   * Has no setters, so build() always succeeds. Each call makes a separate
   * ActivityRetainedComponentImpl with its own lifecycle provider, while all of them share the one
   * root passed in.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    @Override
    public FragmentComponent build() {
      return new ActivityRetainedComponentImpl(singletonImpl);
    }

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }
  }

  /**
   * fragment() must supply the Fragment before build(); a second fragment() call replaces the first. The parent
   * references come from the constructor and cannot change.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    /**
     * Set once from the parent ActivityComponentImpl. The built fragment component forwards it,
     * together with the root, so its injectors can reach the root providers.
     */
    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    /**
     * Null until fragment() runs; build() checks it.
     */
    private Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // checkNotNull throws NullPointerException at once on null, so a null fragment surfaces here
      // rather than later in build().
      this.fragment = (Fragment) dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ActivityScopeComponent build() {
      // Throws IllegalStateException if fragment() was not called. Otherwise each build() makes a
      // new FragmentComponentImpl for the stored fragment.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragment);
    }

    private FragmentComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }
  }

  /**
   * Created by ActivityComponentImpl.viewComponentBuilder(). It carries the three ancestor
   * references and needs view() before build().
   */
  private static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    private View view;

    @Override
    public ViewComponentBuilder view(View view) {
      // Null is rejected here with NullPointerException; a second call replaces the stored view.
      this.view = (View) dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Throws IllegalStateException when view() was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, view);
    }

    private ViewComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }
  }

  /**
   * Created by FragmentComponentImpl.viewWithFragmentComponentBuilder(). Unlike
   * ViewComponentBuilder, it also carries the fragment component, and view() must be set before
   * build().
   */
  private static final class ViewWithFragmentComponentBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    private final FragmentComponentImpl fragmentImpl;

    private View view;

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      // Rejects null with NullPointerException; build() uses the last value set.
      this.view = (View) dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SingletonComponentBase build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl, view);
    }

    private ViewWithFragmentComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        FragmentComponentImpl fragmentImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
      this.fragmentImpl = fragmentImpl;
    }
  }

  /**
   * Created by ActivityRetainedComponentImpl.activityComponentBuilder(). The activity must be set
   * before build(), and each build() makes a new ActivityComponentImpl under the same retained
   * component.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private Activity activity;

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // Null is rejected with NullPointerException; a later call replaces the stored activity.
      this.activity = (Activity) dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException if activity() was not called.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonImpl, activityRetainedImpl, activity);
    }

    private ActivityComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }
  }

  /**
   * Both savedStateHandle() and viewModelLifecycle() must be called before build(). Each setter keeps only its last value.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Holds the SavedStateHandle passed to savedStateHandle(); build() requires it.
     */
    private androidx.lifecycle.SavedStateHandle lifecycleOwner;

    /**
     * Holds the ViewModelLifecycle passed to viewModelLifecycle(); build() requires it.
     */
    private dagger.hilt.android.ViewModelLifecycle savedStateRegistry;

    @Override
    public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle lifecycleOwner) {
      this.lifecycleOwner = (androidx.lifecycle.SavedStateHandle) dagger.internal.Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle savedStateRegistry) {
      this.savedStateRegistry = (dagger.hilt.android.ViewModelLifecycle) dagger.internal.Preconditions.checkNotNull(savedStateRegistry);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      // The SavedStateHandle is checked first, so when neither setter was called the
      // IllegalStateException names SavedStateHandle.
      dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateRegistry, dagger.hilt.android.ViewModelLifecycle.class);
      // The new view model component shares the root and retained components but receives none of
      // the activity-level objects.
      return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl, lifecycleOwner, savedStateRegistry);
    }

    private ViewModelComponentBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }
  }

  /**
   * Root of the graph: it owns the five modules and the fifty scoped providers. The nested
   * SingletonSwitchingProvider reads these back through singletonImpl, and every child component
   * reaches them the same way.
   */
  private static final class SingletonComponentImpl extends ServiceComponent {
    private final NetworkModule appModule;

    private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextHolder;

    private final DaoProvider databaseModule;

    private final RepositoryModule2 activityRetainedModule;

    private final RepositoryModule serviceModule;

    /**
     * Instance field initializers run before the constructor body, so this self reference is
     * already set when initialize() hands it to each SingletonSwitchingProvider.
     */
    private final SingletonComponentImpl singletonImpl = this;

    /**
     * Each provider field is a raw javax.inject.Provider, so the type is fixed only by the cast at
     * each use site. A mismatched cast raises ClassCastException when that line is reached.
     */
    private javax.inject.Provider retrofitProvider;

    private javax.inject.Provider apiProvider;

    private javax.inject.Provider channelRemoteSourceProvider;

    private javax.inject.Provider appDatabaseProvider;

    private javax.inject.Provider channelDaoProvider;

    private javax.inject.Provider channelLocalSourceProvider;

    private javax.inject.Provider preferencesLocalSourceProvider;

    private javax.inject.Provider channelRepositoryProvider;

    private javax.inject.Provider coroutinesProvider;

    private javax.inject.Provider vodRetrofitProvider;

    private javax.inject.Provider vodApiProvider;

    private javax.inject.Provider catalogRemoteSourceProvider;

    private javax.inject.Provider catalogRepositoryProvider;

    private javax.inject.Provider accountRemoteSourceProvider;

    private javax.inject.Provider accountDaoProvider;

    private javax.inject.Provider accountLocalSourceProvider;

    private javax.inject.Provider accountRepositoryProvider;

    private javax.inject.Provider profileRemoteSourceProvider;

    private javax.inject.Provider profileInfoRemoteSourceProvider;

    private javax.inject.Provider profileStateRemoteSourceProvider;

    private javax.inject.Provider profileRepositoryProvider;

    private javax.inject.Provider vodRemoteSourceProvider;

    private javax.inject.Provider vodDaoProvider;

    private javax.inject.Provider vodLocalSourceProvider;

    private javax.inject.Provider tvodRepositoryProvider;

    private javax.inject.Provider moduleRemoteSourceProvider;

    private javax.inject.Provider moduleDaoProvider;

    private javax.inject.Provider moduleLocalSourceProvider;

    private javax.inject.Provider moduleRepositoryProvider;

    private javax.inject.Provider mainRemoteSourceProvider;

    private javax.inject.Provider mainRepositoryProvider;

    private javax.inject.Provider subscriptionRemoteSourceProvider;

    private javax.inject.Provider subscriptionRepositoryProvider;

    private javax.inject.Provider videoDownloadDaoProvider;

    private javax.inject.Provider videoDownloadLocalSourceProvider;

    private javax.inject.Provider videoDownloadRemoteSourceProvider;

    private javax.inject.Provider videoDownloadRepositoryProvider;

    private javax.inject.Provider appRepositoryProvider;

    private javax.inject.Provider promotionRepositoryProvider;

    private javax.inject.Provider videoRemoteSourceProvider;

    private javax.inject.Provider videoRepositoryProvider;

    private javax.inject.Provider deviceRemoteSourceProvider;

    private javax.inject.Provider deviceLimitRepositoryProvider;

    private javax.inject.Provider searchRemoteSourceProvider;

    private javax.inject.Provider searchDaoProvider;

    private javax.inject.Provider searchLocalSourceProvider;

    private javax.inject.Provider searchRepositoryProvider;

    private javax.inject.Provider historyRepositoryProvider;

    private javax.inject.Provider loginRemoteSourceProvider;

    private javax.inject.Provider loginRepositoryProvider;

    private SingletonComponentImpl(NetworkModule appModule, dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextHolder,
        DaoProvider databaseModule, RepositoryModule2 activityRetainedModule,
        RepositoryModule serviceModule) {
      // The modules are stored before initialize() runs. initialize() only creates provider
      // wrappers, and none of them reads a module until its first get().
      this.serviceModule = serviceModule;
      this.activityRetainedModule = activityRetainedModule;
      this.appModule = appModule;
      this.databaseModule = databaseModule;
      this.applicationContextHolder = applicationContextHolder;

      initialize(appModule, applicationContextHolder, databaseModule, activityRetainedModule, serviceModule);

    }

    /**
     * Not cached: each call asks ConnectivityProvider again with the application context. That
     * happens once when id 8 is built and once for every new MainViewModel.
     */
    private ConnectivityManager connectivityManager() {
      return ConnectivityProvider.provideConnectivityManager(appModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextHolder));
    }

    /**
     * Not held in a provider field, so ids 8 and 38 each make their own provideAuthRemote call
     * with the shared Api.
     */
    private PromoApi promotionRemoteSource() {
      return PromoApiProvider.provideAuthRemote(activityRetainedModule, (Api) apiProvider.get());
    }

    /**
     * Also uncached. Id 22 calls it when the VideoCollectionRepository is first built, and it is
     * called again each time a MyVideoPurchasedFragment is injected.
     */
    private PurchaseApi purchaseRemoteSource() {
      return PurchaseApiProvider.provideVodAccountRemote(activityRetainedModule, (Api) apiProvider.get(), (VodApi) vodApiProvider.get());
    }

    /**
     * Wraps every SingletonSwitchingProvider in DoubleCheck.provider, so each id is built at most
     * once per root, on its first get(), and later gets return that instance. The assignment order
     * lists a provider's dependencies before it, while the ids follow another order. Since nothing
     * calls get() until the constructor ends, every field is set before any id is built.
     */
    private void initialize(final NetworkModule appModule,
        final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextHolder, final DaoProvider databaseModule,
        final RepositoryModule2 activityRetainedModule, final RepositoryModule serviceModule) {
      // Worked trace: the first channelRepositoryProvider.get() runs case 0, which asks id 1,
      // which asks id 2, which asks id 3. Id 3 builds Retrofit from a new HttpClientProvider call,
      // then ids 3, 2, 1 and 0 each keep their result in their DoubleCheck wrapper.
      this.retrofitProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 3));
      this.apiProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 2));
      this.channelRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 1));
      this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 6));
      this.channelDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 5));
      this.channelLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 4));
      this.preferencesLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 7));
      // Id 0 is stored only after ids 1 to 7, which it depends on directly or through them.
      this.channelRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 0));
      this.coroutinesProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 9));
      this.vodRetrofitProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 13));
      this.vodApiProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 12));
      this.catalogRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 11));
      this.catalogRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 10));
      this.accountRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 15));
      this.accountDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 17));
      this.accountLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 16));
      this.accountRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 14));
      this.profileRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 19));
      this.profileInfoRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 20));
      this.profileStateRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 21));
      this.profileRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 18));
      this.vodRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 23));
      this.vodDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 25));
      this.vodLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 24));
      this.tvodRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 22));
      this.moduleRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 27));
      this.moduleDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 29));
      this.moduleLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 28));
      this.moduleRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 26));
      this.mainRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 31));
      this.mainRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 30));
      this.subscriptionRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 33));
      this.subscriptionRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 32));
      this.videoDownloadDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 36));
      this.videoDownloadLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 35));
      this.videoDownloadRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 37));
      this.videoDownloadRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 34));
      // Id 8 comes this late because its factory takes ten cached results (ids 0, 9, 10, 14, 18,
      // 22, 26, 30, 32 and 34) plus two uncached calls, and all of those providers are assigned
      // above.
      this.appRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 8));
      this.promotionRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 38));
      this.videoRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 40));
      this.videoRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 39));
      this.deviceRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 42));
      this.deviceLimitRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 41));
      this.searchRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 44));
      this.searchDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 46));
      this.searchLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 45));
      this.searchRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 43));
      this.historyRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 47));
      this.loginRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 49));
      this.loginRepositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(singletonImpl, 48));
    }

    @Override
    public void injectApp(App app) {
    }

    /**
     * Returns Guava's empty immutable set, so no entries are listed.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return com.google.common.collect.ImmutableSet.of();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(singletonImpl);
    }

    // Builds the dependency registered under the given id.
    private static final class SingletonSwitchingProvider implements javax.inject.Provider {
      private final SingletonComponentImpl singletonImpl;

      /**
       * Selects one case in get(). initialize() assigns ids 0 to 49, one per provider field.
       */
      private final int id;

      SingletonSwitchingProvider(SingletonComponentImpl singletonImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Every case reads other dependencies through the root's DoubleCheck fields, never through
        // a fresh switching provider. Shared objects such as the Api of id 2 or the AppDatabase of
        // id 6 are therefore built once and reused by all cases.
        switch (id) {
          case 0:
          // Builds ProgramRepository from the program list remote (id 1), the program cache (id 4)
          // and the preferences provider (id 7). Case 8, TvViewModel and ProgramDetailDialog
          // receive this object.
          return ProgramRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (ProgramListApi) singletonImpl.channelRemoteSourceProvider.get(), (ProgramCache) singletonImpl.channelLocalSourceProvider.get(), (PreferencesProvider) singletonImpl.preferencesLocalSourceProvider.get());

          case 1:
          return ProgramListApiProvider.provideUserRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 2:
          // This Api is shared by ids 1, 11, 15, 19, 20, 21, 27, 31, 33, 42 and 49, by both
          // uncached remote-source methods, and by the PromoCodeFragment and MiniPlayerFragment
          // injectors.
          return ApiProvider.provideApi(singletonImpl.appModule, (Retrofit) singletonImpl.retrofitProvider.get());

          case 3:
          // The HTTP client is requested directly rather than from a provider field, so ids 3 and
          // 13 each make their own provideHttpClient call for their Retrofit.
          return RetrofitProvider.provideRetrofit(singletonImpl.appModule, HttpClientProvider.provideHttpClient(singletonImpl.appModule));

          case 4:
          // Ids 4 and 5 form the cache chain that only id 0 reads.
          return ProgramCacheProvider.provideProgramsProvider(singletonImpl.activityRetainedModule, (ProgramsDao) singletonImpl.channelDaoProvider.get());

          case 5:
          return ProgramsDaoProvider.provideProgramsDao(singletonImpl.databaseModule, (AppDatabase) singletonImpl.appDatabaseProvider.get());

          case 6:
          // Built once from the application context. Ids 5, 17, 25, 29, 36 and 46 each take their
          // DAO from this one instance, so whichever of them is built first triggers this case.
          return DatabaseProvider.provideAppDatabase(singletonImpl.appModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextHolder));

          case 7:
          // The preferences provider is shared by ids 0, 10, 14, 30, 34 and 43.
          return PreferencesProviderFactory.providePrefsProvider(singletonImpl.activityRetainedModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextHolder));

          case 8:
          // Building AppRepository pulls in ten cached ids and two uncached calls, so its first
          // get() can build a large part of the graph. View models and MiniPlayerFragment cast the
          // result to UserSession.
          return AppRepositoryFactory.provideAppRepository(singletonImpl.serviceModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextHolder), (CoroutineScope) singletonImpl.coroutinesProvider.get(), (SettingsRepository) singletonImpl.catalogRepositoryProvider.get(),
              (UserRepository) singletonImpl.accountRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (VideoCollectionRepository) singletonImpl.tvodRepositoryProvider.get(),
              (ConsentRepository) singletonImpl.moduleRepositoryProvider.get(), (SubscriptionRepository) singletonImpl.mainRepositoryProvider.get(), (PaymentRepository) singletonImpl.subscriptionRepositoryProvider.get(),
              (ProgramRepository) singletonImpl.channelRepositoryProvider.get(), (VideoProvider) singletonImpl.videoDownloadRepositoryProvider.get(), singletonImpl.promotionRemoteSource(), singletonImpl.connectivityManager());

          case 9:
          // One CoroutineScope per root, passed to ids 8, 10, 18 and 34.
          return CoroutineScopeProvider.provideCoroutineScope(singletonImpl.appModule);

          case 10:
          // The result is read, as SettingsRepository, only by case 8.
          return SettingsRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (CoroutineScope) singletonImpl.coroutinesProvider.get(), (ConfigApi) singletonImpl.catalogRemoteSourceProvider.get(), (PreferencesProvider) singletonImpl.preferencesLocalSourceProvider.get());

          case 11:
          // Needs both the main Api (id 2) and the VodApi (id 12), so it depends on both Retrofit
          // chains.
          return ConfigApiProvider.provideMergedRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get(), (VodApi) singletonImpl.vodApiProvider.get());

          case 12:
          // VodApi is shared by ids 11, 23, 27, 37, 40 and 44 and by purchaseRemoteSource().
          return VodApiProvider.provideVodApi(singletonImpl.appModule, (Retrofit) singletonImpl.vodRetrofitProvider.get());

          case 13:
          return VodRetrofitProvider.provideRetrofit(singletonImpl.appModule, HttpClientProvider.provideHttpClient(singletonImpl.appModule));

          case 14:
          // The local source is cast to local.UserRepository, a different type from the
          // app.repository2.UserRepository that other cases and view models take from this case's
          // result.
          return UserRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (AuthApi) singletonImpl.accountRemoteSourceProvider.get(), (local.UserRepository) singletonImpl.accountLocalSourceProvider.get(), (PreferencesProvider) singletonImpl.preferencesLocalSourceProvider.get());

          case 15:
          // An Api-based remote read only by id 14.
          return AuthApiProvider.provideBillingRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 16:
          // Ids 16 and 17 chain the user DAO into the local source that id 14 reads.
          return LocalUserRepositoryProvider.provideUserProvider(singletonImpl.activityRetainedModule, (UserDao) singletonImpl.accountDaoProvider.get());

          case 17:
          return UserDaoProvider.provideUserDao(singletonImpl.databaseModule, (AppDatabase) singletonImpl.appDatabaseProvider.get());

          case 18:
          // Combines three Api-based remotes (ids 19, 20 and 21) with the shared scope. Ids 8 and
          // 38 and most view models read the result as ChannelRepository.
          return ChannelsRepositoryFactory.provideChannelsRepository(singletonImpl.serviceModule, (CoroutineScope) singletonImpl.coroutinesProvider.get(), (ChannelApi) singletonImpl.profileRemoteSourceProvider.get(), (BannerApi) singletonImpl.profileInfoRemoteSourceProvider.get(),
              (ResponseApi) singletonImpl.profileStateRemoteSourceProvider.get());

          case 19:
          // Ids 19, 20 and 21 each wrap the shared Api, and only id 18 reads them.
          return ChannelApiProvider.provideProgramsRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 20:
          return BannerApiProvider.provideModuleRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 21:
          return ResponseApiProvider.provideLegacyRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 22:
          // Calls purchaseRemoteSource() once per root, because DoubleCheck runs this case only
          // once.
          return VideoCollectionRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (VodEndpoints) singletonImpl.vodRemoteSourceProvider.get(), (LocalVodDataSource) singletonImpl.vodLocalSourceProvider.get(), singletonImpl.purchaseRemoteSource());

          case 23:
          // This VodEndpoints remote is shared by ids 22 and 47.
          return VodEndpointsProvider.provideVodCollectionRemote(singletonImpl.activityRetainedModule, (VodApi) singletonImpl.vodApiProvider.get());

          case 24:
          return LocalVodDataSourceProvider.provideCollectionProvider(singletonImpl.activityRetainedModule, (VideoDao) singletonImpl.vodDaoProvider.get());

          case 25:
          // vodDaoProvider feeds both id 24 and id 45.
          return CollectionDaoProvider.provideCollectionDao(singletonImpl.databaseModule, (AppDatabase) singletonImpl.appDatabaseProvider.get());

          case 26:
          // Depends on the account repository (id 14), so building id 26 first also builds the
          // whole user repository chain.
          return VodModuleRepositoryFactory.provideVodModuleRepository(singletonImpl.serviceModule, (ConsentApi) singletonImpl.moduleRemoteSourceProvider.get(), (LocalModuleStore) singletonImpl.moduleLocalSourceProvider.get(), (UserRepository) singletonImpl.accountRepositoryProvider.get());

          case 27:
          // Takes VodApi then Api, the reverse of the argument order in case 11.
          return ConsentApiProvider.provideVodSearchRemote(singletonImpl.activityRetainedModule, (VodApi) singletonImpl.vodApiProvider.get(), (Api) singletonImpl.apiProvider.get());

          case 28:
          // Ids 28 and 29 form the module store chain that only id 26 reads.
          return LocalModuleStoreProvider.provideModuleProvider(singletonImpl.activityRetainedModule, (ModuleDao) singletonImpl.moduleDaoProvider.get());

          case 29:
          return ModuleDaoProvider.provideModuleDao(singletonImpl.databaseModule, (AppDatabase) singletonImpl.appDatabaseProvider.get());

          case 30:
          // Read as SubscriptionRepository by case 8 and MainViewModel.
          return PopupsRepositoryFactory.providePopupsRepository(singletonImpl.serviceModule, (BillingApi) singletonImpl.mainRemoteSourceProvider.get(), (PreferencesProvider) singletonImpl.preferencesLocalSourceProvider.get());

          case 31:
          // Only id 30 reads this remote.
          return BillingApiProvider.provideAccountRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 32:
          // Read as PaymentRepository by ids 8 and 38 and by several view models.
          return PaymentRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (PlanApi) singletonImpl.subscriptionRemoteSourceProvider.get());

          case 33:
          // Only id 32 reads this remote.
          return PlanApiProvider.provideSearchRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 34:
          // Needs the application context, the shared scope, the download local source (id 35),
          // the downloader (id 37), preferences (id 7) and the account repository (id 14). Case 8
          // and VideoViewModel read the result as VideoProvider.
          return DownloadRepositoryFactory.provideDownloadRepository(singletonImpl.serviceModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextHolder), (CoroutineScope) singletonImpl.coroutinesProvider.get(), (LocalVideoSource) singletonImpl.videoDownloadLocalSourceProvider.get(),
              (Downloader) singletonImpl.videoDownloadRemoteSourceProvider.get(), (PreferencesProvider) singletonImpl.preferencesLocalSourceProvider.get(), (UserRepository) singletonImpl.accountRepositoryProvider.get());

          case 35:
          // Id 36 is read by id 35, and only id 34 reads id 35.
          return LocalVideoSourceProvider.provideDownloadProvider(singletonImpl.activityRetainedModule, (DownloadDao) singletonImpl.videoDownloadDaoProvider.get());

          case 36:
          return DownloadDaoProvider.provideDownloadDao(singletonImpl.databaseModule, (AppDatabase) singletonImpl.appDatabaseProvider.get());

          case 37:
          // Takes the application context and the shared VodApi; only id 34 reads it.
          return DownloaderProvider.provideVodRemote(singletonImpl.activityRetainedModule, dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextHolder), (VodApi) singletonImpl.vodApiProvider.get());

          case 38:
          // Gets its own promotionRemoteSource() result. PromotionsViewModel and BonusReportDialog
          // read it as BonusRepository.
          return BonusRepositoryProvider.provideUseCase(singletonImpl.serviceModule, singletonImpl.promotionRemoteSource(), (PaymentRepository) singletonImpl.subscriptionRepositoryProvider.get(), (UserRepository) singletonImpl.accountRepositoryProvider.get(),
              (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (VideoCollectionRepository) singletonImpl.tvodRepositoryProvider.get());

          case 39:
          // Shares the local VOD source (id 24) with ids 22 and 47. BuyTvodViewModel,
          // ModuleViewModel and VideoViewModel read it as VideoRepository.
          return VideoRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (ProgramApi) singletonImpl.videoRemoteSourceProvider.get(), (LocalVodDataSource) singletonImpl.vodLocalSourceProvider.get());

          case 40:
          // Only id 39 reads this remote.
          return ProgramApiProvider.provideVodSourceRemote(singletonImpl.activityRetainedModule, (VodApi) singletonImpl.vodApiProvider.get());

          case 41:
          // Read as DeviceRepository by DeviceLimitViewModel and LoginViewModel.
          return DeviceRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (DeviceApi) singletonImpl.deviceRemoteSourceProvider.get());

          case 42:
          // Only id 41 reads this remote.
          return DeviceApiProvider.provideCollectionRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          case 43:
          // Read as SearchRepository by FilterViewModel and SearchViewModel.
          return SearchRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (CategoryApi) singletonImpl.searchRemoteSourceProvider.get(), (VodSearchLocalSource) singletonImpl.searchLocalSourceProvider.get(),
              (PreferencesProvider) singletonImpl.preferencesLocalSourceProvider.get());

          case 44:
          // Only id 43 reads this remote.
          return CategoryApiProvider.provideCategoryRemote(singletonImpl.activityRetainedModule, (VodApi) singletonImpl.vodApiProvider.get());

          case 45:
          // Takes two DAOs: the search DAO (id 46) and the same VideoDao that id 24 uses.
          return VodSearchLocalSourceProvider.provideSearchProvider(singletonImpl.activityRetainedModule, (DataDao) singletonImpl.searchDaoProvider.get(), (VideoDao) singletonImpl.vodDaoProvider.get());

          case 46:
          return SearchDaoProvider.provideSearchDao(singletonImpl.databaseModule, (AppDatabase) singletonImpl.appDatabaseProvider.get());

          case 47:
          // Built from the same remote (id 23) and local source (id 24) as id 22. HistoryViewModel
          // and VideoViewModel read it as VideoDownloadRepository.
          return VodCatalogRepositoryFactory.provideVodCatalogRepository(singletonImpl.serviceModule, (VodEndpoints) singletonImpl.vodRemoteSourceProvider.get(), (LocalVodDataSource) singletonImpl.vodLocalSourceProvider.get());

          case 48:
          // Read as AuthRepository2 only by LoginViewModel.
          return AuthSmsRepositoryProvider.provideUseCase(singletonImpl.serviceModule, (SupportApi) singletonImpl.loginRemoteSourceProvider.get());

          case 49:
          // Only id 48 reads this remote.
          return SupportApiProvider.provideDownloadRemote(singletonImpl.activityRetainedModule, (Api) singletonImpl.apiProvider.get());

          // Reached only for an id outside 0 to 49. initialize() creates no such provider, and the
          // AssertionError carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Middle scope between the root and activities: it holds one ActivityRetainedLifecycle and hands
   * out activity builders.
   */
  private static final class ActivityRetainedComponentImpl extends FragmentComponent {
    private final SingletonComponentImpl singletonImpl;

    /**
     * Self reference handed to the switching provider and to each activity builder.
     */
    private final ActivityRetainedComponentImpl activityRetainedImpl = this;

    private javax.inject.Provider activityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;

      initialize();

    }

    private void initialize() {
      // DoubleCheck gives one lifecycle per retained component; every other retained component
      // gets its own.
      this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new ActivityRetainedSwitchingProvider(singletonImpl, activityRetainedImpl, 0));
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle; later calls return the same one.
      return (dagger.hilt.android.ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call starts a new activity builder tied to this retained component.
      return new ActivityComponentBuilder(singletonImpl, activityRetainedImpl);
    }

    private static final class ActivityRetainedSwitchingProvider implements javax.inject.Provider {
      private final SingletonComponentImpl singletonImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final int id;

      ActivityRetainedSwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // The only case, and its lifecycle needs nothing from the root.
          return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Built by each ViewModelComponentBuilder.build(). It holds one uncached provider per view model
   * and exposes them by class name.
   */
  private static final class ViewModelComponentImpl extends ViewWithFragmentComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Self reference passed to every ViewModelSwitchingProvider.
     */
    private final ViewModelComponentImpl viewModelImpl = this;

    private javax.inject.Provider buyTvodViewModelProvider;

    private javax.inject.Provider delAccountViewModelProvider;

    private javax.inject.Provider deviceLimitViewModelProvider;

    private javax.inject.Provider filterViewModelProvider;

    private javax.inject.Provider historyViewModelProvider;

    private javax.inject.Provider loginViewModelProvider;

    private javax.inject.Provider mainViewModelProvider;

    private javax.inject.Provider moduleViewModelProvider;

    private javax.inject.Provider promotionsViewModelProvider;

    private javax.inject.Provider searchViewModelProvider;

    private javax.inject.Provider subscriptionsViewModelProvider;

    private javax.inject.Provider tvViewModelProvider;

    private javax.inject.Provider videoViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, androidx.lifecycle.SavedStateHandle lifecycleOwnerParam,
        dagger.hilt.android.ViewModelLifecycle savedStateRegistryParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;

      // The SavedStateHandle and ViewModelLifecycle are handed to initialize(), which creates the
      // thirteen view model providers.
      initialize(lifecycleOwnerParam, savedStateRegistryParam);

    }

    private void initialize(final androidx.lifecycle.SavedStateHandle lifecycleOwnerParam,
        final dagger.hilt.android.ViewModelLifecycle savedStateRegistryParam) {
      // These providers are stored as is, unlike the singleton ones, which pass through DoubleCheck.provider.
      // Each get() therefore runs the matching new expression and returns a new view model. Ids 0
      // to 12 follow the alphabetical order of the view model names.
      this.buyTvodViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 0);
      this.delAccountViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 1);
      this.deviceLimitViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 2);
      this.filterViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 3);
      this.historyViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 4);
      this.loginViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 5);
      this.mainViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 6);
      this.moduleViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 7);
      this.promotionsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 8);
      this.searchViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 9);
      this.subscriptionsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 10);
      this.tvViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 11);
      this.videoViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, activityRetainedImpl, viewModelImpl, 12);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Builds a new map on each call, but its values are the same provider fields, so any lookup
      // by fully qualified class name reaches the provider set up in initialize(). The expected
      // size of 13 matches the thirteen put() calls; a repeated key would make build() throw
      // IllegalArgumentException. For example, the key for
      // ua.lormelor.common.viewmodels.TvViewModel maps to tvViewModelProvider, id 11, whose get()
      // returns a new TvViewModel.
      return com.google.common.collect.ImmutableMap.builderWithExpectedSize(13).put("ua.lormelor.androidtv.viewmodels.BuyTvodViewModel", buyTvodViewModelProvider).put("ua.lormelor.common.viewmodels.DelAccountViewModel", delAccountViewModelProvider).put("ua.lormelor.common.viewmodels.DeviceLimitViewModel", deviceLimitViewModelProvider).put("ua.lormelor.androidtv.viewmodels.FilterViewModel", filterViewModelProvider).put("ua.lormelor.androidtv.viewmodels.HistoryViewModel", historyViewModelProvider).put("ua.lormelor.common.viewmodels.LoginViewModel", loginViewModelProvider).put("ua.lormelor.androidtv.viewmodels.MainViewModel", mainViewModelProvider).put("ua.lormelor.common.viewmodels.ModuleViewModel", moduleViewModelProvider).put("ua.lormelor.androidtv.viewmodels.PromotionsViewModel", promotionsViewModelProvider).put("ua.lormelor.androidtv.viewmodels.SearchViewModel", searchViewModelProvider).put("ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel", subscriptionsViewModelProvider).put("ua.lormelor.common.viewmodels.TvViewModel", tvViewModelProvider).put("ua.lormelor.common.viewmodels.VideoViewModel", videoViewModelProvider).build();
    }

    /**
     * Each get() runs a constructor, while the repositories it passes come from the root's cached
     * providers and are shared by all view models.
     */
    private static final class ViewModelSwitchingProvider implements javax.inject.Provider {
      private final SingletonComponentImpl singletonImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ViewModelComponentImpl viewModelImpl;

      private final int id;

      ViewModelSwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, ViewModelComponentImpl viewModelImpl,
          int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelImpl = viewModelImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Takes four shared repositories: payment (id 32), account (id 14), VOD collection (id
          // 22) and video (id 39).
          return new BuyTvodViewModel((PaymentRepository) singletonImpl.subscriptionRepositoryProvider.get(), (UserRepository) singletonImpl.accountRepositoryProvider.get(), (VideoCollectionRepository) singletonImpl.tvodRepositoryProvider.get(), (VideoRepository) singletonImpl.videoRepositoryProvider.get());

          case 1:
          return new DelAccountViewModel((UserRepository) singletonImpl.accountRepositoryProvider.get());

          case 2:
          return new DeviceLimitViewModel((DeviceRepository) singletonImpl.deviceLimitRepositoryProvider.get());

          case 3:
          // Passes the object of id 8 as UserSession, so the first FilterViewModel may trigger
          // building AppRepository and everything it depends on.
          return new FilterViewModel((UserSession) singletonImpl.appRepositoryProvider.get(), (SearchRepository) singletonImpl.searchRepositoryProvider.get());

          case 4:
          return new HistoryViewModel((UserSession) singletonImpl.appRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (VideoDownloadRepository) singletonImpl.historyRepositoryProvider.get());

          case 5:
          // Uses the account repository (id 14), the session (id 8), the AuthRepository2 of id 48
          // and the device repository of id 41.
          return new LoginViewModel((UserRepository) singletonImpl.accountRepositoryProvider.get(), (UserSession) singletonImpl.appRepositoryProvider.get(), (AuthRepository2) singletonImpl.loginRepositoryProvider.get(), (DeviceRepository) singletonImpl.deviceLimitRepositoryProvider.get());

          case 6:
          // Also receives a new ConnectivityManager from connectivityManager() rather than a
          // cached one.
          return new MainViewModel((UserSession) singletonImpl.appRepositoryProvider.get(), (VideoCollectionRepository) singletonImpl.tvodRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), singletonImpl.connectivityManager(), (SubscriptionRepository) singletonImpl.mainRepositoryProvider.get(), (PaymentRepository) singletonImpl.subscriptionRepositoryProvider.get());

          case 7:
          return new ModuleViewModel((ConsentRepository) singletonImpl.moduleRepositoryProvider.get(), (VideoRepository) singletonImpl.videoRepositoryProvider.get());

          case 8:
          return new PromotionsViewModel((BonusRepository) singletonImpl.promotionRepositoryProvider.get(), (UserSession) singletonImpl.appRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (UserRepository) singletonImpl.accountRepositoryProvider.get());

          case 9:
          return new SearchViewModel((SearchRepository) singletonImpl.searchRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get());

          case 10:
          return new SubscriptionsViewModel((UserSession) singletonImpl.appRepositoryProvider.get(), (UserRepository) singletonImpl.accountRepositoryProvider.get(), (PaymentRepository) singletonImpl.subscriptionRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (VideoCollectionRepository) singletonImpl.tvodRepositoryProvider.get());

          case 11:
          return new TvViewModel((UserSession) singletonImpl.appRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (ProgramRepository) singletonImpl.channelRepositoryProvider.get(), (PaymentRepository) singletonImpl.subscriptionRepositoryProvider.get());

          case 12:
          // The history provider (id 47) is passed as VideoDownloadRepository, and the download
          // repository (id 34) as VideoProvider.
          return new VideoViewModel((VideoRepository) singletonImpl.videoRepositoryProvider.get(), (VideoDownloadRepository) singletonImpl.historyRepositoryProvider.get(), (UserSession) singletonImpl.appRepositoryProvider.get(), (ChannelRepository) singletonImpl.profileRepositoryProvider.get(), (VideoProvider) singletonImpl.videoDownloadRepositoryProvider.get());

          // initialize() assigns only ids 0 to 12.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * View-level component made from ActivityComponentImpl; it keeps its three ancestors.
   */
  private static final class ViewComponentImpl extends ViewModelComponent {
    @SuppressWarnings("unused")
    private final SingletonComponentImpl singletonImpl;

    @SuppressWarnings("unused")
    private final ActivityRetainedComponentImpl activityRetainedImpl;

    @SuppressWarnings("unused")
    private final ActivityComponentImpl activityImpl;

    @SuppressWarnings("unused")
    private final ViewComponentImpl viewImpl = this;

    private ViewComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        View viewParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;

    }

    @Override
    public void inject(EpgInfo info) {
    }
  }

  /**
   * Per-activity component: it holds its two ancestors and hands out fragment and view builders
   * plus the view model factory.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Passed to view and fragment builders as their activity parent.
     */
    private final ActivityComponentImpl activityImpl = this;

    private ActivityComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;

    }

    @Override
    public void inject(LiteTvActivity activity) {
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
    }

    @Override
    public void inject(ProfileLoginActivity activity) {
    }

    @Override
    public void attachActivity(PromotionsActivity activity) {
    }

    @Override
    public void injectPersonDetailActivity(PersonDetailActivity activity) {
    }

    @Override
    public void injectVideoPlayerActivity(VideoPlayerActivity activity) {
    }

    @Override
    public void injectVideoCategoryActivity(VideoCategoryActivity activity) {
    }

    @Override
    public void inject(ChannelCatActivity activity) {
    }

    @Override
    public void injectVideoDetailActivity(VideoDetailActivity activity) {
    }

    @Override
    public void inject(TvPlaybackActivity activity) {
    }

    @Override
    public void inject(SubscriptionsActivity activity) {
    }

    @Override
    public void injectCollectionActivity(CollectionActivity activity) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      // Each call gives a new builder that shares this activity component.
      return new ViewComponentBuilder(singletonImpl, activityRetainedImpl, activityImpl);
    }

    @Override
    public void onPurchase(BuyTvodActivity activity) {
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component made from here shares this activity's parents.
      return new FragmentComponentBuilder(singletonImpl, activityRetainedImpl, activityImpl);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelComponentBuilder goes into each factory. Each view model component that
      // factory builds gets its own thirteen providers while sharing the root's repositories.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getInjectionSet(), new ViewModelComponentBuilder(singletonImpl, activityRetainedImpl));
    }

    public Set getInjectionSet() {
      // This set lists the same thirteen view models as getHiltViewModelMap(), through their
      // *ViewModelKey.provide() calls. The two lists must be changed together.
      return com.google.common.collect.ImmutableSet.of(BuyTvodViewModelKey.provide(), DelAccountViewModelKey.provide(), DeviceLimitViewModelKey.provide(), FilterViewModelKey.provide(), HistoryViewModelKey.provide(), LoginViewModelKey.provide(), MainViewModelKey.provide(), ModuleViewModelKey.provide(), PromotionsViewModelKey.provide(), SearchViewModelKey.provide(), SubscriptionsViewModelKey.provide(), TvViewModelKey.provide(), VideoViewModelKey.provide());
    }
  }

  /**
   * Per-fragment component: a few inject methods copy root dependencies into the fragment through
   * static helpers, and it can start view-with-fragment builders.
   */
  private static final class FragmentComponentImpl extends ActivityScopeComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    /**
     * Passed as the fragment parent to view-with-fragment builders.
     */
    private final FragmentComponentImpl fragmentImpl = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        Fragment fragmentParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;

    }

    @Override
    public void injectSearchFragment(SearchFragment fragment) {
    }

    @Override
    public void injectProfileLogin(ProfileLoginFragment fragment) {
    }

    @Override
    public void injectPromoCodeFragment(PromoCodeFragment fragment) {
      // Sets the shared Api from id 2 on the fragment.
      injectFragmentRoot(fragment);
    }

    @Override
    public void onSubscriptionsShown(SubscriptionsFragment fragment) {
    }

    @Override
    public void onProfileSelected(ProfileFragment fragment) {
    }

    @Override
    public void injectPurchaseFragment(MyVideoPurchasedFragment fragment) {
      // Goes through purchaseRemoteSource(), so each injected fragment gets the result of a new
      // provideVodAccountRemote call rather than a cached one.
      injectRoomFragment(fragment);
    }

    @Override
    public void injectContentFragment(app.history.SearchFragment fragment) {
    }

    @Override
    public void inject(ModuleVodFragment fragment) {
    }

    @Override
    public void inject(MiniPlayerFragment fragment) {
      // Sets two values in order: the shared Api, then the object of id 8 as UserSession.
      injectFragmentThree(fragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
    }

    @Override
    public void onSelected(DevicesFragment fragment) {
    }

    @Override
    public void inject(PinSettingsFragment fragment) {
    }

    @Override
    public void onAccountShown(SupportInfoFragment fragment) {
    }

    @Override
    public void inject(BonusReportDialog fragment) {
      // Sets the cached BonusRepository of id 38.
      injectFragmentFour(fragment);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The builder gets this fragment component as well as the three ancestors.
      return new ViewWithFragmentComponentBuilder(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl);
    }

    @Override
    public void onItemSelected(ProgramDetailDialog fragment) {
      // Sets the cached ProgramRepository of id 0 on the dialog.
      injectFragmentTwo(fragment);
    }

    @Override
    public void inject(ProfileDockFragment fragment) {
    }

    @Override
    public void injectMembers(PromotionsFragment fragment) {
    }

    @Override
    public void inject(UserProfileFragment fragment) {
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so fragments and their activity use the same view model keys;
      // each call still makes a new factory.
      return activityImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each helper below returns the instance it was given; the inject methods ignore that return
     * value.
     */
    private MyVideoPurchasedFragment injectRoomFragment(MyVideoPurchasedFragment artgumentRoomFragment) {
      PurchaseFragmentInjector.injectRemoteSource(artgumentRoomFragment, singletonImpl.purchaseRemoteSource());
      return artgumentRoomFragment;
    }

    private PromoCodeFragment injectFragmentRoot(PromoCodeFragment instance) {
      ApiInjector.injectApi(instance, (Api) singletonImpl.apiProvider.get());
      return instance;
    }

    private ProgramDetailDialog injectFragmentTwo(ProgramDetailDialog programDetailDialog) {
      FieldBinder.assignBinding(programDetailDialog, (ProgramRepository) singletonImpl.channelRepositoryProvider.get());
      return programDetailDialog;
    }

    private MiniPlayerFragment injectFragmentThree(MiniPlayerFragment instance) {
      PlayerComponents.injectApi(instance, (Api) singletonImpl.apiProvider.get());
      PlayerComponents.injectAnalytics(instance, (UserSession) singletonImpl.appRepositoryProvider.get());
      return instance;
    }

    private BonusReportDialog injectFragmentFour(BonusReportDialog instance) {
      MembersInjectors.injectProvider(instance, (BonusRepository) singletonImpl.promotionRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Deepest component, below a fragment component; it keeps all four ancestors.
   */
  private static final class ViewWithFragmentComponentImpl extends SingletonComponentBase {
    @SuppressWarnings("unused")
    private final SingletonComponentImpl singletonImpl;

    @SuppressWarnings("unused")
    private final ActivityRetainedComponentImpl activityRetainedImpl;

    @SuppressWarnings("unused")
    private final ActivityComponentImpl activityImpl;

    @SuppressWarnings("unused")
    private final FragmentComponentImpl fragmentImpl;

    @SuppressWarnings("unused")
    private final ViewWithFragmentComponentImpl viewWithFragmentImpl = this;

    private ViewWithFragmentComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        FragmentComponentImpl fragmentImpl, View viewParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
      this.fragmentImpl = fragmentImpl;


    }
  }
}
