package app.dispatch;

import di.Checks;
import di.Factory;

import inject.Provider;

import time.Clock;

import upload.TransportConfig;

public final class TransportConfigFactory implements Factory<TransportConfig> {
    private final Provider<Clock> provider;

    public TransportConfigFactory(
        Provider<Clock> provider) {
        this.provider = provider;
    }

    public static TransportConfig provideTransportConfig(
        Clock runner) {
        return (TransportConfig) Checks.checkNotNull(
            TransportConfigModule.config(runner), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TransportConfigFactory create(
        Provider<Clock> provider) {
        return new TransportConfigFactory(
            provider);
    }

    @Override
    public TransportConfig get() {
        return provideTransportConfig(provider.get());
    }
}
