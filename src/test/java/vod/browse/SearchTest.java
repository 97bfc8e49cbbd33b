package vod.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J14: the search tab finds the catalogue's titles by text, and says so when nothing matches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SearchTest {

    /** From the TV tab: left twice to the search tab, down into the field. */
    static final String TO_SEARCH = "CENTER;wait:1000;BACK;wait:500;LEFT;LEFT;wait:2500;DOWN;wait:500";

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void searchFindsTitlesByText() throws Exception {
        tv.start(3000).steps(TO_SEARCH + ";type:road;ENTER;wait:2000", false);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| Videos | The Long Road |"));
        assertFalse(texts, texts.contains("Nothing found"));
    }

    @Test
    public void searchWithoutMatchSaysNothingFound() throws Exception {
        tv.start(3000).steps(TO_SEARCH + ";type:zzqx;ENTER;wait:2000", false);
        assertTrue(tv.texts(), tv.texts().contains("Nothing found"));
    }
}
