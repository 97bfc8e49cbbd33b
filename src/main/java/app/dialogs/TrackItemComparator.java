/*
 * A raw Comparator that TrackSelectionPage uses to sort its video quality options.
 */
package app.dialogs;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ua.lormelor.player.PlayerManager;

// Orders video items by height, highest first.
public final class TrackItemComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Second's height is passed first, which reverses the natural order. Heights 1080 and 720
        // give a negative result, so 1080 sorts first.
        return ComparisonsKt.compareValues(Integer.valueOf(((PlayerManager.VideoItem) second).getHeight()), Integer.valueOf(((PlayerManager.VideoItem) first).getHeight()));
    }
}
