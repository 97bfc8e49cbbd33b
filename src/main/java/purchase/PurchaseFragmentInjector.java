package purchase;

import app.api.PurchaseApi;
import app.history.MyVideoPurchasedFragment;

/**
 * Members injector for MyVideoPurchasedFragment (the purchased-videos page).
 */
public abstract class PurchaseFragmentInjector {
    /**
     * Assigns the fragment's remoteTvodProvider field and replaces any earlier value.
     */
    public static void injectRemoteSource(MyVideoPurchasedFragment myVideoPurchasedFragment, PurchaseApi remoteTvodProvider) {
        myVideoPurchasedFragment.remoteTvodProvider = remoteTvodProvider;
    }
}
