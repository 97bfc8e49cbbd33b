package app.home;

/**
 * Injection entry point for ModuleVodFragment, reached from HiltFragmentBase.injectIfNeeded.
 */
public interface ComponentInjector {
    void inject(ModuleVodFragment moduleVodFragment);
}
