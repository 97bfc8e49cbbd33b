package app.video.db;

import java.util.Collections;
import java.util.List;

public abstract class ListDefaults implements BaseDao {

    /** Returns an empty, immutable list. */
    public static List emptyList() {
        // The raw EMPTY_LIST is shared and immutable; add or remove on it throws
        // UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }
}
