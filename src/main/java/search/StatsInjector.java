package search;

import app.history.HistoryFragment4;

/**
 * Injection entry point for HistoryFragment4, reached from Hilt_HistoryFragment4.injectIfNeeded.
 */
public interface StatsInjector {
    void injectPurchaseFragment(HistoryFragment4 historyFragment4);
}
