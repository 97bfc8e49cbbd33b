package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J17: a collection card of the Films tab opens as a grid of the collections inside it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class CollectionTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void collectionCardShowsItsCollections() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000;RIGHT;wait:1500;RIGHT;wait:2500", false);
        // Banner, categories, then the rows: New releases, Popular, Top rated, Rent and buy, Collections.
        tv.steps("DOWN;wait:500;DOWN;wait:500;DOWN;wait:500;DOWN;wait:500;DOWN;wait:500;DOWN;wait:500;DOWN;wait:800", false);
        assertTrue(tv.texts(), tv.texts().contains("| Collections | Selections |"));
        tv.steps("CENTER;wait:3000", false);
        assertEquals(CollectionActivity.class, tv.activity().getClass());
        assertTrue(tv.texts(), tv.texts().contains("| New releases | Popular | Top rated | Ukrainian cinema |"));

        // New releases, then the first collection it holds, Popular: each page shows its collections,
        // the focused one's title and count on the info line.
        tv.steps("CENTER;wait:3000", false);
        assertTrue(tv.texts(), tv.texts().contains("| Popular | 16 | Popular | Top rated | Ukrainian cinema"));
        tv.steps("CENTER;wait:3000", false);
        assertTrue(tv.texts(), tv.texts().contains("| New releases | 16 | New releases | Top rated | For the whole family"));
    }
}
