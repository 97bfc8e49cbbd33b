package app.di;

import app.api.PlanApi;
import h3.a_2;
import app.repository2.PaymentRepository;

public abstract class PaymentRepositoryProvider implements a_2 {
  /**
   * The payment repository is created from the plan API alone.
   */
  public static PaymentRepository provideUseCase(RepositoryModule instance, PlanApi api) {
    return O2.b_2.c(instance.createPlansRepository(api));
  }
}
