/*
 * Keeps one process-wide Room database named "lormelor_database", whose cache data access object
 * comes from a subclass. Companion.getDatabase builds it lazily, locking on the Companion object,
 * while getInstance and setInstance read and replace the shared field with no locking. Destructive
 * fallback means a version change with no migration drops and recreates the tables, losing cached
 * rows.
 */
package ua.lormelor.common.cache;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cache.CacheClearer;

public abstract class LormelorDatabese extends RoomDatabase {


    public final static Companion Companion = new Companion();

    /**
     * Volatile, so the unlocked first read in getDatabase sees either null or a fully built
     * database.
     */
    private volatile static LormelorDatabese INSTANCE = null;

    public final static class Companion {
        private Companion() {
        }

        public LormelorDatabese getDatabase(Context context) {
            LormelorDatabese instance = ua.lormelor.common.cache.LormelorDatabese.INSTANCE;

            // The shared instance is only built while none exists yet
            if (instance == null) {
                synchronized (this) {
                    // Re-read under the lock because another thread may have built the database
                    // after the first check; skipping it could build two instances.
                    instance = ua.lormelor.common.cache.LormelorDatabese.INSTANCE;
                    if (instance == null) {
                        // The application context keeps the database from holding on to the
                        // caller's context.
                        RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), LormelorDatabese.class, "lormelor_database").fallbackToDestructiveMigration().build();
                        instance = (LormelorDatabese) build;
                        ua.lormelor.common.cache.LormelorDatabese.INSTANCE = instance;
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Returns null until getDatabase or setInstance has stored an instance.
     */
    public static LormelorDatabese getInstance() {
        return ua.lormelor.common.cache.LormelorDatabese.INSTANCE;
    }

    public static void setInstance(LormelorDatabese instance) {
        INSTANCE = instance;
    }

    public abstract CacheClearer getCacheDao();
}
