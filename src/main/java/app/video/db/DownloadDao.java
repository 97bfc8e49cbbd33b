package app.video.db;

import app.coroutines.d_2;

public interface DownloadDao {
    /**
     * Both lookups need the item id and the user id together.
     */
    Object getLinks(long id, int userId, d_2 continuation);

    Object getDownloaded(long id, int userId, d_2 continuation);
}
