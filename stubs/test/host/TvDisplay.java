// Stand-in for the TV panel: Robolectric's display reports no HDR capabilities at all (null),
// where a device reports its list; this one is a panel with no HDR types.
package host;

import android.view.Display;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;

@Implements(Display.class)
public class TvDisplay extends ShadowDisplay {

    @Implementation
    protected Display.HdrCapabilities getHdrCapabilities() {
        return new Display.HdrCapabilities(new int[0], 0f, 0f, 0f);
    }
}
