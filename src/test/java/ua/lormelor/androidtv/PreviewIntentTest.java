package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J40: a TV launcher preview programme starts the app with a video extra, which opens that video's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PreviewIntentTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void previewVideoOpensItsDetails() throws Exception {
        tv.start(new Intent().putExtra("preview_video_extra", 1007L).putExtra("preview_video_type_extra", "vod"), 3000);
        tv.steps("CENTER;wait:1500", false);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        assertEquals(1007L, tv.activity().getIntent().getLongExtra("video_id", 0));
    }
}
