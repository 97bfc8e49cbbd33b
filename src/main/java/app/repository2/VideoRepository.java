package app.repository2;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.vod.Video;

/**
 * Holds a current video through setVideo and getCurrentVideo. Suspending calls look videos up by
 * id and path, save a video, and fetch people, trailers and streams.
 */
public interface VideoRepository {
    /**
     * Synchronous setter; getCurrentVideo is its synchronous reader.
     */
    void setVideo(Video video);

    Object getVideoByPath(long id, String path, Continuation continuation);

    Object saveVideo(Video video, Continuation continuation);

    Video getCurrentVideo();

    Object getPerson(long personId, Continuation continuation);

    Object getProgramTrailer(long programId, Continuation continuation);

    /**
     * The stream request takes an id, a boolean flag and a string value alongside the
     * continuation.
     */
    Object getStream(long id, boolean flag, String value, Continuation continuation);
}
