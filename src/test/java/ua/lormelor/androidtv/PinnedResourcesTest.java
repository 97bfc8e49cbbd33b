/*
 * Loads the app's resource table under a plain Application and checks that two fixed numbers
 * resolve to the expected entry name, type, text and package. A renumbered resource then fails
 * here rather than in a screen that looks it up by number.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The code looks resources up by number; public.xml must give those numbers the right names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedResourcesTest {

    @Test
    public void literalIdsInTheCodeNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The first number must be a view id named button_ok, and the second must be a string
        // whose text is OK in this package.
        assertEquals("button_ok", res.getResourceEntryName(0x7f0b00f8));
        assertEquals("id", res.getResourceTypeName(0x7f0b00f8));
        assertEquals("OK", res.getString(0x7f12005d));
        assertEquals("ua.lormelor.androidtv", res.getResourcePackageName(0x7f12005d));
    }
}
