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

/** J17: a collection of collections opens as a grid of the collections inside it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class CollectionTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void collectionShowsItsCollections() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:500", false);
        ((MainActivity) tv.activity()).openCollection(20);
        tv.steps("wait:3000", true);
        assertEquals(CollectionActivity.class, tv.activity().getClass());
        assertTrue(tv.texts(), tv.texts().contains("New releases"));
    }
}
