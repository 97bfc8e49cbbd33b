/*
 * Builds the video-quality page of a settings dialog from the player's track items. The page has
 * an Auto option covering every video track index, then one option per quality, tallest first.
 * Choosing an option passes its indices and height to the listener, with height 0 for Auto, and
 * dismisses the page. Audio items are only logged.
 */
package app.dialogs;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import ua.lormelor.androidtv.R;
import ua.lormelor.player.PlayerManager;

public final class TrackSelectionPage extends SettingsDialogFragment {
    private final PlayerManager.TrackSelectionListener listener;
    private final PlayerManager.TrackItems trackItems;

    public TrackSelectionPage(PlayerManager.TrackItems trackItems, PlayerManager.TrackSelectionListener listener) {
        this.trackItems = trackItems;
        this.listener = listener;
    }

    /**
     * Turns the video items into options plus the position to show as selected, then submits both.
     */
    private final void buildTrackItems() {
        List videoItems = this.trackItems.getVideoItems();
        List audioItems = this.trackItems.getAudioItems();
        this.trackItems.getSubtitleItems();
        int videoCount = videoItems.size();
        final ArrayList selectedItems = new ArrayList();
        for (Object obj : videoItems) {
            if (((PlayerManager.VideoItem) obj).isSelected()) {
                selectedItems.add(obj);
            }
        }
        // When every quality is selected, the player is in automatic mode.
        boolean autoSelected = videoCount == selectedItems.size();
        // Clears the flag on every item so only the Auto option appears checked. This changes the
        // shared VideoItem objects held by trackItems. An empty list also counts as all selected,
        // since 0 equals 0.
        if (autoSelected) {
            Iterator it = videoItems.iterator();
            while (it.hasNext()) {
                ((PlayerManager.VideoItem) it.next()).setSelected(false);
            }
        }
        Logger2.log("videoItems: " + videoItems);
        Logger2.log("audioItems: " + audioItems);
        ArrayList items = new ArrayList();
        int selectedIndex = 0;
        // With zero or one video item, no options are built, and an empty list with selected index
        // 0 is submitted.
        if (videoItems.size() > 1) {
            List indicesBuilder = CollectionsKt.createListBuilder();
            Iterator it2 = videoItems.iterator();
            while (it2.hasNext()) {
                indicesBuilder.addAll(((PlayerManager.VideoItem) it2.next()).getIndices());
            }
            // The concatenation of every item's indices, in list order. Picking Auto hands all of
            // them to the player.
            final List allIndices = CollectionsKt.build(indicesBuilder);
            String string = getString(R.string.video_settings_auto);
            // Auto always takes position 0, so the quality options start at position 1.
            items.add(new SettingsDialogFragment.SettingsItem.Option(0, string, autoSelected, new Function0() {
                @Override
                public final Unit invoke() {
                    listener.onTrackSelected(allIndices, 0);
                    TrackSelectionPage.this.dismissWithAnimation();
                    return Unit.INSTANCE;
                }
            }));
            List<PlayerManager.VideoItem> sortedItems = CollectionsKt.sortedWith(videoItems, new TrackItemComparator());
            int index = 0;
            for (Object item : sortedItems) {
                // Positions follow the sorted order. Items of height 1080, 720 and 480 get
                // positions 1, 2 and 3.
                int position = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                final PlayerManager.VideoItem videoItem = (PlayerManager.VideoItem) item;
                if (videoItem.isSelected()) {
                    // If several items are selected, the last one in sorted order wins. After Auto
                    // is chosen, all items were cleared, so this stays 0.
                    selectedIndex = position;
                }
                items.add(new SettingsDialogFragment.SettingsItem.Option(position, videoItem.getName(), videoItem.isSelected(), new Function0() {
                    @Override
                    public final Unit invoke() {
                        // Passes this item's own indices and its height, so the listener can tell
                        // a fixed quality from Auto's height of 0.
                        listener.onTrackSelected(videoItem.getIndices(), videoItem.getHeight());
                        TrackSelectionPage.this.dismissWithAnimation();
                        return Unit.INSTANCE;
                    }
                }));
                index = position;
            }
        }
        submitItems(items, selectedIndex);
    }

    @Override
    public void buildItems() {
        // The title is set before the items are built and submitted.
        setTitleRes(R.string.video_settings_title);
        buildTrackItems();
    }
}
