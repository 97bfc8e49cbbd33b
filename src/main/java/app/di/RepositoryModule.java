/*
 * Holds one creation method per repository binding, and each one maps a repository interface to a
 * concrete class by calling its constructor with the arguments unchanged and in order. The module
 * keeps no state, so every call returns a new object, and any sharing must come from the injection
 * graph around it. Several methods take other repositories as inputs, so UserRepository,
 * ChannelRepository, PaymentRepository and VideoCollectionRepository must exist before
 * StartupManager, VideoProviderImpl, ModuleRepositoryImpl and CachedPromoRepository can be built.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import app.repository.LocalModuleStore;
import app.repository.LocalVideoSource;
import app.repository.LocalVodDataSource;
import app.repository.PreferencesProvider;
import app.repository.ProgramCache;
import app.repository.VodSearchLocalSource;
import app.api.AuthApi;
import app.api.BannerApi;
import app.api.BillingApi;
import app.api.CategoryApi;
import app.api.ChannelApi;
import app.api.ConfigApi;
import app.api.ConsentApi;
import app.api.DeviceApi;
import app.api.Downloader;
import app.api.PlanApi;
import app.api.ProgramApi;
import app.api.ProgramListApi;
import app.api.PromoApi;
import app.api.PurchaseApi;
import app.api.ResponseApi;
import app.api.SupportApi;
import app.api.VodEndpoints;
import app.repository2.AuthRepository;
import app.repository2.AuthRepository2;
import app.repository2.AuthSmsRepositoryImpl;
import app.repository2.BonusRepository;
import app.repository2.CachedPromoRepository;
import app.repository2.ChannelListRepository;
import app.repository2.ChannelRepository;
import app.repository2.ConsentRepository;
import app.repository2.DeviceRepository;
import app.repository2.DevicesRepositoryImpl;
import app.repository2.ModuleRepositoryImpl;
import app.repository2.PaymentRepository;
import app.repository2.PlanRepositoryImpl;
import app.repository2.ProgramRepository;
import app.repository2.ProgramRepositoryImpl;
import app.repository2.SearchRepository;
import app.repository2.SettingsRepository;
import app.repository2.SettingsRepositoryImpl;
import app.repository2.StartupManager;
import app.repository2.StartupPopupRepositoryImpl;
import app.repository2.SubscriptionRepository;
import app.repository2.UserRepository;
import app.repository2.UserSession;
import app.repository2.VideoCollectionRepository;
import app.repository2.VideoDownloadRepository;
import app.repository2.VideoProvider;
import app.repository2.VideoProviderImpl;
import app.repository2.VideoRepository;
import app.repository2.VodRepositoryImpl3;
import app.repository2.VodRepository;
import app.repository2.VodRepositoryImpl;
import app.repository2.VodRepositoryImpl2;

import kotlinx.coroutines.CoroutineScope;

public final class RepositoryModule {
    /**
     * Collects nine repositories plus the PromoApi and ConnectivityManager into a StartupManager,
     * exposed as UserSession. All nine repository arguments must already be built before this
     * method can run.
     */
    public final UserSession createAppRepository(Context context, CoroutineScope applicationScope, SettingsRepository startupRepo, UserRepository userRepo, ChannelRepository channelsRepo, VideoCollectionRepository vodRepo, ConsentRepository vodModuleRepo, SubscriptionRepository popupsRepo, PaymentRepository plansRepo, ProgramRepository programsRepo, VideoProvider downloadRepo, PromoApi remotePromotionProvider, ConnectivityManager connectivityManager) {
        return new StartupManager(context, applicationScope, startupRepo, userRepo, channelsRepo, vodRepo, vodModuleRepo, popupsRepo, plansRepo, programsRepo, downloadRepo, remotePromotionProvider, connectivityManager);
    }

    /**
     * Returns a ChannelListRepository that receives the application CoroutineScope along with the
     * channel, banner and response APIs.
     */
    public final ChannelRepository createChannelsRepository(CoroutineScope applicationScope, ChannelApi remoteChannelsProvider, BannerApi remoteBannersProvider, ResponseApi remoteResponseProvider) {
        return new ChannelListRepository(applicationScope, remoteChannelsProvider, remoteBannersProvider, remoteResponseProvider);
    }

    /**
     * Exposes VideoProviderImpl as VideoProvider. Besides its local and remote sources it needs
     * the UserRepository, so the result of createUserRepository must be available first.
     */
    public final VideoProvider createDownloadRepository(Context context, CoroutineScope applicationScope, LocalVideoSource localDownloadProvider, Downloader remoteDownloadProvider, PreferencesProvider prefsProvider, UserRepository userRepo) {
        return new VideoProviderImpl(context, applicationScope, localDownloadProvider, remoteDownloadProvider, prefsProvider, userRepo);
    }

    /**
     * Builds VodRepositoryImpl3, typed as VideoDownloadRepository. It uses the same VodEndpoints
     * and LocalVodDataSource pair as createVodRepository but takes no PurchaseApi.
     */
    public final VideoDownloadRepository createVodCatalogRepository(VodEndpoints remoteVodProvider, LocalVodDataSource localVodProvider) {
        return new VodRepositoryImpl3(remoteVodProvider, localVodProvider);
    }

    /**
     * Wraps ConsentApi, LocalModuleStore and UserRepository in a ModuleRepositoryImpl, returned as
     * ConsentRepository.
     */
    public final ConsentRepository createVodModuleRepository(ConsentApi remoteModuleProvider, LocalModuleStore localModuleProvider, UserRepository userRepo) {
        return new ModuleRepositoryImpl(remoteModuleProvider, localModuleProvider, userRepo);
    }

    /**
     * StartupPopupRepositoryImpl, typed as SubscriptionRepository, is built from BillingApi and
     * PreferencesProvider alone.
     */
    public final SubscriptionRepository createPopupsRepository(BillingApi remotePopupsProvider, PreferencesProvider prefsProvider) {
        return new StartupPopupRepositoryImpl(remotePopupsProvider, prefsProvider);
    }

    /**
     * ProgramRepositoryImpl combines the remote ProgramListApi, the ProgramCache and preferences,
     * passed in that order.
     */
    public final ProgramRepository createProgramsRepository(ProgramListApi remoteProgramsProvider, ProgramCache localPogramsProvider, PreferencesProvider prefsProvider) {
        return new ProgramRepositoryImpl(remoteProgramsProvider, localPogramsProvider, prefsProvider);
    }

    /**
     * SettingsRepositoryImpl takes the application scope along with ConfigApi and preferences.
     * StartupManager receives it as its SettingsRepository.
     */
    public final SettingsRepository createStartupRepository(CoroutineScope applicationScope, ConfigApi remoteStartupProvider, PreferencesProvider prefsProvider) {
        return new SettingsRepositoryImpl(applicationScope, remoteStartupProvider, prefsProvider);
    }

    /**
     * The local source here is the fully qualified local.UserRepository, a different type from the
     * app.repository2.UserRepository this method returns. AuthRepository joins it with AuthApi and
     * preferences.
     */
    public final UserRepository createUserRepository(AuthApi remoteUserProvider, local.UserRepository localUserProvider, PreferencesProvider prefsProvider) {
        return new AuthRepository(remoteUserProvider, localUserProvider, prefsProvider);
    }

    /**
     * VodRepositoryImpl is exposed as VideoRepository and is built from ProgramApi and a
     * LocalVodDataSource.
     */
    public final VideoRepository createVideoRepository(ProgramApi remoteVideoProvider, LocalVodDataSource localVodProvider) {
        return new VodRepositoryImpl(remoteVideoProvider, localVodProvider);
    }

    /**
     * VodRepository, typed as VideoCollectionRepository, adds the PurchaseApi to the VodEndpoints
     * and LocalVodDataSource inputs. StartupManager and CachedPromoRepository both take this type.
     */
    public final VideoCollectionRepository createVodRepository(VodEndpoints remoteVodProvider, LocalVodDataSource localVodProvider, PurchaseApi remoteTvodProvider) {
        return new VodRepository(remoteVodProvider, localVodProvider, remoteTvodProvider);
    }

    /**
     * VodRepositoryImpl2 backs SearchRepository with CategoryApi, VodSearchLocalSource and
     * preferences.
     */
    public final SearchRepository createVodSearchRepository(CategoryApi remoteVodSearchProvider, VodSearchLocalSource localVodSearchProvider, PreferencesProvider prefsProvider) {
        return new VodRepositoryImpl2(remoteVodSearchProvider, localVodSearchProvider, prefsProvider);
    }

    /**
     * AuthSmsRepositoryImpl needs only the SupportApi and is returned as AuthRepository2.
     */
    public final AuthRepository2 createAuthSmsRepository(SupportApi remoteAuthSmsProfider) {
        return new AuthSmsRepositoryImpl(remoteAuthSmsProfider);
    }

    /**
     * DevicesRepositoryImpl is built from the DeviceApi alone.
     */
    public final DeviceRepository createDevicesRepository(DeviceApi remoteDevicesProvider) {
        return new DevicesRepositoryImpl(remoteDevicesProvider);
    }

    /**
     * PlanRepositoryImpl, returned as PaymentRepository, wraps PlanApi. This type is an input to
     * both StartupManager and CachedPromoRepository.
     */
    public final PaymentRepository createPlansRepository(PlanApi remotePlansProvider) {
        return new PlanRepositoryImpl(remotePlansProvider);
    }

    /**
     * CachedPromoRepository combines PromoApi with four repositories, so the payment, user,
     * channel and VOD repositories must all be created before it.
     */
    public final BonusRepository createPromotionRepository(PromoApi remotePromotionProvider, PaymentRepository plansRepo, UserRepository userRepo, ChannelRepository channelsRepo, VideoCollectionRepository vodRepo) {
        return new CachedPromoRepository(remotePromotionProvider, plansRepo, userRepo, channelsRepo, vodRepo);
    }
}
