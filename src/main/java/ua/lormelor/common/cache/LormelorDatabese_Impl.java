/*
 * Wires the Room database to a single table, tbl_cache, which stores a text id as the primary key,
 * text data and an integer death_time. createOpenHelper gives Room a delegate for schema version
 * 2. The delegate creates and drops the table, checks the table on disk against the expected shape
 * and passes lifecycle events to registered callbacks. getCacheDao lazily creates one
 * CacheClearer_Impl per database. clearAllTables empties the table and then compacts the file.
 */
package ua.lormelor.common.cache;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.cache.CacheClearer;
import app.cache.CacheClearer_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LormelorDatabese_Impl extends LormelorDatabese {

    /**
     * Volatile, so the unlocked fast path in getCacheDao never sees a partly built object.
     */
    private volatile CacheClearer cacheDao;

    @Override
    public CacheClearer getCacheDao() {
        if (this.cacheDao != null) {
            return this.cacheDao;
        }
        CacheClearer cacheClearer;
        // Locks on the database and checks for null again, so concurrent first calls share one
        // CacheClearer_Impl.
        synchronized (this) {
            if (this.cacheDao == null) {
                this.cacheDao = new CacheClearer_Impl(this);
            }
            cacheClearer = this.cacheDao;
        }
        return cacheClearer;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Only tbl_cache is tracked for changes; the two empty maps declare no shadow tables and
        // no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "tbl_cache");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings passed after the delegate are the identity hash and the legacy hash,
        // which Room compares with the value stored in room_master_table when the database opens.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Because id is the primary key, at most one row exists per id; death_time may not
                // be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_cache` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, `death_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 records the identity hash; INSERT OR REPLACE keeps that row
                // single.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '276a1061fbbfd68dff06069a59a6c9f4')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `tbl_cache`");
                // mCallbacks is null when no callbacks were registered. Otherwise, each callback
                // is told of the destructive migration after the table is gone.
                if (LormelorDatabese_Impl.this.mCallbacks != null) {
                    int size = LormelorDatabese_Impl.this.mCallbacks.size();
                    if (0 >= size) {
                        return;
                    }
                    for (int i = 0; i < size; i++) {
                        LormelorDatabese_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (LormelorDatabese_Impl.this.mCallbacks != null) {
                    int size = LormelorDatabese_Impl.this.mCallbacks.size();
                    if (0 >= size) {
                        return;
                    }
                    for (int i = 0; i < size; i++) {
                        LormelorDatabese_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored before the tracker is set up and before callbacks
                // run, so callbacks see a usable database.
                LormelorDatabese_Impl.this.mDatabase = db;
                LormelorDatabese_Impl.this.internalInitInvalidationTracker(db);
                if (LormelorDatabese_Impl.this.mCallbacks != null) {
                    int size = LormelorDatabese_Impl.this.mCallbacks.size();
                    if (0 >= size) {
                        return;
                    }
                    for (int i = 0; i < size; i++) {
                        LormelorDatabese_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration and drops FTS sync triggers; this schema declares no
                // FTS table.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(3);
                // The fourth argument is the column's position in the primary key: 1 for id, 0 for
                // the columns outside it.
                hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap.put("death_time", new androidx.room.util.TableInfo.Column("death_time", "INTEGER", true, 0, null, 1));
                // The two empty sets mean the expected table has no foreign keys and no indices.
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("tbl_cache", hashMap, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(db, "tbl_cache");
                // Any difference in columns, types, nullability or key position fails validation,
                // and Room refuses the open with the expected and found shapes in the message.
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "tbl_cache(ua.lormelor.common.cache.CacheEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "276a1061fbbfd68dff06069a59a6c9f4", "f4b17b050fb2abee94e659815d296fcb")).build());
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's generated body: empties tbl_cache in one transaction, then checkpoints the WAL.
        super.assertNotMainThread();
        // Runs after the main-thread check, so calls from the main thread never reach the
        // database.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tbl_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the checkpoint happens even when the delete throws.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map map) {
        // No automatic migrations exist, so only destructive fallback handles a version change.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the data access object's class to the type converters it requires.
        hashMap.put(CacheClearer.class, CacheClearer_Impl.getRequiredConverters());
        return hashMap;
    }
}
