/*
 * Declares suspend-style VOD calls for the main page, collections, favourites, watched items and
 * recommendations, each delivering an ApiResult around a VodResponse. getCollection is overloaded:
 * one form takes an int id with paging and optional filters, the other a slug with paging only.
 * The nested helpers take a bit mask that marks which optional arguments the caller left out, null
 * those arguments, then call the matching interface method.
 */
package app.api;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.vod.Video;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.Collection;
import ua.lormelor.common.models.vod.MainCollections;
import ua.lormelor.common.models.vod.Videos;
import ua.lormelor.common.models.vod.VodResponse;

public interface VodEndpoints {
    /**
     * addFavorite and removeFavorite take the whole Video and a raw Continuation, so their result
     * type is not fixed here.
     */
    Object addFavorite(Video video, Continuation continuation);

    Object getCollection(int id, int page, int pageSize, String firstFilter, String secondFilter, String thirdFilter, String fourthFilter, String fifthFilter, String sixthFilter, Integer minValue, Integer maxValue, Continuation<? super ApiResult<VodResponse<Collection>>> continuation);

    Object getCollection(String slug, int page, int pageSize, Continuation<? super ApiResult<VodResponse<Collection>>> continuation);

    Object getFavorites(Continuation<? super ApiResult<VodResponse<Videos>>> continuation);

    Object getMain(Continuation<? super ApiResult<VodResponse<MainCollections>>> continuation);

    Object getRecommendations(int id, int count, Continuation<? super ApiResult<VodResponse<Collection>>> continuation);

    /**
     * count is a boxed Integer, so it may be null; getWatchedWithDefaults passes null when the
     * caller leaves it out.
     */
    Object getWatched(Integer count, Continuation<? super ApiResult<VodResponse<Collection>>> continuation);

    Object removeFavorite(Video video, Continuation continuation);

    // Each set bit in the mask replaces the matching optional argument with null.
    public static abstract class VodEndpointsDefaults {
        /**
         * Bit 1 marks count as omitted: mask 1 calls getWatched(null, continuation), while mask 0
         * passes count through unchanged.
         */
        public static Object getWatchedWithDefaults(VodEndpoints vodEndpoints, Integer count, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall is refused with an UnsupportedOperationException instead of
            // being dispatched, so only direct calls reach the interface method.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWatched");
            }
            if ((mask & 1) != 0) {
                count = null;
            }
            return vodEndpoints.getWatched(count, continuation);
        }

        public static Object getCollectionWithDefaults(VodEndpoints vodEndpoints, int id, int page, int pageSize, String firstFilter, String secondFilter, String thirdFilter, String fourthFilter, String fifthFilter, String sixthFilter, Integer minValue, Integer maxValue, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCollection");
            }
            // Bits 1, 2 and 4 are never checked, so id, page and pageSize always pass through;
            // firstFilter is bit 8 and so on up to maxValue at bit 1024. Example: mask 520 (8 +
            // 512) nulls firstFilter and minValue and keeps the rest.
            return vodEndpoints.getCollection(id, page, pageSize, (mask & 8) != 0 ? null : firstFilter, (mask & 16) != 0 ? null : secondFilter, (mask & 32) != 0 ? null : thirdFilter, (mask & 64) != 0 ? null : fourthFilter, (mask & 128) != 0 ? null : fifthFilter, (mask & 256) != 0 ? null : sixthFilter, (mask & 512) != 0 ? null : minValue, (mask & 1024) != 0 ? null : maxValue, continuation);
        }
    }
}
