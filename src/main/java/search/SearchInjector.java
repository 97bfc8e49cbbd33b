package search;

import app.history.SearchFragment;

/**
 * Injection entry point for SearchFragment, reached from AppComponent.injectIfNeeded.
 */
public interface SearchInjector {
    void injectContentFragment(SearchFragment searchFragment);
}
