/*
 * Drives the TV shell with remote keys through the Tv rule and checks which view holds focus after
 * each run of steps.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.R;

/** J10: the remote moves along the tabs dock and opens the channel drawer of the channels tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class HomeShellTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void tabsLeadToTheChannelDrawer() throws Exception {
        // After CENTER and BACK, focus must rest on the my_lormelor tab.
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:1000", false);
        assertEquals(R.id.my_lormelor, tv.focus().getId());

        // RIGHT, DOWN and LEFT, each followed by a wait, must end on the drawer's all_channels
        // row.
        tv.steps("RIGHT;wait:1500;DOWN;wait:1000;LEFT;wait:1000", false);
        assertEquals(R.id.all_channels, tv.focus().getId());
        assertTrue(tv.texts(), tv.texts().contains("| All channels |"));
    }
}
