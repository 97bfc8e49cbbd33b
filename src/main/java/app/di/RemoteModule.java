/*
 * Maps each remote interface to the class that implements it. The network clients come in as
 * arguments, so the caller decides which Api, VodApi or Context instance is shared among the
 * sources. No method reads a field or calls another, so they can be called in any order. Each
 * return type is the interface, which keeps the concrete source classes out of callers'
 * signatures.
 */
package app.di;

import android.content.Context;

import api.PromoRemoteSource;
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
import app.api.PurchaseApi;
import app.api.RemoteModuleProviderImpl;
import app.api.ResponseApi;
import app.api.ResponseRemoteSource;
import app.api.StartupPopupRemoteSource;
import app.api.VodEndpoints;
import app.api.VodOrderRemoteSource;
import app.api.VodRepository;
import app.api.VodRepository2;
import ua.lormelor.common.network.VodApi;
import ua.lormelor.common.remote.Api;

/**
 * Builds the remote sources behind the Remote*Factory classes: each wraps Api (the main host),
 * VodApi (the VOD host) or both. Holds no state; every call returns a new instance.
 */
public final class RemoteModule {
    public final BannerApi createBannersProvider(Api api) {
        return new BannerRepository(api);
    }

    public final ChannelApi createChannelsProvider(Api api) {
        return new ChannelRemoteSource(api);
    }

    public final DeviceApi createDevicesProvider(Api api) {
        return new DeviceRemoteSource(api);
    }

    /**
     * The Context is passed straight to DownloadController along with the VodApi, so the caller
     * owns its lifetime.
     */
    public final Downloader createDownloadProvider(Context context, VodApi vodApi) {
        return new DownloadController(context, vodApi);
    }

    /**
     * Takes VodApi before Api and passes them in that order to RemoteModuleProviderImpl. The two
     * parameters have different types, so a swapped call fails to compile instead of mixing the
     * hosts.
     */
    public final ConsentApi createModuleProvider(VodApi vodApi, Api api) {
        return new RemoteModuleProviderImpl(vodApi, api);
    }

    public final PlanApi createPlansProvider(Api api) {
        return new IapRemoteSource(api);
    }

    public final BillingApi createPopupsProvider(Api api) {
        return new StartupPopupRemoteSource(api);
    }

    public final ProgramListApi createProgramsProvider(Api api) {
        return new ProgramRemoteSource(api);
    }

    public final PromoApi createPromotionProvider(Api api) {
        return new PromoRemoteSource(api);
    }

    public final ResponseApi createResponseProvider(Api api) {
        return new ResponseRemoteSource(api);
    }

    /**
     * Api comes before VodApi here, the reverse of createModuleProvider; the constructor receives
     * them in the same order.
     */
    public final ConfigApi createStartupProvider(Api api, VodApi vodApi) {
        return new ConfigRemoteSource(api, vodApi);
    }

    /**
     * Like createStartupProvider, this passes Api then VodApi to the constructor unchanged.
     */
    public final PurchaseApi createTvodProvider(Api api, VodApi vodApi) {
        return new VodOrderRemoteSource(api, vodApi);
    }

    public final AuthApi createUserProvider(Api api) {
        return new AuthRepository(api);
    }

    public final ProgramApi createVideoProvider(VodApi vodApi) {
        return new VodRepository(vodApi);
    }

    /**
     * Only this method returns VodEndpoints; it builds a CatalogRepository over the given VodApi.
     */
    public final VodEndpoints createVodProvider(VodApi vodApi) {
        return new CatalogRepository(vodApi);
    }

    /**
     * Returns the CategoryApi interface, backed by a VodRepository2 that receives only the VodApi.
     */
    public final CategoryApi createVodSearchProvider(VodApi vodApi) {
        return new VodRepository2(vodApi);
    }
}
