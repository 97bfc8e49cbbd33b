package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import host.Tv;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J43: every 22 minutes the home screen loads again the catalogue data whose cache time has passed. */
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
}
