package ua.lormelor.common.cache;

import L0.g_2;
import L0.h_2;

import androidx.room.i_2;
import androidx.room.o_2;
import androidx.room.s_2;

import app.cache.CacheClearer;
import app.cache.CacheClearer_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LormelorDatabese_Impl extends LormelorDatabese {

    private volatile CacheClearer cacheDao;

    @Override
    public CacheClearer getCacheDao() {
        // Lock-free fast path; the volatile field makes a published DAO visible.
        if (this.cacheDao != null) {
            return this.cacheDao;
        }
        CacheClearer cacheClearer;
        synchronized (this) {
            // Rechecked under the lock so only one CacheClearer_Impl is ever created per database.
            if (this.cacheDao == null) {
                this.cacheDao = new CacheClearer_Impl(this);
            }
            cacheClearer = this.cacheDao;
        }
        return cacheClearer;
    }

    @Override // androidx.room.r_2
    protected o_2 g() {
        // tbl_cache is the only table named; both maps are empty.
        return new o_2(this, new HashMap(0), new HashMap(0), "tbl_cache");
    }

    @Override // androidx.room.r_2
    protected h_2 h(i_2 config) {
        return config.a.a(h_2.b_2.a(config.b).c(config.c).b(new s_2(config, new s_2.a_2(2) {
            @Override // androidx.room.s_2.a_2
            public void a(g_2 db) {
                // id is the text primary key; data and death_time are both required.
                db.s("CREATE TABLE IF NOT EXISTS `tbl_cache` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, `death_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same hash string is passed again below; keep them identical.
                db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '276a1061fbbfd68dff06069a59a6c9f4')");
            }

            @Override // androidx.room.s_2.a_2
            public void b(g_2 db) {
                // Dropping the table discards every cached row.
                db.s("DROP TABLE IF EXISTS `tbl_cache`");
                if (LormelorDatabese_Impl.this.h != null) {
                    int size = LormelorDatabese_Impl.this.h.size();
                    if (0 >= size) {
                        return;
                    }
                    android.support.v4.media.session.b_2.a(LormelorDatabese_Impl.this.h.get(0));
                    throw null;
                }
            }

            @Override // androidx.room.s_2.a_2
            protected void c(g_2 db) {
                if (LormelorDatabese_Impl.this.h != null) {
                    int size = LormelorDatabese_Impl.this.h.size();
                    if (0 >= size) {
                        return;
                    }
                    android.support.v4.media.session.b_2.a(LormelorDatabese_Impl.this.h.get(0));
                    throw null;
                }
            }

            @Override // androidx.room.s_2.a_2
            public void d(g_2 db) {
                // a is set before v(db) is called with the same handle.
                LormelorDatabese_Impl.this.a = db;
                LormelorDatabese_Impl.this.v(db);
                if (LormelorDatabese_Impl.this.h != null) {
                    int size = LormelorDatabese_Impl.this.h.size();
                    if (0 >= size) {
                        return;
                    }
                    android.support.v4.media.session.b_2.a(LormelorDatabese_Impl.this.h.get(0));
                    throw null;
                }
            }

            @Override // androidx.room.s_2.a_2
            public void f(g_2 db) {
                J0.c_2.b(db);
            }

            @Override // androidx.room.s_2.a_2
            protected s_2.b_2 g(g_2 db) {
                HashMap hashMap = new HashMap(3);
                hashMap.put("id", new J0.g_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap.put("data", new J0.g_2.a_2("data", "TEXT", true, 0, null, 1));
                hashMap.put("death_time", new J0.g_2.a_2("death_time", "INTEGER", true, 0, null, 1));
                J0.g_2 expected = new J0.g_2("tbl_cache", hashMap, new HashSet(0), new HashSet(0));
                J0.g_2 existing = J0.g_2.a(db, "tbl_cache");
                // The live tbl_cache must equal the expected description; otherwise false is
                // returned with both printed.
                if (expected.equals(existing)) {
                    return new s_2.b_2(true, null);
                }
                return new s_2.b_2(false, "tbl_cache(ua.lormelor.common.cache.CacheEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }

            @Override // androidx.room.s_2.a_2
            public void e(g_2 db) {
            }
        }, "276a1061fbbfd68dff06069a59a6c9f4", "f4b17b050fb2abee94e659815d296fcb")).a());
    }

    @Override // androidx.room.r_2
    public List j(Map map) {
        // An empty list is returned for any map passed in.
        return Arrays.asList(new I0.a_2[0]);
    }

    @Override // androidx.room.r_2
    public Set o() {
        // A new empty set on every call.
        return new HashSet();
    }

    @Override // androidx.room.r_2
    protected Map p() {
        HashMap hashMap = new HashMap();
        // CacheClearer is the only DAO class with converters registered here.
        hashMap.put(CacheClearer.class, CacheClearer_Impl.getRequiredConverters());
        return hashMap;
    }
}
