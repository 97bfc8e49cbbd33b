/*
 * Resolves videos by id through the local video source, scoping each lookup to the user id the
 * user repository reports at call time. The constructor stores its collaborators and seeds state
 * flows for download state, selection, current download, the download list and progress. It also
 * sets cache-size and chunk-size limits and an empty pending list. The two lookup methods read
 * only localProvider and userRepo.
 */
package app.repository2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.api.Downloader;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.repository.LocalVideoSource;
import app.repository.PreferencesProvider;
import api.result.DownloadProgress;
import api.result.Resource;

/**
 * Final implementation of VideoProvider that delegates both lookups to LocalVideoSource.
 */
public final class VideoProviderImpl implements VideoProvider {
    private final Context context;
    private boolean enabled;
    // 1 GiB
    private final int maxCacheSize;
    // 1 MiB
    private final int chunkSize;

    private final LocalVideoSource localProvider;
    /**
     * Starts as Resource.loading(false), so an observer sees a defined state before any download
     * activity.
     */
    private final MutableStateFlow downloadState;

    private final Downloader remoteDownloadProvider;
    /**
     * Starts null: no video is selected.
     */
    private final MutableStateFlow selectedVideo;
    private final MutableStateFlow currentDownload;
    /**
     * Starts as an empty list rather than null, so a reader can iterate without a null check.
     */
    private final MutableStateFlow downloads;
    /**
     * Starts at 0.0F as a float.
     */
    private final MutableStateFlow progress;
    /**
     * Seeded with a DownloadProgress built from null.
     */
    private final MutableStateFlow downloadProgress;
    /**
     * Backed by a mutable ArrayList created empty in the constructor.
     */
    private final List pendingDownloads;

    private final CoroutineScope scope;

    private final PreferencesProvider prefsProvider;

    private final UserRepository userRepo;

    /**
     * Only stores references and builds the initial flows; it performs no loading or I/O.
     */
    public VideoProviderImpl(Context context, CoroutineScope scope, LocalVideoSource localProvider, Downloader remoteDownloadProvider, PreferencesProvider prefsProvider, UserRepository userRepo) {
        this.context = context;
        this.scope = scope;
        this.localProvider = localProvider;
        this.remoteDownloadProvider = remoteDownloadProvider;
        this.prefsProvider = prefsProvider;
        this.userRepo = userRepo;
        downloadState = StateFlowKt.MutableStateFlow(Resource.Companion.loading(false));
        selectedVideo = StateFlowKt.MutableStateFlow(null);
        currentDownload = StateFlowKt.MutableStateFlow(null);
        downloads = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        progress = StateFlowKt.MutableStateFlow(0.0F);
        downloadProgress = StateFlowKt.MutableStateFlow(new DownloadProgress(null));
        enabled = true;
        pendingDownloads = new ArrayList<>();
        // Both limits fit in an int: 1073741824 is 2^30, below Integer.MAX_VALUE (2147483647).
        maxCacheSize = 1073741824;
        chunkSize = 1048576;
    }

    @Override
    public Object getVideoById(long id, Continuation continuation) {
        // The user id is read on every call, not cached, so each lookup uses whatever id the
        // repository reports at that moment. The continuation is handed straight through, so the
        // source's result or suspension marker is returned as is.
        return localProvider.getVideoById(id, userRepo.getUserId(), continuation);
    }

    @Override
    public Object getVideo(long id, Continuation continuation) {
        // Same delegation as getVideoById, but routed to the source's getVideo.
        return localProvider.getVideo(id, userRepo.getUserId(), continuation);
    }
}
