package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.preference.PreferenceManager;
import host.Tv;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ua.lormelor.androidtv.modules.profile.ProfileLoginTest;
import ua.lormelor.common.ThemeConfig;

/** J33: the dock's settings page picks by keys the last channel as start screen and the lite player; the next start plays in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class SettingsTest {

    @Rule
    public final Tv tv = new Tv();

    @Test
    public void startScreenAndPlayerTakeEffect() throws Exception {
        tv.start(3000);
        // Guest dock: sign in, subscriptions, promotions, parental PIN, rating, settings.
        tv.steps(ProfileLoginTest.CONSENT + ";" + ProfileLoginTest.TO_PROFILE_DOCK + ";DOWN;DOWN;DOWN;DOWN;DOWN;wait:1500", false);
        tv.steps("RIGHT;DOWN;CENTER;DOWN;CENTER;wait:500", true);
        assertEquals(5002, PreferenceManager.getDefaultSharedPreferences(tv.activity())
                .getInt("ua.lormelor.androidtv.settings.start_screen_pref_key", 0));
        // The options' circles: the brand colour when checked, grey when not.
        List<RadioButton> radios = new ArrayList<>();
        radios(tv.activity().getWindow().getDecorView(), radios);
        int unchecked = 0;
        for (RadioButton radio : radios) {
            if (!radio.isShown() || radio.isFocused()) continue;
            if (!radio.isChecked()) unchecked++;
            assertEquals(Tv.describe(radio), radio.isChecked() ? ThemeConfig.getPrimaryColor() : 0xFF888888,
                    radio.getButtonTintList().getColorForState(radio.getDrawableState(), 0));
        }
        assertTrue(unchecked > 0);
        // The next start (the app left first) closes its popup and plays the first free channel in the lite player.
        tv.activity().finish();
        tv.idle(0);
        tv.start(3000);
        tv.steps("BACK;wait:2000", true);
        assertTrue(tv.activity().toString(), tv.activity() instanceof ua.lormelor.androidtv.playback.LiteTvActivity);
    }

    private static void radios(View view, List<RadioButton> found) {
        if (view instanceof RadioButton) found.add((RadioButton) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) radios(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
