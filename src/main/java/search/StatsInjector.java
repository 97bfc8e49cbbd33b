package search;

import app.history.MyVideoPurchasedFragment;

/**
 * Injection entry point for MyVideoPurchasedFragment, reached from Hilt_MyVideoPurchasedFragment.injectIfNeeded.
 */
public interface StatsInjector {
    void injectPurchaseFragment(MyVideoPurchasedFragment myVideoPurchasedFragment);
}
