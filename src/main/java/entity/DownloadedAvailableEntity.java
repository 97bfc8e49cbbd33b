/*
 * Room entity holding one availability flag for each pair of video id and user id, with the same
 * key shape as the rows of tbl_downloaded.
 */
package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One row of tbl_downloaded_available: whether a downloaded video may still be played by a user.
 */
@Entity(tableName = "tbl_downloaded_available",
        primaryKeys = {"downloaded_available_id", "downloaded_available_user_id"})
public final class DownloadedAvailableEntity {
    // The key is the pair, not the video alone: video 42 downloaded for users 1 and 2 gives two
    // rows, each with its own flag.
    @ColumnInfo(name = "downloaded_available_id")
    private final long videoId;

    @ColumnInfo(name = "downloaded_available_user_id")
    private final int userId;

    @ColumnInfo(name = "downloaded_available")
    private final boolean available;

    public DownloadedAvailableEntity(long videoId, int userId, boolean available) {
        this.videoId = videoId;
        this.userId = userId;
        this.available = available;
    }

    public long getVideoId() {
        return videoId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAvailable() {
        return available;
    }
}
