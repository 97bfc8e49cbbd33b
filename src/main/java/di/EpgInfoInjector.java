package di;

import ua.lormelor.androidtv.widget.EpgInfo;

/**
 * Injection entry point for EpgInfo, reached from Hilt_EpgInfo.inject.
 */
public interface EpgInfoInjector {
    void inject(EpgInfo epgInfo);
}
