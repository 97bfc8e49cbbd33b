/*
 * Stores, clears and reads the token row through Room. Each suspend method wraps its work in a
 * Callable that CoroutinesRoom.execute runs, and that Callable's result resumes the continuation.
 * The insert adapter and the delete statement are built once in the constructor and reused by
 * every call, while the read query is acquired per call and released after its cursor closes.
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

import app.video.entity.UserEntity;

import db.UserDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of UserDao over tbl_token.
 */
public final class DownloadDaoImpl2 implements UserDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUserEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DownloadDaoImpl2(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row with the same token_id; since UserEntity's id
                // defaults to 0, saving a token with that default replaces the previous one
                // instead of adding a second row.
                return "INSERT OR REPLACE INTO `tbl_token` (`token_id`,`toke_jwt`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement statement, UserEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getName());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Room calls this untyped overload; it casts and delegates, so a value that is not
                // a UserEntity throws ClassCastException.
                bind(statement, (UserEntity) value);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_token";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final UserEntity user, Continuation<? super Unit> continuation) {
        // true marks the work as transactional; endTransaction in finally commits only when
        // setTransactionSuccessful was reached, so an insert that throws is rolled back.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                DownloadDaoImpl2.this.__db.beginTransaction();
                try {
                    DownloadDaoImpl2.this.__insertionAdapterOfUserEntity.insert(user);
                    DownloadDaoImpl2.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DownloadDaoImpl2.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released in finally
                // after it ends, so it returns to the pool even when the delete throws.
                SupportSQLiteStatement statement = DownloadDaoImpl2.this.__preparedStmtOfDeleteAll.acquire();
                DownloadDaoImpl2.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    DownloadDaoImpl2.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DownloadDaoImpl2.this.__db.endTransaction();
                    DownloadDaoImpl2.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getUser(Continuation<? super UserEntity> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_token limit 1", 0);
        // false means no transaction; the cancellation signal lets a cancelled coroutine abort the
        // running query.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<UserEntity>() {
            @Override
            public UserEntity call() {
                Cursor _cursor = DBUtil.query(DownloadDaoImpl2.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfTokenId = CursorUtil.getColumnIndexOrThrow(_cursor, "token_id");
                    int _cursorIndexOfTokeJwt = CursorUtil.getColumnIndexOrThrow(_cursor, "toke_jwt");
                    UserEntity _result = null;
                    // An empty table leaves _result null, so getUser resumes with null when no
                    // token is stored; with several rows, LIMIT 1 returns only one.
                    if (_cursor.moveToFirst()) {
                        _result = new UserEntity(_cursor.getInt(_cursorIndexOfTokenId), _cursor.getString(_cursorIndexOfTokeJwt));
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
