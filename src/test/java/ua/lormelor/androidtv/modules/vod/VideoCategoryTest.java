package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.R;

/** J16: a category of the Films tab opens as a grid of its titles, and a filter narrows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class VideoCategoryTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void filmsCategoryNarrowsByCountry() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000;RIGHT;wait:1500;RIGHT;wait:2500", false);
        // Films tab: down to the banner, down to the categories, right to Drama.
        tv.steps("DOWN;wait:500;DOWN;wait:500;RIGHT;RIGHT;CENTER;wait:3000", false);
        assertEquals(VideoCategoryActivity.class, tv.activity().getClass());
        RecyclerView grid = tv.activity().findViewById(R.id.filters_list);
        // vod.json's dramas: The Long Road and Echoes of War (Ukraine), Silent Harbor (UK), After Midnight (France).
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(tv.texts(), tv.texts().contains("| 2021 • Drama, Ukrainian cinema |"));

        // LEFT opens the filters; Countries, then the first country, Ukraine; BACK closes them.
        tv.steps("LEFT;wait:1000;DOWN;CENTER;wait:500;DOWN;CENTER;wait:3000;BACK;wait:1000", false);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
