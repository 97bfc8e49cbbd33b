/*
 * Calls the search provider directly, without the Tv rule. A Backend is started before each test
 * and stopped after it, and the provider is set up under its search authority. It is then queried
 * on the suggestion URI and on other inputs, and each returned cursor's rows and columns are
 * checked.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import backend.Backend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J41: the system search asks the provider; it answers from the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class VideoContentProviderTest {

    private Backend backend;

    @Before
    public void start() {
        // The provider answers from the catalogue, so the backend must be running before any
        // query.
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static final Uri SUGGEST = Uri.parse("content://ua.lormelor.androidtv.search/search/search_suggest_query");

    @Test
    public void searchSuggestionsComeFromTheCatalogue() {
        VideoContentProvider provider = Robolectric.setupContentProvider(VideoContentProvider.class, "ua.lormelor.androidtv.search");
        // The selection " ?" takes its text from the first argument, and "Northern" matches one
        // title.
        Cursor cursor = provider.query(SUGGEST, null, " ?", new String[] {"Northern"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Northern Lights", cursor.getString(cursor.getColumnIndex("suggest_text_1")));
        // The suggestion's intent data id must equal the row's first column, so the search's click
        // carries that row's id.
        assertEquals(cursor.getString(0), cursor.getString(cursor.getColumnIndex("suggest_intent_data_id")));

        // The same text asked again, after the first reader has read its cursor to the end.
        while (cursor.moveToNext()) { }
        // The first cursor is drained before the second query, so the second must still return its
        // own cursor with a row to move to.
        Cursor again = provider.query(SUGGEST, null, " ?", new String[] {"Northern"}, null);
        assertTrue(again.moveToNext());
        assertEquals("Northern Lights", again.getString(again.getColumnIndex("suggest_text_1")));
    }

    @Test
    public void otherPathsAndTheDummyQueryGetNothing() {
        VideoContentProvider provider = Robolectric.setupContentProvider(VideoContentProvider.class, "ua.lormelor.androidtv.search");
        // An unknown path, the "dummy" text and a query with no arguments all return null rather
        // than an empty cursor.
        assertNull(provider.query(Uri.parse("content://ua.lormelor.androidtv.search/other"), null, null, new String[] {"Northern"}, null));
        assertNull(provider.query(SUGGEST, null, " ?", new String[] {"dummy"}, null));
        assertNull(provider.query(SUGGEST, null, null, null, null));
    }
}
