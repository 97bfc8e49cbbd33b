package listeners;

import ua.lormelor.androidtv.modules.vod.VideoCategoryActivity;

/**
 * Injection entry point for VideoCategoryActivity, reached from BaseVideoActivity.inject.
 */
public interface ChannelListener {
    void injectVideoCategoryActivity(VideoCategoryActivity videoCategoryActivity);
}
