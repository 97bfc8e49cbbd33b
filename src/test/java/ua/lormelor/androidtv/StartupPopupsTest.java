/*
 * Pages through the start with CENTER only and checks the buttons of each popup from the end of
 * the shown texts. The last CENTER follows the second popup's action link, which must open
 * ProfileLoginActivity.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;

/** J06: the start pages through the guest popups; an action link opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class StartupPopupsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void popupActionOpensSignIn() throws Exception {
        // The first CENTER accepts the age consent, after which the first guest popup shows.
        tv.start(3000).steps("CENTER;wait:1000", false);
        assertTrue(tv.texts(), tv.texts().endsWith("| Next"));
        tv.steps("CENTER;wait:1000", false);
        assertTrue(tv.texts(), tv.texts().endsWith("| Sign in | Close"));
        // CENTER lands on Sign in, not Close, so the action link's screen opens.
        tv.steps("CENTER;wait:1000", false);
        assertEquals(ProfileLoginActivity.class, tv.activity().getClass());
    }
}
