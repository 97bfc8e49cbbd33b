package listeners;

import ua.lormelor.androidtv.modules.vod.PersonDetailActivity;

/**
 * Injection entry point for PersonDetailActivity, reached from PersonDetailBaseActivity.inject.
 */
public interface LifecycleOwnerRef {
    void injectPersonDetailActivity(PersonDetailActivity personDetailActivity);
}
