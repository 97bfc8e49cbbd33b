package app.home;

import static org.junit.Assert.assertTrue;

import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the My Video tab lists its pages and asks a guest to sign in for the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class MyVideoTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void myVideoTabShowsPagesAndGuestHistory() throws Exception {
        tv.start(3000).steps("CENTER;wait:1000;BACK;wait:500;LEFT;wait:3000", false);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("| History | Favourites | My videos | Watch later |"));
        assertTrue(texts, texts.contains("Sign in to see your history"));
    }
}
