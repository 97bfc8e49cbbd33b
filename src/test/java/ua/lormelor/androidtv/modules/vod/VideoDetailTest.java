/*
 * Drives the app from launch to the search tab, types "road" and opens the first result, then
 * checks that the details card lists Subscribe and Trailer after the description and that
 * Subscribe has the focus.
 */
package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J19: a found title opens its details card; for a guest without the plan it offers to subscribe. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class VideoDetailTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void detailsCardOffersSubscribe() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:500;LEFT;LEFT;wait:2500;DOWN;wait:500"
                + ";type:road;ENTER;wait:2000;DOWN;wait:500;CENTER;wait:3000", false);
        assertEquals(VideoDetailActivity.class, tv.activity().getClass());
        // Reads the screen's text once, so the check and its failure message show the same
        // snapshot.
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| A driver crosses the country to bring his brother home. | Subscribe | Trailer |"));
        // The cast fails unless the focused view is a TextView.
        assertEquals("Subscribe", ((android.widget.TextView) tv.focus()).getText().toString());
    }
}
