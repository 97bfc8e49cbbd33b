package ua.lormelor.androidtv.playback;

import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;

/** J21: a channel opened from the home screen plays in the lite player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class LiteTvPlayerTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void channelPlays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ua.lormelor.androidtv.settings.player_pref_key", 0).commit();
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500", false);
        MainActivity main = (MainActivity) tv.activity();
        main.playChannel(main.getTvViewModel().getChannelById(1), 1, 0);
        tv.steps("wait:3000;shot:lite1;DOWN;wait:1000;shot:lite2;CENTER;wait:1000;shot:lite3;BACK;wait:500;UP;wait:2000;shot:lite4", true);
        assertTrue(tv.activity() instanceof LiteTvActivity);
    }
}
