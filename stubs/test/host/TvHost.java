// The start: the app from its launcher on the host, with the script given by -Dsteps (README, "Start").
package host;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Tv.SCREEN)
public class TvHost {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps");
        String script = file == null ? "wait:3000\nshot:start" : Files.readString(new File(file).toPath());
        if (System.getProperty("screen") != null) tv.phone(System.getProperty("screen"));
        tv.start(0).report("start");
        tv.steps(script, true);
    }
}
