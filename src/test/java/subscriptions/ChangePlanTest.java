package subscriptions;

import static org.junit.Assert.assertEquals;

import backend.State;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;

/** J24: a Basic subscriber changes the plan to Maximum; the days left of Basic are counted off and the saved card pays the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ChangePlanTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void theSubscriptionMovesToTheNewPlan() throws Exception {
        State.Sub sub = tv.state().subscribe(100, 1, 11, 30, true);
        Screen.startSignedIn(tv);
        ((MainActivity) tv.activity()).openPlans(0);
        Screen.click(tv, "My subscriptions");
        // The card's buttons show once the card has the focus.
        tv.steps("UP;wait:1000", false);
        Screen.click(tv, "Renew");
        Screen.click(tv, "Maximum");
        Screen.click(tv, "170");
        Screen.await(tv, "411.0 UAH");
        Screen.click(tv, "Change plan");
        Screen.click(tv, "card-demo-1");
        Screen.await(tv, "Subscription paid");
        assertEquals(1, tv.state().user(Screen.PHONE).subs.size());
        assertEquals(2, sub.planId);
    }
}
