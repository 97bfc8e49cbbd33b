/*
 * Returns the CoroutineScope from NetworkModule.provideCoroutineScope, throwing
 * NullPointerException if it is null.
 */
package app.di;

import dagger.internal.Factory;

public abstract class CoroutineScopeProvider implements Factory {
  public static kotlinx.coroutines.CoroutineScope provideCoroutineScope(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope());
  }
}
