package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ua.lormelor.androidtv.modules.vod.VideoDetailActivity;

/** J12: the Films module tab shows its banner and collections from the stand-in's catalogue; a title opens its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
// Texts take their real size, so the banner's info is as tall as on a TV.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTabTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void filmsTabShowsBannerAndCollections() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000;RIGHT;wait:1500;RIGHT;wait:2500", false);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| New films every week |") && texts.contains("| New releases |"));

        // Banner, categories, then the first title of New releases fills the info line and opens its details.
        tv.steps("DOWN;wait:500;DOWN;wait:500;DOWN;wait:800", false);
        texts = tv.texts();
        assertTrue(texts, texts.contains("| Steel Horizon |") && !texts.contains("New films every week"));
        tv.steps("CENTER;wait:3000", false);
        assertEquals(VideoDetailActivity.class, tv.activity().getClass());
        assertTrue(tv.texts(), tv.texts().contains("| Engineers race to save an orbital station. |"));
    }
}
