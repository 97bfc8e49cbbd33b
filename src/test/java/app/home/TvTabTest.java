package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import app.banner.ChannelBannerView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.R;

/** J11: the TV tab shows the stand-in's top banner and its free channels; down focuses a channel, with its programme now, and up returns to the banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class TvTabTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void showsBannersAndChannels() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000", false);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| Welcome to Lormelor |") && texts.contains("| Free channels |"));

        tv.steps("DOWN;wait:500;DOWN;wait:500", false);
        assertTrue(Tv.describe(tv.focus()), tv.focus() instanceof ChannelBannerView);
        assertTrue(tv.texts(), tv.texts().contains("| Lormelor News |"));
        // The focused channel's programme now, from the programmes the start asked for.
        int channel = ((ChannelBannerView) tv.focus()).getChannel().getId();
        long now = tv.state().now();
        String programme = tv.state().programmes(channel, now, now + 1).get(0).get("title").getAsString();
        assertTrue(tv.texts(), tv.texts().contains(programme));

        tv.steps("UP;wait:500", false);
        assertEquals(Tv.describe(tv.focus()), R.id.banners, tv.focus().getId());
    }

    /** On the Channels tab a number typed on the remote picks the channel; past the Int range the last key starts a new number. */
    @Test
    public void digitKeysPickAChannelByNumber() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000;RIGHT;wait:1500;DOWN;wait:1000", false);
        for (int key : new int[] {9, 9, 9, 9, 9, 9, 9, 9, 9, 1}) {
            tv.focus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + key));
        }
        tv.idle(300);
        assertTrue(tv.texts(), tv.texts().contains("| 1 Lormelor News |"));
    }
}
