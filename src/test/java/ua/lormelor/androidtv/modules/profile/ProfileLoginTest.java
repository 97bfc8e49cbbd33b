/*
 * Signs in through the home screen's profile dock by key scripts and counts the backend user's
 * devices as proof of sign-in. CONSENT and TO_PROFILE_DOCK are public so they can be joined into
 * longer scripts, and signIn and signInCode wrap the phone entry and the code entry. The tests
 * cover an SMS code, a wrong code and an expired code, a full device list, a password, and signing
 * up a new number.
 */
package ua.lormelor.androidtv.modules.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.State;
import host.Tv;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J26: from the home screen's profile dock a user signs in with a phone number and the SMS code or a password, or signs up a new number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Tv.SCREEN)
public class ProfileLoginTest {

    /** Accepts the consent and closes the start popup. */
    public static final String CONSENT = "CENTER;wait:1500;BACK;wait:500";

    /** From the home screen: up to the tabs, left to the profile tab, down into its dock. */
    public static final String TO_PROFILE_DOCK = "UP;LEFT;LEFT;LEFT;wait:1500;DOWN;wait:500";

    /**
     * The dialog takes the local part, so the typed 501234567 becomes this 380501234567 on the
     * backend.
     */
    private static final String PHONE = "380501234567";

    @Rule
    public final Tv tv = new Tv();

    /** Signs in with the demo phone from the dock's login page; the home screen then reloads. */
    public static void signIn(Tv tv, String code) throws Exception {
        // CENTER opens the phone entry, the nine local digits are typed, and DOWN;CENTER asks for
        // the SMS code.
        tv.steps(CONSENT + ";" + TO_PROFILE_DOCK + ";CENTER;wait:300;type:501234567;DOWN;CENTER;wait:1500", true);
        // With null the code just sent is read from the backend, and any other code is typed as
        // given, such as a wrong one.
        tv.steps("type:" + (code != null ? code : tv.state().smsCode(PHONE)) + ";DOWN;DOWN;CENTER;wait:3000", true);
    }

    @Test
    public void phoneAndSmsCodeSignIn() throws Exception {
        tv.start(3000);
        signIn(tv, null);
        // signIn leaves the reloaded home screen, so the dock is reached again to read it.
        tv.steps(TO_PROFILE_DOCK, true);
        String texts = tv.texts();
        assertTrue(texts, texts.contains("Demo User") && texts.contains("Exit") && !texts.contains("Get SMS code"));
        // One device on the user means this TV was registered by the sign-in.
        assertEquals(1, tv.state().user(PHONE).devices.size());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndDoesNotSignIn() throws Exception {
        tv.start(3000);
        tv.steps(CONSENT + ";" + TO_PROFILE_DOCK + ";CENTER;wait:300;type:501234567;DOWN;CENTER;wait:1500", false);
        String code = tv.state().smsCode(PHONE);
        // The first digit is swapped so the code always differs from the real one, e.g. "1234"
        // becomes "2234" and "5678" becomes "1678".
        signInCode(tv, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        assertTrue(tv.texts(), tv.texts().contains("The code is wrong."));
        assertEquals(0, tv.state().user(PHONE).devices.size());
    }

    @Test
    public void anExpiredCodeShowsTheErrorAndDoesNotSignIn() throws Exception {
        tv.start(3000);
        tv.steps(CONSENT + ";" + TO_PROFILE_DOCK + ";CENTER;wait:300;type:501234567;DOWN;CENTER;wait:1500", false);
        // Six minutes later the code sent is no longer accepted, as the expired message shows.
        tv.state().shiftClock(6 * State.MINUTE);
        signInCode(tv, tv.state().smsCode(PHONE));
        assertTrue(tv.texts(), tv.texts().contains("The code has expired"));
        assertEquals(0, tv.state().user(PHONE).devices.size());
    }

    @Test
    public void aFullDeviceListOpensTheDevicePicker() throws Exception {
        State.User user = tv.state().user(PHONE);
        for (int i = 1; i <= 10; i++) tv.state().addDevice(user.id, "old-" + i, "Old TV " + i);
        tv.start(3000);
        signIn(tv, null);
        assertTrue(tv.texts(), tv.texts().contains("Choose a device to disconnect"));
        // DOWN;CENTER picks old-2, and the list is back at ten without it.
        tv.steps("DOWN;CENTER;wait:3000", true);
        assertEquals(10, user.devices.size());
        assertTrue(user.devices.stream().noneMatch(d -> d.uuid.equals("old-2")));
        assertTrue(tv.texts(), !tv.texts().contains("Choose a device to disconnect"));
    }

    @Test
    public void phoneAndALettersPasswordSignIn() throws Exception {
        tv.start(3000);
        // DOWN;DOWN;CENTER opens the password form, and UP three times reaches its phone field.
        // The full number with 380 is typed there, then the password.
        tv.steps(CONSENT + ";" + TO_PROFILE_DOCK + ";CENTER;wait:300;DOWN;DOWN;CENTER;wait:800;UP;UP;UP;type:380501234567;DOWN;type:secret123;DOWN;CENTER;wait:3000", true);
        assertEquals(1, tv.state().user(PHONE).devices.size());
    }

    /** The phone dialog's focus moves follow its drawn layout. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewNumberSignsUpAndTheCodeDialogCloses() throws Exception {
        tv.start(3000);
        // RIGHT;CENTER switches to sign-up, and the new local number 671112233 becomes
        // 380671112233 on the backend.
        tv.steps(CONSENT + ";" + TO_PROFILE_DOCK + ";CENTER;wait:300;DOWN;DOWN;CENTER;wait:800;RIGHT;CENTER;wait:500;type:671112233;DOWN;CENTER;wait:1500", true);
        signInCode(tv, tv.state().smsCode("380671112233"));
        assertEquals(1, tv.state().user("380671112233").devices.size());
        // The "Enter the code" text gone shows that the code dialog closed after the sign-up.
        assertTrue(tv.texts(), !tv.texts().contains("Enter the code"));
    }

    /**
     * Types the code and moves two rows down to its confirm button before the 3 s wait for the
     * sign-in.
     */
    public static void signInCode(Tv tv, String code) throws Exception {
        tv.steps("type:" + code + ";DOWN;DOWN;CENTER;wait:3000", true);
    }
}
