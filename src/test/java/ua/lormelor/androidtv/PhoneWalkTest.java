package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start on a phone of 360 x 740 dp, followed by touch from the first screen: each tap fails
 * when its control is 0 px, off the screen or covered by another view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneWalkTest.PHONE)
public class PhoneWalkTest {

    static final String PHONE = "w360dp-h740dp-port-xhdpi";

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void firstScreensWorkByTouch() throws Exception {
        // The first start on a phone: the age consent, the start banner, then the phone app's offer, whose Close ends the app.
        tv.phone(PHONE).start(3000).steps("tap:Accept;tap:Next;tap:Close;tap:Close", false);
        assertNull(tv.activity());
        // The next start goes on to the home: its tabs, then the profile menu's sign-in by phone and SMS code.
        tv.start(3000).steps("tap:Next;tap:Close;tap:Channels;tap:search;tap:my_video;tap:my_lormelor;tap:profile;"
                + "tap:input_phone_login_sms;type:501234567;tap:Get SMS code;wait:1500", false);
        tv.steps("type:" + tv.state().smsCode("380501234567") + ";tap:Confirm;wait:3000;tap:profile", false);
        assertTrue(tv.texts(), tv.texts().contains("Demo User"));
        assertEquals(1, tv.state().user("380501234567").devices.size());
    }
}
