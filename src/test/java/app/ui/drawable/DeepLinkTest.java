package app.ui.drawable;

import static org.junit.Assert.assertEquals;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;

/** J39: a startup popup's action link (lormelor://auth) goes through the home module to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class DeepLinkTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void popupAuthLinkOpensSignIn() throws Exception {
        // Consent, then the chain's first popup ("Next"), then the second one's "Sign in".
        tv.start(3000).steps("CENTER;wait:1000;CENTER;wait:1000;CENTER;wait:1500", false);
        assertEquals(ProfileLoginActivity.class, tv.activity().getClass());
    }
}
