/*
 * Shows a purchase dialog for one content item. It builds a payment URL from the content id and
 * type, draws that URL as a QR code, and puts the hosting activity's video title into the dialog
 * title. A button opens the same URL through the activity, but only when some app can handle web
 * links; otherwise the button is hidden. The content id and type are stored in the fragment
 * arguments so they survive recreation. The binding exists only between onCreateView and
 * onDestroyView, and the owner's callback runs on dismissal if one was given.
 */
package tvod.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import app.binding.CardDetailBinding;

import app.network.ApiClient;

import app.ui.drawable.ViewExtensionsKt;

import net.glxn.qrgen.android.QRCode;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import logging.Logger2;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.modules.vod.tvod.BuyTvodActivity;
import ua.lormelor.androidtv.widget.WidgetButton;

public final class TvodBuyDialog extends DialogFragment {

    /**
     * Read back from the arguments in onCreate, so it is valid from onCreate on and not in the
     * constructor.
     */
    private long contentId;
    private int contentType;
    /**
     * Null only when the no-argument constructor built this dialog.
     */
    private final Function0 onDismissed;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private CardDetailBinding binding;

    /**
     * The system restores the dialog through this one: onCreate reads the content back from the
     * arguments, and the owner's callback is not kept.
     */
    public TvodBuyDialog() {
        this.onDismissed = null;
    }

    /**
     * The callback must not be null here; id and type go into the arguments rather than straight
     * into the fields.
     */
    public TvodBuyDialog(long contentId, int contentType, Function0 dismissed) {
        Intrinsics.checkNotNullParameter(dismissed, "dismissed");
        Bundle arguments = new Bundle();
        arguments.putLong("contentId", contentId);
        arguments.putInt("contentType", contentType);
        setArguments(arguments);
        this.onDismissed = dismissed;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws if no arguments were set, so a dialog built without them fails
        // here.
        this.contentId = requireArguments().getLong("contentId");
        this.contentType = requireArguments().getInt("contentType");
    }

    // Logs which app resolves plain web links by default.
    private final void logDefaultBrowser() {
        ActivityInfo activityInfo;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        ResolveInfo packageManager = requireContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Falls back to null when nothing resolves or the match has no activity info, so the log
        // line prints "null".
        String packageName = (packageManager == null || (activityInfo = packageManager.activityInfo) == null) ? null : activityInfo.packageName;
        Logger2.log("checkBorwser " + packageName);
    }

    private final CardDetailBinding getBinding() {
        CardDetailBinding cardDetailBinding = binding;
        // Throws when called outside the view's lifetime, for example after onDestroyView.
        Intrinsics.checkNotNull(cardDetailBinding);
        return cardDetailBinding;
    }

    private final boolean isBrowserInstalled() {
        // True when any installed activity can view an https link.
        boolean installed = new Intent("android.intent.action.VIEW", Uri.parse("https://stackoverflow.com")).resolveActivity(requireContext().getPackageManager()) != null;
        Logger2.log("isBrowserInstalled " + installed);
        return installed;
    }

    private static final void onCloseClick(TvodBuyDialog tvodBuyDialog, View view) {
        Intrinsics.checkNotNullParameter(tvodBuyDialog, "this$0");
        tvodBuyDialog.dismiss();
    }

    private static final void onPayHereClick(TvodBuyDialog tvodBuyDialog, String url, View view) {
        Intrinsics.checkNotNullParameter(tvodBuyDialog, "this$0");
        // The hosting activity opens the URL; the dialog does not launch a browser itself.
        BuyTvodActivity activity = ViewExtensionsKt.getBuyTvodActivity(tvodBuyDialog);
        activity.openUrl(url);
    }

    @Override
    public int getTheme() {
        // A fixed style resource is used as the dialog theme.
        return 2131951981;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent, so the dialog window supplies the layout container.
        binding = CardDetailBinding.inflate(layoutInflater);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views so the fragment does not hold them after the view is gone.
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        // The owner is notified after the framework has handled the dismissal; a restored dialog
        // has no owner to notify.
        if (onDismissed != null) {
            onDismissed.invoke();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getBinding().back.setOnClickListener(v -> onCloseClick(this, v));
        // Computed once, so the QR code and the button always point at the same URL.
        String orderTvodPayUrl = ApiClient.orderTvodPayUrl(this.contentId, this.contentType);
        TextView textView = getBinding().title;
        String string = getString(R.string.tvod_for_buy_video);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.tvod_for_buy_video)");
        // The format string receives one argument, the video title, in its placeholder.
        textView.setText(String.format(string, Arrays.copyOf(new Object[]{ViewExtensionsKt.getBuyTvodActivity(this).getVideoTitle()}, 1)));
        // A 1000 by 1000 pixel bitmap is rendered from the URL so another device can scan it.
        getBinding().badge.setImageBitmap(QRCode.from(orderTvodPayUrl).withSize(1000, 1000).bitmap());
        if (isBrowserInstalled()) {
            getBinding().payHereButton.setOnClickListener(v -> onPayHereClick(this, orderTvodPayUrl, v));
        } else {
            WidgetButton widgetButton = getBinding().payHereButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.payHereButton");
            // Without a browser, the button is removed from layout and scanning the QR code is the
            // only way to pay.
            ViewExtensionsKt.hideGone(widgetButton);
        }
        logDefaultBrowser();
    }
}
