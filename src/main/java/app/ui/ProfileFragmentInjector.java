/*
 * Hilt_PinSettingsFragment casts its generated component to this to inject PinSettingsFragment.
 */
package app.ui;

public interface ProfileFragmentInjector {
    void inject(PinSettingsFragment pinSettingsFragment);
}
