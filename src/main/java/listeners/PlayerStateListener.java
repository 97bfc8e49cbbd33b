package listeners;

import ua.lormelor.androidtv.modules.vod.VideoPlayerActivity;

/**
 * Injection entry point for VideoPlayerActivity, reached from VideoPlayerBaseActivity.inject.
 */
public interface PlayerStateListener {
    void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}
