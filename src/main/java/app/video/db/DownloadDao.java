/*
 * Declares suspend-style reads of download links and downloaded records by id and user.
 */
package app.video.db;

import kotlin.coroutines.Continuation;

public interface DownloadDao {
    Object getLinks(long id, int userId, Continuation continuation);

    Object getDownloaded(long id, int userId, Continuation continuation);
}
