/*
 * Declares the video-collection catalogue as suspend functions: main page, genres, collections,
 * paged and genre listings, recommendations, collection search and purchase confirmation. Typed
 * continuations fix each ApiResult payload. The nested DefaultImpls lets Java callers omit the
 * optional filter arguments of getVideosInCollection by passing a bitmask.
 */
package app.repository2;

import com.android.billingclient.api.Purchase;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.vod.Video;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.Collection;
import ua.lormelor.common.models.vod.CollectionCollection;
import java.util.List;
import ua.lormelor.common.models.plans.OrderResponse;
import kotlin.Unit;

public interface VideoCollectionRepository {
    /**
     * Confirms a billing-library Purchase for an id; success carries only Unit.
     */
    Object confirmPurchase(int id, Purchase purchase, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * The continuation receives a plain List<Video>, not an ApiResult.
     */
    Object getCollection(int id, Continuation<? super List<Video>> continuation);

    Object getCollectionVideos(int id, Continuation<? super ApiResult<List<CollectionCollection>>> continuation);

    Object getCollections2(Continuation continuation);

    Object getGenres(Continuation<? super ApiResult<List<Video>>> continuation);

    Object getMain(Continuation<? super ApiResult<List<Collection>>> continuation);

    Object getVideoRecommendations(Video video, Continuation continuation);

    /**
     * Takes six string filters and two boxed Integer values. These eight parameters are the ones
     * DefaultImpls can default to null.
     */
    Object getVideosInCollection(int id, int page, String filter1, String filter2, String filter3, String filter4, String filter5, String filter6, Integer extra1, Integer extra2, Continuation<? super ApiResult<List<Video>>> continuation);

    Object getVideosByGenre(long genreId, int page, Continuation<? super ApiResult<OrderResponse>> continuation);

    Object searchCollections(String query, Continuation<? super ApiResult<Collection>> continuation);

    /**
     * Holds the Java-side bridge for the optional arguments of getVideosInCollection.
     */
    abstract class DefaultImpls {

        // Applies the default (null) values for the optional arguments selected by mask.
        public static Object getVideosInCollection$default(VideoCollectionRepository repository, int id, int page, String filter1, String filter2, String filter3, String filter4, String filter5, String filter6, Integer extra1, Integer extra2, Continuation continuation, int mask, Object handler) {
            // A non-null handler means a super call with defaults, which is rejected by throwing.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVideosInCollection");
            }
            // Mask bits follow parameter positions after the receiver. Bits 1 and 2 would be id
            // and page, which have no defaults, so checks start at 4 for filter1 and end at 512
            // for extra2. For example, mask 260 (4 + 256) nulls filter1 and extra1 and passes the
            // rest through.
            if ((mask & 4) != 0) {
                filter1 = null;
            }
            if ((mask & 8) != 0) {
                filter2 = null;
            }
            if ((mask & 16) != 0) {
                filter3 = null;
            }
            if ((mask & 32) != 0) {
                filter4 = null;
            }
            if ((mask & 64) != 0) {
                filter5 = null;
            }
            if ((mask & 128) != 0) {
                filter6 = null;
            }
            if ((mask & 256) != 0) {
                extra1 = null;
            }
            if ((mask & 512) != 0) {
                extra2 = null;
            }
            // The continuation is passed through unchanged, and the call's Object result is
            // returned as is. A suspension marker from the implementation therefore reaches the
            // caller directly.
            return repository.getVideosInCollection(id, page, filter1, filter2, filter3, filter4, filter5, filter6, extra1, extra2, continuation);
        }
    }
}
