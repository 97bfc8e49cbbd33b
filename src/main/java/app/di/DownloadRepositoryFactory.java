/*
 * Provides the VideoProvider binding by passing the context, coroutine scope, local video source,
 * downloader, preferences and UserRepository to RepositoryModule.createDownloadRepository, which
 * returns a VideoProviderImpl. The UserRepository must be resolved before this provider, and a
 * null module result raises NullPointerException.
 */
package app.di;

import android.content.Context;

import app.repository.LocalVideoSource;
import app.repository.PreferencesProvider;
import app.api.Downloader;
import app.repository2.UserRepository;
import app.repository2.VideoProvider;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public abstract class DownloadRepositoryFactory implements Factory {
    public static VideoProvider provideDownloadRepository(RepositoryModule instance,
                                                                  Context context, CoroutineScope applicationScope, LocalVideoSource localDownloadProvider, Downloader remoteDownloadProvider, PreferencesProvider prefsProvider, UserRepository userRepo) {
        return (VideoProvider) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDownloadRepository(context, applicationScope, localDownloadProvider, remoteDownloadProvider, prefsProvider, userRepo));
    }
}
