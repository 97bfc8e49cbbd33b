package ua.lormelor.androidtv.playback;

import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import host.Tv;
import java.lang.reflect.Field;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;
import ua.lormelor.player.PlayerManager;

/** J22: a channel opened from the home screen plays in the full player; UP switches to the next one; a guest on a paid channel is sent to sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class TvPlaybackPlayerTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void channelPlaysAndSwitches() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 1).commit();
        // Consent, the popup, then the TV tab's first channel.
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500;DOWN;wait:500;DOWN;wait:500;CENTER", false);
        waitFor(() -> url().endsWith("/media/live/1/master.m3u8"));
        assertTrue(tv.activity() instanceof TvPlaybackActivity);
        assertTrue(url(), url().endsWith("/media/live/1/master.m3u8"));
        tv.steps("UP", true);
        waitFor(() -> url().endsWith("/media/live/2/master.m3u8"));
        tv.steps("RIGHT;wait:1000", true);
        assertTrue(tv.texts(), tv.texts().contains("Kyiv 24"));
        assertTrue(url(), url().endsWith("/media/live/2/master.m3u8"));
    }

    @Test
    public void guestOnPaidChannelIsSentToSignIn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 1).commit();
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500", false);
        MainActivity main = (MainActivity) tv.activity();
        main.playChannel(main.getTvViewModel().getChannelById(3), 1, 0);
        waitFor(() -> tv.texts().contains("Sign in to watch free"));
        assertTrue(tv.texts(), tv.texts().contains("Sign in to watch free"));
        tv.steps("CENTER;wait:1000", true);
        assertTrue(tv.activity() instanceof ProfileLoginActivity);
    }

    /** Runs the main looper on, giving the network replies real time, until the screen shows what is awaited. */
    private void waitFor(java.util.concurrent.Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 40 && !shown.call(); i++) {
            Thread.sleep(250);
            tv.idle(250);
        }
    }

    private String url() throws Exception {
        Field f = TvPlaybackActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        if (!(tv.activity() instanceof TvPlaybackActivity)) return "none";
        PlayerManager player = (PlayerManager) f.get(tv.activity());
        return player == null ? "none" : player.getCurrentUrl();
    }
}
