package ua.lormelor.androidtv.modules;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import app.banner.ChannelBannerView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.playback.TvPlaybackActivity;

/** J13: the drawer's free channels row opens the grid of the stand-in's free channels; a click plays the channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ChannelCategoryTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void freeChannelsOpenTheirGrid() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000;RIGHT;wait:1500;DOWN;wait:1000;LEFT;wait:1000", false);
        tv.steps("DOWN;DOWN;CENTER;wait:2000", false);
        assertEquals(ChannelCatActivity.class, tv.activity().getClass());
        // tv.json's free channels collection: Lormelor News, Kyiv 24, Music Hits, Region West.
        RecyclerView grid = tv.activity().findViewById(R.id.gridView);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Lormelor News", ((ChannelBannerView) tv.focus()).getChannel().getName());

        tv.steps("CENTER;wait:2000", false);
        assertEquals(TvPlaybackActivity.class, tv.activity().getClass());
        assertEquals(1, tv.activity().getIntent().getIntExtra("channel_id", 0));
    }
}
