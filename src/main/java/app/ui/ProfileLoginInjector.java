/*
 * Takes a ProfileLoginFragment for an implementation to inject its members.
 */
package app.ui;

import ua.lormelor.androidtv.modules.profile.ProfileLoginFragment;

public interface ProfileLoginInjector {
    void injectProfileLogin(ProfileLoginFragment profileLoginFragment);
}
