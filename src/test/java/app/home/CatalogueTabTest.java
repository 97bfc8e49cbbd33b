package app.home;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J12: the Films module tab shows its banner and collections from the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class CatalogueTabTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void filmsTabShowsBannerAndCollections() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000;RIGHT;wait:1500;RIGHT;wait:2500", false);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| New films every week |") && texts.contains("| New releases |"));
    }
}
