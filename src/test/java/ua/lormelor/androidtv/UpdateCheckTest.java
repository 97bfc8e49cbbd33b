/*
 * Feeds the update check a Firestore document from a temp file named by the firestore.documents
 * system property, set before start. Each test writes one last build number and looks for the
 * update offer among the shown texts.
 */
package ua.lormelor.androidtv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Tv;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J04: without Google Play's update service the start reads the last build from Firestore and
 * offers the update only when that build is newer than this one (6444).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class UpdateCheckTest {

    @Rule
    public final Tv tv = new Tv();

    @After
    public void forgetDocuments() {
        // The property is process-wide, so it is cleared after each test to stop the next one from
        // reading a stale file.
        System.clearProperty("firestore.documents");
    }

    private void lastBuild(long build) throws Exception {
        File file = File.createTempFile("firestore", ".json");
        file.deleteOnExit();
        // The build sits under last_app_version, then under the app's package name, as a JSON
        // number.
        Files.writeString(file.toPath(), "{\"last_app_version\":{\"ua.lormelor.androidtv\":{\"build\":" + build + "}}}");
        System.setProperty("firestore.documents", file.getPath());
    }

    @Test
    public void newerBuildOffersTheUpdate() throws Exception {
        // 6445 is the smallest build newer than this one, so it must trigger the offer.
        lastBuild(6445);
        tv.start(3000);
        assertTrue(tv.texts(), tv.texts().contains("A new version of the app is available."));
    }

    @Test
    public void sameBuildOffersNothing() throws Exception {
        // An equal build offers nothing, because the offer needs a strictly newer build.
        lastBuild(6444);
        tv.start(3000);
        assertFalse(tv.texts(), tv.texts().contains("A new version of the app is available."));
    }
}
