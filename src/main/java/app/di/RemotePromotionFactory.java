package app.di;

import app.api.PromoApi;

import h3.a_2;

import ua.lormelor.common.remote.Api;

public abstract class RemotePromotionFactory implements a_2 {
    /**
     * Builds PromoApi through createPromotionProvider and casts the result.
     */
    public static PromoApi provideRemotePromotion(RemoteModule instance,
                                                             Api api) {
        return (PromoApi) O2.b_2.c(instance.createPromotionProvider(api));
    }
}
