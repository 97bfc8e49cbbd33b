package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.State;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J37: the dock's devices page marks this TV and removes another device of the account; the service loses it and the list shows it no more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class DevicesTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void removesADevice() throws Exception {
        State.User user = tv.state().user(Screen.PHONE);
        tv.state().addDevice(user.id, "old-1", "Kitchen TV");
        tv.state().addDevice(user.id, "old-2", "Bedroom TV");
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Devices");
        Screen.await(tv, "Kitchen TV");
        Screen.await(tv, "This device");
        tv.steps("BACK;wait:300;RIGHT;wait:300;CENTER;wait:2500", true);
        assertTrue(tv.texts(), user.devices.stream().noneMatch(d -> d.uuid.equals("old-1")));
        assertEquals(2, user.devices.size());
        assertTrue(tv.texts(), !tv.texts().contains("Kitchen TV") && tv.texts().contains("Bedroom TV"));
    }
}
