package app.ui;

/**
 * Injection entry point for UserProfileFragment, reached from HiltBaseFragmentFour.injectIfNecessary.
 */
public interface FragmentComponentThree {
    void inject(UserProfileFragment userProfileFragment);
}
