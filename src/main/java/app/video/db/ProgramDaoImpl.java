/*
 * Prepares Room writers and deleters for program data and defines no query methods of its own. Two
 * INSERT OR REPLACE adapters bind FullProgramsEntity and ProgramEntity fields to their tables, so
 * a conflicting row is replaced rather than rejected. Two shared statements each delete all rows
 * of one table. All four objects use the database handle passed to the constructor.
 */
package app.video.db;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import entity.FullProgramsEntity;
import entity.ProgramEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ProgramDaoImpl implements ProgramsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfFullProgramsEntity;
    private final EntityInsertionAdapter __insertionAdapterOfProgramEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteFullPrograms;
    private final SharedSQLiteStatement __preparedStmtOfDeleteProgram;

    public ProgramDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFullProgramsEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_full_programs` (`full_programs_id`,`full_programs_ttl`,`full_proprams_ids`) VALUES (?,?,?)";
            }

            // Channel id, ttl and program ids are bound in column order. There is no bindNull
            // branch, so ttl and program ids must be non-null strings.
            public void bind(SupportSQLiteStatement statement, FullProgramsEntity value) {
                statement.bindLong(1, value.getChannelId());
                statement.bindString(2, value.getTtl());
                statement.bindString(3, value.getProgramIds());
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (FullProgramsEntity) value);
            }
        };
        this.__insertionAdapterOfProgramEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_programs` (`program_id`,`program_image`,`program_title`,`program_description`,`program_start`,`program_stop`,`program_channel_id`,`program_has_archive`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // All five text fields go through bindString with no null check, so each must be
            // non-null; start and stop are stored as text.
            public void bind(SupportSQLiteStatement statement, ProgramEntity value) {
                statement.bindLong(1, value.getProgramId());
                statement.bindString(2, value.getImage());
                statement.bindString(3, value.getTitle());
                statement.bindString(4, value.getDescription());
                statement.bindString(5, value.getStart());
                statement.bindString(6, value.getStop());
                statement.bindLong(7, value.getChannelId());
                // SQLite has no boolean type, so the archive flag is stored as 1 or 0.
                statement.bindLong(8, value.getHasArchive() ? 1 : 0);
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (ProgramEntity) value);
            }
        };
        // Each of these statements deletes every row of its table, with no filter.
        this.__preparedStmtOfDeleteFullPrograms = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_full_programs";
            }
        };
        this.__preparedStmtOfDeleteProgram = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from tbl_programs";
            }
        };
    }

    /**
     * Returns the shared immutable Collections.EMPTY_LIST as a raw List.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
