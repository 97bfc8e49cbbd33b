/*
 * Seeds a downloaded title straight into the local database, then starts the app with a preview
 * extra carrying that title's id and checks that the details screen opens with the stored title.
 * The row is written before the app starts, so it is already in the table when the preview intent
 * is handled.
 */
package app.repository2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.common.local.AppDatabase;

/** J44: a title the catalogue no longer serves opens from the user's downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class DownloadedVideoTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void detailsComeFromTheDownload() throws Exception {
        // Raw SQL through the open helper writes the row directly. The body is the JSON the
        // details screen shows, and downloaded_id 5555 must match the preview extra below.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO tbl_downloaded (downloaded_id, downloaded_user_id, downloaded_body) VALUES (?, ?, ?)",
                new Object[] {5555L, 0, "{\"id\": 5555, \"title\": \"Offline Journey\", \"story\": \"Kept on this TV.\"}"});
        // The long 5555 here equals downloaded_id in the seeded row. A different id leaves the
        // download with nothing to supply.
        tv.start(new Intent().putExtra("preview_video_extra", 5555L).putExtra("preview_video_type_extra", "vod"), 3000);
        tv.steps("CENTER;wait:2000", false);
        assertEquals("VideoDetailActivity", tv.activity().getClass().getSimpleName());
        // Passing tv.texts() as the message prints the screen's text if the title is absent.
        assertTrue(tv.texts(), tv.texts().contains("Offline Journey"));
    }
}
