package purchase;

import app.api.PurchaseApi;
import app.history.HistoryFragment4;

/**
 * Members injector for HistoryFragment4 (the purchased-videos page).
 */
public abstract class PurchaseFragmentInjector {
    /**
     * Assigns the fragment's remoteTvodProvider field and replaces any earlier value.
     */
    public static void injectRemoteSource(HistoryFragment4 historyFragment4, PurchaseApi remoteTvodProvider) {
        historyFragment4.remoteTvodProvider = remoteTvodProvider;
    }
}
