package app.auth.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;

/** J26: a forgotten password is reset from the login page by the SMS code and a new password, which signs the user in and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Tv.SCREEN)
public class NewPasswordTest {

    private static final String PHONE = "380501234567";

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void resetsThePasswordBySmsCode() throws Exception {
        tv.start(3000);
        // The password form, its "Forgot the password?" button, the phone dialog, then the SMS code.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK
                + ";CENTER;wait:300;DOWN;DOWN;CENTER;wait:800;DOWN;CENTER;wait:500;type:501234567;DOWN;CENTER;wait:1500", true);
        ProfileLoginTest.signInCode(tv, tv.state().smsCode(PHONE));
        tv.steps("type:newpass77;RIGHT;CENTER;wait:3000", true);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("The new password is set."));
        assertFalse(tv.texts(), tv.texts().contains("Set a new password"));
        assertEquals("newpass77", tv.state().user(PHONE).password);
        assertEquals(1, tv.state().user(PHONE).devices.size());
    }
}
