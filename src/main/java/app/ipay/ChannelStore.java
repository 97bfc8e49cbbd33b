/*
 * Shares one channel list between the banner and lite program loaders: setChannels writes the same
 * list into both fields, and getChannels returns whichever field pickChannels selects.
 */
package app.ipay;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ChannelStore {
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);
    private static boolean useFallback = false;
    private static ArrayList channels;
    private static ArrayList fallbackChannels;
    public static AtomicBoolean updating = new AtomicBoolean(false);

    private static Boolean enabledFlag = true;

    public static ArrayList getChannels() {
        return pickChannels();
    }

    /**
     * The start hands on the channels it loaded (StartupManager); both lists hold them, so either
     * pick serves them.
     */
    public static void setChannels(ArrayList list) {
        channels = list;
        fallbackChannels = list;
    }

    private static ArrayList pickChannels() {
        // useFallback starts false and is never set in this class, so fallbackChannels is
        // returned; it stays null until setChannels runs, and the callers return early on null.
        if (!useFallback) {
            return fallbackChannels;
        } else {
            return channels;
        }
    }
}
