package app.ipay;

import android.content.Context;

import logging.Logger2;

/**
 * Reloads the content that depends on the session: top banners and lite programs. Both updates
 * keep their own in-flight guard, so overlapping calls send one request each.
 */
public abstract class ContentManager {

    /**
     * The user's subscriptions changed, so the cached banners and programs may show the wrong
     * channels: both caches are dropped and fetched again.
     */
    public static void onSubscriptionsChanged(Context context) {
        Logger2.debug("onSubscriptionsChanged");
        TopBannersManager.setTopBanners(null);
        LitePrograms2.setLitePrograms(null);
        TopBannersManager.updateTopBanners(context);
        LitePrograms2.updateLitePrograms(context);
    }

    /**
     * A new token is in place; whatever is due (no cache or an expired TTL) is fetched with it.
     */
    public static void onTokenRefreshed(Context context) {
        Logger2.debug("onTokenRefreshed");
        TopBannersManager.updateTopBanners(context);
        LitePrograms2.updateLitePrograms(context);
    }
}
