/*
 * Runs the one delete of every row in tbl_cache as a suspending call. clear hands a Callable to
 * Room's coroutine runner, which borrows the shared compiled statement, runs the delete inside a
 * transaction and gives the statement back.
 */
package app.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of CacheClearer over tbl_cache.
 */
public final class CacheClearer_Impl implements CacheClearer {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public CacheClearer_Impl(RoomDatabase database) {
        this.__db = database;
        // SharedSQLiteStatement compiles the SQL once and lends that statement out, so repeated
        // clear calls do not prepare it again.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_cache";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = CacheClearer_Impl.this.__preparedStmtOfClear.acquire();
                CacheClearer_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CacheClearer_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction commits only if setTransactionSuccessful ran, so a failing
                    // delete is rolled back. The statement is also released on failure, so it is
                    // not left held.
                    CacheClearer_Impl.this.__db.endTransaction();
                    CacheClearer_Impl.this.__preparedStmtOfClear.release(statement);
                }
            }
        }, continuation);
    }
}
