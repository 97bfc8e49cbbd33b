/*
 * Creates a second user with a referral code, signs in as the default user, and enters that code
 * twice on the promo code page. The first entry turns on a Basic plan. After OK the page has to be
 * opened again, and the second entry shows the refusal. The final checks read backend state: the
 * user's referredBy points at the friend, and the friend's bonus is 100.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import backend.State;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J38: a friend's referral code, entered as a promo code, binds once; the second time the service's refusal shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ReferralCodeTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void aReferralCodeBindsOnlyOnce() throws Exception {
        State.User friend = tv.state().addUser("380500000002");
        // Set by hand so the code typed below matches it exactly, plus sign included.
        friend.refCode = "FR+FRIEND2";
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Promo code");
        enter("FR+FRIEND2");
        Screen.await(tv, "Basic plan for 14 days is on.");
        Screen.click(tv, "OK");
        // The bound code reloads the home screen, so the page is opened again.
        Screen.openDock(tv, "Promo code");
        enter("FR+FRIEND2");
        Screen.await(tv, "You have already joined with a friend's code.");
        // referredBy is compared as an object, so the friend's id is boxed. It equals friend.id
        // only if the first bind took effect and the second left it alone.
        assertEquals(Integer.valueOf(friend.id), tv.state().user(Screen.PHONE).referredBy);
        assertEquals(100, friend.bonus);
    }

    /**
     * Used for both entries: it sets the text, finds OK in the nearest ancestor that holds it,
     * clicks, and idles so the service's answer reaches the screen.
     */
    private void enter(String code) throws Exception {
        EditText input = tv.activity().findViewById(ua.lormelor.androidtv.R.id.input_promo);
        input.setText(code);
        View page = input;
        while (page.findViewById(ua.lormelor.androidtv.R.id.ok_button) == null) page = (View) page.getParent();
        page.findViewById(ua.lormelor.androidtv.R.id.ok_button).performClick();
        tv.idle(2000);
    }
}
