/*
 * Declares suspend-style configuration calls covering geo data, colour schemes and user settings,
 * plus one call that sets a scheme by int id.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.ColorScheme;
import ua.lormelor.common.models.vod.ConfigurationResponse;
import ua.lormelor.common.models.DataResponse;
import ua.lormelor.common.models.Geo;
import java.util.List;
import kotlin.Unit;
import ua.lormelor.common.models.UserSettings;

public interface ConfigApi {
    /**
     * Unlike the other calls in this interface, the configuration result is not wrapped in a
     * DataResponse.
     */
    Object getConfiguration(Continuation<? super ApiResult<ConfigurationResponse>> continuation);

    Object getGeo(Continuation<? super ApiResult<DataResponse<Geo>>> continuation);

    Object getSchemes(Continuation<? super ApiResult<DataResponse<List<ColorScheme>>>> continuation);

    Object getSettings(Continuation<? super ApiResult<DataResponse<UserSettings>>> continuation);

    /**
     * Delivers ApiResult<Unit>, so success reports no data.
     */
    Object putScheme(int schemeId, Continuation<? super ApiResult<Unit>> continuation);
}
