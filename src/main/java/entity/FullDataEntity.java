package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_category: a category page key and the JSON list of the ids of its videos (the
 * videos themselves are in tbl_videos).
 */
@Entity(tableName = "tbl_category")
public final class FullDataEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "category_key")
    private final String categoryKey;

    @NonNull
    @ColumnInfo(name = "category_video_ids")
    private final String videoIds;

    public FullDataEntity(@NonNull String categoryKey, @NonNull String videoIds) {
        this.categoryKey = categoryKey;
        this.videoIds = videoIds;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getVideoIds() {
        return videoIds;
    }
}
