/*
 * Sets up the app's SQLite database through Room: fourteen tables, a check of their on-disk
 * layout, a call that empties them all, and one lazily built DAO for each of six getters.
 * createOpenHelper hands Room a delegate whose callbacks create, drop, migrate and validate the
 * schema at version 7. createInvalidationTracker names the same tables so observers hear about
 * writes to them. The table list is repeated in five places: tracker, create, drop, clear and
 * validate. A schema change needs matching edits in all five, plus a new version and identity
 * hash. The DAO getters share one piece of state, the database instance passed to each DAO
 * constructor.
 */
package ua.lormelor.common.local;

import app.video.db.DataDao;
import app.video.db.BaseDao;
import app.video.db.DownloadDao;
import db.UserDao;
import app.video.db.DownloadDaoImpl;
import app.video.db.DownloadDaoImpl2;
import app.video.db.ListDefaults;
import app.video.db.ModuleDao;
import app.video.db.ModuleDaoImpl;
import app.video.db.ProgramDaoImpl;
import app.video.db.ProgramsDao;
import app.video.db.TokenDaoImpl;
import app.video.db.VideoDao;
import app.video.db.VideoDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDatabase whose overrides supply the schema, open helper, invalidation
 * tracker and DAO instances. The superclass holds the callback list mCallbacks, the mDatabase
 * reference and the transaction methods used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the VideoDaoImpl built by getVideoDao; volatile so the unlocked first read in that
  // getter sees a fully built object or null.
  private volatile VideoDao filterDao;

  // Holds the DownloadDaoImpl built by getDownloadDao; volatile for the same unlocked read.
  private volatile DownloadDao channelDao;

  // Holds the ModuleDaoImpl built by getModuleDao; volatile for the unlocked read.
  private volatile ModuleDao moduleDao;

  // Holds the ProgramDaoImpl built by getProgramsDao; volatile for the unlocked read.
  private volatile ProgramsDao searchDao;

  // Holds the TokenDaoImpl built by getDataDao; volatile for the unlocked read.
  private volatile DataDao tokenDao;

  // Holds the DownloadDaoImpl2 built by getUserDao; volatile for the unlocked read.
  private volatile UserDao downloadDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Stays empty because no table in this schema is a full-text table with shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Stays empty because the schema defines no views, so no view has to be mapped to the tables
    // it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name here must match a table created in createAllTables; writes to a table left out of
    // this list are not reported to observers of queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_channels","tbl_top_channels","tbl_collection","tbl_category","tbl_full_programs","tbl_programs","tbl_videos","tbl_search","tbl_filter","tbl_module","tbl_token","tbl_downloaded","tbl_downloaded_available","tbl_downloaded_links");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 7 is the schema version; when a stored file reports a lower one, Room runs migrations or
    // a destructive rebuild before onValidateSchema is consulted.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a fresh file, or after dropAllTables during a destructive rebuild. Column types,
        // NOT NULL flags and key order here must match the expectations built in onValidateSchema,
        // or the first open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_channels` (`channel_id` INTEGER NOT NULL, `channel_slug` TEXT NOT NULL, `channels_body` TEXT NOT NULL, PRIMARY KEY(`channel_id`))");
        // Non-unique index over channel_id then channel_slug; validation expects this exact name,
        // column order and ascending sort.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tbl_channels_channel_id_channel_slug` ON `tbl_channels` (`channel_id`, `channel_slug`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_top_channels` (`top_channel_id` INTEGER NOT NULL, PRIMARY KEY(`top_channel_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_collection` (`collection_key` TEXT NOT NULL, `collection_videos` TEXT NOT NULL, PRIMARY KEY(`collection_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_category` (`category_key` TEXT NOT NULL, `category_video_ids` TEXT NOT NULL, PRIMARY KEY(`category_key`))");
        // Column names are the on-disk contract; renaming one here without a migration makes the
        // existing table fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_full_programs` (`full_programs_id` INTEGER NOT NULL, `full_programs_ttl` TEXT NOT NULL, `full_proprams_ids` TEXT NOT NULL, PRIMARY KEY(`full_programs_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_programs` (`program_id` INTEGER NOT NULL, `program_image` TEXT NOT NULL, `program_title` TEXT NOT NULL, `program_description` TEXT NOT NULL, `program_start` TEXT NOT NULL, `program_stop` TEXT NOT NULL, `program_channel_id` INTEGER NOT NULL, `program_has_archive` INTEGER NOT NULL, PRIMARY KEY(`program_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_videos` (`video_id` INTEGER NOT NULL, `video_slug` TEXT NOT NULL, `video_body` TEXT NOT NULL, PRIMARY KEY(`video_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_search` (`search_query` TEXT NOT NULL, `search_videos_body` TEXT NOT NULL, `search_catchup_body` TEXT NOT NULL, `search_people_body` TEXT NOT NULL, PRIMARY KEY(`search_query`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_filter` (`filter_id` INTEGER NOT NULL, `filter_body` TEXT NOT NULL, PRIMARY KEY(`filter_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_module` (`module_id` INTEGER NOT NULL, `module_data` TEXT NOT NULL, `watched_data` TEXT NOT NULL, `digest_data` TEXT NOT NULL, `banners_data` TEXT NOT NULL, PRIMARY KEY(`module_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_token` (`token_id` INTEGER NOT NULL, `toke_jwt` TEXT NOT NULL, PRIMARY KEY(`token_id`))");
        // Composite key, so one downloaded_id may appear once per user: rows (10, 1) and (10, 2)
        // coexist, while a second (10, 1) conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_downloaded` (`downloaded_id` INTEGER NOT NULL, `downloaded_user_id` INTEGER NOT NULL, `downloaded_body` TEXT NOT NULL, PRIMARY KEY(`downloaded_id`, `downloaded_user_id`))");
        // Same composite keying as tbl_downloaded, pairing an id with a user id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_downloaded_available` (`downloaded_available_id` INTEGER NOT NULL, `downloaded_available_user_id` INTEGER NOT NULL, `downloaded_available` INTEGER NOT NULL, PRIMARY KEY(`downloaded_available_id`, `downloaded_available_user_id`))");
        // Keyed by the link text alone, so each link maps to at most one row whatever its video,
        // episode or user columns hold.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_downloaded_links` (`downloaded_links_link` TEXT NOT NULL, `downloaded_links_video_id` INTEGER NOT NULL, `downloaded_links_episode_id` INTEGER NOT NULL, `downloaded_links_user_id` INTEGER NOT NULL, PRIMARY KEY(`downloaded_links_link`))");
        // Bookkeeping table read back on each open to check the schema identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps a single row, so re-creating tables
        // overwrites the stored hash instead of adding a second one; the value must equal the
        // identity hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0452b912f7f21053703fe1384a98d31')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every app table but leaves room_master_table, whose row createAllTables then
        // replaces.
        _db.execSQL("DROP TABLE IF EXISTS `tbl_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_top_channels`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_collection`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_category`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_full_programs`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_programs`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_videos`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_search`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_filter`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_module`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_token`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_downloaded`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_downloaded_available`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_downloaded_links`");
        // Listeners registered on the builder learn that data was discarded; the null check covers
        // a database built without callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards only the first-creation event; onOpen below also fires on every open, including
        // this one.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database before anything else uses it, since the tracker setup and later
        // DAO work go through mDatabase.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection before callbacks run, so writes
        // made from onOpen callbacks can be seen by it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to be rebuilt after a migration because the schema has no full-text tables or
      // views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text content-sync triggers before migrations run, so a migration's
        // table changes are not blocked by stale triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected layout of every table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, not-null flag, position in the primary key (0
        // when not part of it), default value and origin; channel_id has position 1 because it
        // alone forms the key.
        final HashMap<String, TableInfo.Column> _columnsTblChannels = new HashMap<String, TableInfo.Column>(3);
        _columnsTblChannels.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblChannels.put("channel_slug", new TableInfo.Column("channel_slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblChannels.put("channels_body", new TableInfo.Column("channels_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected; a table found with one would not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblChannels = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE INDEX statement above: non-unique, channel_id then channel_slug,
        // both ascending.
        _indicesTblChannels.add(new TableInfo.Index("index_tbl_channels_channel_id_channel_slug", false, Arrays.asList("channel_id", "channel_slug"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTblChannels = new TableInfo("tbl_channels", _columnsTblChannels, _foreignKeysTblChannels, _indicesTblChannels);
        // Reads the live layout of the table from the open database, for the comparison below.
        final TableInfo _existingTblChannels = TableInfo.read(_db, "tbl_channels");
        // Equality covers columns, foreign keys and indices. The first mismatch returns false at
        // once, and the message names the table, the entity class and both layouts. RoomOpenHelper
        // turns that result into an exception, so the later tables are not checked.
        if (!_infoTblChannels.equals(_existingTblChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_channels(ua.lormelor.common.local.entities.ChannelEntity).\n"
                  + " Expected:\n" + _infoTblChannels + "\n"
                  + " Found:\n" + _existingTblChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsTblTopChannels = new HashMap<String, TableInfo.Column>(1);
        _columnsTblTopChannels.put("top_channel_id", new TableInfo.Column("top_channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblTopChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblTopChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblTopChannels = new TableInfo("tbl_top_channels", _columnsTblTopChannels, _foreignKeysTblTopChannels, _indicesTblTopChannels);
        final TableInfo _existingTblTopChannels = TableInfo.read(_db, "tbl_top_channels");
        if (!_infoTblTopChannels.equals(_existingTblTopChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_top_channels(ua.lormelor.common.local.entities.TopChannelsEntity).\n"
                  + " Expected:\n" + _infoTblTopChannels + "\n"
                  + " Found:\n" + _existingTblTopChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsTblCollection = new HashMap<String, TableInfo.Column>(2);
        _columnsTblCollection.put("collection_key", new TableInfo.Column("collection_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblCollection.put("collection_videos", new TableInfo.Column("collection_videos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblCollection = new TableInfo("tbl_collection", _columnsTblCollection, _foreignKeysTblCollection, _indicesTblCollection);
        final TableInfo _existingTblCollection = TableInfo.read(_db, "tbl_collection");
        if (!_infoTblCollection.equals(_existingTblCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_collection(ua.lormelor.common.local.entities.CollectionEntity).\n"
                  + " Expected:\n" + _infoTblCollection + "\n"
                  + " Found:\n" + _existingTblCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsTblCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsTblCategory.put("category_key", new TableInfo.Column("category_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblCategory.put("category_video_ids", new TableInfo.Column("category_video_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblCategory = new TableInfo("tbl_category", _columnsTblCategory, _foreignKeysTblCategory, _indicesTblCategory);
        final TableInfo _existingTblCategory = TableInfo.read(_db, "tbl_category");
        if (!_infoTblCategory.equals(_existingTblCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_category(ua.lormelor.common.local.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoTblCategory + "\n"
                  + " Found:\n" + _existingTblCategory);
        }
        // A table with no indices expects an empty set, so an index added by hand on the device
        // would cause a mismatch.
        final HashMap<String, TableInfo.Column> _columnsTblFullPrograms = new HashMap<String, TableInfo.Column>(3);
        _columnsTblFullPrograms.put("full_programs_id", new TableInfo.Column("full_programs_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblFullPrograms.put("full_programs_ttl", new TableInfo.Column("full_programs_ttl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblFullPrograms.put("full_proprams_ids", new TableInfo.Column("full_proprams_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblFullPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblFullPrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblFullPrograms = new TableInfo("tbl_full_programs", _columnsTblFullPrograms, _foreignKeysTblFullPrograms, _indicesTblFullPrograms);
        final TableInfo _existingTblFullPrograms = TableInfo.read(_db, "tbl_full_programs");
        if (!_infoTblFullPrograms.equals(_existingTblFullPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_full_programs(ua.lormelor.common.local.entities.FullProgramsEntity).\n"
                  + " Expected:\n" + _infoTblFullPrograms + "\n"
                  + " Found:\n" + _existingTblFullPrograms);
        }
        // All eight columns are NOT NULL; program_has_archive is stored as INTEGER, so a boolean
        // field maps to 0 or 1 in this column.
        final HashMap<String, TableInfo.Column> _columnsTblPrograms = new HashMap<String, TableInfo.Column>(8);
        _columnsTblPrograms.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_image", new TableInfo.Column("program_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_title", new TableInfo.Column("program_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_description", new TableInfo.Column("program_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_start", new TableInfo.Column("program_start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_stop", new TableInfo.Column("program_stop", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_channel_id", new TableInfo.Column("program_channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblPrograms.put("program_has_archive", new TableInfo.Column("program_has_archive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblPrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblPrograms = new TableInfo("tbl_programs", _columnsTblPrograms, _foreignKeysTblPrograms, _indicesTblPrograms);
        final TableInfo _existingTblPrograms = TableInfo.read(_db, "tbl_programs");
        if (!_infoTblPrograms.equals(_existingTblPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_programs(ua.lormelor.common.local.entities.ProgramEntity).\n"
                  + " Expected:\n" + _infoTblPrograms + "\n"
                  + " Found:\n" + _existingTblPrograms);
        }
        final HashMap<String, TableInfo.Column> _columnsTblVideos = new HashMap<String, TableInfo.Column>(3);
        _columnsTblVideos.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVideos.put("video_slug", new TableInfo.Column("video_slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVideos.put("video_body", new TableInfo.Column("video_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblVideos = new TableInfo("tbl_videos", _columnsTblVideos, _foreignKeysTblVideos, _indicesTblVideos);
        final TableInfo _existingTblVideos = TableInfo.read(_db, "tbl_videos");
        if (!_infoTblVideos.equals(_existingTblVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_videos(ua.lormelor.common.local.entities.VideoEntity).\n"
                  + " Expected:\n" + _infoTblVideos + "\n"
                  + " Found:\n" + _existingTblVideos);
        }
        // The key is the query text itself, so one row per distinct query string.
        final HashMap<String, TableInfo.Column> _columnsTblSearch = new HashMap<String, TableInfo.Column>(4);
        _columnsTblSearch.put("search_query", new TableInfo.Column("search_query", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSearch.put("search_videos_body", new TableInfo.Column("search_videos_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSearch.put("search_catchup_body", new TableInfo.Column("search_catchup_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSearch.put("search_people_body", new TableInfo.Column("search_people_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblSearch = new TableInfo("tbl_search", _columnsTblSearch, _foreignKeysTblSearch, _indicesTblSearch);
        final TableInfo _existingTblSearch = TableInfo.read(_db, "tbl_search");
        if (!_infoTblSearch.equals(_existingTblSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_search(ua.lormelor.common.local.entities.SearchEntity).\n"
                  + " Expected:\n" + _infoTblSearch + "\n"
                  + " Found:\n" + _existingTblSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsTblFilter = new HashMap<String, TableInfo.Column>(2);
        _columnsTblFilter.put("filter_id", new TableInfo.Column("filter_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblFilter.put("filter_body", new TableInfo.Column("filter_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblFilter = new TableInfo("tbl_filter", _columnsTblFilter, _foreignKeysTblFilter, _indicesTblFilter);
        final TableInfo _existingTblFilter = TableInfo.read(_db, "tbl_filter");
        if (!_infoTblFilter.equals(_existingTblFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_filter(ua.lormelor.common.local.entities.FilterEntity).\n"
                  + " Expected:\n" + _infoTblFilter + "\n"
                  + " Found:\n" + _existingTblFilter);
        }
        final HashMap<String, TableInfo.Column> _columnsTblModule = new HashMap<String, TableInfo.Column>(5);
        _columnsTblModule.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblModule.put("module_data", new TableInfo.Column("module_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblModule.put("watched_data", new TableInfo.Column("watched_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblModule.put("digest_data", new TableInfo.Column("digest_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblModule.put("banners_data", new TableInfo.Column("banners_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblModule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblModule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblModule = new TableInfo("tbl_module", _columnsTblModule, _foreignKeysTblModule, _indicesTblModule);
        final TableInfo _existingTblModule = TableInfo.read(_db, "tbl_module");
        if (!_infoTblModule.equals(_existingTblModule)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_module(ua.lormelor.common.local.entities.ModuleEntity).\n"
                  + " Expected:\n" + _infoTblModule + "\n"
                  + " Found:\n" + _existingTblModule);
        }
        // The toke_jwt name must stay exactly as created above for validation to pass.
        final HashMap<String, TableInfo.Column> _columnsTblToken = new HashMap<String, TableInfo.Column>(2);
        _columnsTblToken.put("token_id", new TableInfo.Column("token_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblToken.put("toke_jwt", new TableInfo.Column("toke_jwt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblToken = new TableInfo("tbl_token", _columnsTblToken, _foreignKeysTblToken, _indicesTblToken);
        final TableInfo _existingTblToken = TableInfo.read(_db, "tbl_token");
        if (!_infoTblToken.equals(_existingTblToken)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_token(ua.lormelor.common.local.entities.TokenEntity).\n"
                  + " Expected:\n" + _infoTblToken + "\n"
                  + " Found:\n" + _existingTblToken);
        }
        final HashMap<String, TableInfo.Column> _columnsTblDownloaded = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 encode PRIMARY KEY(downloaded_id, downloaded_user_id) in that
        // order; swapping them would not match the created table.
        _columnsTblDownloaded.put("downloaded_id", new TableInfo.Column("downloaded_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloaded.put("downloaded_user_id", new TableInfo.Column("downloaded_user_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloaded.put("downloaded_body", new TableInfo.Column("downloaded_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblDownloaded = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblDownloaded = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblDownloaded = new TableInfo("tbl_downloaded", _columnsTblDownloaded, _foreignKeysTblDownloaded, _indicesTblDownloaded);
        final TableInfo _existingTblDownloaded = TableInfo.read(_db, "tbl_downloaded");
        if (!_infoTblDownloaded.equals(_existingTblDownloaded)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_downloaded(ua.lormelor.common.local.entities.DownloadedEntity).\n"
                  + " Expected:\n" + _infoTblDownloaded + "\n"
                  + " Found:\n" + _existingTblDownloaded);
        }
        final HashMap<String, TableInfo.Column> _columnsTblDownloadedAvailable = new HashMap<String, TableInfo.Column>(3);
        // Same two-part key layout as tbl_downloaded, with the id first and the user id second.
        _columnsTblDownloadedAvailable.put("downloaded_available_id", new TableInfo.Column("downloaded_available_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloadedAvailable.put("downloaded_available_user_id", new TableInfo.Column("downloaded_available_user_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloadedAvailable.put("downloaded_available", new TableInfo.Column("downloaded_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblDownloadedAvailable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblDownloadedAvailable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblDownloadedAvailable = new TableInfo("tbl_downloaded_available", _columnsTblDownloadedAvailable, _foreignKeysTblDownloadedAvailable, _indicesTblDownloadedAvailable);
        final TableInfo _existingTblDownloadedAvailable = TableInfo.read(_db, "tbl_downloaded_available");
        if (!_infoTblDownloadedAvailable.equals(_existingTblDownloadedAvailable)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_downloaded_available(ua.lormelor.common.local.entities.DownloadedAvailableEntity).\n"
                  + " Expected:\n" + _infoTblDownloadedAvailable + "\n"
                  + " Found:\n" + _existingTblDownloadedAvailable);
        }
        final HashMap<String, TableInfo.Column> _columnsTblDownloadedLinks = new HashMap<String, TableInfo.Column>(4);
        // Position 1 on the link column alone mirrors the single-column key in createAllTables;
        // the three INTEGER columns below are plain NOT NULL data.
        _columnsTblDownloadedLinks.put("downloaded_links_link", new TableInfo.Column("downloaded_links_link", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloadedLinks.put("downloaded_links_video_id", new TableInfo.Column("downloaded_links_video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloadedLinks.put("downloaded_links_episode_id", new TableInfo.Column("downloaded_links_episode_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblDownloadedLinks.put("downloaded_links_user_id", new TableInfo.Column("downloaded_links_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblDownloadedLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblDownloadedLinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblDownloadedLinks = new TableInfo("tbl_downloaded_links", _columnsTblDownloadedLinks, _foreignKeysTblDownloadedLinks, _indicesTblDownloadedLinks);
        final TableInfo _existingTblDownloadedLinks = TableInfo.read(_db, "tbl_downloaded_links");
        if (!_infoTblDownloadedLinks.equals(_existingTblDownloadedLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_downloaded_links(ua.lormelor.common.local.entities.DownloadedLinksEntity).\n"
                  + " Expected:\n" + _infoTblDownloadedLinks + "\n"
                  + " Found:\n" + _existingTblDownloadedLinks);
        }
        // Reached only when all fourteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0452b912f7f21053703fe1384a98d31", "b2113f937e018e952f174514fb6b8ec0");
    // Passes the database name from the Room configuration and this helper as the callback, so the
    // SQLite open helper runs the delegate above when it opens or upgrades the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration; the helper it returns is what
    // getOpenHelper later yields.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room's generated body: empties every table in one transaction, then checkpoints the WAL.
    super.assertNotMainThread();
    // Getting the writable database may open the file, which runs the create, migrate, validate
    // and open steps above before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods rather than _db directly so the invalidation
      // tracker syncs at begin and refreshes at end, letting observers see the emptied tables.
      super.beginTransaction();
      // With no foreign keys in the schema, the delete order does not matter.
      _db.execSQL("DELETE FROM `tbl_channels`");
      _db.execSQL("DELETE FROM `tbl_top_channels`");
      _db.execSQL("DELETE FROM `tbl_collection`");
      _db.execSQL("DELETE FROM `tbl_category`");
      _db.execSQL("DELETE FROM `tbl_full_programs`");
      _db.execSQL("DELETE FROM `tbl_programs`");
      _db.execSQL("DELETE FROM `tbl_videos`");
      _db.execSQL("DELETE FROM `tbl_search`");
      _db.execSQL("DELETE FROM `tbl_filter`");
      _db.execSQL("DELETE FROM `tbl_module`");
      _db.execSQL("DELETE FROM `tbl_token`");
      _db.execSQL("DELETE FROM `tbl_downloaded`");
      _db.execSQL("DELETE FROM `tbl_downloaded_available`");
      _db.execSQL("DELETE FROM `tbl_downloaded_links`");
      // Without this mark, endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is always closed.
      super.endTransaction();
      // Forces the write-ahead log into the main file; the returned cursor is closed at once
      // because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller already holds an outer one
      // the file is left at its current size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so moving between schema versions relies only on Migration
    // objects or fallback settings supplied through the configuration.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration spec is required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation reports; Room uses this map
    // to check that the converters those DAOs need were supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // BaseDao takes its list from ListDefaults, while the other keys take theirs from their
    // implementation classes.
    _typeConvertersMap.put(BaseDao.class, ListDefaults.emptyList());
    _typeConvertersMap.put(VideoDao.class, VideoDaoImpl.emptyList());
    _typeConvertersMap.put(ProgramsDao.class, ProgramDaoImpl.emptyList());
    _typeConvertersMap.put(DataDao.class, TokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ModuleDao.class, ModuleDaoImpl.emptyList());
    // UserDao is paired with DownloadDaoImpl2, the same class getUserDao builds.
    _typeConvertersMap.put(UserDao.class, DownloadDaoImpl2.getRequiredConverters());
    // DownloadDao is paired with DownloadDaoImpl, the class getDownloadDao builds.
    _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public VideoDao getVideoDao() {
    // Fast path: once the DAO exists, no lock is taken.
    if (filterDao != null) {
      return filterDao;
    } else {
      // Locks on the database so two threads racing here build only one DAO; the second null check
      // inside the lock stops the later thread from replacing the first one's instance.
      synchronized(this) {
        if(filterDao == null) {
          // Every DAO is built around this database and reaches SQLite through it.
          filterDao = new VideoDaoImpl(this);
        }
        return filterDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Same double-checked pattern as getVideoDao, caching the result in channelDao.
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new DownloadDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  @Override
  public ModuleDao getModuleDao() {
    // Same double-checked pattern, caching the ModuleDaoImpl in moduleDao.
    if (moduleDao != null) {
      return moduleDao;
    } else {
      synchronized(this) {
        if(moduleDao == null) {
          moduleDao = new ModuleDaoImpl(this);
        }
        return moduleDao;
      }
    }
  }

  @Override
  public ProgramsDao getProgramsDao() {
    // Same double-checked pattern, caching the ProgramDaoImpl in searchDao.
    if (searchDao != null) {
      return searchDao;
    } else {
      synchronized(this) {
        if(searchDao == null) {
          searchDao = new ProgramDaoImpl(this);
        }
        return searchDao;
      }
    }
  }

  @Override
  public DataDao getDataDao() {
    // Same double-checked pattern, caching the TokenDaoImpl in tokenDao.
    if (tokenDao != null) {
      return tokenDao;
    } else {
      synchronized(this) {
        if(tokenDao == null) {
          tokenDao = new TokenDaoImpl(this);
        }
        return tokenDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Same double-checked pattern, caching the DownloadDaoImpl2 in downloadDao.
    if (downloadDao != null) {
      return downloadDao;
    } else {
      synchronized(this) {
        if(downloadDao == null) {
          downloadDao = new DownloadDaoImpl2(this);
        }
        return downloadDao;
      }
    }
  }
}
