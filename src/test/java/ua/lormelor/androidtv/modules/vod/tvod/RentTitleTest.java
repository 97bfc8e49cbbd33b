package ua.lormelor.androidtv.modules.vod.tvod;

import static org.junit.Assert.assertEquals;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/** J23: renting a title found by search: its details card's Buy opens the rent screen; the pay page is paid on a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class RentTitleTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void aTitlePaidOnThePayPageIsRented() throws Exception {
        Screen.startSignedIn(tv);
        tv.steps("BACK;wait:500;LEFT;LEFT;wait:2500;DOWN;wait:500;type:northern;ENTER;wait:2000;DOWN;wait:500;CENTER;wait:3000", false);
        assertEquals("Buy", ((android.widget.TextView) tv.focus()).getText().toString());
        tv.steps("CENTER;wait:2000", false);
        Screen.click(tv, "69");
        Screen.await(tv, "Buy Northern Lights");
        tv.state().payOrder(1001);
        assertEquals(1, tv.state().user(Screen.PHONE).purchases.size());
        // Back on the card, the title asked for again shows Play in place of Buy.
        tv.steps("BACK;wait:500;BACK;wait:2000", true);
        Screen.await(tv, "Play");
    }
}
