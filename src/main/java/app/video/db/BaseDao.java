package app.video.db;

/**
 * Room DAO of tbl_channels and tbl_top_channels. No query of it is called, so it declares no
 * methods; ListDefaults is its implementation.
 */
public interface BaseDao {
}
