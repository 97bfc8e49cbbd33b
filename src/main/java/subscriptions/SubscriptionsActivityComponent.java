package subscriptions;

import ua.lormelor.androidtv.plans.SubscriptionsActivity;

/**
 * Injection entry point for SubscriptionsActivity, reached from SubscriptionsBaseActivity.inject.
 */
public interface SubscriptionsActivityComponent {
    void inject(SubscriptionsActivity subscriptionsActivity);
}
