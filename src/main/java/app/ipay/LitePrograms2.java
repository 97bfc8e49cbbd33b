/*
 * Keeps the cached lite program schedule for the current channels and refetches it once its TTL
 * has passed. updateLitePrograms collects the channel ids and hands them to fetchLitePrograms,
 * which sends at most one request at a time, guarded by the updating flag. LiteProgramsCallback
 * clears that flag, stores the result and triggers the broadcast through the package-level setters
 * here.
 */
package app.ipay;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import logging.Logger2;
import app.network.ApiClient;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.LitePrograms;

public abstract class LitePrograms2 {
    private static LitePrograms litePrograms;

    private static boolean updating = false;

    public static void updateLitePrograms(Context context) {
        Logger2.debug("updateLitePrograms");

        ArrayList<Channel> channels = ChannelStore.getChannels();
        if (channels == null) return;

        long now = System.currentTimeMillis();
        // Fetches when nothing is cached or the cached TTL is already past; e.g. a TTL of 1000 ms
        // with now at 1500 ms refetches, while a TTL of 2000 ms keeps the cache.
        if (litePrograms == null || litePrograms.getTtl().getTime() < now) {
            // LinkedHashSet drops duplicate ids and keeps the channel order.
            Set<Integer> channelIds = new LinkedHashSet<>();
            for (Channel ch : channels) channelIds.add(ch.getId());

            fetchLitePrograms(context, channelIds);
        }
    }

    private static void fetchLitePrograms(Context context, Set<Integer> channelIds) {
        // updating stays true until the callback resets it in onResponse or onFailure, so calls
        // made in between are dropped, not queued.
        if (!updating && UpdateGate.isEnabled()) {
            // An empty id set sends no request and leaves updating false.
            if (channelIds.size() < 1) return;

            Logger2.debug("Will updateLiteProgramsFromRemote");
            updating = true;

            LiteProgramsCallback callback = new LiteProgramsCallback(context, channelIds);
            ApiClient.getLitePrograms(channelIds, callback);
        }
    }

    static void setLitePrograms(LitePrograms value) {
        litePrograms = value;
    }

    static void setUpdating(boolean value) {
        updating = value;
    }

    static void notifyLiteProgramsUpdated(Context context) {
        sendLiteProgramsBroadcast(context);
    }

    private static void sendLiteProgramsBroadcast(Context context) {
        Intent intent = new Intent("lormelor.Broadcast.LiteProgramUpdated");
        context.sendBroadcast(intent);
    }

    /**
     * Used by LiteProgramsRetry after a token refresh; it passes the same updating and empty-set
     * checks and reuses the ids captured at the first request instead of rereading the channels.
     */
    static void retryFetch(Context context, Set<Integer> channelIds) {
        fetchLitePrograms(context, channelIds);
    }
}
