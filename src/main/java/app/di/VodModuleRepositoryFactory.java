package app.di;

import app.repository.LocalModuleStore;
import app.api.ConsentApi;
import app.repository2.ConsentRepository;
import app.repository2.UserRepository;

import dagger.internal.Factory;

/**
 * Provides the ConsentRepository binding by passing the ConsentApi, LocalModuleStore and
 * UserRepository to RepositoryModule, which returns a ModuleRepositoryImpl. The UserRepository
 * must be resolved first, and a null result throws NullPointerException.
 */
public abstract class VodModuleRepositoryFactory implements Factory {
    public static ConsentRepository provideVodModuleRepository(RepositoryModule instance,
                                                                       ConsentApi remoteModuleProvider, LocalModuleStore localModuleProvider, UserRepository userRepo) {
        return (ConsentRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createVodModuleRepository(remoteModuleProvider, localModuleProvider, userRepo));
    }
}
