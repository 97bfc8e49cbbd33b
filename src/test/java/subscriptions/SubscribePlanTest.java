/*
 * Drives the plan purchase through the shared Screen helpers and then checks the rule's backend
 * state, not only the screen. Each test signs in on the Basic plan's add-a-month step, picks a
 * price or a payment method by its shown text, waits for the outcome message and asserts whether a
 * subscription was recorded. The saved-card test also plays a channel to show the new plan reaches
 * playback.
 */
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
import ua.lormelor.androidtv.playback.LiteTvActivity;
import ua.lormelor.androidtv.playback.TvPlaybackActivity;

/** J24/J25: a signed-in user opens a plan, subscribes and pays with a saved card; a declined card shows why. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SubscribePlanTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void payingWithTheSavedCardSubscribes() throws Exception {
        tv.state().user(Screen.PHONE).trialEnds = 0;
        Screen.startOnPlan(tv, "Basic");
        Screen.click(tv, "99");
        Screen.click(tv, "card-demo-1");
        Screen.await(tv, "Subscription paid");
        // The payment is recorded on the backend user, and the first subscription must carry
        // planId 1 for the Basic plan bought here.
        assertEquals(1, tv.state().user(Screen.PHONE).subs.get(0).planId);
        Screen.click(tv, "OK");
        // The cast needs MainActivity in front once OK has closed the paid message, or it throws
        // ClassCastException.
        MainActivity main = (MainActivity) tv.activity();
        // The channel is played straight through the view model rather than by keys, and waitFor
        // polls until playing(3) holds before the assert reports the activity and screen texts.
        main.playChannel(main.getTvViewModel().getChannelById(3), 1, 0);
        tv.waitFor(() -> playing(3));
        assertTrue(tv.activity() + tv.texts(), playing(3));
    }

    @Test
    public void anExpiredCardIsDeclinedWithTheServiceMessage() throws Exception {
        // The card is added before start so the app lists it, and its expiry of 01/20 is in the
        // past, which the backend answers with the expired-card message.
        tv.state().user(Screen.PHONE).cards.add(new State.Card("card-old", "414949******9999", "01/20", 0));
        Screen.startOnPlan(tv, "Basic");
        Screen.click(tv, "99");
        Screen.click(tv, "card-old");
        Screen.await(tv, "The card has expired.");
        assertTrue(tv.state().user(Screen.PHONE).subs.isEmpty());
    }

    @Test
    public void googlePlayWithoutThePlayStorePaysNothing() throws Exception {
        Screen.startOnPlan(tv, "Basic");
        // Google Play switches the offer to its own price of 109. With no Play Store present the
        // billing answer is "invalid productId" and no subscription is stored.
        Screen.click(tv, "Google Play");
        Screen.click(tv, "109");
        Screen.await(tv, "invalid productId");
        assertTrue(tv.state().user(Screen.PHONE).subs.isEmpty());
    }

    /** The player plays the channel's stream, which the CAS answer gives only with a plan that has it. */
    private boolean playing(int channel) throws Exception {
        // Either player activity may be the one playing, so both URLs are checked; channel 3 gives
        // "/media/live/3/master.m3u8".
        String stream = "/media/live/" + channel + "/master.m3u8";
        return tv.playerUrl(LiteTvActivity.class).endsWith(stream) || tv.playerUrl(TvPlaybackActivity.class).endsWith(stream);
    }
}
