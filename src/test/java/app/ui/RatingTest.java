package app.ui;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;

/** J32: the dock's rating page thanks for the five stars picked by keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class RatingTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void fiveStarsGetTheirMessage() throws Exception {
        tv.start(3000);
        // Guest dock: sign in, subscriptions, promotions, parental PIN, rating.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;DOWN;wait:1500", false);
        tv.steps("RIGHT;CENTER;wait:500", true);
        assertTrue(tv.texts(), tv.texts().contains("Thank you for the top rating!"));
    }
}
