package ua.lormelor.androidtv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.network.ClientInfo;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J03: the licence server refuses (its stand-in always does); no signature is kept, and the start
 * goes on to the device id after its five-second wait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class LicenceCheckTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void refusalKeepsNoSignatureAndGoesOn() throws Exception {
        tv.start(6000);
        assertNull(ClientInfo.getDeviceSignature());
        assertNotNull(ClientInfo.getDeviceId());
    }
}
