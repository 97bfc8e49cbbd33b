/*
 * Room entity that maps a stream link string to the video, episode and user ids it was stored
 * with, so a link can be traced back to those ids.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_downloaded_links: a downloaded stream link of a video (or of one of its episodes)
 * for a user.
 */
@Entity(tableName = "tbl_downloaded_links")
public final class DownloadedLinkEntity {
    /**
     * The link alone is the primary key and the three ids are plain columns, so a second row with
     * the same link conflicts with the first whatever its video, episode or user.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "downloaded_links_link")
    private final String link;

    @ColumnInfo(name = "downloaded_links_video_id")
    private final long videoId;

    @ColumnInfo(name = "downloaded_links_episode_id")
    private final long episodeId;

    @ColumnInfo(name = "downloaded_links_user_id")
    private final int userId;

    public DownloadedLinkEntity(@NonNull String link, long videoId, long episodeId, int userId) {
        this.link = link;
        this.videoId = videoId;
        this.episodeId = episodeId;
        this.userId = userId;
    }

    public String getLink() {
        return link;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public int getUserId() {
        return userId;
    }
}
