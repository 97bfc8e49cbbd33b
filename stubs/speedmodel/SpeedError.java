// Stand-in for the speed-test library's error kinds (speedmodel.SpeedError), which is not served here.
package speedmodel;

/** Why a speed test stopped. */
public enum SpeedError {
    CONNECTION_ERROR,
    HTTP_ERROR,
    INTERRUPTED
}
