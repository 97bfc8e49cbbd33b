package ua.lormelor.common.local;

import app.video.db.DataDao;
import app.video.db.DownloadDao;
import db.UserDao;
import app.video.db.ModuleDao;
import app.video.db.ProgramsDao;
import app.video.db.VideoDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract VideoDao getVideoDao();

    public abstract DownloadDao getDownloadDao();

    public abstract ModuleDao getModuleDao();

    public abstract ProgramsDao getProgramsDao();

    public abstract DataDao getDataDao();

    public abstract UserDao getUserDao();

    public static final Companion Companion = new Companion();

    /**
     * Same as Companion.getDatabase, for Kotlin callers (which read AppDatabase.Companion as the
     * nested class, not this field).
     */
    public static AppDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }

    public final static class Companion {
        private Companion() {
        }

        /**
         * Each call builds a new instance under "app_lormelor_db"; nothing is cached, so callers
         * should hold the result.
         */
        public AppDatabase getDatabase(Context context) {
            // The context is passed as given, not converted to the application context.
            RoomDatabase build = Room.databaseBuilder(context, AppDatabase.class, "app_lormelor_db")
                    .fallbackToDestructiveMigration()
                    .build();

            return (AppDatabase) build;
        }
    }
}
