/*
 * Completes one top banner request from TopBannersManager. The loading flag is cleared before
 * anything else, on failure too, so the manager can start another request. A successful response
 * replaces the stored banners even when its body is null. Only a non-null body sends the update
 * broadcast, and unsuccessful responses are only logged, leaving the old banners in place.
 */
package app.ipay;

import android.content.Context;

import java.util.List;

import logging.Logger2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ua.lormelor.common.models.TopBanner;
import ua.lormelor.common.models.TopBanners;

public final class TopBannersCallback implements Callback {
    final Context context;

    TopBannersCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger2.error(t, "getTopBanners onFailure");
        TopBannersManager.INSTANCE.getLoading().set(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        TopBannersManager.INSTANCE.getLoading().set(false);
        if (response.isSuccessful()) {
            // A null body is stored as well, which makes the next updateTopBanners call fetch
            // again.
            TopBannersManager.setTopBanners((TopBanners) response.body());

            if (TopBannersManager.getTopBanners() == null) {
                Logger2.debug("getTopBanners onResponse NULL body");
            } else {
                TopBanners banners = TopBannersManager.getTopBanners();
                List<TopBanner> data;
                // count is null only when the data list is null; e.g. three banners log 3.
                Integer count = banners != null && (data = banners.getData()) != null ? data.size() : null;
                Logger2.debug("getTopBanners successful %s", count);
                TopBannersManager.notifyBannersUpdated(TopBannersManager.INSTANCE, context);
            }
        } else {
            Logger2.debug("getTopBanners NOT successful; message %s, code %s", response.message(), response.code());
        }
    }
}
