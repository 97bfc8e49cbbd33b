// Stand-in for the speed-test library's tester (speedtest.SpeedTester), which is not served here:
// downloads the URL with HttpURLConnection on its own thread and reports through the listener.
package speedtest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import speedlistener.SpeedEventListener;
import speedmodel.SpeedError;

/**
 * Downloads a URL on a new thread for each startDownload call and counts the bytes read. After a
 * read, if at least 200 ms have passed since the last report, it sends the listener a progress
 * sample. It ends with a 100 percent sample and the result, or with one error for a non-2xx
 * status, an I/O failure or an interrupt.
 */
public final class SpeedTester {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private volatile SpeedEventListener listener;

    public void setListener(SpeedEventListener listener) {
        this.listener = listener;
    }

    /** Starts the download; the body is read and dropped, only its size and time count. */
    public void startDownload(String url) {
        new Thread(() -> download(url), "speed-test").start();
    }

    private void download(String url) {
        long start = System.currentTimeMillis();
        long bytes = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                report(SpeedError.HTTP_ERROR, "HTTP " + code);
                return;
            }
            long length = connection.getContentLengthLong();
            long lastReport = start;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        report(SpeedError.INTERRUPTED, "interrupted");
                        return;
                    }
                    bytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        SpeedEventListener l = listener;
                        if (l != null) {
                            float percent = length > 0 ? 100f * bytes / length : 0f;
                            l.onProgress(percent, new SpeedSample(bytes, now - start));
                        }
                    }
                }
            }
            SpeedEventListener l = listener;
            if (l != null) {
                SpeedSample result = new SpeedSample(bytes, System.currentTimeMillis() - start);
                l.onProgress(100f, result);
                l.onResult(result);
            }
        } catch (IOException e) {
            report(SpeedError.CONNECTION_ERROR, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void report(SpeedError error, String message) {
        SpeedEventListener l = listener;
        if (l != null) l.onError(error, message);
    }
}
