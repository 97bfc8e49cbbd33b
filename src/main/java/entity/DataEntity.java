/*
 * Room entity caching search results: one row per query text, with the three result lists kept as
 * JSON strings that the row stores and returns unchanged.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tbl_search: a search query with the JSON of the videos, catch-up programmes and
 * people it found.
 */
@Entity(tableName = "tbl_search")
public final class DataEntity {
    /**
     * The query text is the primary key, so two results for the same query cannot both be stored,
     * while a different case or spacing makes a separate row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "search_query")
    private final String query;

    @NonNull
    @ColumnInfo(name = "search_videos_body")
    private final String videosBody;

    @NonNull
    @ColumnInfo(name = "search_catchup_body")
    private final String catchupBody;

    @NonNull
    @ColumnInfo(name = "search_people_body")
    private final String peopleBody;

    /**
     * Every field is final, so Room builds rows through this constructor, matching each parameter
     * to the field of the same name.
     */
    public DataEntity(@NonNull String query, @NonNull String videosBody, @NonNull String catchupBody,
                      @NonNull String peopleBody) {
        this.query = query;
        this.videosBody = videosBody;
        this.catchupBody = catchupBody;
        this.peopleBody = peopleBody;
    }

    public String getQuery() {
        return query;
    }

    public String getVideosBody() {
        return videosBody;
    }

    public String getCatchupBody() {
        return catchupBody;
    }

    public String getPeopleBody() {
        return peopleBody;
    }
}
