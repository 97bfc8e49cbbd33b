/*
 * Room entity caching one VOD module page for each module id, split into four JSON strings for the
 * module body, watched items, digest and banners, all stored and returned as text.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_module: the parts of a VOD module page, each held as a JSON string.
 */
@Entity(tableName = "tbl_module")
public final class ModuleEntity {
    /**
     * One row per module id, so storing a page again under the same id conflicts with the existing
     * row.
     */
    @PrimaryKey
    @ColumnInfo(name = "module_id")
    private final int moduleId;

    @NonNull
    @ColumnInfo(name = "module_data")
    private final String moduleJson;

    @NonNull
    @ColumnInfo(name = "watched_data")
    private final String watchedJson;

    @NonNull
    @ColumnInfo(name = "digest_data")
    private final String digestJson;

    @NonNull
    @ColumnInfo(name = "banners_data")
    private final String bannerJson;

    public ModuleEntity(int moduleId, @NonNull String moduleJson, @NonNull String watchedJson,
                        @NonNull String digestJson, @NonNull String bannerJson) {
        this.moduleId = moduleId;
        this.moduleJson = moduleJson;
        this.watchedJson = watchedJson;
        this.digestJson = digestJson;
        this.bannerJson = bannerJson;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleJson() {
        return moduleJson;
    }

    public String getWatchedJson() {
        return watchedJson;
    }

    public String getDigestJson() {
        return digestJson;
    }

    public String getBannerJson() {
        return bannerJson;
    }
}
