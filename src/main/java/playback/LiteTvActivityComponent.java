package playback;

import ua.lormelor.androidtv.playback.LiteTvActivity;

/**
 * Injection entry point for LiteTvActivity, reached from LiteTvBaseActivity.inject.
 */
public interface LiteTvActivityComponent {
    void inject(LiteTvActivity liteTvActivity);
}
