package app.ui;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;
import ua.lormelor.common.LanguageManager;

/**
 * J27: the signed-in user's page in the profile dock signs out; the dock then offers the saved
 * profile. The page also switches to the kids profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Tv.SCREEN)
public class UserProfileTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void exitSignsOut() throws Exception {
        tv.start(3000);
        ProfileLoginTest.signIn(tv, null);
        tv.steps(ProfileLoginTest.TO_PROFILE_DOCK + ";wait:800", false);
        assertTrue(tv.texts(), tv.texts().contains("demo@mail.example"));
        tv.steps("CENTER;wait:300;CENTER;wait:3000", true);
        tv.steps(ProfileLoginTest.TO_PROFILE_DOCK + ";wait:800", true);
        assertTrue(tv.texts(), tv.texts().contains("Other account") && !tv.texts().contains("demo@mail.example"));
    }

    @Test
    public void switchesToKids() throws Exception {
        tv.start(3000);
        ProfileLoginTest.signIn(tv, null);
        tv.steps(ProfileLoginTest.TO_PROFILE_DOCK + ";wait:800", false);
        // Exit, Refresh, the kids profile; then a new adult PIN.
        tv.steps("CENTER;wait:300;DOWN;DOWN;CENTER;wait:500;type:1234;wait:300;CENTER;wait:3000", true);
        assertTrue(LanguageManager.readFlag(tv.activity()));
    }
}
