package app.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.network.BaseUrls;
import backend.State;
import com.google.gson.JsonObject;
import host.Tv;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;
import ua.lormelor.androidtv.modules.profile.promotions.PromotionsActivity;

/** J38: the profile's promotions open the promotions screen with the bonus balance, the referral code and the friends who joined. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PromotionsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void promotionsShowTheBonusBalanceTheReferralCodeAndJoinedFriends() throws Exception {
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Promotions");
        Screen.click(tv, "All");
        Screen.await(tv, "Invite friends");
        Screen.await(tv, "150");
        String code = tv.state().user(Screen.PHONE).refCode;
        Screen.await(tv, code);
        // A friend joins with the code on their phone; the invite tab lists them when it opens again.
        String token = tv.state().signIn("380500000002", "phone-2");
        HttpURLConnection bind = (HttpURLConnection) new URL(BaseUrls.api() + "user/referrers/" + code + "/bind").openConnection();
        bind.setRequestMethod("POST");
        bind.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(200, bind.getResponseCode());
        Screen.click(tv, "Promo codes");
        Screen.click(tv, "Invite friends");
        Screen.await(tv, "Friend " + tv.state().user("380500000002").id + "\nA friend joined with your code");
    }

    /** The gifts tab sells an offer for bonuses: the code shows, the balance drops by its price and the report lists it. */
    @Test
    public void anOfferBoughtWithBonusesShowsItsCodeAndIsInTheReport() throws Exception {
        openGifts(150);
        buyCoffee();
        State.User user = tv.state().user(Screen.PHONE);
        assertEquals(90, user.bonus);
        Screen.await(tv, user.offerCodes.get(0).code);
        tv.steps("BACK;wait:500", false);
        Screen.await(tv, "90");
        Screen.await(tv, "Orders");
        Screen.click(tv, "About bonuses");
        Screen.click(tv, "Report");
        Screen.await(tv, "-60");
        Screen.await(tv, user.ledger.get(user.ledger.size() - 1).body());
    }

    /** A balance below the price pays what it can and takes the rest from a saved card. */
    @Test
    public void aBalanceBelowThePriceTakesTheRestFromACard() throws Exception {
        openGifts(30);
        buyCoffee();
        Screen.click(tv, "4149 49** **** 1234");
        tv.idle(6000);
        State.User user = tv.state().user(Screen.PHONE);
        assertEquals(0, user.bonus);
        Screen.await(tv, user.offerCodes.get(0).code);
    }

    /** A promotion of the page opens over the promotions screen and takes the remote: BACK goes to its back button, then closes it. */
    @Test
    public void aPromotionOpensOverThePromotionsScreenAndTakesTheKeys() throws Exception {
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Promotions");
        Screen.click(tv, "Invite");
        Screen.await(tv, "Invite a friend");
        // The system builds the screen again, with the promotion over it.
        tv.steps("recreate", false);
        Screen.await(tv, "Invite a friend");
        tv.steps("BACK;BACK;wait:500", true);
        assertTrue(tv.activity() instanceof PromotionsActivity);
        assertFalse(tv.texts(), tv.texts().contains("Invite a friend"));
        // A promotion with neither a description nor a condition opens with its title alone.
        JsonObject bonuses = tv.state().shop.getAsJsonArray("promotions").get(1).getAsJsonObject();
        bonuses.remove("description");
        bonuses.remove("condition");
        Screen.click(tv, "Bonuses");
        Screen.await(tv, "Bonuses for every payment");
    }

    private void openGifts(int bonus) throws Exception {
        Screen.startSignedIn(tv);
        tv.state().user(Screen.PHONE).bonus = bonus;
        Screen.openDock(tv, "Promotions");
        Screen.click(tv, "All");
        Screen.click(tv, "Current gifts");
    }

    private void buyCoffee() throws Exception {
        Screen.await(tv, "Coffee for two");
        Screen.click(tv, "Buy");
        Screen.await(tv, "Activate the offer?");
        Screen.click(tv, "Buy");
    }
}
