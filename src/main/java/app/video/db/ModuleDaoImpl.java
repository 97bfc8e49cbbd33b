/*
 * Implements ModuleDao over Room with blocking calls that run on the caller's thread. insertModule
 * writes one row through an INSERT OR REPLACE adapter inside its own transaction. getModule reads
 * one row by id with a pooled query, and clear empties the module table through a shared delete
 * statement. Each of the three methods first asserts that no suspending Room transaction is open,
 * and each releases its cursor, query or statement in a finally block.
 */
package app.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.ModuleEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ModuleDaoImpl implements ModuleDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfModuleEntity;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfDeleteModule;

    public ModuleDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Binds the module id, then four nullable text columns; each null string is stored as SQL
        // NULL through bindNull.
        this.__insertionAdapterOfModuleEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_module` (`module_id`,`module_data`,`watched_data`,`digest_data`,`banners_data`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, ModuleEntity value) {
                statement.bindLong(1, value.getModuleId());
                if (value.getModuleJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getModuleJson());
                }
                if (value.getWatchedJson() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getWatchedJson());
                }
                if (value.getDigestJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDigestJson());
                }
                if (value.getBannerJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getBannerJson());
                }
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (ModuleEntity) value);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_module";
            }
        };
        this.__preparedStmtOfDeleteModule = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_module where module_id = ?";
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
    public void insertModule(ModuleEntity module) {
        // Room throws here if this blocking call is made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The insert is committed only if it returns normally; an exception skips
        // setTransactionSuccessful, so endTransaction rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfModuleEntity.insert(module);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ModuleEntity getModule(int id) {
        String _result;
        // Pooled query with one argument, released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tbl_module t where t.module_id = ?", 1);
        _statement.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        // Holds banners_data and starts as null, so a NULL column leaves the entity's banner field
        // null.
        String _result2 = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
            int _cursorIndexOfModuleData = CursorUtil.getColumnIndexOrThrow(_cursor, "module_data");
            int _cursorIndexOfWatchedData = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_data");
            int _cursorIndexOfDigestData = CursorUtil.getColumnIndexOrThrow(_cursor, "digest_data");
            int _cursorIndexOfBannersData = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_data");
            ModuleEntity _result3 = null;
            // Only the first row is read; an id with no row returns null.
            if (_cursor.moveToFirst()) {
                int _tmpModuleId = _cursor.getInt(_cursorIndexOfModuleId);
                if (_cursor.isNull(_cursorIndexOfModuleData)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(_cursorIndexOfModuleData);
                }
                String _tmpWatchedData = _cursor.isNull(_cursorIndexOfWatchedData) ? null : _cursor.getString(_cursorIndexOfWatchedData);
                String _tmpDigestData = _cursor.isNull(_cursorIndexOfDigestData) ? null : _cursor.getString(_cursorIndexOfDigestData);
                if (!_cursor.isNull(_cursorIndexOfBannersData)) {
                    _result2 = _cursor.getString(_cursorIndexOfBannersData);
                }
                // Values are passed in the table's column order: id, module, watched, digest,
                // banners.
                _result3 = new ModuleEntity(_tmpModuleId, _result, _tmpWatchedData, _tmpDigestData, _result2);
            }
            return _result3;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction begins, and it is handed back in
        // the finally block only after endTransaction.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            // Deletes all rows of tbl_module in one transaction.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }
}
