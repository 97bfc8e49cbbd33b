package app.ui;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;

/** J31: the dock's about page shows the app's version and build. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class VersionTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void showsVersionAndBuild() throws Exception {
        tv.start(3000);
        // Guest dock: sign in, subscriptions, promotions, parental PIN, rating, settings, support, about.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;DOWN;DOWN;DOWN;DOWN;wait:1500", false);
        assertTrue(tv.texts(), tv.texts().contains("| Version | 1.0 (6444)"));
    }
}
