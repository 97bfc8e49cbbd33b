package vod.browse;

/**
 * Injection entry point for SearchFragment, reached from BaseFragment.injectIfNeeded.
 */
public interface BrowseInjector {
    void injectSearchFragment(SearchFragment searchFragment);
}
