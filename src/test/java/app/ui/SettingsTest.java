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

/** J33: the dock's settings page picks by keys the last channel as start screen and the lite player; the next start plays in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SettingsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void startScreenAndPlayerTakeEffect() throws Exception {
        tv.start(3000);
        // Guest dock: sign in, subscriptions, promotions, parental PIN, rating, settings.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;DOWN;DOWN;wait:1500", false);
        tv.steps("RIGHT;DOWN;CENTER;DOWN;CENTER;wait:500", true);
        assertEquals(5002, PreferenceManager.getDefaultSharedPreferences(tv.activity())
                .getInt("ua.lormelor.androidtv.settings.start_screen_pref_key", 0));
        // The next start (the app left first) closes its popup and plays the first free channel in the lite player.
        tv.activity().finish();
        tv.idle(0);
        tv.start(3000);
        tv.steps("BACK;wait:2000", true);
        assertTrue(tv.activity().toString(), tv.activity() instanceof ua.lormelor.androidtv.playback.LiteTvActivity);
    }
}
