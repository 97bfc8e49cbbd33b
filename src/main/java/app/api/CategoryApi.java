/*
 * Declares suspend-style category calls: a paged, filtered listing of Videos, lookups by name or
 * by int id, and the list of filters. Each result arrives through the Continuation as an ApiResult
 * wrapping a DataResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.Collection;
import ua.lormelor.common.models.DataResponse;
import ua.lormelor.common.models.vod.FilterResponse;
import ua.lormelor.common.models.vod.Videos;
import ua.lormelor.common.models.vod.VodSearch;

public interface CategoryApi {
    /**
     * The six string filters and the boxed minValue and maxValue are object types and can take
     * null, unlike the int id, page and pageSize values.
     */
    Object getCategory(int id, int page, int pageSize, String firstFilter, String secondFilter, String thirdFilter, String fourthFilter, String fifthFilter, String sixthFilter, Integer minValue, Integer maxValue, Continuation<? super ApiResult<DataResponse<Videos>>> continuation);

    Object getCategoryByName(String name, Continuation<? super ApiResult<DataResponse<VodSearch>>> continuation);

    Object getCategoryDetails(int id, Continuation<? super ApiResult<DataResponse<Collection>>> continuation);

    Object getCategoryItems(int id, Continuation<? super ApiResult<DataResponse<Collection>>> continuation);

    Object getCategoryList(Continuation<? super ApiResult<DataResponse<FilterResponse>>> continuation);
}
