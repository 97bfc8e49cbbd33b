/*
 * Starts a fresh app with no age saved and answers the consent question by keys. CENTER accepts
 * and stores 18 in the default preferences, and BACK declines and ends the activity.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J05: a guest confirms the age before using the app; declining closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ConsentTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void acceptSavesTheAge() throws Exception {
        tv.start(3000);
        assertTrue(tv.texts(), tv.texts().contains("Do you confirm your age?"));
        tv.steps("CENTER", false);
        // The read defaults to 0, so if no age was written the assert fails on 0 rather than on an
        // exception.
        assertEquals(18, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("lormelor.mob.consented_age", 0));
    }

    @Test
    public void declineClosesTheApp() throws Exception {
        tv.start(3000);
        tv.steps("BACK", false);
        // After BACK the activity may already be gone (null) or still finishing, and either counts
        // as closed.
        assertTrue(tv.activity() == null || tv.activity().isFinishing());
    }
}
