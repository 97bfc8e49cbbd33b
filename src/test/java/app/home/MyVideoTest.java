package app.home;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the My Video tab lists its pages and asks a guest to sign in for the history; a user sees their history and favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class MyVideoTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void myVideoTabShowsPagesAndGuestHistory() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:500;LEFT;wait:3000", false);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| History | Favourites | My videos | Watch later |"));
        assertTrue(texts, texts.contains("Sign in to see your history"));
    }

    @Test
    public void signedInUserSeesHistoryAndFavourites() throws Exception {
        backend.State.User user = tv.state().user("380501234567");
        user.progress.put(1004L, new long[]{600, tv.state().now()});
        user.favChannels.put(2, 1);
        user.favVideos.put(1001L, tv.state().now());
        tv.signedIn("380501234567", "tv-1");
        // Past the startup popups to the My Video tab, whose first page is the history.
        tv.start(3000).steps("BACK;wait:500;BACK;wait:500;LEFT;wait:3000", false);
        assertTrue(tv.texts(), tv.texts().contains("| Silent Harbor |"));
        // Down to the page tabs: Favourites (channels), then My videos (titles).
        tv.steps("DOWN;wait:1000;RIGHT;CENTER;wait:2000", false);
        assertTrue(tv.texts(), tv.texts().startsWith(" | Kyiv 24 | History"));
        tv.steps("RIGHT;CENTER;wait:2000", false);
        assertTrue(tv.texts(), tv.texts().contains("| The Long Road |"));
    }
}
