/*
 * Holds a Context and a VodApi, both null-checked when the object is built, together with a
 * private download state that starts as ACTIVE.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import ua.lormelor.common.network.VodApi;

public final class DownloadController implements Downloader {
    private final Context context;
    private DownloadState state;
    private final VodApi vodApi;

    private enum DownloadState {
        ACTIVE,
        PAUSED,
        CANCELED
    }

    public DownloadController(Context context, VodApi vodApi) {
        // Intrinsics.checkNotNull throws at once on a null argument, with a message naming the
        // parameter, so bad wiring fails at construction.
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(vodApi, "vodApi");
        this.context = context;
        this.vodApi = vodApi;
        this.state = DownloadState.ACTIVE;
    }
}
