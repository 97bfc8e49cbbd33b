/*
 * Dagger factory that builds an EventScheduler from five providers, one for each constructor
 * argument, in constructor order.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.concurrent.Executor;

import app.persistence.EventStore;

import app.task.AsyncRunner;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class EventSchedulerFactory implements Factory<EventScheduler> {
    private final Provider<Executor> executorProvider;

    private final Provider<BackendRegistry> backendsProvider;

    private final Provider<WorkScheduler> uploaderProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<AsyncRunner> transactionRunnerProvider;

    public EventSchedulerFactory(
        Provider<Executor> executorProvider,
        Provider<BackendRegistry> backendsProvider,
        Provider<WorkScheduler> uploaderProvider,
        Provider<EventStore> eventStoreProvider,
        Provider<AsyncRunner> transactionRunnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.uploaderProvider = uploaderProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.transactionRunnerProvider = transactionRunnerProvider;
    }

    /**
     * create only stores the providers; nothing is resolved until get is called.
     */
    public static EventSchedulerFactory create(
        Provider<Executor> executorProvider,
        Provider<BackendRegistry> backendsProvider,
        Provider<WorkScheduler> uploaderProvider,
        Provider<EventStore> eventStoreProvider,
        Provider<AsyncRunner> transactionRunnerProvider) {
        return new EventSchedulerFactory(executorProvider, backendsProvider, uploaderProvider, eventStoreProvider, transactionRunnerProvider);
    }

    /**
     * Builds a scheduler from dependencies that are already resolved, so callers holding the
     * objects themselves can skip the providers.
     */
    public static EventScheduler createEventScheduler(
        Executor executor, BackendRegistry backendRegistry, WorkScheduler uploader, EventStore eventStore, AsyncRunner asyncRunner) {
        return new EventScheduler(executor, backendRegistry, uploader, eventStore, asyncRunner);
    }

    /**
     * Each call asks every provider again and returns a new EventScheduler. Any sharing of
     * instances comes from the providers themselves, not from this factory.
     */
    @Override
    public EventScheduler get() {
        return createEventScheduler(executorProvider.get(), backendsProvider.get(), uploaderProvider.get(), eventStoreProvider.get(), transactionRunnerProvider.get());
    }
}
