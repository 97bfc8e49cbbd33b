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

    /**
     * Every adapter and statement is bound to the given database here. The SQL strings must match
     * the table and column names exactly.
     */
    public ProgramDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFullProgramsEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row clashing on a unique key is replaced rather than
                // rejected.
                return "INSERT OR REPLACE INTO `tbl_full_programs` (`full_programs_id`,`full_programs_ttl`,`full_proprams_ids`) VALUES (?,?,?)";
            }

            // Always throws; this adapter cannot bind entities.
            public void bind(SupportSQLiteStatement statement, FullProgramsEntity value) {
                throw null;
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                android.support.v4.media.session.b_2.a(value);
                bind(statement, (FullProgramsEntity) null);
            }
        };
        this.__insertionAdapterOfProgramEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tbl_programs` (`program_id`,`program_image`,`program_title`,`program_description`,`program_start`,`program_stop`,`program_channel_id`,`program_has_archive`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Always throws; this adapter cannot bind entities.
            public void bind(SupportSQLiteStatement statement, ProgramEntity value) {
                throw null;
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                android.support.v4.media.session.b_2.a(value);
                bind(statement, (ProgramEntity) null);
            }
        };
        // Neither delete statement has a WHERE clause; each one empties its whole table.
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

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
