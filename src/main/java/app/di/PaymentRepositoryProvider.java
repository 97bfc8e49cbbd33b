/*
 * Builds the PaymentRepository by passing a PlanApi to RepositoryModule.createPlansRepository; a
 * null result throws NullPointerException.
 */
package app.di;

import app.api.PlanApi;
import dagger.internal.Factory;
import app.repository2.PaymentRepository;

public abstract class PaymentRepositoryProvider implements Factory {
  public static PaymentRepository provideUseCase(RepositoryModule instance, PlanApi api) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPlansRepository(api));
  }
}
