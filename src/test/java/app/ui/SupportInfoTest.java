/*
 * Opens the support page and compares the on-screen vertical positions of its texts to check their
 * order from top to bottom: the user id caption, the id, the version caption, then the version
 * value. It then waits for the TV's id.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J35: the dock's support page shows the user's id and the app version each under its caption, and this TV's id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SupportInfoTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void showsTheDetailsUnderTheirCaptions() throws Exception {
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Support");
        int caption = top("User ID"), id = top(String.valueOf(tv.state().user(Screen.PHONE).id)), next = top("App version");
        assertTrue(caption + " " + id + " " + next, caption < id && id < next && next < top("1.0: 6444"));
        Screen.await(tv, Tv.ANDROID_ID);
    }

    /**
     * Returns the screen y coordinate of the first view that Screen.await finds showing the text.
     * A larger value means lower on screen.
     */
    private int top(String text) throws Exception {
        int[] at = new int[2];
        View v = Screen.await(tv, text).get(0);
        v.getLocationOnScreen(at);
        return at[1];
    }
}
