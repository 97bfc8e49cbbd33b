/*
 * Shows a modal panel about a subscription's automatic renewal. The constructor inflates the
 * layout, writes the supplied date, and sets a title formatted with the plan or subscription name.
 * For a recurrent subscription it wires the disable button, and otherwise it hides that button.
 * The disable button dismisses the panel and passes the subscription to the onDisable callback,
 * while the first button only dismisses. The binding lives from construction until the window
 * detaches, and show() puts focus on the first button at once and again after a delay.
 */
package app.dialogs;

import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import app.binding.SupportPanelBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Subscription;

public final class AutoRenewalDialog extends Dialog {

    private final Subscription subscription;
    private final String date;
    /**
     * Receives the stored subscription after the panel has been dismissed, when the user chooses
     * to disable renewal.
     */
    private final kotlin.jvm.functions.Function1 onDisable;
    private final Function0 onAddCard;

    /**
     * Set in the constructor and cleared in onDetachedFromWindow, so getBinding() must not run
     * after detach.
     */
    private SupportPanelBinding binding;

    public AutoRenewalDialog(Context context, Subscription subscription, String date, kotlin.jvm.functions.Function1 onDisable, Function0 onAddCard) {
        super(context, 2131951981);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(onDisable, "onDisable");
        Intrinsics.checkNotNullParameter(onAddCard, "onAddCard");

        this.subscription = subscription;
        this.date = date;
        this.onDisable = onDisable;
        this.onAddCard = onAddCard;

        this.binding = SupportPanelBinding.inflate(LayoutInflater.from(context));
        setContentView(getBinding().getRoot());

        // The date string is displayed exactly as the caller passed it; no formatting happens
        // here.
        getBinding().labelText.setText(this.date);

        if (this.subscription.isRecurrent()) {
            TextView textView = getBinding().titleText;
            StringCompanionObject StringFormats = StringCompanionObject.INSTANCE;
            String string = context.getString(2131886830);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ons_plan_auto_renewal_on)");
            // The title's single format argument is the plan name when a plan exists and its name
            // is non-null; otherwise it is the subscription's own name. For example, a null plan
            // gives the subscription name.
            Plan plan = this.subscription.getPlan();
            String planName = plan != null ? plan.name : null;
            String name = planName == null ? this.subscription.getName() : planName;
            Object[] args = {name};
            String title = String.format(string, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
            textView.setText(title);
            // Only recurrent subscriptions get a click handler on the disable button; the other
            // branch hides the button instead.
            getBinding().buttonDisable.setOnClickListener(view -> onDisableClick(this, view));
        } else {
            TextView textView2 = getBinding().titleText;
            StringCompanionObject StringFormats2 = StringCompanionObject.INSTANCE;
            String string2 = context.getString(2131886829);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…ns_plan_auto_renewal_off)");
            Plan plan2 = this.subscription.getPlan();
            String planName2 = plan2 != null ? plan2.name : null;
            String strName = planName2 == null ? this.subscription.getName() : planName2;
            Object[] args2 = {strName};
            String title2 = String.format(string2, Arrays.copyOf(args2, args2.length));
            Intrinsics.checkNotNullExpressionValue(title2, "format(format, *args)");
            textView2.setText(title2);
            WidgetButton widgetButton = getBinding().buttonDisable;
            Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.buttonDisable");
            // Hidden through hideGone, so a non-recurrent subscription offers no disable action at
            // all.
            ViewExtensionsKt.hideGone(widgetButton);
        }

        // The first button closes the panel without invoking either callback.
        getBinding().firstButton.setOnClickListener(view -> onCancelClick(this, view));

        getBinding().buttonDisable.setBrandColor(ThemeConfig.getPrimaryColor());
        getBinding().firstButton.setBrandColor(ThemeConfig.getPrimaryColor());
    }

    private static final void onDisableClick(final AutoRenewalDialog autoRenewalDialog, View view) {
        Intrinsics.checkNotNullParameter(autoRenewalDialog, "this$0");
        // Dismissal happens first, then onDisable is called with the stored subscription.
        autoRenewalDialog.dismiss();
        autoRenewalDialog.onDisable.invoke(autoRenewalDialog.subscription);
    }

    private static final void onCancelClick(final AutoRenewalDialog autoRenewalDialog, View view) {
        Intrinsics.checkNotNullParameter(autoRenewalDialog, "this$0");
        autoRenewalDialog.dismiss();
    }

    /**
     * The Kotlin null check fails if this is called after onDetachedFromWindow has cleared the
     * binding.
     */
    private final SupportPanelBinding getBinding() {
        SupportPanelBinding supportPanelBinding = this.binding;
        Intrinsics.checkNotNull(supportPanelBinding);
        return supportPanelBinding;
    }

    private static final void focusDefaultButton(final AutoRenewalDialog autoRenewalDialog) {
        Intrinsics.checkNotNullParameter(autoRenewalDialog, "this$0");
        // The delayed call can arrive after detach, so the field is checked directly instead of
        // going through getBinding(), which would fail on null.
        if (autoRenewalDialog.binding != null) {
            autoRenewalDialog.getBinding().firstButton.requestFocus();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.binding = null;
    }

    @Override
    public void show() {
        super.show();

        // Focus is requested now and once more after 300 ms on the main looper. The second request
        // goes through focusDefaultButton, which skips it if the dialog has detached in the
        // meantime.
        getBinding().firstButton.requestFocus();

        final AutoRenewalDialog autoRenewalDialog = this;
        new Handler(Looper.getMainLooper()).postDelayed(() -> focusDefaultButton(autoRenewalDialog), 300L);
    }
}
