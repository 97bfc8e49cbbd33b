package app.di;

import app.api.PromoApi;
import h3.a_2;
import app.repository2.BonusRepository;
import app.repository2.ChannelRepository;
import app.repository2.PaymentRepository;
import repository.UserRepository;
import app.repository2.VideoCollectionRepository;

public abstract class BonusRepositoryProvider implements a_2 {
  /**
   * Depends on four other repositories, so all four must be resolvable before this one. They reach
   * the module in this order.
   */
  public static BonusRepository provideUseCase(RepositoryModule instance, PromoApi remote,
      PaymentRepository paymentRepository, UserRepository userRepository,
      ChannelRepository channelRepository, VideoCollectionRepository vodRepository) {
    return O2.b_2.c(instance.createPromotionRepository(remote, paymentRepository, userRepository, channelRepository, vodRepository));
  }
}
