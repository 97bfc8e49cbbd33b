package app.ui;

/**
 * Injection entry point for UserProfileFragment, reached from Hilt_UserProfileFragment.injectIfNecessary.
 */
public interface FragmentComponentThree {
    void inject(UserProfileFragment userProfileFragment);
}
