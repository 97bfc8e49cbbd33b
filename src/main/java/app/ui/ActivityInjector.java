package app.ui;

import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;

/**
 * Injection entry point for ProfileLoginActivity, reached from ProfileLoginActivityHiltBase.inject.
 */
public interface ActivityInjector {
    void inject(ProfileLoginActivity profileLoginActivity);
}
