package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;

/** J16: a catalogue category opens as a grid of its titles, describing the focused one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class VideoCategoryTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void categoryShowsItsTitles() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:500", false);
        ((MainActivity) tv.activity()).openVideoCategory(14);
        tv.steps("wait:3000", true);
        assertEquals(VideoCategoryActivity.class, tv.activity().getClass());
        assertTrue(tv.texts(), tv.texts().contains("| 2020 • Thriller, Ukrainian cinema |"));
    }
}
