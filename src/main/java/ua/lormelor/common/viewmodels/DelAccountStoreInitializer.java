package ua.lormelor.common.viewmodels;

import androidx.lifecycle.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily creates the view model's store instance
final class DelAccountStoreInitializer extends Lambda<A_2> implements Function0<A_2> {
    /**
     * Stateless shared instance. Each invoke returns a new A_2; only Lazy's caching keeps one.
     */
    public static final DelAccountStoreInitializer INSTANCE = new DelAccountStoreInitializer();

    @Override
    public final A_2 invoke() {
        return new A_2();
    }

    DelAccountStoreInitializer() {
        // Arity 0, matching Function0.
        super(0);
    }
}
