/*
 * Provides the SubscriptionRepository binding. RepositoryModule builds a
 * StartupPopupRepositoryImpl from the BillingApi and PreferencesProvider, and the static method
 * throws NullPointerException if that result is null.
 */
package app.di;

import app.repository.PreferencesProvider;
import app.api.BillingApi;
import app.repository2.SubscriptionRepository;

import dagger.internal.Factory;

public abstract class PopupsRepositoryFactory implements Factory {
    public static SubscriptionRepository providePopupsRepository(RepositoryModule instance,
                                                                         BillingApi remotePopupsProvider, PreferencesProvider prefsProvider) {
        return (SubscriptionRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPopupsRepository(remotePopupsProvider, prefsProvider));
    }
}
