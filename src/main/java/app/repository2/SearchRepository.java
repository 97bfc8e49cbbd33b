/*
 * Declares video search as suspend functions: history, suggestions, free-text search, filtered
 * paging and the safe-search toggle. Each typed continuation fixes the ApiResult payload the
 * caller receives.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.FilterResponse;
import java.util.List;
import ua.lormelor.common.models.vod.Video;
import ua.lormelor.common.models.vod.VodSearch;

public interface SearchRepository {
    Object getSearchHistory(Continuation continuation);

    /**
     * The count argument is passed with the request; results arrive as an ApiResult holding a list
     * of Video.
     */
    Object getSuggestions(int count, Continuation<? super ApiResult<List<Video>>> continuation);

    Object search(String query, Continuation<? super ApiResult<VodSearch>> continuation);

    /**
     * Paged filtered search taking an id, a page number, six string filters and two optional
     * Integer values. The boxed Integers allow null.
     */
    Object searchVideos(int id, int page, String filter1, String filter2, String filter3, String filter4, String filter5, String filter6, Integer extra1, Integer extra2, Continuation<? super ApiResult<List<Video>>> continuation);

    Object setSafeSearch(boolean enabled, Continuation<? super ApiResult<FilterResponse>> continuation);
}
