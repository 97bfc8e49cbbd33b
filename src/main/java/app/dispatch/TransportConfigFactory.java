/*
 * Dagger factory that turns a Clock into a SchedulerConfig by delegating to the library's
 * SchedulingConfigModule_ConfigFactory.config.
 */
package app.dispatch;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class TransportConfigFactory implements Factory<SchedulerConfig> {
    private final Provider<Clock> provider;

    public TransportConfigFactory(
        Provider<Clock> provider) {
        this.provider = provider;
    }

    public static SchedulerConfig provideTransportConfig(
        Clock runner) {
        // A null config fails here with a NullPointerException carrying this message, rather than
        // being injected.
        return (SchedulerConfig) Preconditions.checkNotNull(
            SchedulingConfigModule_ConfigFactory.config(runner), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TransportConfigFactory create(
        Provider<Clock> provider) {
        return new TransportConfigFactory(
            provider);
    }

    @Override
    public SchedulerConfig get() {
        // The clock is fetched from the provider and config is called again on every get.
        return provideTransportConfig(provider.get());
    }
}
