/*
 * Starts the app with data URIs on the lormelor scheme, either cold or while it already runs, and
 * checks which activity ends up in front and with what extras. A numeric id after vod opens
 * details, while a slug stays on the main screen. Search suggestions are rebuilt from the app's
 * own suggestion provider and searchable XML. The adult channel link shows a confirm dialog,
 * checked on two starts: Close returns to the main screen, and Play opens playback with the
 * channel id. A collection path opens the category screen with its slug.
 */
package app.ui.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.R;

/**
 * J39: a link the app is started with, or gets while it runs, goes through the home module to the screen it names.
 * J41: a chosen global-search suggestion opens its title. J11: a link to an adult channel asks before it plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class DeepLinkTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void videoLinkOpensItsDetails() throws Exception {
        // Cold start: the link arrives in the first intent, before any screen has been used.
        tv.start(new Intent().setData(Uri.parse("lormelor://vod/1007")), 3000).steps("CENTER;wait:1500", false);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        // The 0 default makes a missing extra fail the comparison instead of throwing.
        assertEquals(1007L, tv.activity().getIntent().getLongExtra("video_id", 0));
    }

    @Test
    public void linkWhileRunningOpensItsDetails() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000", false);
        // A second start while the app runs hands it a new intent. It must reach the details for
        // 1001 instead of leaving the current screen in front.
        tv.start(new Intent().setData(Uri.parse("lormelor://vod/1001")), 1500);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        assertEquals(1001L, tv.activity().getIntent().getLongExtra("video_id", 0));
    }

    @Test
    public void videoLinkBySlugIsIgnored() throws Exception {
        // the-long-road is not a number, so no details open and MainActivity stays in front.
        tv.start(new Intent().setData(Uri.parse("lormelor://vod/the-long-road")), 3000).steps("CENTER;wait:1500", false);
        assertEquals("MainActivity", tv.activity().getClass().getSimpleName());
    }

    @Test
    public void searchSuggestionOpensItsDetails() throws Exception {
        // The query road leads to title 1001 and planet to 1006. The second suggestion is sent
        // while the app is already running.
        tv.start(new Intent().setData(suggestion("road")), 3000);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        assertEquals(1001L, tv.activity().getIntent().getLongExtra("video_id", 0));
        tv.steps("BACK;wait:1500;CENTER;wait:1000", false);
        tv.start(new Intent().setData(suggestion("planet")), 1500);
        assertEquals(1006L, tv.activity().getIntent().getLongExtra("video_id", 0));
    }

    /** The data of a chosen global-search suggestion as the system builds it: the searchable's intent data, then the row's data id. */
    private static Uri suggestion(String query) throws Exception {
        // Queries the app's suggestion provider the way the search system does, with the query as
        // the selection argument. Only the first row is read.
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://ua.lormelor.androidtv.search/search/search_suggest_query"), null, " ?", new String[] {query}, null);
        row.moveToFirst();
        XmlResourceParser searchable = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.searchable);
        // Advances to the first start tag, the searchable root, whose android attribute holds the
        // base of the suggestion's intent data.
        while (searchable.next() != XmlResourceParser.START_TAG) { }
        String data = searchable.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestIntentData");
        // Joins that base and the row's suggest_intent_data_id with a slash, forming the URI the
        // app receives when a suggestion is chosen.
        return Uri.parse(data + "/" + row.getString(row.getColumnIndex("suggest_intent_data_id")));
    }

    @Test
    public void adultChannelLinkAsksFirst() throws Exception {
        // The same intent is used for both starts, so the dialog has to appear on each start, not
        // only the first.
        Intent link = new Intent().setData(Uri.parse("lormelor://play/night-club"));
        tv.start(link, 3000).steps("CENTER;wait:1500", false);
        assertTrue(tv.texts(), tv.texts().contains("| This is adult content (18+). Play it? |"));
        assertEquals("Play", ((TextView) tv.focus()).getText().toString());
        // RIGHT moves focus from Play to Close, and the focused view is identified by its text.
        tv.steps("RIGHT", false);
        assertEquals("Close", ((TextView) tv.focus()).getText().toString());
        tv.steps("CENTER;wait:1000", false);
        assertEquals("MainActivity", tv.activity().getClass().getSimpleName());

        // Repeats the link while the app runs. Play is focused again, and choosing it opens
        // playback.
        tv.start(link, 1500);
        assertEquals("Play", ((TextView) tv.focus()).getText().toString());
        tv.steps("CENTER;wait:1500", false);
        assertEquals("TvPlaybackActivity", tv.activity().getClass().getSimpleName());
        // Channel id 11 is the one the night-club link resolves to.
        assertEquals(11, tv.activity().getIntent().getIntExtra("channel_id", 0));
    }

    @Test
    public void collectionLinkOpensTheCategory() throws Exception {
        // The from=banner query must not leak into the slug. Only new is expected.
        tv.start(new Intent().setData(Uri.parse("lormelor://vod/collection/new?from=banner")), 3000).steps("CENTER;wait:1500", false);
        assertEquals("VideoCategoryActivity", tv.activity().getClass().getSimpleName());
        assertEquals("new", tv.activity().getIntent().getStringExtra("slug"));
    }
}
