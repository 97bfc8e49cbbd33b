package subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.State;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;

/** J24/J25: a signed-in user opens a plan, subscribes and pays with a saved card; a declined card shows why. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SubscribePlanTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void payingWithTheSavedCardSubscribes() throws Exception {
        Screen.startSignedIn(tv);
        ((MainActivity) tv.activity()).openPlans(0);
        Screen.click(tv, "Basic");
        Screen.click(tv, "Add a month");
        Screen.click(tv, "99");
        Screen.click(tv, "card-demo-1");
        Screen.await(tv, "Subscription paid");
        assertEquals(1, tv.state().user(Screen.PHONE).subs.get(0).planId);
    }

    @Test
    public void anExpiredCardIsDeclinedWithTheServiceMessage() throws Exception {
        tv.state().user(Screen.PHONE).cards.add(new State.Card("card-old", "414949******9999", "01/20", 0));
        Screen.startSignedIn(tv);
        ((MainActivity) tv.activity()).openPlans(0);
        Screen.click(tv, "Basic");
        Screen.click(tv, "Add a month");
        Screen.click(tv, "99");
        Screen.click(tv, "card-old");
        Screen.await(tv, "The card has expired.");
        assertTrue(tv.state().user(Screen.PHONE).subs.isEmpty());
    }
}
