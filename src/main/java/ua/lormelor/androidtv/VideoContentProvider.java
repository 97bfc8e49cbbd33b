package ua.lormelor.androidtv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.network.ApiClient;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.util.Iterator;

import retrofit2.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.Image;
import ua.lormelor.common.models.vod.Video;
import ua.lormelor.common.models.vod.Videos;
import ua.lormelor.common.models.vod.VodResponse;
import ua.lormelor.common.models.vod.VodSearch;

/**
 * Answers search requests with one row per video from the VOD search API. It keeps the last query
 * and its cursor for reuse.
 */
public final class VideoContentProvider extends ContentProvider {

    private static final Companion Companion = new Companion(null);

    /**
     * Column order must match the row built in merge. _id and suggest_intent_data_id both hold the
     * video id.
     */
    private static final String[] projection = new String[] {
            "_id",
            "suggest_intent_data_id",
            "suggest_text_1",
            "suggest_production_year",
            "suggest_duration",
            "suggest_result_card_image"
    };

    /**
     * The query whose results cursor holds. An identical query gets that cursor back without a
     * network call.
     */
    private String lastQuery = "";

    private MatrixCursor cursor;

    public boolean onCreate() {
        timber.log.Timber.d("onCreate");
        return true;
    }

    /**
     * Runs the search synchronously on the calling thread. Returns null for other paths, or when
     * the first selection argument is missing or matches "dummy". Otherwise it returns the cached
     * cursor, which is null before any search.
     */
    public synchronized Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {


        String query;
        Response<VodResponse<VodSearch>> result;
        VodSearch vodSearch;
        Videos videos;
        Iterable<Video> videosIterable;

        System.out.println("my_debug: uri " + uri);

        if (selectionArgs != null) {
            for (String debugvar: selectionArgs) {
                System.out.println("my_debug: " + debugvar);
            }
        }

        if (Intrinsics.areEqual(CollectionsKt.firstOrNull(uri.getPathSegments()), "search")) {
            if (selectionArgs != null && selectionArgs.length != 0 && !Intrinsics.areEqual((String) selectionArgs[0], "dummy")) {
                query = (String) selectionArgs[0];
                // A repeat of the last text returns the previous cursor, rewound, even if that
                // search got an unsuccessful response or found nothing. Once a client has closed
                // it, the text is searched again.
                if (Intrinsics.areEqual(query, lastQuery) && (cursor == null || !cursor.isClosed())) {
                    if (cursor != null) {
                        cursor.moveToPosition(-1);
                    }
                    return cursor;
                } else {
                    // Recorded before the request, so an unsuccessful response is not retried for
                    // the same text.
                    lastQuery = query;
                    cursor = new MatrixCursor(VideoContentProvider.projection, 0);
                    System.out.println("my_debug: query " + query);

                    try {
                        result = ApiClient.getVodApi().searchSync(query, 0, 30).execute();
                    } catch (IOException e) {
                        // A network failure gives an empty result and clears lastQuery so the
                        // same text is searched again.
                        lastQuery = "";
                        return cursor;
                    }
                    // An unsuccessful response, or a null at any level of the data, leaves cursor
                    // empty.
                    if (result.isSuccessful() && result.body() != null) {
                        vodSearch = (VodSearch)((VodResponse)result.body()).getData();
                        if (vodSearch == null) return cursor;
                        videos = vodSearch.getVideos();
                        if (videos == null) return cursor;
                        videosIterable = (Iterable<Video>)videos.getList();
                        if (videosIterable == null) return cursor;
                        merge(videosIterable);

                        return cursor;
                    }
                }

                return cursor;
            }

            return null;
        }

        return null;

    }

    /**
     * Replaces cursor with a new one, so an empty list gives an empty cursor rather than the old
     * rows. 10 is only the starting capacity.
     */
    private void merge(Iterable<Video> videos) {
        String small;
        Iterator<Video> iterator = videos.iterator();
        MatrixCursor matrixCursor = new MatrixCursor(projection, 10);

        while (iterator.hasNext()) {
            Video video = iterator.next();

            Image image = video.getImage();
            // A missing image or small URL becomes an empty string, so every row keeps six
            // columns.
            if (image == null || (small = image.getSmall()) == null) {
                small = "";
            }

            String[] row = new String[]{
                    String.valueOf(video.getId()),
                    String.valueOf(video.getId()),
                    video.getTitle(),
                    video.getYear(),
                    String.valueOf(video.getDuration()),
                    small
            };

            matrixCursor.addRow(row);
        }

        cursor = matrixCursor;

    }

    public String getType(Uri uri) {
        timber.log.Timber.d("getType uri "+uri);
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        timber.log.Timber.d("insert uri "+uri);
        return null;
    }

    /**
     * Writes are not supported. These methods only log and return 0 or null.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        timber.log.Timber.d("delete uri "+uri);
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        timber.log.Timber.d("update uri "+uri);
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
