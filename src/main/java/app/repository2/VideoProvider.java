/*
 * Declares suspending lookups that fetch a video by a long id, each completing through a
 * Continuation.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface VideoProvider {
    Object getVideo(long id, Continuation continuation);

    Object getVideoById(long id, Continuation continuation);
}
