package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import host.Tv;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** J40: a plain start publishes the TV launcher preview row; a preview programme starts the app with a video extra, which opens that video's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PreviewIntentTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void previewVideoOpensItsDetails() throws Exception {
        tv.start(new Intent().putExtra("preview_video_extra", 1002L).putExtra("preview_video_type_extra", "vod"), 3000);
        tv.steps("CENTER;wait:1500", false);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        assertEquals(1002L, tv.activity().getIntent().getLongExtra("video_id", 0));
    }

    @Test
    public void plainStartPublishesPreviewRow() throws Exception {
        tv.start(3000);
        // The main collection the app publishes from (327, "Featured"): the row, then its titles as programmes.
        List<ContentValues> channels = new ArrayList<>(), programs = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            if (s.getUri().equals(TvContract.Channels.CONTENT_URI)) channels.add(s.getContentValues());
            if (s.getUri().equals(TvContract.PreviewPrograms.CONTENT_URI)) programs.add(s.getContentValues());
        }
        assertEquals("Featured", channels.get(0).getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        assertEquals("Northern Lights", programs.get(0).getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
        // Its click starts the app with the title's extras, as in previewVideoOpensItsDetails.
        Intent click = Intent.parseUri(programs.get(0).getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
        assertEquals(1002L, click.getLongExtra("preview_video_extra", 0));
    }
}
