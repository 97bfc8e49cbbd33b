/*
 * Walks the guest profile dock by remote keys to the parental PIN page and checks both the status
 * text and the stored preference. One test types a PIN on a page where none is set. The other
 * stores 1234 before the app starts, types a different PIN, and expects an error while the stored
 * value stays unchanged.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;

/** J30: the profile dock's parental control page sets the adult PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PinSettingsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void createsTheAdultPin() throws Exception {
        tv.start(3000);
        // Guest dock: sign in, subscriptions, promotions, parental PIN.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;wait:800", false);
        assertTrue(tv.texts(), tv.texts().contains("Parental PIN is not set"));
        // CENTER opens the entry, type enters the four digits, and the second CENTER confirms
        // them.
        tv.steps("CENTER;wait:300;type:1234;wait:300;CENTER;wait:800", true);
        assertTrue(tv.texts(), tv.texts().contains("Parental PIN is on"));
        // The empty default means an unset key fails the comparison with 1234 instead of returning
        // null.
        assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(tv.activity())
                .getString("ua.lormelor.androidtv.settings.adult_pin", ""));
    }

    @Test
    public void aWrongPinKeepsTheAdultPin() throws Exception {
        // commit() writes synchronously, so the PIN is stored before tv.start and the app reads it
        // as already set.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("ua.lormelor.androidtv.settings.adult_pin", "1234").commit();
        tv.start(3000);
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;wait:800", false);
        tv.steps("CENTER;wait:300;type:9999;wait:300;CENTER;wait:800", true);
        // Both texts are required: the error shows, and the status still reads on.
        assertTrue(tv.texts(), tv.texts().contains("Wrong parental PIN") && tv.texts().contains("Parental PIN is on"));
        assertEquals("1234", PreferenceManager.getDefaultSharedPreferences(tv.activity())
                .getString("ua.lormelor.androidtv.settings.adult_pin", ""));
    }
}
