/*
 * Declares one suspend-style call whose ApiResult wraps a DataResponse holding a list of TopBanner
 * entries.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.DataResponse;
import java.util.List;
import ua.lormelor.common.models.TopBanner;

public interface BannerApi {
    Object getTopBanners(Continuation<? super ApiResult<DataResponse<List<TopBanner>>>> continuation);
}
