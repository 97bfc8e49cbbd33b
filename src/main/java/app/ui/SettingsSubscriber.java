package app.ui;

/**
 * Injection entry point for SettingsFragment, reached from ThemeColors.injectIfNeeded.
 */
public interface SettingsSubscriber {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
