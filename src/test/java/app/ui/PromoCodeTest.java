/*
 * Signs in, opens the promo code page, types a code, and clicks the OK button on the same page. It
 * then checks the user's bonus in backend state and the confirmation text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J29: a signed-in user enters a promo code in the profile; the service adds its bonuses and the page says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PromoCodeTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void aPromoCodeAddsItsBonuses() throws Exception {
        Screen.startSignedIn(tv);
        Screen.openDock(tv, "Promo code");
        EditText input = tv.activity().findViewById(ua.lormelor.androidtv.R.id.input_promo);
        input.setText("bonus50");
        // Walks up from the input to the nearest ancestor that contains the OK button, so the
        // click lands on the button beside this input.
        View page = input;
        while (page.findViewById(ua.lormelor.androidtv.R.id.ok_button) == null) page = (View) page.getParent();
        page.findViewById(ua.lormelor.androidtv.R.id.ok_button).performClick();
        tv.idle(2000);
        // 200 is the starting balance plus the 50 the page reports. For example, 150 + 50 = 200.
        assertEquals(200, tv.state().user(Screen.PHONE).bonus);
        Screen.await(tv, "50 bonuses added");
    }
}
