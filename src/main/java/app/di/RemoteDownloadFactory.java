/*
 * Provides the Downloader that RemoteModule.createDownloadProvider makes from an Android Context
 * and the VodApi client. It is the only Remote factory here that also needs a Context, and a null
 * result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.api.Downloader;

import dagger.internal.Factory;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteDownloadFactory implements Factory {
    public static Downloader provideRemoteDownload(RemoteModule instance,
                                                              Context context, VodApi vodApi) {
        return (Downloader) dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDownloadProvider(context, vodApi));
    }
}
