package app.video.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import H0.g_2;
import H0.l_2;
import H0.m_2;

import J0.b_2;
import J0.c_2;

import entity.ModuleEntity;

import L0.k_2;

import java.util.Collections;
import java.util.List;

/**
 * Every method here runs on the calling thread, and each one calls __db.d() before touching the
 * database.
 */
public final class ModuleDaoImpl implements ModuleDao {
    private final RoomDatabase __db;
    private final g_2 __insertionAdapterOfModuleEntity;
    private final m_2 __preparedStmtOfClear;
    private final m_2 __preparedStmtOfDeleteModule;

    public ModuleDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfModuleEntity = new g_2(database) {
            @Override
            public String d() {
                // The five columns are bound in this order: module_id from c(), module_data from
                // d(), watched_data from e(), digest_data from b(), banners_data from a(). This
                // list fixes which getter feeds which position.
                return "INSERT OR REPLACE INTO `tbl_module` (`module_id`,`module_data`,`watched_data`,`digest_data`,`banners_data`) VALUES (?,?,?,?,?)";
            }

            public void bind(k_2 statement, ModuleEntity value) {
                statement.Q(1, value.c());
                if (value.d() == null) {
                    statement.p0(2);
                } else {
                    statement.t(2, value.d());
                }
                if (value.e() == null) {
                    statement.p0(3);
                } else {
                    statement.t(3, value.e());
                }
                if (value.b() == null) {
                    statement.p0(4);
                } else {
                    statement.t(4, value.b());
                }
                if (value.a() == null) {
                    statement.p0(5);
                } else {
                    statement.t(5, value.a());
                }
            }

            @Override
            public void g(k_2 statement, Object value) {
                bind(statement, (ModuleEntity) value);
            }
        };
        this.__preparedStmtOfClear = new m_2(database) {
            @Override
            public String d() {
                // This statement removes every module row, with no key filter.
                return "delete from tbl_module";
            }
        };
        this.__preparedStmtOfDeleteModule = new m_2(database) {
            @Override
            public String d() {
                return "delete from tbl_module where module_id = ?";
            }
        };
    }

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insertModule(ModuleEntity module) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfModuleEntity.i(module);
            this.__db.A();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public ModuleEntity getModule(int id) {
        String _result;
        l_2 _statement = l_2.i("select * from tbl_module t where t.module_id = ?", 1);
        _statement.Q(1, id);
        this.__db.d();
        // _result2 starts null and is set only when banners_data is non-null, so a NULL column
        // leaves it null.
        String _result2 = null;
        Cursor _cursor = c_2.c(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfModuleId = b_2.e(_cursor, "module_id");
            int _cursorIndexOfModuleData = b_2.e(_cursor, "module_data");
            int _cursorIndexOfWatchedData = b_2.e(_cursor, "watched_data");
            int _cursorIndexOfDigestData = b_2.e(_cursor, "digest_data");
            int _cursorIndexOfBannersData = b_2.e(_cursor, "banners_data");
            ModuleEntity _result3 = null;
            // Only the first row is used; an unknown id yields null.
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
        this.__db.d();
        // The statement is acquired before e() and returned by f() in finally after i(), so it
        // goes back even if w() throws.
        k_2 _stmt = this.__preparedStmtOfClear.a();
        this.__db.e();
        try {
            _stmt.w();
            this.__db.A();
        } finally {
            this.__db.i();
            this.__preparedStmtOfClear.f(_stmt);
        }
    }
}
