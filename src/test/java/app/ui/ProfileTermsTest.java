package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;

/** J36: the dock's terms page opens the terms of use in the web page dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ProfileTermsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void opensTheTermsPage() throws Exception {
        tv.start(3000);
        // Guest dock: sign in, subscriptions, promotions, parental PIN, rating, settings, support, about, terms.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;DOWN;DOWN;DOWN;DOWN;DOWN;wait:1500", false);
        tv.steps("RIGHT;CENTER;wait:1000", true);
        WebView page = tv.focus().getRootView().findViewById(ua.lormelor.androidtv.R.id.web_view);
        assertEquals(tv.activity().getString(ua.lormelor.androidtv.R.string.terms_link), shadowOf(page).getLastLoadedUrl());
    }
}
