// Stand-in for the speed-test library's measurement (speedtest.SpeedSample), which is not served here.
package speedtest;

/** One measurement: bytes so far, elapsed time and the rate in bits per second. */
public final class SpeedSample {
    private final long bytes;
    private final long elapsedMs;

    public SpeedSample(long bytes, long elapsedMs) {
        this.bytes = bytes;
        this.elapsedMs = elapsedMs;
    }

    public long getBytes() {
        return bytes;
    }

    public long getElapsedMs() {
        return elapsedMs;
    }

    /** Transfer rate in bits per second. */
    public double getValue() {
        return elapsedMs <= 0 ? 0 : bytes * 8000.0 / elapsedMs;
    }
}
