/*
 * Starts a signed-in app and answers the profile dialog by keys, then checks the kids flag that
 * LanguageManager keeps. The kids profile is picked and the PIN dialog is backed out of, which
 * still saves the flag. The main profile is picked with a stored adult PIN and must clear a flag
 * set beforehand.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.preference.PreferenceManager;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.common.LanguageManager;

/**
 * J09: a signed-in start asks for the profile; the kids profile is saved without a PIN, and the
 * main profile takes the adult PIN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SubprofileTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void kidsProfileIsSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        tv.signedIn("380501234567", "this-tv");
        tv.start(3000);
        // The profile dialog comes after the signed-in start's requests, so the test polls for it.
        tv.waitFor(() -> tv.texts().contains("| Main profile |"));
        assertTrue(tv.texts(), tv.texts().contains("| Kids profile | Main profile |"));
        // The kids row, then no PIN set (back on the PIN dialog).
        tv.steps("UP;CENTER;wait:500;BACK;wait:1000", true);
        // The kids flag is set and the profile dialog is gone, even though no PIN was entered.
        assertTrue(LanguageManager.readFlag(app));
        assertFalse(tv.texts(), tv.texts().contains("Kids profile"));
    }

    @Test
    public void mainProfileTakesTheAdultPin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        tv.signedIn("380501234567", "this-tv");
        // The flag is set to true first so that choosing Main has something to clear.
        LanguageManager.saveFlag(app, true);
        // commit() writes synchronously, so the PIN is stored before start reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ua.lormelor.androidtv.settings.adult_pin", "1234").commit();
        tv.start(3000);
        tv.waitFor(() -> tv.texts().contains("| Main profile |"));
        // DOWN moves to Main profile, CENTER opens its PIN entry, and the typed 1234 matches the
        // stored PIN.
        tv.steps("DOWN;CENTER;wait:500;type:1234", true);
        tv.waitFor(() -> tv.texts().contains("| TV |"));
        assertFalse(LanguageManager.readFlag(app));
        assertTrue(tv.texts(), tv.texts().contains("| TV |"));
    }
}
