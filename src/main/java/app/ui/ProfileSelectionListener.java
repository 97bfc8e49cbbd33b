/*
 * Receives a ProfileFragment through onProfileSelected; when is up to callers.
 */
package app.ui;

import ua.lormelor.androidtv.modules.profile.ProfileFragment;

public interface ProfileSelectionListener {
    void onProfileSelected(ProfileFragment profileFragment);
}
