package app.di;

import app.repository.LocalModuleStore;
import app.api.ConsentApi;
import app.repository2.ConsentRepository;
import app.repository.UserRepository;

import h3.a_2;

public abstract class VodModuleRepositoryFactory implements a_2 {
    /**
     * Needs ConsentApi, LocalModuleStore and UserRepository in that order, and each call yields a
     * new ModuleRepositoryImpl.
     */
    public static ConsentRepository provideVodModuleRepository(RepositoryModule instance,
                                                                       ConsentApi remoteModuleProvider, LocalModuleStore localModuleProvider, UserRepository userRepo) {
        return (ConsentRepository) O2.b_2.c(instance.createVodModuleRepository(remoteModuleProvider, localModuleProvider, userRepo));
    }
}
