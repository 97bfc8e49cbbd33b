package app.di;

import android.content.Context;

import app.api.Downloader;

import h3.a_2;

import ua.lormelor.common.network.VodApi;

public abstract class RemoteDownloadFactory implements a_2 {
    /**
     * Builds Downloader from context and vodApi, passed in that order to createDownloadProvider.
     */
    public static Downloader provideRemoteDownload(RemoteModule instance,
                                                              Context context, VodApi vodApi) {
        return (Downloader) O2.b_2.c(instance.createDownloadProvider(context, vodApi));
    }
}
