/*
 * Gives the signed-in user a subscription, opens the dock's subscriptions item, and moves the
 * plans row to its second card. It then expects the Basic plan with its renewal text, clicks My
 * subscriptions, and checks that the plans screen opens listing Basic.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J28: the profile's subscriptions item shows the plans, the user's one with its renewal, and opens the plans screen. */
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
        // Climbs from the found text through its parents until it reaches the HorizontalGridView
        // that holds it, then selects position 1 directly instead of by keys.
        android.view.View row = Screen.await(tv, "free films and series").get(0);
        while (!(row instanceof androidx.leanback.widget.HorizontalGridView)) row = (android.view.View) row.getParent();
        ((androidx.leanback.widget.HorizontalGridView) row).setSelectedPosition(1);
        // Idling lets the selection settle and the summary redraw before the texts are read.
        tv.idle(500);
        assertTrue(tv.texts(), tv.texts().contains("| Basic | Renews on "));
        Screen.click(tv, "My subscriptions");
        assertTrue(tv.activity() instanceof ua.lormelor.androidtv.plans.SubscriptionsActivity);
        Screen.await(tv, "Basic");
    }
}
