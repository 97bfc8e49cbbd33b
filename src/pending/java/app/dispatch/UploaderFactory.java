/*
 * Dagger factory that supplies the WorkScheduler used for uploads, built by
 * UploaderModule.uploader from a context, the event store, a scheduler config and a clock.
 */
package app.dispatch;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class UploaderFactory implements Factory<WorkScheduler> {
    private final Provider<Context> contextProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<SchedulerConfig> configProvider;

    private final Provider<Clock> runnerProvider;

    public UploaderFactory(
        Provider<Context> contextProvider,
        Provider<EventStore> eventStoreProvider,
        Provider<SchedulerConfig> configProvider,
        Provider<Clock> runnerProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.runnerProvider = runnerProvider;
    }

    /**
     * create only stores the providers; get resolves all four on each call.
     */
    public static UploaderFactory create(
        Provider<Context> contextProvider,
        Provider<EventStore> eventStoreProvider,
        Provider<SchedulerConfig> configProvider,
        Provider<Clock> runnerProvider) {
        return new UploaderFactory(contextProvider, eventStoreProvider, configProvider, runnerProvider);
    }

    public static WorkScheduler provideUploader(
        Context context, EventStore eventStore, SchedulerConfig config, Clock runner) {
        // A null from UploaderModule.uploader becomes a NullPointerException with this message
        // instead of being injected.
        return (WorkScheduler) Preconditions.checkNotNull(UploaderModule.uploader(context, eventStore, config, runner), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Every get asks each provider again and calls the module method again; this factory keeps
        // no instance.
        return provideUploader(contextProvider.get(), eventStoreProvider.get(), configProvider.get(), runnerProvider.get());
    }
}
