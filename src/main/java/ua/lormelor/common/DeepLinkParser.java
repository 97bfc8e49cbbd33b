package ua.lormelor.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers: splitting an in-app action link into its parts, parsing a time of day, and
 * converting dp to pixels.
 */
public final class DeepLinkParser {

    private DeepLinkParser() {
    }

    /**
     * Splits an action link into its path parts, after dropping a leading scheme ("lormelor://"),
     * a query and a fragment. For example "lormelor://play/1plus1/42" gives [play, 1plus1, 42] and
     * "vod/collection/new" gives [vod, collection, new]. Empty parts are skipped; a null or empty
     * link gives an empty list.
     */
    public static List<String> parseAction(String action) {
        List<String> parts = new ArrayList<>();
        if (action == null) {
            return parts;
        }
        String path = action.trim();
        int schemeEnd = path.indexOf("://");
        if (schemeEnd >= 0) {
            path = path.substring(schemeEnd + 3);
        }
        int queryStart = path.indexOf('?');
        if (queryStart >= 0) {
            path = path.substring(0, queryStart);
        }
        int fragmentStart = path.indexOf('#');
        if (fragmentStart >= 0) {
            path = path.substring(0, fragmentStart);
        }
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /**
     * Seconds since midnight of an "HH:mm" or "HH:mm:ss" time, for example "01:02:03" gives 3723.
     * Returns null when the text is not such a time.
     */
    public static Integer parseTime(String time) {
        if (time == null) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return null;
        }
        try {
            int seconds = 0;
            for (int i = 0; i < 3; i++) {
                int value = i < parts.length ? Integer.parseInt(parts[i]) : 0;
                seconds = seconds * 60 + value;
            }
            return seconds;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Converts dp to whole pixels with the context's current display density, which
     * BaseTvActivity.applyScaledDensity may have replaced.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
