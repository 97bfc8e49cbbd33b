package app.dispatch;

import android.content.Context;

import di.Checks;
import di.Factory;

import inject.Provider;

import app.persistence.EventStore;

import time.Clock;

import upload.TransportConfig;
import upload.Uploader;

public final class UploaderFactory implements Factory<Uploader> {
    private final Provider<Context> contextProvider;

    private final Provider<EventStore> eventStoreProvider;

    private final Provider<TransportConfig> configProvider;

    private final Provider<Clock> runnerProvider;

    public UploaderFactory(
        Provider<Context> contextProvider,
        Provider<EventStore> eventStoreProvider,
        Provider<TransportConfig> configProvider,
        Provider<Clock> runnerProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.runnerProvider = runnerProvider;
    }

    public static UploaderFactory create(
        Provider<Context> contextProvider,
        Provider<EventStore> eventStoreProvider,
        Provider<TransportConfig> configProvider,
        Provider<Clock> runnerProvider) {
        return new UploaderFactory(contextProvider, eventStoreProvider, configProvider, runnerProvider);
    }

    public static Uploader provideUploader(
        Context context, EventStore eventStore, TransportConfig config, Clock runner) {
        return (Uploader) Checks.checkNotNull(UploaderModule.uploader(context, eventStore, config, runner), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Uploader get() {
        return provideUploader(contextProvider.get(), eventStoreProvider.get(), configProvider.get(), runnerProvider.get());
    }
}
