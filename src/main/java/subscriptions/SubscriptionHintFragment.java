/*
 * Shows a hint screen that titles itself from the launching activity's intent extras and hosts a
 * PlansFragment as a child fragment. The title uses the channel name when one is given, else the
 * video title, else stays empty. A close button finishes the whole activity. Focus inside the
 * overlay layout is steered through two listeners: entering the overlay lands on the close button,
 * and a focus search from an ImageView with direction code 130 moves into the child fragment's
 * view.
 */
package subscriptions;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.BackPressHandler;

import kotlin.collections.CollectionsKt;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;

public final class SubscriptionHintFragment extends Fragment implements BackPressHandler {
    public SubscriptionHintFragment() {
        super(2131624121);
    }

    /**
     * Finishes the host activity, not just this fragment, so closing the hint ends the whole
     * screen.
     */
    private final void onBackClicked(View it) {
        requireActivity().finish();
    }

    /**
     * Any search that is not from an ImageView with direction 130 returns the close button. The
     * matching case returns the first child fragment's view, which is the PlansFragment placed by
     * onViewCreated.
     */
    private final View onFocusSearch(ImageView close, View focused, int direction) {
        if (focused instanceof ImageView && direction == 130) {
            List fragments = this.getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
            // firstOrNull yields null when no child fragment is attached yet, and the method then
            // returns null as well.
            Fragment it = (Fragment)CollectionsKt.firstOrNull(fragments);
            return it != null ? it.getView() : null;
        }
        return close;
    }

    /**
     * Returns true on every call and does nothing else; the close button is the only control here
     * that finishes the activity.
     */
    @Override
    public boolean onBackPressed() { return true; }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImageView close = (ImageView) view.findViewById(2131427469);
        close.setOnClickListener(v -> onBackClicked(v));
        // Missing extras become empty strings so the length checks below never see null.
        String channelName = this.requireActivity().getIntent().getStringExtra("channel_name");
        if (channelName == null) {
            channelName = "";
        }
        CharSequence videoName = this.requireActivity().getIntent().getStringExtra("video_title");
        if (videoName == null)
            videoName = "";
        TextView textView = (TextView) view.findViewById(2131428737);
        String title = "";
        // Channel name wins over video title. With channel_name "News" and video_title "Clip", the
        // channel format string gets "News". With both empty, the title stays "".
        if (channelName.length() > 0) {
            StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
            String string = this.getString(2131886777);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…ptions_for_channel_title)");
            Object[] objArr = new Object[1];
            objArr[0] = channelName;
            title = String.format(string, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
        } else if (videoName.length() > 0) {
            StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
            String string = this.getString(2131886778);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…riptions_for_video_title)");
            Object[] objArr = new Object[1];
            objArr[0] = videoName;
            title = String.format(string, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
        }
        textView.setText(title);
        // commit() runs the transaction later, so right after this call the child fragment list
        // can still be empty.
        this.getChildFragmentManager().beginTransaction().replace(2131427923, new PlansFragment()).commit();
        BrowseConstraingLayout overlay = (BrowseConstraingLayout) view.findViewById(2131427760);
        overlay.setOnFocusSearchListener((focused, direction) -> onFocusSearch(close, focused, direction));
        BrowseConstraingLayout.OnChildFocusListener listener = new BrowseConstraingLayout.OnChildFocusListener() {
            @Override
            public void onRequestChildFocus(View focused, View child) {
            }

            // Whenever focus enters the overlay's descendants, it is redirected to the close
            // button. The result is whatever close.requestFocus() returns.
            @Override
            public boolean onRequestFocusInDescendants(int direction, Rect focused) {
                return close.requestFocus();
            }
        };
        overlay.setOnChildFocusListener(listener);
    }

}
