// Stand-in for the Android TV device: Robolectric starts the app from its launcher intent, with
// the backend stand-in on loopback, and plays remote-control steps (see README, "Start"). The
// start (TvHost) and the tests drive the app through it.
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.Backend;
import backend.State;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

public class Tv extends ExternalResource {

    /** The screen of a 1080p TV. */
    public static final String SCREEN = "w960dp-h540dp-land-television-xhdpi";

    /** This TV's ANDROID_ID, which the app sends as its device id. */
    public static final String ANDROID_ID = "5f2b8c1d9e3a7046";

    /**
     * What the device is before the app's process starts (Robolectric calls this before it creates
     * the application; META-INF/services names it): an Android VM, as libraries such as Retrofit
     * ask, and a device with its ANDROID_ID.
     */
    public static class Device implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            System.setProperty("java.vm.name", "Dalvik");
            android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, ANDROID_ID);
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The activities started for a result, which a device hands to the activity below when they finish. */
    private final java.util.Set<Activity> forResult = new java.util.HashSet<>();
    private Backend backend;

    @Override
    protected void before() throws Exception {
        // Each test is a fresh start of the app's process: the session it kept in static fields goes.
        app.network.ClientInfo.jwtToken = null;
        app.network.ClientInfo.setDeviceSignature(null, null);
        org.robolectric.shadows.ShadowLog.setLoggable("Paging", android.util.Log.INFO);
        // A TV has no touch screen: its windows are never in touch mode, so any focusable view takes focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.UiModeManager.class))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION);
        backend = Backend.start();
        installProviders();
    }

    @Override
    protected void after() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        backend.stop();
    }

    /** A phone of these qualifiers instead of the TV: a touch screen, not in television mode. */
    public Tv phone(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.UiModeManager.class))
                .setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_NORMAL);
        return this;
    }

    public State state() {
        return backend.state();
    }

    /** The service is down: nothing answers at the base URLs from here on. */
    public void backendDown() {
        backend.down();
    }

    /** Saves the session that a sign-in of phone on this device would leave, for the next start. */
    public String signedIn(String phone, String deviceId) {
        String token = state().signIn(phone, deviceId);
        RuntimeEnvironment.getApplication().getSharedPreferences("lormelor.preferences", 0).edit()
                .putString("lormelor.user.jwt", token).commit();
        return token;
    }

    /** Starts the app from its launcher intent and lets it load for ms. */
    public Tv start(long ms) throws Exception {
        launch(launcherIntent(), false);
        idle(ms);
        return this;
    }

    /** Starts the app from its launcher intent with the data and extras of with, as a link or a TV launcher row does. */
    public Tv start(Intent with, long ms) throws Exception {
        launch(launcherIntent().setData(with.getData()).putExtras(with), false);
        idle(ms);
        return this;
    }

    /** Plays steps split by ';' or new lines, as in a start script. */
    public Tv steps(String script, boolean report) throws Exception {
        for (String step : script.split("[\\n;]")) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            play(step);
            if (report) report(step);
        }
        return this;
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The texts shown in every window, bottom first, each after " | ". */
    public String texts() throws Exception {
        StringBuilder texts = new StringBuilder();
        for (View w : windows()) collectTexts(w, texts);
        return texts.toString();
    }

    public View focus() throws Exception {
        return topWindow().findFocus();
    }

    /**
     * A device starts the manifest's providers with the process and its services when they are
     * bound; Robolectric leaves both to the test.
     */
    @SuppressWarnings("unchecked")
    private void installProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_SERVICES);
        for (android.content.pm.ServiceInfo s : info.services) {
            Intent intent = new Intent().setClassName(app.getPackageName(), s.name);
            android.app.Service service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(s.name), intent).create().get();
            android.os.IBinder binder = service.onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app.getPackageName(), s.name), binder);
            }
        }
        // This TV has no Play Store: its update service can't be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.play.core.install.BIND_UPDATE_SERVICE");
        for (android.content.pm.ProviderInfo p : info.providers) {
            Robolectric.setupContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(p.name), p.authority);
        }
    }

    private Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        return intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, boolean withResult) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A singleTask activity that runs already gets the intent in onNewIntent; the ones above it finish.
        if (stack.stream().anyMatch(c -> cls.isInstance(c.get())) && RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            boolean covered = !cls.isInstance(stack.peek().get());
            while (!cls.isInstance(stack.peek().get())) stack.pop().pause().stop().destroy();
            if (covered) stack.peek().newIntent(intent).restart().resume();
            else stack.peek().pause().newIntent(intent).resume();
            idle(0);
            return;
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (withResult) forResult.add(stack.peek().get());
        idle(0);
    }

    public void play(String step) throws Exception {
        int key = switch (step) {
            case "UP" -> KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN" -> KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT" -> KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT" -> KeyEvent.KEYCODE_DPAD_RIGHT;
            case "CENTER" -> KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK" -> KeyEvent.KEYCODE_BACK;
            case "ENTER" -> KeyEvent.KEYCODE_ENTER;
            default -> 0;
        };
        if (key != 0) {
            View top = topWindow();
            boolean handled = top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            if (!handled) moveFocus(top, key);
            idle(300);
        } else if (step.startsWith("type:")) {
            View focus = topWindow().findFocus();
            if (focus instanceof EditText) ((EditText) focus).append(step.substring(5));
            idle(100);
        } else if (step.startsWith("wait:")) {
            idle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("shot:")) {
            shot(step.substring(5));
        } else if (step.startsWith("tap:")) {
            tap(step.substring(4));
        } else if (step.equals("recreate")) {
            // A configuration change, or a restore after the system ended the process: the
            // activity is built again from its saved state.
            stack.peek().recreate();
            idle(1000);
        } else if (step.equals("views")) {
            views(topWindow(), topWindow().getWidth(), topWindow().getHeight());
        } else {
            System.out.println("unknown step: " + step);
        }
    }

    /**
     * A finger on the shown view whose id name or text is what: it fails when that view is 0 px,
     * lies off the screen, or another view takes the touch at its centre.
     */
    public void tap(String what) throws Exception {
        View root = stack.peek().get().getWindow().getDecorView(), top = topWindow(), view = null;
        for (View w : windows()) view = find(w, what, view);
        if (view == null) throw new AssertionError("tap: no view " + what + " on screen");
        // A finger first swipes a row or list that scrolls until the view is in sight.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        if (view.getWidth() == 0 || view.getHeight() == 0 || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("tap: " + what + " is " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]);
        }
        View before = top.findFocus();
        View took = touch(top, x, y);
        if (!related(took, view) && !related(view, took)) {
            throw new AssertionError("tap: " + what + " is covered by " + describe(took));
        }
        // A view that is focusable in touch mode takes a first touch as focus only, as on a device: the finger taps again.
        if (took.isFocusableInTouchMode() && took.isFocused() && took != before) touch(top, x, y);
        idle(300);
    }

    /** A touch down and up at x, y on the screen; returns the view that took it. */
    private View touch(View top, int x, int y) throws Exception {
        int[] win = new int[2];
        top.getLocationOnScreen(win);
        long now = android.os.SystemClock.uptimeMillis();
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x - win[0], y - win[1], 0));
        // The view that took the finger: the framework's touch target, followed down from the window.
        View took = top;
        java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        while (took instanceof ViewGroup && first.get(took) != null) {
            Object target = first.get(took);
            java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            took = (View) child.get(target);
        }
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x - win[0], y - win[1], 0));
        return took;
    }

    /** The last shown view whose id name or text is what, else found. */
    private static View find(View v, String what, View found) {
        if (!v.isShown()) return found;
        if (v.getId() != View.NO_ID && what.equals(safeName(v))
                || v instanceof TextView && what.contentEquals(((TextView) v).getText())) {
            // A match that has a size goes before one of 0 px, which is still found when it is the only one.
            if (found == null || found.getWidth() == 0 || found.getHeight() == 0 || v.getWidth() > 0 && v.getHeight() > 0) found = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), what, found);
        }
        return found;
    }

    private static boolean related(View ancestor, View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == ancestor) return true;
        return false;
    }

    /** Prints each shown view with an id or a text: its place and size on screen, and what it shows. */
    private static void views(View v, int w, int h) {
        if (!v.isShown()) return;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (v.getId() != View.NO_ID || text) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            boolean off = at[0] + v.getWidth() <= 0 || at[1] + v.getHeight() <= 0 || at[0] >= w || at[1] >= h;
            System.out.println("view " + describe(v) + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
                    + (v.getWidth() == 0 || v.getHeight() == 0 ? " ZERO" : "") + (off ? " OFF" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), w, h);
        }
    }

    /**
     * A device's view root moves focus on an arrow key no view took: the focused view's focus
     * search picks the next view, which takes focus.
     */
    private static void moveFocus(View top, int key) {
        int direction = switch (key) {
            case KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT;
            default -> 0;
        };
        View focused = top.findFocus();
        if (direction == 0 || focused == null || !(top instanceof ViewGroup)) return;
        View next = focused.focusSearch(direction);
        if (next == null || next == focused) return;
        android.graphics.Rect rect = new android.graphics.Rect();
        focused.getFocusedRect(rect);
        ((ViewGroup) top).offsetDescendantRectToMyCoords(focused, rect);
        ((ViewGroup) top).offsetRectIntoDescendantCoords(next, rect);
        next.requestFocus(direction, rect);
    }

    /**
     * Runs the main looper for ms of clock time, in steps that give the network threads real time,
     * then follows activities started or finished meanwhile.
     */
    public void idle(long ms) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long done = 0; done < ms; done += 100) {
            Thread.sleep(25);
            main.idleFor(Duration.ofMillis(Math.min(100, ms - done)));
        }
        main.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && !stack.isEmpty()) next = shadowOf(stack.peek().get()).getNextStartedActivity();
        // Each start is listed both as an intent and with its request code: both lists go on together.
        boolean withResult = next != null && !stack.isEmpty() && shadowOf(stack.peek().get()).getNextStartedActivityForResult().requestCode >= 0;
        if (next != null && next.getComponent() != null) {
            launch(next, withResult);
            return;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            if (!stack.isEmpty()) {
                stack.peek().restart();
                // As on a device, the activity below gets the finished one's result before it resumes.
                if (forResult.remove(done)) {
                    shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
            }
            main.idle();
        }
    }

    /** Runs the main looper on, giving the network replies real time, until what is awaited is shown (at most 20 s). */
    public void waitFor(java.util.concurrent.Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 40 && !shown.call(); i++) {
            Thread.sleep(250);
            idle(250);
        }
    }

    /** The stream that the top activity's player was given, or "none" when the top is no player of this type. */
    public String playerUrl(Class<? extends Activity> type) throws Exception {
        if (!type.isInstance(activity())) return "none";
        java.lang.reflect.Field f = type.getDeclaredField("player");
        f.setAccessible(true);
        ua.lormelor.player.PlayerManager player = (ua.lormelor.player.PlayerManager) f.get(activity());
        return player == null ? "none" : String.valueOf(player.getCurrentUrl());
    }

    /**
     * The windows on screen, bottom first, stacked as a device stacks them: the activities in their
     * stack's order, each with its own window first, then its dialogs and popups in the order shown
     * (a dialog shown in onCreate is added before the activity's window, yet stands above it).
     */
    private List<View> windows() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = wmg.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (Object v : (List<?>) views.get(global)) {
            if (((View) v).isShown()) shown.add((View) v);
        }
        List<Activity> bottomFirst = new ArrayList<>();
        stack.descendingIterator().forEachRemaining(c -> bottomFirst.add(c.get()));
        shown.sort(java.util.Comparator.comparingInt(w -> layer(w, bottomFirst)));
        return shown;
    }

    /** Twice the place of the window's activity in the stack, plus one for a dialog or popup. */
    private static int layer(View window, List<Activity> bottomFirst) {
        for (int i = 0; i < bottomFirst.size(); i++) {
            if (bottomFirst.get(i).getWindow().peekDecorView() == window) return 2 * i;
        }
        android.content.Context c = window.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        int at = bottomFirst.indexOf(c);
        return 2 * (at < 0 ? bottomFirst.size() : at) + 1;
    }

    private View topWindow() throws Exception {
        List<View> w = windows();
        return w.isEmpty() ? stack.peek().get().getWindow().getDecorView() : w.get(w.size() - 1);
    }

    public Tv report(String step) throws Exception {
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        View focus = stack.isEmpty() ? null : topWindow().findFocus();
        System.out.println("== " + step);
        System.out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
        System.out.println("focus:    " + describe(focus));
        System.out.println("texts:    " + texts());
        return this;
    }

    public static String describe(View v) {
        if (v == null) return "none";
        String id = v.getId() == View.NO_ID ? "" : "#" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    private static void collectTexts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void shot(String name) throws Exception {
        View root = stack.peek().get().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/shots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("shot:     " + out.getPath() + " " + w + "x" + h);
    }
}
