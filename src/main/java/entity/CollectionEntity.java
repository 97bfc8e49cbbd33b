package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_collection: a cache key and the JSON stored under it (the ids of the videos of a
 * list, or a whole list of collections).
 */
@Entity(tableName = "tbl_collection")
public final class CollectionEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "collection_key")
    private final String collectionKey;

    @NonNull
    @ColumnInfo(name = "collection_videos")
    private final String collectionVideos;

    public CollectionEntity(@NonNull String collectionKey, @NonNull String collectionVideos) {
        this.collectionKey = collectionKey;
        this.collectionVideos = collectionVideos;
    }

    public String getCollectionKey() {
        return collectionKey;
    }

    public String getCollectionVideos() {
        return collectionVideos;
    }
}
