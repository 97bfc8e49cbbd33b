package app.ui.drawable;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J39: a link the app is started with goes through the home module to the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class DeepLinkTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void videoLinkOpensItsDetails() throws Exception {
        tv.start(new Intent().setData(Uri.parse("lormelor://vod/1007")), 3000).steps("CENTER;wait:1500", false);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        assertEquals(1007L, tv.activity().getIntent().getLongExtra("video_id", 0));
    }

    @Test
    public void collectionLinkOpensTheCategory() throws Exception {
        tv.start(new Intent().setData(Uri.parse("lormelor://vod/collection/new?from=banner")), 3000).steps("CENTER;wait:1500", false);
        assertEquals("VideoCategoryActivity", tv.activity().getClass().getSimpleName());
        assertEquals("new", tv.activity().getIntent().getStringExtra("slug"));
    }
}
