/*
 * Declares suspending download control: enqueue, cancel and remove downloads, and the Wi-Fi-only
 * download preference.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.vod.Video;

public interface VideoDownloadRepository {
    Object cancelDownload(Video video, Continuation continuation);

    Object enqueueDownload(Video video, Continuation continuation);

    /**
     * Removal is keyed by an int id, while enqueue and cancel take the Video itself.
     */
    Object removeDownload(int id, Continuation continuation);

    Object setDownloadOverWifi(boolean enabled, Continuation continuation);
}
