/*
 * Caches search results and category pages in Room. Search rows are written by insert, listed by
 * getAll and wiped by clearAll; category rows are written by insertFull and looked up by key with
 * getById, and clearAll leaves them in place. Each method hands a Callable to
 * CoroutinesRoom.execute and returns the suspend result through the continuation. Writes run in a
 * transaction that commits only when setTransactionSuccessful is reached, and reads acquire a
 * query per call and release it with the cursor.
 */
package app.video.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.DataEntity;
import entity.FullDataEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of DataDao: searches in tbl_search, category pages in tbl_category.
 */
public final class TokenDaoImpl implements DataDao {
    private final RoomDatabase __db;
    /**
     * One adapter per table, each created once in the constructor and reused by every insert into
     * that table.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDataEntity;
    private final EntityInsertionAdapter __insertionAdapterOfFullDataEntity;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public TokenDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDataEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes on a key overwrite the stored row rather
                // than fail.
                return "INSERT OR REPLACE INTO `tbl_search` (`search_query`,`search_videos_body`,`search_catchup_body`,`search_people_body`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, DataEntity value) {
                statement.bindString(1, value.getQuery());
                statement.bindString(2, value.getVideosBody());
                statement.bindString(3, value.getCatchupBody());
                statement.bindString(4, value.getPeopleBody());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Room calls this untyped overload; a value that is not a DataEntity throws
                // ClassCastException on the cast.
                bind(statement, (DataEntity) value);
            }
        };
        this.__insertionAdapterOfFullDataEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // The same replace rule applies to category pages: storing a page under a key that
                // is already present replaces the old page.
                return "INSERT OR REPLACE INTO `tbl_category` (`category_key`,`category_video_ids`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement statement, FullDataEntity value) {
                statement.bindString(1, value.getCategoryKey());
                // The video ids of a page are stored together as one string column.
                statement.bindString(2, value.getVideoIds());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (FullDataEntity) value);
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only tbl_search is emptied; tbl_category rows survive clearAll.
                return "delete from tbl_search";
            }
        };
    }

    /**
     * No type converters are needed, since every column is bound and read as a plain string.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final DataEntity data, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                TokenDaoImpl.this.__db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // in finally rolls back.
                    TokenDaoImpl.this.__insertionAdapterOfDataEntity.insert(data);
                    TokenDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TokenDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertFull(final FullDataEntity fullData, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                TokenDaoImpl.this.__db.beginTransaction();
                try {
                    // The same commit-or-rollback pattern as insert, applied to a category page.
                    TokenDaoImpl.this.__insertionAdapterOfFullDataEntity.insert(fullData);
                    TokenDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TokenDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getById(String id, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_category t where t.category_key = ?", 1);
        // A null id binds SQL NULL, and category_key = NULL matches no row, so getById(null)
        // resumes with null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // false runs the read outside a transaction; the cancellation signal lets a cancelled
        // coroutine abort the query.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<FullDataEntity>() {
            @Override
            public FullDataEntity call() {
                Cursor _cursor = DBUtil.query(TokenDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
                    int _cursorIndexOfCategoryVideoIds = CursorUtil.getColumnIndexOrThrow(_cursor, "category_video_ids");
                    FullDataEntity _result = null;
                    // Only the first matching row is read; no match leaves _result null.
                    if (_cursor.moveToFirst()) {
                        _result = new FullDataEntity(_cursor.getString(_cursorIndexOfCategoryKey), _cursor.getString(_cursorIndexOfCategoryVideoIds));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearAll(Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction and released in finally after endTransaction, so
                // the shared statement is returned even if the delete throws.
                SupportSQLiteStatement statement = TokenDaoImpl.this.__preparedStmtOfClearAll.acquire();
                TokenDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TokenDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TokenDaoImpl.this.__db.endTransaction();
                    TokenDaoImpl.this.__preparedStmtOfClearAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_search", 0);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<DataEntity>>() {
            @Override
            public List<DataEntity> call() {
                Cursor _cursor = DBUtil.query(TokenDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up once before the loop; a missing column makes
                    // getColumnIndexOrThrow throw instead of reading the wrong column.
                    int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "search_query");
                    int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "search_videos_body");
                    int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "search_catchup_body");
                    int _cursorIndexOfPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "search_people_body");
                    // Presized to the row count; an empty table gives an empty list, never null.
                    List<DataEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new DataEntity(_cursor.getString(_cursorIndexOfQuery), _cursor.getString(_cursorIndexOfVideos), _cursor.getString(_cursorIndexOfCatchup), _cursor.getString(_cursorIndexOfPeople)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query object is released in finally after the cursor closes, whether or
                    // not reading fails.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
