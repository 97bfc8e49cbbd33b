package subscriptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import host.Tv;
import java.util.ArrayList;
import java.util.List;
import ua.lormelor.androidtv.MainActivity;

/** What the purchase tests share: a signed-in start and a click on what the screen shows. */
public final class Screen {

    public static final String PHONE = "380501234567";

    private Screen() {
    }

    /** Signs the demo user in on this TV (the token the SMS flow would save) and starts the app. */
    public static void startSignedIn(Tv tv) throws Exception {
        tv.signedIn(PHONE, Tv.ANDROID_ID);
        tv.start(3000);
        tv.steps("BACK;wait:500", false);
    }

    /** Starts signed in, opens the plans screen and asks to add a month of the plan. */
    public static void startOnPlan(Tv tv, String plan) throws Exception {
        startSignedIn(tv);
        ((MainActivity) tv.activity()).openPlans(0);
        click(tv, plan);
        click(tv, "Add a month");
    }

    /** Clicks the last shown view with this text (or its nearest clickable parent), as CENTER on it would. */
    public static void click(Tv tv, String text) throws Exception {
        List<View> found = await(tv, text);
        View v = found.get(found.size() - 1);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        tv.idle(1500);
    }

    /** Opens the profile dock (the avatar tab) and moves down its list to the item with this title. */
    public static void openDock(Tv tv, String item) throws Exception {
        tv.activity().findViewById(ua.lormelor.androidtv.R.id.profile).performClick();
        tv.idle(1000);
        androidx.leanback.widget.BaseGridView dock = tv.activity().findViewById(ua.lormelor.androidtv.R.id.profile_dock).findViewById(2131427951);
        dock.requestFocus();
        for (int i = 0; i < dock.getAdapter().getItemCount(); i++) {
            dock.setSelectedPosition(i);
            tv.idle(200);
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = dock.findViewHolderForAdapterPosition(i);
            List<View> found = new ArrayList<>();
            if (holder != null) find(holder.itemView, item, found);
            if (!found.isEmpty()) {
                // The host's keys skip the window's focus moves, so the item gets the focus change a DOWN would give it.
                holder.itemView.getOnFocusChangeListener().onFocusChange(holder.itemView, true);
                tv.idle(2500);
                return;
            }
        }
        throw new AssertionError("no dock item " + item + " of " + dock.getAdapter().getItemCount() + tv.texts());
    }

    /** Waits up to 15 s of loading for views showing this text. */
    public static List<View> await(Tv tv, String text) throws Exception {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < 60 && found.isEmpty(); i++) {
            if (i > 0) tv.idle(250);
            for (View w : windows()) find(w, text, found);
        }
        if (found.isEmpty()) throw new AssertionError("no \"" + text + "\" on screen:" + tv.texts());
        return found;
    }

    private static void find(View v, String text, List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = wmg.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global));
    }
}
