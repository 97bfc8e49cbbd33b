/*
 * Room entity for one EPG programme, keyed by programme id and tagged with its channel id; the id
 * lists in tbl_full_programs rows refer to these rows.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_programs: an EPG programme, start and stop kept as text.
 */
@Entity(tableName = "tbl_programs")
public final class ProgramEntity {
    /**
     * The channel id is not part of the key, so a programme id must be unique across all channels.
     */
    @PrimaryKey
    @ColumnInfo(name = "program_id")
    private final long programId;

    @NonNull
    @ColumnInfo(name = "program_image")
    private final String image;

    @NonNull
    @ColumnInfo(name = "program_title")
    private final String title;

    @NonNull
    @ColumnInfo(name = "program_description")
    private final String description;

    /**
     * start and stop are strings, so any ordering or overlap check must parse them first; SQLite
     * compares text character by character, not as times.
     */
    @NonNull
    @ColumnInfo(name = "program_start")
    private final String start;

    @NonNull
    @ColumnInfo(name = "program_stop")
    private final String stop;

    /**
     * A plain column, not a declared foreign key, so Room does not check that the channel or its
     * tbl_full_programs row exists.
     */
    @ColumnInfo(name = "program_channel_id")
    private final int channelId;

    @ColumnInfo(name = "program_has_archive")
    private final boolean hasArchive;

    public ProgramEntity(long programId, @NonNull String image, @NonNull String title,
                         @NonNull String description, @NonNull String start, @NonNull String stop,
                         int channelId, boolean hasArchive) {
        this.programId = programId;
        this.image = image;
        this.title = title;
        this.description = description;
        this.start = start;
        this.stop = stop;
        this.channelId = channelId;
        this.hasArchive = hasArchive;
    }

    public long getProgramId() {
        return programId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Room matches the field hasArchive to this getter through its get prefix.
     */
    public boolean getHasArchive() {
        return hasArchive;
    }
}
