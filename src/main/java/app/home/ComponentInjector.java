package app.home;

/**
 * Injection entry point for ModuleVodFragment, reached from Hilt_ModuleVodFragment.injectIfNeeded.
 */
public interface ComponentInjector {
    void inject(ModuleVodFragment moduleVodFragment);
}
