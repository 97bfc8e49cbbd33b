package app.home;

/**
 * Injection entry point for ProfileDockFragment, reached from HiltFragment.injectIfNeeded.
 */
public interface FragmentInjector {
    void inject(ProfileDockFragment profileDockFragment);
}
