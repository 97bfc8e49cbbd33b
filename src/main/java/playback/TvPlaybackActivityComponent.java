package playback;

import ua.lormelor.androidtv.playback.TvPlaybackActivity;

/**
 * Injection entry point for TvPlaybackActivity, reached from TvPlaybackBaseActivity.inject.
 */
public interface TvPlaybackActivityComponent {
    void inject(TvPlaybackActivity tvPlaybackActivity);
}
