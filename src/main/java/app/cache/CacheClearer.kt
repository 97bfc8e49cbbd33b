package app.cache

import androidx.room.Dao
import androidx.room.Query

/**
 * Room DAO of tbl_cache in LormelorDatabese; CacheManager uses it to drop every cached answer.
 */
@Dao
interface CacheClearer {
  @Query("delete from tbl_cache")
  suspend fun clear()
}
