/*
 * Room entity for a video downloaded by a user, stored as one JSON string that this class only
 * carries and never parses.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One row of tbl_downloaded: the JSON body of a video a user has downloaded.
 */
@Entity(tableName = "tbl_downloaded", primaryKeys = {"downloaded_id", "downloaded_user_id"})
public final class DownloadedEntity {
    // downloaded_id and downloaded_user_id form the key together, so the same video under two user
    // ids is two rows with separate bodies.
    @ColumnInfo(name = "downloaded_id")
    private final long downloadedId;

    @ColumnInfo(name = "downloaded_user_id")
    private final int userId;

    @NonNull
    @ColumnInfo(name = "downloaded_body")
    private final String body;

    public DownloadedEntity(long downloadedId, int userId, @NonNull String body) {
        this.downloadedId = downloadedId;
        this.userId = userId;
        this.body = body;
    }

    public long getDownloadedId() {
        return downloadedId;
    }

    public int getUserId() {
        return userId;
    }

    public String getBody() {
        return body;
    }
}
