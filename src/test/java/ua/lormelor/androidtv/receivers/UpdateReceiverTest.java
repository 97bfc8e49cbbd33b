/*
 * Puts one row into tbl_cache, sends ACTION_MY_PACKAGE_REPLACED to the app's own package and
 * expects the table to be empty afterwards.
 */
package ua.lormelor.androidtv.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ua.lormelor.common.cache.LormelorDatabese;

/** J42: the package-replaced broadcast empties the cache table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class UpdateReceiverTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void packageReplacedClearsTheCache() throws Exception {
        tv.start(3000);
        SupportSQLiteDatabase db = LormelorDatabese.Companion.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        // A known row means an empty table afterwards proves the clearing, rather than a cache
        // that was already empty.
        db.execSQL("insert into tbl_cache (id, data, death_time) values (?, ?, ?)", new Object[] {"channels", "[]", 0L});

        // setPackage limits delivery to this app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Idling lets the broadcast be delivered and handled before the count is read.
        tv.idle(1000);

        // count(*) yields exactly one row, so moveToFirst always lands on it; try-with-resources
        // closes the cursor.
        try (Cursor c = db.query("select count(*) from tbl_cache")) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }
}
