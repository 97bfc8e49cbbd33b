/*
 * Runs three player scenarios with the player preference set to 1, so channels open in
 * TvPlaybackActivity: switching channels, showing on-air info and playing a guide pick from the
 * archive, and sending a guest on a paid channel to sign in. Each test polls the stream URL that
 * tv.playerUrl reports for TvPlaybackActivity to learn what is playing. Expected programme titles
 * come from tv.state(), so they match the schedule the app loads.
 */
package ua.lormelor.androidtv.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;

/** J22: a channel opened from the home screen plays in the full player; UP switches to the next one; its programmes show and play from the guide; a guest on a paid channel is sent to sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class TvPlaybackPlayerTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void channelPlaysAndSwitches() throws Exception {
        // commit() writes synchronously, so the value is stored before the app starts and chooses
        // its player.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 1).commit();
        // Consent, the popup, then the TV tab's first channel.
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500;DOWN;wait:500;DOWN;wait:500;CENTER", false);
        // Waits for the stream to start before checking which activity shows it.
        tv.waitFor(() -> url().endsWith("/media/live/1/master.m3u8"));
        assertTrue(tv.activity() instanceof TvPlaybackActivity);
        assertTrue(url(), url().endsWith("/media/live/1/master.m3u8"));
        tv.steps("UP", true);
        tv.waitFor(() -> url().endsWith("/media/live/2/master.m3u8"));
        // RIGHT shows Kyiv 24 without changing the stream; the URL stays on channel 2.
        tv.steps("RIGHT;wait:1000", true);
        assertTrue(tv.texts(), tv.texts().contains("Kyiv 24"));
        assertTrue(url(), url().endsWith("/media/live/2/master.m3u8"));
    }

    /** OK shows the controls with Kyiv 24's programme on air; a past programme picked in the guide plays from the archive. */
    @Test
    public void pastProgrammePlaysFromGuide() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 1).commit();
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500;DOWN;wait:500;DOWN;wait:500;CENTER", false);
        tv.waitFor(() -> url().endsWith("/media/live/1/master.m3u8"));
        tv.steps("UP", false);
        tv.waitFor(() -> url().endsWith("/media/live/2/master.m3u8"));
        // The window from now to one millisecond later yields the programme airing at this instant
        // on channel 2.
        String now = tv.state().programmes(2, tv.state().now(), tv.state().now() + 1).get(0).get("title").getAsString();
        tv.steps("CENTER", false);
        View info = tv.activity().findViewById(R.id.info);
        TextView title = info.findViewById(R.id.detail_text);
        // getText returns a CharSequence, hence contentEquals.
        tv.waitFor(() -> now.contentEquals(title.getText()));
        assertEquals(now, title.getText().toString());
        // The info panel must end inside the root view; the message reports its top.
        assertTrue("info at " + info.getTop(), info.getBottom() <= info.getRootView().getHeight());
        tv.activity().findViewById(R.id.epg).performClick();
        tv.waitFor(() -> tv.texts().contains("All channels"));
        // The pause lets the guide fill before RIGHT, DOWN and CENTER pick a programme.
        tv.steps("wait:2000;RIGHT;wait:500;DOWN;wait:500;CENTER", false);
        tv.waitFor(() -> url().contains("/media/archive/2/"));
        assertTrue(url(), url().contains("/media/archive/2/"));
    }

    @Test
    public void guestOnPaidChannelIsSentToSignIn() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 1).commit();
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500", false);
        MainActivity main = (MainActivity) tv.activity();
        // Starts channel 3 directly, with no user signed in.
        main.playChannel(main.getTvViewModel().getChannelById(3), 1, 0);
        tv.waitFor(() -> tv.texts().contains("Sign in to watch free"));
        assertTrue(tv.texts(), tv.texts().contains("Sign in to watch free"));
        // CENTER acts on the sign-in prompt.
        tv.steps("CENTER;wait:1000", true);
        assertTrue(tv.activity() instanceof ProfileLoginActivity);
    }

    /**
     * Asks Tv for the stream URL of TvPlaybackActivity's player.
     */
    private String url() throws Exception {
        return tv.playerUrl(TvPlaybackActivity.class);
    }
}
