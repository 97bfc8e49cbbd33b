package subscriptions;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;

/** J24/J25: a signed-in user opens a plan, subscribes and pays with the saved card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SubscribePlanTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void payingWithTheSavedCardSubscribes() throws Exception {
        Screen.startSignedIn(tv);
        ((MainActivity) tv.activity()).openPlans(0);
        tv.idle(3000);
        System.out.println("A " + tv.activity() + tv.texts());
        Screen.click(tv, "Basic");
        System.out.println("A2 " + tv.texts());
        Screen.click(tv, "Add a month");
        System.out.println("B " + tv.texts());
        Screen.click(tv, "99");
        System.out.println("C " + tv.texts());
        Screen.click(tv, "card-demo-1");
        System.out.println("D " + tv.texts());
        assertTrue(tv.state().user(Screen.PHONE).subs.size() > 0);
    }
}
