package listeners;

import ua.lormelor.androidtv.modules.vod.CollectionActivity;

/**
 * Injection entry point for CollectionActivity, reached from BaseVodActivity.inject.
 */
public interface BannerListener {
    void injectCollectionActivity(CollectionActivity collectionActivity);
}
