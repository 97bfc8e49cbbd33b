/*
 * Implements VideoDao over Room as suspend-style methods. Each method builds a Callable and passes
 * it, with the caller's Continuation, to CoroutinesRoom.execute, whose Object result becomes the
 * value of the suspended call. Writes set the transaction flag and also open their own transaction
 * inside the Callable, so a failure rolls the whole write back. Reads run without a transaction
 * and map Cursor rows to VideoEntity or CollectionEntity. Videos and collections each have their
 * own INSERT OR REPLACE adapter, and shared statements delete collections and videos.
 */
package app.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.CollectionEntity;
import entity.VideoEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideoDaoImpl implements VideoDao {
    /**
     * Handle shared by the adapters, statements and Callables; the Callables reach it through
     * VideoDaoImpl.this.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCollectionEntity;
    private final EntityInsertionAdapter __insertionAdapterOfVideoEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCollections;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCollectionsByKey;
    private final SharedSQLiteStatement __preparedStmtOfDeleteVideos;

    public VideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Writes tbl_videos rows; a row that conflicts on a key constraint replaces the stored
        // one.
        this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_videos` (`video_id`,`video_slug`,`video_body`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, VideoEntity value) {
                statement.bindLong(1, value.getVideoId());
                // Slug and body may be null, and are then stored as SQL NULL instead of going to
                // bindString.
                if (value.getVideoSlug() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getVideoSlug());
                }
                if (value.getVideoBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getVideoBody());
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (VideoEntity) value);
            }
        };
        this.__insertionAdapterOfCollectionEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_collection` (`collection_key`,`collection_videos`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement statement, CollectionEntity value) {
                // A null key is bound as SQL NULL; the videos text follows the same rule.
                if (value.getCollectionKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCollectionKey());
                }
                if (value.getCollectionVideos() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCollectionVideos());
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (CollectionEntity) value);
            }
        };
        // Acquired and released by deleteCollections; it empties tbl_collection.
        this.__preparedStmtOfDeleteCollections = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_collection";
            }
        };
        this.__preparedStmtOfDeleteVideos = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_videos";
            }
        };
        // Deletes only the collection row whose key equals the bound argument.
        this.__preparedStmtOfDeleteCollectionsByKey = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_collection where collection_key = ?";
            }
        };
    }

    /**
     * Returns the shared immutable Collections.EMPTY_LIST as a raw List.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insertVideos(final List<VideoEntity> videos, Continuation continuation) {
        // true tells Room to run the Callable as a write on its transaction dispatcher; no
        // cancellation signal is passed for writes.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                VideoDaoImpl.this.__db.beginTransaction();
                try {
                    // The whole list is inserted inside one transaction, so either every video is
                    // written or, if one insert throws, none are.
                    VideoDaoImpl.this.__insertionAdapterOfVideoEntity.insert(videos);
                    VideoDaoImpl.this.__db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value that a Unit-returning suspend function completes
                    // with.
                    return Unit.INSTANCE;
                } finally {
                    VideoDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertVideo(final VideoEntity video, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                VideoDaoImpl.this.__db.beginTransaction();
                try {
                    // Same transaction pattern as insertVideos, for a single row.
                    VideoDaoImpl.this.__insertionAdapterOfVideoEntity.insert(video);
                    VideoDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCollections(Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction starts and released in finally after
                // endTransaction, so the shared statement is returned even when the delete throws.
                SupportSQLiteStatement statement = VideoDaoImpl.this.__preparedStmtOfDeleteCollections.acquire();
                VideoDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    VideoDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDaoImpl.this.__db.endTransaction();
                    VideoDaoImpl.this.__preparedStmtOfDeleteCollections.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertCollection(final CollectionEntity collection, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                VideoDaoImpl.this.__db.beginTransaction();
                try {
                    // One collection row is written in its own transaction; a conflicting row with
                    // the same key constraint is replaced.
                    VideoDaoImpl.this.__insertionAdapterOfCollectionEntity.insert(collection);
                    VideoDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCollection(String collectionKey, Continuation continuation) {
        // Pooled query with one argument, released inside the Callable once the read has finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_collection t where t.collection_key = ?", 1);
        if (collectionKey == null) {
            // In SQL, a comparison with NULL is never true, so a null key always yields a null
            // result.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, collectionKey);
        }
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<CollectionEntity>() {
            @Override
            public CollectionEntity call() {
                String _result;
                String _result2;
                Cursor _cursor = DBUtil.query(VideoDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCollectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_key");
                    int _cursorIndexOfCollectionVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_videos");
                    CollectionEntity _result3 = null;
                    // Only the first row is mapped; when no key matches, the result is null.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(_cursorIndexOfCollectionKey)) {
                            _result2 = null;
                        } else {
                            _result2 = _cursor.getString(_cursorIndexOfCollectionKey);
                        }
                        if (_cursor.isNull(_cursorIndexOfCollectionVideos)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(_cursorIndexOfCollectionVideos);
                        }
                        // Key first, then the videos text, in the table's column order.
                        _result3 = new CollectionEntity(_result2, _result);
                    }
                    return _result3;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getVideos(List<Long> ids, Continuation continuation) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The IN list grows with ids. For [3, 5, 9] the SQL ends with in (?,?,?) and takes three
        // arguments. An empty ids gives in (), which SQLite accepts and which matches no row.
        _stringBuilder.append("select * from tbl_videos t where t.video_id in (");
        // ids must be non-null; its size fixes both the placeholder count and the argument count.
        int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The ids are the only arguments, hence the + 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        // Arguments bind from index 1 in list order; a null id is bound as NULL and matches no
        // row.
        for (Long l : ids) {
            if (l == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, l.longValue());
            }
            _argIndex++;
        }
        // Rows come back in SQLite's order, not the order of ids. An id listed twice still yields
        // its row once, and ids with no row are simply absent from the result.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call() {
                String _tmpVideoSlug;
                String _tmpVideoBody;
                Cursor _cursor = DBUtil.query(VideoDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    int _cursorIndexOfVideoSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "video_slug");
                    int _cursorIndexOfVideoBody = CursorUtil.getColumnIndexOrThrow(_cursor, "video_body");
                    // Presized to the row count; a query with no matches returns an empty list,
                    // never null.
                    List<VideoEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
                        if (_cursor.isNull(_cursorIndexOfVideoSlug)) {
                            _tmpVideoSlug = null;
                        } else {
                            _tmpVideoSlug = _cursor.getString(_cursorIndexOfVideoSlug);
                        }
                        if (_cursor.isNull(_cursorIndexOfVideoBody)) {
                            _tmpVideoBody = null;
                        } else {
                            _tmpVideoBody = _cursor.getString(_cursorIndexOfVideoBody);
                        }
                        _result.add(new VideoEntity(_tmpVideoId, _tmpVideoSlug, _tmpVideoBody));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
