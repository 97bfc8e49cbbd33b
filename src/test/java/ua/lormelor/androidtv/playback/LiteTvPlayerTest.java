package ua.lormelor.androidtv.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import app.network.ClientInfo;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.androidtv.plans.SubscriptionsActivity;
import ua.lormelor.common.viewmodels.LoginViewModel;

/** J21: a channel opened from the home screen plays in the lite player, DOWN shows what is on now and next, RIGHT switches to the next one, the guide lists channels and programmes; a channel outside the user's plans leads to the plans screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class LiteTvPlayerTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void channelPlaysWithGuide() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 0).commit();
        // Consent, the popup, then the TV tab's first channel.
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500;DOWN;wait:500;DOWN;wait:500", false);
        MainActivity main = (MainActivity) tv.activity();
        tv.steps("CENTER", false);
        tv.waitFor(() -> url().endsWith("/media/live/1/master.m3u8"));
        assertTrue(url(), url().endsWith("/media/live/1/master.m3u8"));
        com.google.gson.JsonObject current = tv.state().programmes(1, tv.state().now(), tv.state().now() + 1).get(0);
        String now = current.get("title").getAsString();
        long stop = current.get("stop_ms").getAsLong();
        String next = tv.state().programmes(1, stop, stop + 1).get(0).get("title").getAsString();
        // The controls show what is on once the player has loaded the channel's programmes.
        tv.waitFor(() -> main.getTvViewModel().getCurrentProgram(main.getTvViewModel().getChannelById(1)) != null);
        tv.steps("DOWN", false);
        tv.waitFor(() -> tv.texts().contains(now));
        assertTrue(tv.texts(), tv.texts().contains(now));
        // "Next" is the programme after the one on air.
        assertEquals(next, ((android.widget.TextView) tv.focus().getRootView().findViewById(ua.lormelor.androidtv.R.id.footer_text)).getText().toString());
        tv.steps("BACK", false);
        tv.waitFor(() -> tv.focus() instanceof android.view.SurfaceView);
        playerTakesAnotherChannel();
        tv.steps("RIGHT", false);
        tv.waitFor(() -> url().endsWith("/media/live/2/master.m3u8"));
        assertTrue(url(), url().endsWith("/media/live/2/master.m3u8"));
        tv.steps("DOWN", false);
        tv.waitFor(() -> tv.focus().getRootView().findViewById(ua.lormelor.androidtv.R.id.epg) != null);
        tv.focus().getRootView().findViewById(ua.lormelor.androidtv.R.id.epg).performClick();
        tv.waitFor(() -> tv.texts().contains("All channels"));
        assertTrue(tv.texts(), tv.texts().contains("All channels") && tv.texts().contains(now));
    }

    /** The controls' SEARCH key opens the channel search; a found channel plays. */
    @Test
    public void channelFoundBySearchPlays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 0).commit();
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500;DOWN;wait:500;DOWN;wait:500;CENTER", false);
        tv.waitFor(() -> url().endsWith("/media/live/1/master.m3u8"));
        tv.waitFor(() -> tv.focus() instanceof android.view.SurfaceView);
        tv.steps("DOWN;wait:500", false);
        tv.focus().getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_SEARCH));
        tv.steps("wait:500;type:music;wait:1000;DOWN;wait:500", false);
        playerTakesAnotherChannel();
        tv.steps("CENTER", false);
        tv.waitFor(() -> url().endsWith("/media/live/10/master.m3u8"));
        assertTrue(url(), url().endsWith("/media/live/10/master.m3u8"));
    }

    @Test
    public void channelWithoutSubscriptionLeadsToPlans() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 0).commit();
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500", false);
        MainActivity main = (MainActivity) tv.activity();
        tv.state().addUser("380501234567").trialEnds = 0;
        new ViewModelProvider(main).get(LoginViewModel.class)
                .saveToken(tv.state().signIn("380501234567", ClientInfo.getDeviceId()));
        tv.waitFor(() -> main.getTvViewModel().getUser() != null);
        main.playChannel(main.getTvViewModel().getChannelById(3), 1, 0);
        tv.waitFor(() -> tv.texts().contains("Available in the"));
        assertTrue(tv.texts(), tv.texts().contains("Available in the"));
        // A click on the picture, with no stream played yet, leaves the player open.
        tv.activity().findViewById(ua.lormelor.androidtv.R.id.surface_view).performClick();
        assertTrue(tv.activity() instanceof LiteTvActivity);
        tv.steps("CENTER;wait:2000", true);
        assertTrue(tv.activity() instanceof SubscriptionsActivity);
    }

    /** The player drops a channel switch within a second of the last channel it started; waits that out. */
    private void playerTakesAnotherChannel() throws Exception {
        java.lang.reflect.Field last = LiteTvActivity.class.getDeclaredField("lastPlayChannelTime");
        last.setAccessible(true);
        tv.waitFor(() -> System.currentTimeMillis() - last.getLong(tv.activity()) >= 1000L);
    }

    private String url() throws Exception {
        return tv.playerUrl(LiteTvActivity.class);
    }
}
