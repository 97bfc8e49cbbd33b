// Stand-in for the speed-test library's listener (speedlistener.SpeedEventListener), which is not served here.
package speedlistener;

import speedmodel.SpeedError;
import speedtest.SpeedSample;

/** Called from the download thread. */
public interface SpeedEventListener {
    /** percent is 0..100 of the file size (0 while the size is unknown). */
    void onProgress(float percent, SpeedSample sample);

    void onResult(SpeedSample sample);

    void onError(SpeedError error, String message);
}
