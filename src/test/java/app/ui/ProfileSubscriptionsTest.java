package app.ui;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J28: the profile's subscriptions item shows the plans and opens the plans screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ProfileSubscriptionsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void theSummaryShowsThePlansAndOpensThePlansScreen() throws Exception {
        tv.state().subscribe(100, 1, 11, 30, true);
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Subscriptions");
        Screen.await(tv, "free films and series");
        Screen.click(tv, "My subscriptions");
        System.out.println("S2 " + tv.activity() + tv.texts());
        assertTrue(tv.activity() instanceof ua.lormelor.androidtv.plans.SubscriptionsActivity);
        Screen.await(tv, "Basic");
    }
}
