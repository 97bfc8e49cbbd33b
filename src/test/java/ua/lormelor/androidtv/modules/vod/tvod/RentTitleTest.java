package ua.lormelor.androidtv.modules.vod.tvod;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import subscriptions.Screen;

/**
 * J23: renting a title by card. Video details (which would open this screen) are not in the tree,
 * so the test opens it from the home screen with the extras they pass; the pay page is paid on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class RentTitleTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void aTitlePaidOnThePayPageIsRented() throws Exception {
        Screen.startSignedIn(tv);
        String price = "{\"type\":\"tvod\",\"title\":\"HD rent\",\"descr\":\"Watch within 30 days\",\"period\":2,\"price\":\"69\",\"special\":null,"
                + "\"currency\":\"UAH\",\"quality\":\"HD\",\"bitrate\":1080,\"can_buy\":true,\"order\":{\"movie_id\":1002,\"price_id\":1}}";
        tv.activity().startActivity(new Intent(tv.activity(), BuyTvodActivity.class).putExtra("video_id", 1002L)
                .putExtra("video_title", "Northern Lights").putExtra("video_type", "vod")
                .putExtra("purchase", "{\"card\":{\"title\":\"Card\",\"prices\":[" + price + "]}}"));
        Screen.click(tv, "69");
        Screen.await(tv, "Buy Northern Lights");
        tv.state().payOrder(1001);
        assertEquals(1, tv.state().user(Screen.PHONE).purchases.size());
    }
}
