package app.di;

import app.repository.PreferencesProvider;
import app.api.BillingApi;
import app.repository2.SubscriptionRepository;

import h3.a_2;

public abstract class PopupsRepositoryFactory implements a_2 {
    /**
     * Forwards BillingApi and preferences to createPopupsRepository, and each call yields a new
     * StartupPopupRepositoryImpl.
     */
    public static SubscriptionRepository providePopupsRepository(RepositoryModule instance,
                                                                         BillingApi remotePopupsProvider, PreferencesProvider prefsProvider) {
        return (SubscriptionRepository) O2.b_2.c(instance.createPopupsRepository(remotePopupsProvider, prefsProvider));
    }
}
