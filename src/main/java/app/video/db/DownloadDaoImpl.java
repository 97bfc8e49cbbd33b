/*
 * Implements DownloadDao over a Room database. Each read method takes a RoomSQLiteQuery from
 * Room's pool, binds the id and user id, and hands a Callable to CoroutinesRoom.execute. Room runs
 * that Callable without opening a transaction and resumes the caller's Continuation with the
 * mapped result. Each Callable reads rows through a Cursor, and its finally block closes the
 * cursor and returns the query to the pool. The constructor also prepares three INSERT OR REPLACE
 * adapters and four delete statements, all on the same database handle.
 */
package app.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.DownloadedAvailableEntity;
import entity.DownloadedEntity;
import entity.DownloadedLinkEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Database handle shared by every adapter, statement and query below; the Callables reach it
     * through DownloadDaoImpl.this.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfDownloadedAvailableEntity;
    private final EntityInsertionAdapter __insertionAdapterOfDownloadedEntity;
    private final EntityInsertionAdapter __insertionAdapterOfDownloadedLinkEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDownloaded;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadedAvailable;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadedAvailableByUserId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLinks;

    public DownloadDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Writes DownloadedEntity rows; with INSERT OR REPLACE, a row that conflicts on a key
        // constraint replaces the stored one instead of failing the insert.
        this.__insertionAdapterOfDownloadedEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_downloaded` (`downloaded_id`,`downloaded_user_id`,`downloaded_body`) VALUES (?,?,?)";
            }

            // Fills the ? slots in the column order of the query: id, then user id, then body.
            public void bind(SupportSQLiteStatement statement, DownloadedEntity value) {
                statement.bindLong(1, value.getDownloadedId());
                statement.bindLong(2, value.getUserId());
                // A null body has to go through bindNull, because bindString does not accept null;
                // the body is then stored as SQL NULL.
                if (value.getBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBody());
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (DownloadedEntity) value);
            }
        };
        this.__insertionAdapterOfDownloadedAvailableEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_downloaded_available` (`downloaded_available_id`,`downloaded_available_user_id`,`downloaded_available`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, DownloadedAvailableEntity value) {
                statement.bindLong(1, value.getVideoId());
                statement.bindLong(2, value.getUserId());
                // SQLite has no boolean type, so availability is stored as 1 for true and 0 for
                // false.
                statement.bindLong(3, value.isAvailable() ? 1 : 0);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (DownloadedAvailableEntity) value);
            }
        };
        this.__insertionAdapterOfDownloadedLinkEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_downloaded_links` (`downloaded_links_link`,`downloaded_links_video_id`,`downloaded_links_episode_id`,`downloaded_links_user_id`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, DownloadedLinkEntity value) {
                // Only the link is nullable here; the video, episode and user ids after it are
                // always bound as longs.
                if (value.getLink() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getLink());
                }
                statement.bindLong(2, value.getVideoId());
                statement.bindLong(3, value.getEpisodeId());
                statement.bindLong(4, value.getUserId());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (DownloadedLinkEntity) value);
            }
        };
        // A SharedSQLiteStatement reuses its compiled SQL across acquire and release calls, so
        // each caller must release what it acquired.
        this.__preparedStmtOfDeleteDownloaded = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_downloaded where downloaded_id = ? and downloaded_user_id = ?";
            }
        };
        // Removes all availability rows of one user, whatever their video id.
        this.__preparedStmtOfDeleteDownloadedAvailableByUserId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_downloaded_available where downloaded_available_user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteDownloadedAvailable = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_downloaded_available where downloaded_available_id = ? and downloaded_available_user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteLinks = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_downloaded_links where downloaded_links_video_id = ? and downloaded_links_user_id = ?";
            }
        };
    }

    /**
     * Returns the shared immutable Collections.EMPTY_LIST as a raw List; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getDownloaded(long id, int userId, Continuation continuation) {
        // The pooled query is sized for two arguments and is released inside the Callable after
        // the query has run, not when this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_downloaded where downloaded_id = ? and downloaded_user_id = ?", 2);
        _statement.bindLong(1, id);
        // The int user id is widened to long. For example, id 42 and userId 7 select the row with
        // downloaded_id 42 and downloaded_user_id 7.
        _statement.bindLong(2, userId);
        // false means no transaction is opened for this read; the Object returned is the suspend
        // result, which is delivered through continuation.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<DownloadedEntity>() {
            @Override
            public DownloadedEntity call() {
                String _result;
                Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so their order in the table does not matter;
                    // a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
                    int _cursorIndexOfDownloadedId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_id");
                    int _cursorIndexOfDownloadedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_user_id");
                    int _cursorIndexOfDownloadedBody = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_body");
                    DownloadedEntity _result2 = null;
                    // Only the first row is mapped; when nothing matches, the result is null
                    // rather than an empty entity.
                    if (_cursor.moveToFirst()) {
                        long _tmpDownloadedId = _cursor.getLong(_cursorIndexOfDownloadedId);
                        int _tmpDownloadedUserId = _cursor.getInt(_cursorIndexOfDownloadedUserId);
                        if (_cursor.isNull(_cursorIndexOfDownloadedBody)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(_cursorIndexOfDownloadedBody);
                        }
                        _result2 = new DownloadedEntity(_tmpDownloadedId, _tmpDownloadedUserId, _result);
                    }
                    return _result2;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLinks(long id, int userId, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_downloaded_links where downloaded_links_video_id = ? and downloaded_links_user_id = ?", 2);
        _statement.bindLong(1, id);
        _statement.bindLong(2, userId);
        // Same flow as getDownloaded, except that every matching row is collected into a list.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<DownloadedLinkEntity>>() {
            @Override
            public List<DownloadedLinkEntity> call() {
                String _tmpDownloadedLinksLink;
                Cursor _cursor = DBUtil.query(DownloadDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfDownloadedLinksLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_links_link");
                    int _cursorIndexOfDownloadedLinksVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_links_video_id");
                    int _cursorIndexOfDownloadedLinksEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_links_episode_id");
                    int _cursorIndexOfDownloadedLinksUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_links_user_id");
                    // The list is presized to the row count; when no row matches, an empty list is
                    // returned, never null.
                    List<DownloadedLinkEntity> _result = new ArrayList<>(_cursor.getCount());
                    // Each row becomes one DownloadedLinkEntity, in the order the cursor yields
                    // the rows.
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfDownloadedLinksLink)) {
                            _tmpDownloadedLinksLink = null;
                        } else {
                            _tmpDownloadedLinksLink = _cursor.getString(_cursorIndexOfDownloadedLinksLink);
                        }
                        // Video and episode ids are read as long and the user id as int, matching
                        // the types used when binding.
                        _result.add(new DownloadedLinkEntity(_tmpDownloadedLinksLink, _cursor.getLong(_cursorIndexOfDownloadedLinksVideoId), _cursor.getLong(_cursorIndexOfDownloadedLinksEpisodeId), _cursor.getInt(_cursorIndexOfDownloadedLinksUserId)));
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
