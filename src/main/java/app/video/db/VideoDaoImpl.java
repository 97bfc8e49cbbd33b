package app.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import H0.g_2;
import H0.l_2;
import H0.m_2;

import i3.s_2;

import J0.b_2;
import J0.c_2;

import entity.CollectionEntity;
import entity.VideoEntity;

import L0.k_2;

import app.coroutines.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write runs between __db.e() and __db.i(), and __db.A() is called only after the write
 * returns. i() sits in finally, so it runs even when the write throws, and in that case A() has
 * not been called.
 */
public final class VideoDaoImpl implements VideoDao {
    private final RoomDatabase __db;
    private final g_2 __insertionAdapterOfCollectionEntity;
    private final g_2 __insertionAdapterOfVideoEntity;
    private final m_2 __preparedStmtOfDeleteCollections;
    private final m_2 __preparedStmtOfDeleteCollectionsByKey;
    private final m_2 __preparedStmtOfDeleteVideos;

    public VideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Bind positions 1 to 3 follow the column list in the SQL: video_id, video_slug,
        // video_body. Changing either side without the other puts values into the wrong columns.
        this.__insertionAdapterOfVideoEntity = new g_2(database) {
            @Override
            public String d() {
                // With INSERT OR REPLACE, a row clashing on a unique key is deleted and the new
                // one written, so re-inserting a stored video overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `tbl_videos` (`video_id`,`video_slug`,`video_body`) VALUES (?,?,?)";
            }

            public void bind(k_2 statement, VideoEntity value) {
                statement.Q(1, value.b());
                // Nullable strings take the p0 branch, so t never receives null. video_id is a
                // primitive long and always goes through Q.
                if (value.c() == null) {
                    statement.p0(2);
                } else {
                    statement.t(2, value.c());
                }
                if (value.a() == null) {
                    statement.p0(3);
                } else {
                    statement.t(3, value.a());
                }
            }

            @Override
            public void g(k_2 statement, Object value) {
                bind(statement, (VideoEntity) value);
            }
        };
        // This adapter uses the same pattern: both collection columns are nullable strings, bound
        // at positions 1 and 2.
        this.__insertionAdapterOfCollectionEntity = new g_2(database) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `tbl_collection` (`collection_key`,`collection_videos`) VALUES (?,?)";
            }

            public void bind(k_2 statement, CollectionEntity value) {
                if (value.a() == null) {
                    statement.p0(1);
                } else {
                    statement.t(1, value.a());
                }
                if (value.b() == null) {
                    statement.p0(2);
                } else {
                    statement.t(2, value.b());
                }
            }

            @Override
            public void g(k_2 statement, Object value) {
                bind(statement, (CollectionEntity) value);
            }
        };
        this.__preparedStmtOfDeleteCollections = new m_2(database) {
            @Override
            public String d() {
                // This statement has no WHERE clause, so it removes every row of tbl_collection.
                return "delete from tbl_collection";
            }
        };
        this.__preparedStmtOfDeleteVideos = new m_2(database) {
            @Override
            public String d() {
                return "delete from tbl_videos";
            }
        };
        this.__preparedStmtOfDeleteCollectionsByKey = new m_2(database) {
            @Override
            public String d() {
                return "delete from tbl_collection where collection_key = ?";
            }
        };
    }

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insertVideos(final List<VideoEntity> videos, d_2 continuation) {
        return H0.f_2.b(this.__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                VideoDaoImpl.this.__db.e();
                try {
                    // h gets the whole list, so every video goes in between the same e() and i()
                    // calls. If one fails, A() is not reached for the batch.
                    VideoDaoImpl.this.__insertionAdapterOfVideoEntity.h(videos);
                    VideoDaoImpl.this.__db.A();
                    return s_2.a;
                } finally {
                    VideoDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertVideo(final VideoEntity video, d_2 continuation) {
        return H0.f_2.b(this.__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                VideoDaoImpl.this.__db.e();
                try {
                    VideoDaoImpl.this.__insertionAdapterOfVideoEntity.i(video);
                    VideoDaoImpl.this.__db.A();
                    return s_2.a;
                } finally {
                    VideoDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCollections(d_2 continuation) {
        return H0.f_2.b(this.__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                // The statement is taken before e() and handed back with f() in finally, after
                // i(), so it is returned whether or not w() throws.
                k_2 statement = VideoDaoImpl.this.__preparedStmtOfDeleteCollections.a();
                VideoDaoImpl.this.__db.e();
                try {
                    statement.w();
                    VideoDaoImpl.this.__db.A();
                    return s_2.a;
                } finally {
                    VideoDaoImpl.this.__db.i();
                    VideoDaoImpl.this.__preparedStmtOfDeleteCollections.f(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertCollection(final CollectionEntity collection, d_2 continuation) {
        return H0.f_2.b(this.__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                VideoDaoImpl.this.__db.e();
                try {
                    VideoDaoImpl.this.__insertionAdapterOfCollectionEntity.i(collection);
                    VideoDaoImpl.this.__db.A();
                    return s_2.a;
                } finally {
                    VideoDaoImpl.this.__db.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCollection(String collectionKey, d_2 continuation) {
        // The argument count, 1, must equal the number of ? in the SQL.
        final l_2 _statement = l_2.i("select * from tbl_collection t where t.collection_key = ?", 1);
        if (collectionKey == null) {
            _statement.p0(1);
        } else {
            _statement.t(1, collectionKey);
        }
        return H0.f_2.a(this.__db, false, c_2.a(), new Callable<CollectionEntity>() {
            @Override
            public CollectionEntity call() {
                String _result;
                String _result2;
                Cursor _cursor = c_2.c(VideoDaoImpl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of select * does not
                    // matter.
                    int _cursorIndexOfCollectionKey = b_2.e(_cursor, "collection_key");
                    int _cursorIndexOfCollectionVideos = b_2.e(_cursor, "collection_videos");
                    CollectionEntity _result3 = null;
                    // Only the first matching row is read; with no match the callable returns
                    // null, not an empty entity.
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
                        _result3 = new CollectionEntity(_result2, _result);
                    }
                    return _result3;
                } finally {
                    // The cursor is closed before _statement is released, and both happen even if
                    // reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getVideos(List<Long> ids, d_2 continuation) {
        // One placeholder is appended per id, and the statement is sized from ids.size(), so ids
        // itself must not be null. For ids [4, 9, 12], three placeholders are bound at indexes 1,
        // 2 and 3.
        StringBuilder _stringBuilder = J0.f_2.b();
        _stringBuilder.append("select * from tbl_videos t where t.video_id in (");
        int _inputSize = ids.size();
        J0.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final l_2 _statement = l_2.i(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        // _argIndex starts at 1 because statement indexes are 1-based. It advances for null
        // elements too, so every placeholder gets a value.
        for (Long l : ids) {
            if (l == null) {
                _statement.p0(_argIndex);
            } else {
                _statement.Q(_argIndex, l.longValue());
            }
            _argIndex++;
        }
        return H0.f_2.a(this.__db, false, c_2.a(), new Callable<List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call() {
                String _tmpVideoSlug;
                String _tmpVideoBody;
                Cursor _cursor = c_2.c(VideoDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfVideoId = b_2.e(_cursor, "video_id");
                    int _cursorIndexOfVideoSlug = b_2.e(_cursor, "video_slug");
                    int _cursorIndexOfVideoBody = b_2.e(_cursor, "video_body");
                    // The list is presized from getCount(). It is never null, and is empty when no
                    // id matches.
                    List<VideoEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // video_id is read with getLong and no null check, matching its primitive
                        // binding on insert.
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
