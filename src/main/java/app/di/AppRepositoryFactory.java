/*
 * Supplies the app-wide UserSession by passing all thirteen dependencies to
 * RepositoryModule.createAppRepository, which builds a StartupManager from them. The class holds
 * no state, and its one static method is its whole entry point.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import app.api.PromoApi;
import app.repository2.ChannelRepository;
import app.repository2.ConsentRepository;
import app.repository2.PaymentRepository;
import app.repository2.ProgramRepository;
import app.repository2.SettingsRepository;
import app.repository2.SubscriptionRepository;
import app.repository2.UserRepository;
import app.repository2.UserSession;
import app.repository2.VideoCollectionRepository;
import app.repository2.VideoProvider;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public abstract class AppRepositoryFactory implements Factory {
    public static UserSession provideAppRepository(RepositoryModule instance,
                                                           Context context, CoroutineScope applicationScope, SettingsRepository startupRepo, UserRepository userRepo, ChannelRepository channelsRepo, VideoCollectionRepository vodRepo, ConsentRepository vodModuleRepo, SubscriptionRepository popupsRepo, PaymentRepository plansRepo, ProgramRepository programsRepo, VideoProvider downloadRepo, PromoApi remotePromotionProvider, ConnectivityManager connectivityManager) {
        // Arguments go through in the order the module expects.
        // Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns
        // null, so a null is never injected.
        return (UserSession) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAppRepository(context, applicationScope, startupRepo, userRepo, channelsRepo, vodRepo, vodModuleRepo, popupsRepo, plansRepo, programsRepo, downloadRepo, remotePromotionProvider, connectivityManager));
    }
}
