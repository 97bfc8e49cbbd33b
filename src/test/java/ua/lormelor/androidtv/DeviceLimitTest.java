/*
 * Puts ten other devices on the account before start so that this TV is over the limit, then picks
 * one from the device dialog by keys. The backend user's device list is checked afterwards, so the
 * test shows the pick reached the server and not just the screen.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.State;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J07: an account over its device limit picks a device to sign out at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class DeviceLimitTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void signsOutThePickedDevice() throws Exception {
        State st = tv.state();
        tv.signedIn("380501234567", "this-tv");
        State.User user = st.user("380501234567");
        for (int i = 1; i <= 10; i++) st.addDevice(user.id, "old-" + i, "Old TV " + i);
        tv.start(3000);
        assertTrue(tv.texts(), tv.texts().contains("Choose a device to disconnect"));
        // DOWN then CENTER picks old-1, the device the asserts below expect to be gone.
        tv.steps("DOWN;CENTER;wait:1000", false);
        // Ten other devices plus this TV were there before the pick, so a count of ten with old-1
        // missing means exactly that one device was signed out.
        assertEquals(10, user.devices.size());
        assertTrue(user.devices.stream().noneMatch(d -> d.uuid.equals("old-1")));
        assertTrue(tv.texts(), !tv.texts().contains("Choose a device to disconnect"));
    }
}
