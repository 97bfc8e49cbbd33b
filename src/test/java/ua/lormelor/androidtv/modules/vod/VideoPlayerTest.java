package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import app.network.ClientInfo;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.common.viewmodels.LoginViewModel;

/** J20: a signed-in user presses Play on a free title's details card; the player plays its stream. */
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
        tv.waitFor(() -> main.getTvViewModel().getUser() != null);
        // The details card of the title, as a link or a card opens it; its Play button has the focus.
        main.openVideoDetail(1005L, "vod");
        tv.steps("wait:3000;CENTER", false);
        tv.waitFor(() -> url().contains("/media/vod/1005/"));
        assertTrue(tv.activity() instanceof VideoPlayerActivity);
        assertTrue(url(), url().contains("/media/vod/1005/"));
        tv.steps("CENTER;wait:1000", false);
    }

    private String url() throws Exception {
        return tv.playerUrl(VideoPlayerActivity.class);
    }
}
