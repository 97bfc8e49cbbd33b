package app.promotions;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J38: the profile's promotions open the promotions screen with the bonus balance and the referral code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PromotionsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void promotionsShowTheBonusBalanceAndTheReferralCode() throws Exception {
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Promotions");
        Screen.click(tv, "All");
        Screen.await(tv, "Invite friends");
        Screen.await(tv, "150");
        Screen.await(tv, tv.state().user(Screen.PHONE).refCode);
    }
}
