/*
 * Builds the BonusRepository through RepositoryModule.createPromotionRepository from the PromoApi
 * remote plus the payment, user, channel and video collection repositories, so all four must be
 * obtained first.
 */
package app.di;

import app.api.PromoApi;
import dagger.internal.Factory;
import app.repository2.BonusRepository;
import app.repository2.ChannelRepository;
import app.repository2.PaymentRepository;
import app.repository2.UserRepository;
import app.repository2.VideoCollectionRepository;

public abstract class BonusRepositoryProvider implements Factory {
  public static BonusRepository provideUseCase(RepositoryModule instance, PromoApi remote,
      PaymentRepository paymentRepository, UserRepository userRepository,
      ChannelRepository channelRepository, VideoCollectionRepository vodRepository) {
    // Arguments pass through in declaration order; a null from createPromotionRepository throws
    // NullPointerException rather than reaching callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPromotionRepository(remote, paymentRepository, userRepository, channelRepository, vodRepository));
  }
}
