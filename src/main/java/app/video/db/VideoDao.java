package app.video.db;

import entity.CollectionEntity;
import entity.VideoEntity;

import java.util.List;

import app.coroutines.d_2;

/**
 * The implementation's inserts use INSERT OR REPLACE, so inserting an existing key overwrites the
 * stored row.
 */
public interface VideoDao {
    Object getVideos(List<Long> ids, d_2 continuation);

    Object insertVideos(List<VideoEntity> videos, d_2 continuation);

    Object insertVideo(VideoEntity video, d_2 continuation);

    Object deleteCollections(d_2 continuation);

    Object insertCollection(CollectionEntity collection, d_2 continuation);

    Object getCollection(String collectionKey, d_2 continuation);
}
