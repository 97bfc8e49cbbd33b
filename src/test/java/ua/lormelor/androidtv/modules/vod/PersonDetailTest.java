package ua.lormelor.androidtv.modules.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.banner.BannerBaseView;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.MainActivity;

/** J18: a person found by the search opens the person's page with the name and the films; one BACK leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class PersonDetailTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void foundPersonOpensPersonPage() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:500;LEFT;LEFT;wait:2500;DOWN;wait:500"
                + ";type:Kovalenko;ENTER;wait:2000;DOWN;wait:500;DOWN;wait:500;CENTER;wait:3000", false);
        assertEquals(PersonDetailActivity.class, tv.activity().getClass());
        assertTrue(tv.texts(), tv.texts().contains("Olena Kovalenko"));

        // DOWN reaches the films; the info line holds the title and its age each in its own view.
        tv.steps("DOWN;wait:500", false);
        assertTrue(Tv.describe(tv.focus()), tv.focus() instanceof BannerBaseView);
        assertTrue(tv.texts(), tv.texts().contains("| The Long Road | 16+ |"));
        tv.steps("BACK;wait:1000", false);
        assertEquals(MainActivity.class, tv.activity().getClass());
    }
}
