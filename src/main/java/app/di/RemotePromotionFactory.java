/*
 * Supplies the PromoApi from RemoteModule.createPromotionProvider. This type is an input to both
 * StartupManager and CachedPromoRepository in RepositoryModule, and a null result throws
 * NullPointerException.
 */
package app.di;

import app.api.PromoApi;

import dagger.internal.Factory;

import ua.lormelor.common.remote.Api;

public abstract class RemotePromotionFactory implements Factory {
    public static PromoApi provideRemotePromotion(RemoteModule instance,
                                                             Api api) {
        return (PromoApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPromotionProvider(api));
    }
}
