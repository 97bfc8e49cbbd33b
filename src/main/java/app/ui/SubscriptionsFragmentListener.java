/*
 * Declares one callback method that is handed a SubscriptionsFragment instance.
 */
package app.ui;

public interface SubscriptionsFragmentListener {
    public void onSubscriptionsShown(SubscriptionsFragment fragment);
}
