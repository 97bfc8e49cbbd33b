package ua.lormelor.androidtv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.common.LanguageManager;

/** J09: a signed-in start asks for the profile; the kids profile is saved without a PIN. */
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
        assertTrue(tv.texts(), tv.texts().contains("| Main profile | Kids profile |"));
        tv.steps("DOWN;CENTER;wait:1000", true);
        assertFalse(LanguageManager.readFlag(app));
        assertFalse(tv.texts(), tv.texts().contains("Kids profile"));
    }
}
