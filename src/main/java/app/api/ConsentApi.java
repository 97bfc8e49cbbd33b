/*
 * Declares suspend-style calls that each deliver an ApiResult. Every call except getConsent takes
 * an int id. getModule's ModuleResponse is the only result not wrapped in a DataResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.Consent;
import ua.lormelor.common.models.DataResponse;
import ua.lormelor.common.models.vod.Digest;
import java.util.List;
import ua.lormelor.common.models.vod.ModuleResponse;
import ua.lormelor.common.models.TopBanner;
import ua.lormelor.common.models.vod.Videos;

public interface ConsentApi {
    Object getConsent(Continuation<? super ApiResult<DataResponse<List<Consent>>>> continuation);

    Object getDigest(int id, Continuation<? super ApiResult<DataResponse<Digest>>> continuation);

    Object getModule(int id, Continuation<? super ApiResult<ModuleResponse>> continuation);

    /**
     * Takes the same kind of int id as getModule, but yields Videos here and a TopBanner list from
     * getModuleStatus.
     */
    Object getModuleConfig(int id, Continuation<? super ApiResult<DataResponse<Videos>>> continuation);

    Object getModuleStatus(int id, Continuation<? super ApiResult<DataResponse<List<TopBanner>>>> continuation);
}
