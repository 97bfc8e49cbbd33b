package app.home;

/**
 * Injection entry point for ProfileDockFragment, reached from Hilt_ProfileDockFragment.injectIfNeeded.
 */
public interface FragmentInjector {
    void inject(ProfileDockFragment profileDockFragment);
}
