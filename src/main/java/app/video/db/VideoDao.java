package app.video.db;

import entity.CollectionEntity;
import entity.VideoEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The implementation's inserts use INSERT OR REPLACE, so inserting an existing key overwrites the
 * stored row.
 */
public interface VideoDao {
    Object getVideos(List<Long> ids, Continuation continuation);

    Object insertVideos(List<VideoEntity> videos, Continuation continuation);

    Object insertVideo(VideoEntity video, Continuation continuation);

    Object deleteCollections(Continuation continuation);

    Object insertCollection(CollectionEntity collection, Continuation continuation);

    Object getCollection(String collectionKey, Continuation continuation);
}
