package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.lifecycle.ViewModelProvider;
import app.network.ClientInfo;
import host.Tv;
import java.lang.reflect.Field;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.common.viewmodels.LoginViewModel;
import ua.lormelor.player.PlayerManager;

/** J20: a signed-in user opens a free title with the extras the details screen gives; it plays its stream. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class VideoPlayerTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void titlePlays() throws Exception {
        tv.start(3000).steps("CENTER;wait:500;BACK;wait:500", false);
        MainActivity main = (MainActivity) tv.activity();
        new ViewModelProvider(main).get(LoginViewModel.class)
                .saveToken(tv.state().signIn("380501234567", ClientInfo.getDeviceId()));
        settle();
        main.startActivity(new Intent(main, VideoPlayerActivity.class).putExtra("video_id", 1005L).putExtra("type", "vod"));
        settle();
        tv.steps("wait:100", true);
        assertTrue(tv.activity() instanceof VideoPlayerActivity);
        assertTrue(url(), url().contains("/media/vod/1005/"));
        tv.steps("CENTER;wait:1000", true);
    }

    private void settle() throws Exception {
        Thread.sleep(2000);
        tv.idle(2000);
    }

    private String url() throws Exception {
        Field f = VideoPlayerActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        PlayerManager player = (PlayerManager) f.get(tv.activity());
        return player == null ? "none" : player.getCurrentUrl();
    }
}
