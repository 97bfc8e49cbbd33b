/*
 * Sets backend state before start to force each blocking dialog. The expired session comes from a
 * short token life and a clock moved far forward, and the VPN dialog comes from a denied-access
 * flag. The first test accepts sign-in and lands on the login screen, and the second clears the
 * flag before Retry so that the reload succeeds.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;

/** J08: an expired session and a denied network each stop the start with their dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SessionExpiryTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void expiredSessionAsksToSignIn() throws Exception {
        tv.state().setTokenTtl(1000);
        tv.signedIn("380501234567", "this-tv");
        // Forty days is 40 × 24 × 3600 × 1000 = 3,456,000,000 ms, which is more than an int can
        // hold. The 40L literal keeps the product in long arithmetic.
        tv.state().shiftClock(40L * 24 * 3600 * 1000);
        tv.start(3000);
        assertTrue(tv.texts(), tv.texts().contains("Session expired. Sign in again?"));
        tv.steps("CENTER;wait:1000", false);
        assertEquals(ProfileLoginActivity.class, tv.activity().getClass());
    }

    @Test
    public void deniedNetworkShowsTheVpnDialog() throws Exception {
        tv.state().setAccessDenied(true);
        tv.start(3000);
        assertTrue(tv.texts(), tv.texts().contains("VPN detected"));
        // With the VPN gone, Retry closes the dialog and loads the home screen again.
        tv.state().setAccessDenied(false);
        // CENTER presses Retry, and the flag was cleared first so the retried requests are no
        // longer denied.
        tv.steps("CENTER;wait:3000", false);
        assertFalse(tv.activity().isFinishing());
        // "| TV |" is the home tab, so its presence with the dialog gone shows that the home
        // screen loaded.
        assertTrue(tv.texts(), !tv.texts().contains("VPN detected") && tv.texts().contains("| TV |"));
    }
}
