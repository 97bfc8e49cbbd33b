package listeners;

import ua.lormelor.androidtv.modules.vod.VideoDetailActivity;

/**
 * Injection entry point for VideoDetailActivity, reached from BaseVodActivity.inject.
 */
public interface ContentStateListener {
    void injectVideoDetailActivity(VideoDetailActivity videoDetailActivity);
}
