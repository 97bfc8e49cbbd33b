package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_full_programs: the day programme of a channel, as its expiry time and the ids of
 * its programmes (rows of tbl_programs).
 */
@Entity(tableName = "tbl_full_programs")
public final class FullProgramsEntity {
    @PrimaryKey
    @ColumnInfo(name = "full_programs_id")
    private final int channelId;

    @NonNull
    @ColumnInfo(name = "full_programs_ttl")
    private final String ttl;

    @NonNull
    @ColumnInfo(name = "full_proprams_ids")
    private final String programIds;

    public FullProgramsEntity(int channelId, @NonNull String ttl, @NonNull String programIds) {
        this.channelId = channelId;
        this.ttl = ttl;
        this.programIds = programIds;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getTtl() {
        return ttl;
    }

    public String getProgramIds() {
        return programIds;
    }
}
