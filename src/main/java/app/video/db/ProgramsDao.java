package app.video.db;

/**
 * Room DAO of tbl_full_programs and tbl_programs. No query of it is called: ProgramCacheImpl keeps
 * the programmes in memory, so it declares no methods.
 */
public interface ProgramsDao {
}
