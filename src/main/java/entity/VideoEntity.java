/*
 * Room entity caching one video for each id as its JSON body, with the slug in its own column
 * beside the body.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_videos: a video stored as its JSON body, keyed by the video id.
 */
@Entity(tableName = "tbl_videos")
public final class VideoEntity {
    /**
     * Storing a video again under the same id conflicts with the existing row.
     */
    @PrimaryKey
    @ColumnInfo(name = "video_id")
    private final long videoId;

    /**
     * The slug has no unique constraint, so two video ids may hold the same slug.
     */
    @NonNull
    @ColumnInfo(name = "video_slug")
    private final String videoSlug;

    @NonNull
    @ColumnInfo(name = "video_body")
    private final String videoBody;

    public VideoEntity(long videoId, @NonNull String videoSlug, @NonNull String videoBody) {
        this.videoId = videoId;
        this.videoSlug = videoSlug;
        this.videoBody = videoBody;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoSlug() {
        return videoSlug;
    }

    public String getVideoBody() {
        return videoBody;
    }
}
