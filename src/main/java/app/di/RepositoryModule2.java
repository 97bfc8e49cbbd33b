/*
 * Builds the app's local data sources and remote API wrappers: each method constructs a new
 * implementation around the DAO, SharedPreferences or network client it receives and returns it as
 * an interface type. The class holds no fields, so nothing is shared between calls. Local sources
 * wrap DAOs handed out by DaoProvider; remote ones wrap Api, VodApi or both. The return type, not
 * the method name, tells what each method builds, as when provideSearchRemote returns a PlanApi.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.AuthApi;
import app.api.AuthRepository;
import app.api.BannerApi;
import app.api.BannerRepository;
import app.api.BillingApi;
import app.api.CatalogRepository;
import app.api.CategoryApi;
import app.api.ChannelApi;
import app.api.ChannelRemoteSource;
import app.api.ConfigApi;
import app.api.ConfigRemoteSource;
import app.api.ConsentApi;
import app.api.DeviceApi;
import app.api.DeviceRemoteSource;
import app.api.DownloadController;
import app.api.Downloader;
import app.api.IapRemoteSource;
import app.api.PlanApi;
import app.api.ProgramApi;
import app.api.ProgramListApi;
import app.api.ProgramRemoteSource;
import app.api.PromoApi;
import api.PromoRemoteSource;
import app.api.PurchaseApi;
import app.api.ResponseApi;
import app.api.ResponseRemoteSource;
import app.api.SmsRepository;
import app.api.StartupPopupRemoteSource;
import app.api.SupportApi;
import app.api.VodEndpoints;
import app.api.VodOrderRemoteSource;
import app.api.RemoteModuleProviderImpl;
import app.api.VodRepository;
import app.api.VodRepository2;
import app.repository.LocalVideoSource;
import app.repository.LocalModuleStore;
import app.repository.LocalVodDataSource;
import app.repository.PreferencesProvider;
import app.repository.ProgramCache;
import app.repository.ProgramCacheImpl;
import local.UserRepository;
import app.repository.UserRepositoryImpl;
import app.repository.VodSearchLocalSource;
import app.video.db.DataDao;
import app.video.db.DownloadDao;
import app.video.db.ModuleDao;
import app.video.db.ProgramsDao;
import db.UserDao;
import app.video.db.VideoDao;
import ua.lormelor.common.local.providers.LocalDownloadProviderImpl;
import ua.lormelor.common.local.providers.LocalModuleProviderImpl;
import ua.lormelor.common.local.providers.LocalVodProviderImpl;
import ua.lormelor.common.local.providers.LocalVodSearchProviderImpl;
import ua.lormelor.common.local.providers.PrefsProviderImpl;
import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

public final class RepositoryModule2 {
  /**
   * A new LocalDownloadProviderImpl per call over the given DownloadDao; LocalVideoSourceProvider
   * null-checks the result.
   */
  public final LocalVideoSource provideDownloadProvider(DownloadDao downloadDao) {
    return new LocalDownloadProviderImpl(downloadDao);
  }

  /**
   * Exposes a new LocalModuleProviderImpl over the ModuleDao as a LocalModuleStore.
   */
  public final LocalModuleStore provideModuleProvider(ModuleDao moduleDao) {
    return new LocalModuleProviderImpl(moduleDao);
  }

  /**
   * Builds local.UserRepository, not the app.repository2.UserRepository returned by
   * UserRepositoryProvider.
   */
  public final UserRepository provideUserProvider(UserDao userDao) {
    return new UserRepositoryImpl(userDao);
  }

  /**
   * The ProgramCacheImpl built here is the cache ProgramRepositoryProvider later passes to
   * createProgramsRepository.
   */
  public final ProgramCache provideProgramsProvider(ProgramsDao programsDao) {
    return new ProgramCacheImpl(programsDao);
  }

  /**
   * Needs both the DataDao and the VideoDao, passed to LocalVodSearchProviderImpl in that order.
   */
  public final VodSearchLocalSource provideSearchProvider(DataDao searchDao, VideoDao collectionDao) {
    return new LocalVodSearchProviderImpl(searchDao, collectionDao);
  }

  /**
   * Wraps the same VideoDao type that search uses, here alone, in LocalVodProviderImpl.
   */
  public final LocalVodDataSource provideCollectionProvider(VideoDao collectionDao) {
    return new LocalVodProviderImpl(collectionDao);
  }

  public final PreferencesProvider providePrefsProvider(Context context) {
    // Mode 0 is Context.MODE_PRIVATE; the file name must stay the same, or preferences stored
    // under the old name are no longer read.
    SharedPreferences sPref = context.getSharedPreferences("lormelor.preferences", 0);
    return new PrefsProviderImpl(sPref);
  }

  /**
   * Builds the SupportApi, backed by SmsRepository over Api, that AuthSmsRepositoryProvider
   * consumes.
   */
  public final SupportApi provideDownloadRemote(Api api) {
    return new SmsRepository(api);
  }

  /**
   * Builds a BannerApi as a BannerRepository over Api.
   */
  public final BannerApi provideModuleRemote(Api api) {
    return new BannerRepository(api);
  }

  /**
   * Builds a ChannelApi as a ChannelRemoteSource over Api.
   */
  public final ChannelApi provideProgramsRemote(Api api) {
    return new ChannelRemoteSource(api);
  }

  /**
   * Builds the DeviceApi that DeviceRepositoryProvider passes to createDevicesRepository.
   */
  public final DeviceApi provideCollectionRemote(Api api) {
    return new DeviceRemoteSource(api);
  }

  /**
   * Builds the PlanApi, backed by IapRemoteSource, that PaymentRepositoryProvider takes.
   */
  public final PlanApi provideSearchRemote(Api api) {
    return new IapRemoteSource(api);
  }

  /**
   * The only remote builder here that takes a Context; DownloadController receives both it and the
   * VodApi.
   */
  public final Downloader provideVodRemote(Context context, VodApi vodApi) {
    return new DownloadController(context, vodApi);
  }

  /**
   * Builds the ProgramListApi that ProgramRepositoryProvider consumes.
   */
  public final ProgramListApi provideUserRemote(Api api) {
    return new ProgramRemoteSource(api);
  }

  /**
   * Builds the PromoApi that BonusRepositoryProvider passes to createPromotionRepository.
   */
  public final PromoApi provideAuthRemote(Api api) {
    return new PromoRemoteSource(api);
  }

  /**
   * Builds a ResponseApi as a ResponseRemoteSource over Api.
   */
  public final ResponseApi provideLegacyRemote(Api api) {
    return new ResponseRemoteSource(api);
  }

  /**
   * Builds, from VodApi alone, the VodEndpoints that VideoCollectionRepositoryProvider consumes.
   */
  public final VodEndpoints provideVodCollectionRemote(VodApi vodApi) {
    return new CatalogRepository(vodApi);
  }

  /**
   * Needs both clients: ConfigRemoteSource takes Api then VodApi, and SettingsRepositoryProvider
   * consumes the resulting ConfigApi.
   */
  public final ConfigApi provideMergedRemote(Api api, VodApi vodApi) {
    return new ConfigRemoteSource(api, vodApi);
  }

  /**
   * RemoteModuleProviderImpl takes VodApi first, unlike the other two mixed remotes.
   */
  public final ConsentApi provideVodSearchRemote(VodApi vodApi, Api api) {
    return new RemoteModuleProviderImpl(vodApi, api);
  }

  /**
   * Builds the PurchaseApi that VideoCollectionRepositoryProvider takes as paymentApi, passing Api
   * then VodApi.
   */
  public final PurchaseApi provideVodAccountRemote(Api api, VodApi vodApi) {
    return new VodOrderRemoteSource(api, vodApi);
  }

  /**
   * Builds the AuthApi that UserRepositoryProvider passes to createUserRepository.
   */
  public final AuthApi provideBillingRemote(Api api) {
    return new AuthRepository(api);
  }

  /**
   * Builds the CategoryApi, backed by VodRepository2, that SearchRepositoryProvider consumes.
   */
  public final CategoryApi provideCategoryRemote(VodApi vodApi) {
    return new VodRepository2(vodApi);
  }

  /**
   * Builds a BillingApi backed by StartupPopupRemoteSource over Api.
   */
  public final BillingApi provideAccountRemote(Api api) {
    return new StartupPopupRemoteSource(api);
  }

  /**
   * Builds the ProgramApi that VideoRepositoryProvider consumes, backed by VodRepository rather
   * than VodRepository2.
   */
  public final ProgramApi provideVodSourceRemote(VodApi vodApi) {
    return new VodRepository(vodApi);
  }
}
