/*
 * Caches top banners for the current channels and tells the app when the set of banners worth
 * showing changes. updateTopBanners fetches when nothing is cached or the TTL has expired. While
 * the cache is fresh, it filters out expired type 2 banners and broadcasts only when the filtered
 * count differs from the last one. The loading flag keeps one request in flight, and
 * TopBannersCallback resets it and stores the result.
 */
package app.ipay;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import logging.Logger2;
import app.network.ApiClient;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.TopBanner;
import ua.lormelor.common.models.TopBanners;

public final class TopBannersManager {
    public static final TopBannersManager INSTANCE = new TopBannersManager();

    private TopBannersManager() {}

    public final AtomicBoolean getLoading() {
        return loading;
    }

    private static TopBanners topBanners;

    public static final TopBanners getTopBanners() {
        return topBanners;
    }

    public static final void setTopBanners(TopBanners value) {
        topBanners = value;
    }

    /**
     * Filtered list from the last broadcast; it is compared by size only.
     */
    private static List previousBanners;

    /**
     * Set before the request goes out and cleared by TopBannersCallback.
     */
    private static AtomicBoolean loading = new AtomicBoolean(false);

    public static final void updateTopBanners(Context context) {
        Logger2.debug("updateTopBanners lormelor");

        if (!UpdateGate.isEnabled()) return;

        long now = System.currentTimeMillis();

        if (topBanners != null) {
            Date ttl = topBanners != null ? topBanners.getTtl() : null;
            // A missing TTL counts as 0 and so as expired, which leads to a fetch.
            long ttlTime = ttl != null ? ttl.getTime() : 0L;
            if (ttlTime >= now) {
                List banners = INSTANCE.filterActiveBanners();
                // Passes when banners and previousBanners are both null or both set; both null, or
                // equal sizes, returns without a broadcast. Any other case broadcasts and
                // remembers the new list, e.g. 4 banners before and 3 now because one expired.
                if ((banners != null || previousBanners == null) && (banners == null || previousBanners != null)) {
                    if (banners == null) return;

                    List previous = previousBanners;
                    if (previous != null && banners.size() == previous.size()) return;
                }

                Logger2.debug("Size changed");
                previousBanners = banners;
                INSTANCE.sendBannersUpdatedBroadcast(context);
                return;
            }
        }

        INSTANCE.fetchTopBanners(context);
    }

    private final List filterActiveBanners() {
        if (topBanners != null) {
            Iterable data = topBanners != null ? topBanners.getData() : null;
            if (data != null) {
                ArrayList result = new ArrayList();

                for (Object item : data) {
                    TopBanner banner = (TopBanner) item;
                    // Keeps every banner except a type 2 one whose stop time is not after now;
                    // e.g. a type 2 banner stopping at 1000 ms with now at 1500 ms is dropped.
                    // getStop is read for type 2 banners only.
                    if (banner.getType() != 2 || banner.getStop().getTime() > System.currentTimeMillis()) {
                        result.add(item);
                    }
                }

                return result;
            }
        }

        return null;
    }

    private final void fetchTopBanners(Context context) {
        // Skips while a request is in flight.
        if (loading.get()) return;

        ArrayList channels = ChannelStore.getChannels();
        if (channels == null) return;

        Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
        for (Object element : channels) {
            ids.add(((Channel) element).getId());
        }

        // Duplicate ids collapse into the set sent to the server.
        Set channelIds = CollectionsKt.toSet(CollectionsKt.toList(ids));

        // Set before the call, so an update arriving in the meantime returns early.
        loading.set(true);
        TopBannersCallback callback = new TopBannersCallback(context);
        ApiClient.loadTopBanners(channelIds, callback);
    }

    private final void sendBannersUpdatedBroadcast(Context context) {
        Intent intent = new Intent("lormelor.Broadcast.TopBannersUpdated");
        context.sendBroadcast(intent);
    }

    public static final void notifyBannersUpdated(TopBannersManager manager, Context context) {
        manager.sendBannersUpdatedBroadcast(context);
    }
}
