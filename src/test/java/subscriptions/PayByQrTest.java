package subscriptions;

import static org.junit.Assert.assertEquals;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J25: paying for a plan on the phone: the QR of the order's pay page shows, and once the page is paid the screen says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PayByQrTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void theOrderPaidOnThePhoneSubscribes() throws Exception {
        Screen.startOnPlan(tv, "Basic");
        Screen.click(tv, "99");
        // The card screen opens on Refresh; "Another way" is beside it.
        tv.steps("RIGHT;CENTER;wait:1500", false);
        Screen.click(tv, "Pay on the phone");
        Screen.await(tv, "Scan the QR code to pay for Basic");
        tv.state().payOrder(1001);
        tv.idle(12000);
        Screen.await(tv, "Subscription paid");
        assertEquals(1, tv.state().user(Screen.PHONE).subs.get(0).planId);
    }
}
