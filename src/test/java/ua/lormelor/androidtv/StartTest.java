/*
 * Starts the app with keys and checks the first screen from its shown texts. One test expects
 * MainActivity with its home tabs, and the other takes the backend down before start and expects
 * the splash screen's no-connection message with its Retry button.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J02: the launcher screen loads the session and settings and shows the home tabs; with the
 * service down it says so and offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class StartTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void launcherShowsHomeTabs() throws Exception {
        tv.start(3000);
        assertEquals(MainActivity.class, tv.activity().getClass());
        String texts = tv.texts();
        // The bars around each tab name make each match a whole shown text, not a part of a longer
        // one.
        assertTrue(texts, texts.contains("| Films |") && texts.contains("| Series |") && texts.contains("| TV |"));
    }

    @Test
    public void serviceDownShowsNoConnection() throws Exception {
        // The backend goes down before start so that the very first requests fail.
        tv.backendDown();
        tv.start(3000);
        // The error can appear after the 3 s start wait, so the test polls for it.
        tv.waitFor(() -> tv.texts().contains("| No connection |"));
        assertTrue(tv.texts(), tv.texts().contains("| No connection | Cannot connect to the server | Retry |"));
        // The lookup is scoped to the splash view so that the action_button found is the splash
        // screen's own.
        TextView splashRetry = tv.activity().findViewById(R.id.splash).findViewById(R.id.action_button);
        assertEquals("Retry", splashRetry.getText().toString());
    }
}
