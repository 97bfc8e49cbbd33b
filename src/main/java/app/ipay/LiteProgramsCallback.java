/*
 * Handles the reply to one lite programs request started by LitePrograms2. Both outcomes clear the
 * shared updating flag first, so a later call can fetch again. A non-null body replaces the cache
 * and sends the update broadcast, while an auth error asks UserSession for a new token and then
 * retries with the same channel ids.
 */
package app.ipay;

import android.content.Context;

import java.util.Set;

import logging.Logger2;
import app.network.ApiErrorHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ua.lormelor.common.models.LitePrograms;

class LiteProgramsCallback implements Callback<LitePrograms> {
    final Context context;
    /**
     * Kept so that a retry after a token refresh requests the same ids.
     */
    final Set<Integer> channelIds;

    LiteProgramsCallback(Context context, Set<Integer> channelIds) {
        this.context = context;
        this.channelIds = channelIds;
    }

    @Override
    public void onFailure(Call<LitePrograms> call, Throwable t) {
        Logger2.warn(t.getLocalizedMessage());
        LitePrograms2.setUpdating(false);
    }

    @Override
    public void onResponse(Call<LitePrograms> call, Response<LitePrograms> response) {
        LitePrograms2.setUpdating(false);

        LitePrograms litePrograms = response.body();
        if (litePrograms != null) {
            LitePrograms2.setLitePrograms(litePrograms);
            LitePrograms2.notifyLiteProgramsUpdated(context);
        } else {
            // A null body that is not an auth error is dropped; the cache is left as it was.
            if (ApiErrorHandler.isAuthError(response)) {
                UserSession.refreshToken(context, new LiteProgramsRetry(this));
            }
        }
    }
}
