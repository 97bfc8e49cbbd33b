package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import host.Tv;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J43: every 22 minutes the home screen loads again the catalogue data whose cache time has passed; the minute tick asks programmes and top banners again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class BackgroundRefreshTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void timerReloadsExpiredCatalogue() throws Exception {
        // The stand-in lets the app keep its catalogue configuration for no time at all.
        tv.state().setVodCache(0);
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000", false);
        int configurations = tv.state().served("GET vod/configuration"), mains = tv.state().served("GET vod/main");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(22));
        tv.idle(3000);
        assertEquals(configurations + 1, tv.state().served("GET vod/configuration"));
        assertEquals(mains + 1, tv.state().served("GET vod/main"));
    }

    @Test
    public void minuteTickAsksProgrammesAndBannersAgain() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000", false);
        int programmes = tv.state().served("POST api/program/lite"), banners = tv.state().served("GET api/banners/top");

        // A few minutes on, the system's minute tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        tv.activity().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        tv.idle(3000);
        assertEquals(programmes + 1, tv.state().served("POST api/program/lite"));
        assertEquals(banners + 1, tv.state().served("GET api/banners/top"));
    }
}
