/*
 * Confirmation dialog fragment shown before cancelling a subscription. onCreateView inflates the
 * panel hidden. onViewCreated picks one of four message layouts from promotion eligibility and
 * whether the subscription's expiry is still in the future, then fades the panel in and wires the
 * buttons. The first button confirms by starting dismissal and calling onCancel, and the second
 * button only dismisses. dismiss() is overridden to fade the root out before the fragment is
 * actually dismissed.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.drawable.ViewExtensionsKt;

import app.binding.ButtonPanelBinding;

import kotlin.Unit;

import logging.Logger2;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import ua.lormelor.common.AppHelper;
import ua.lormelor.common.models.UserPromotionsHg;
import ua.lormelor.common.models.plans.Subscription;

public final class SubscriptionCancelDialog extends DialogFragment {

    /**
     * Set in onCreateView, so getBinding() fails if called before the view exists.
     */
    private ButtonPanelBinding binding;

    private final Subscription subscription;
    /**
     * Supplies the eligibility flag that selects the message, and the promotion expiry that
     * getValidUntil uses.
     */
    private final UserPromotionsHg userPromotions;
    /**
     * Invoked with no arguments once the user confirms.
     */
    private final Function0 onCancel;

    public SubscriptionCancelDialog(Subscription subscription, UserPromotionsHg userHg, Function0 onCancel) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(userHg, "userHg");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        this.subscription = subscription;
        this.userPromotions = userHg;
        this.onCancel = onCancel;
    }

    private final ButtonPanelBinding getBinding() {
        ButtonPanelBinding buttonPanelBinding = this.binding;
        Intrinsics.checkNotNull(buttonPanelBinding);
        return buttonPanelBinding;
    }

    // Promotion end date, but no later than 30 days from now.
    private final Date getValidUntil() {
        Date currentDate = new Date();
        // daysBetween receives now first and the promotion expiry second. A result below 30, such
        // as 12, returns the promotion's own expiry; 30 or more, such as 45, returns a date 30
        // calendar days from now.
        long daysBetweenDates = AppHelper.INSTANCE.daysBetween(currentDate, this.userPromotions.getExpiresAt());

        if (daysBetweenDates < 30) {
            return this.userPromotions.getExpiresAt();
        } else {
            // Calendar.getInstance starts from the current moment in the default time zone, so the
            // result keeps today's clock time.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 30);
            return calendar.getTime();
        }
    }

    // Paints the first occurrence of the date in the message white.
    private final SpannableString highlightDate(String date, String message) {
        SpannableString spannableString = new SpannableString(message);
        // The search is case-sensitive and starts at position 0; if the date is not found, the
        // message stays unstyled.
        int index = kotlin.text.StringsKt.indexOf(message, date, 0, false);

        if (index != -1) {
            // The span runs from index to index plus the date length, so exactly the date's
            // characters are coloured. For example, a 10-character date at index 7 covers 7 to 17.
            spannableString.setSpan(new ForegroundColorSpan(-1), index, date.length() + index, 33);
        }

        return spannableString;
    }

    private static final void onCloseClick(final SubscriptionCancelDialog subscriptionCancelDialog, View view) {
        Intrinsics.checkNotNullParameter(subscriptionCancelDialog, "this$0");
        subscriptionCancelDialog.dismiss();
    }

    private static final void onConfirmClick(final SubscriptionCancelDialog subscriptionCancelDialog, View view) {
        Intrinsics.checkNotNullParameter(subscriptionCancelDialog, "this$0");
        // dismiss() only starts the fade, so onCancel runs immediately, before the fragment is
        // actually removed.
        subscriptionCancelDialog.dismiss();
        subscriptionCancelDialog.onCancel.invoke();
    }

    /**
     * Eligible and still active: the expiry date is highlighted in the message, the third label is
     * set, and a valid-until line is built from getValidUntil.
     */
    private final void showActiveEligible() {
        AppHelper appHelper = AppHelper.INSTANCE;
        Date expiresAt = this.subscription.getExpiresAt();
        Intrinsics.checkNotNullExpressionValue(expiresAt, "subscription.expiresAt");
        String expiryText = appHelper.formatDateSpaced(expiresAt);

        String string = getString(2131886796);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…_subscriptions_message_1)");
        StringCompanionObject StringFormats = StringCompanionObject.INSTANCE;
        String message = String.format(string, Arrays.copyOf(new Object[]{expiryText}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        getBinding().firstLabel.setText(highlightDate(expiryText, message));

        getBinding().thirdLabel.setText(2131886728);
        TextView textView = getBinding().lineThree;
        String string2 = getString(2131886847);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.profi…ubscriptions_valid_until)");
        String formattedDate = String.format(string2, Arrays.copyOf(new Object[]{appHelper.formatDateSpaced(getValidUntil())}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedDate, "format(format, *args)");
        textView.setText(formattedDate);
    }

    /**
     * Identical to showActiveEligible except for the message resource, which is the one used for
     * an expired subscription.
     */
    private final void showExpiredEligible() {
        AppHelper appHelper = AppHelper.INSTANCE;
        Date expiresAt = this.subscription.getExpiresAt();
        Intrinsics.checkNotNullExpressionValue(expiresAt, "subscription.expiresAt");
        String expiryText = appHelper.formatDateSpaced(expiresAt);

        String string = getString(2131886798);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…_subscriptions_message_3)");
        StringCompanionObject StringFormats = StringCompanionObject.INSTANCE;
        String message = String.format(string, Arrays.copyOf(new Object[]{expiryText}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        getBinding().firstLabel.setText(highlightDate(expiryText, message));

        getBinding().thirdLabel.setText(2131886728);
        TextView textView = getBinding().lineThree;
        String string2 = getString(2131886847);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.profi…ubscriptions_valid_until)");
        String formattedDate = String.format(string2, Arrays.copyOf(new Object[]{appHelper.formatDateSpaced(getValidUntil())}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedDate, "format(format, *args)");
        textView.setText(formattedDate);
    }

    /**
     * Ineligible and active: highlights the date inline in the same way highlightDate does, sets a
     * different third label, and hides the valid-until line.
     */
    private final void showActiveIneligible() {
        AppHelper appHelper = AppHelper.INSTANCE;
        Date expiresAt = this.subscription.getExpiresAt();
        Intrinsics.checkNotNullExpressionValue(expiresAt, "subscription.expiresAt");
        String expiryText = appHelper.formatDateSpaced(expiresAt);

        String string = getString(2131886796);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…_subscriptions_message_1)");
        StringCompanionObject StringFormats = StringCompanionObject.INSTANCE;
        String message = String.format(string, Arrays.copyOf(new Object[]{expiryText}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        SpannableString spannableString = new SpannableString(message);

        int index = kotlin.text.StringsKt.indexOf(message, expiryText, 0, false);
        if (index != -1) {
            spannableString.setSpan(new ForegroundColorSpan(-1), index, expiryText.length() + index, 33);
        }
        getBinding().firstLabel.setText(spannableString);

        getBinding().thirdLabel.setText(2131886736);
        TextView textView = getBinding().lineThree;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.lineThree");
        ViewExtensionsKt.hideGone(textView);
    }

    /**
     * Ineligible and expired: uses its own message resource and the same third label as the active
     * ineligible case, and hides the valid-until line.
     */
    private final void showExpiredIneligible() {
        AppHelper appHelper = AppHelper.INSTANCE;
        Date expiresAt = this.subscription.getExpiresAt();
        Intrinsics.checkNotNullExpressionValue(expiresAt, "subscription.expiresAt");
        String expiryText = appHelper.formatDateSpaced(expiresAt);

        String string = getString(2131886797);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…_subscriptions_message_2)");
        StringCompanionObject StringFormats = StringCompanionObject.INSTANCE;
        String message = String.format(string, Arrays.copyOf(new Object[]{expiryText}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        getBinding().firstLabel.setText(highlightDate(expiryText, message));

        getBinding().thirdLabel.setText(2131886736);
        TextView textView = getBinding().lineThree;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.lineThree");
        ViewExtensionsKt.hideGone(textView);
    }

    @Override
    public void dismiss() {
        // Requires the binding, so dismissing before onCreateView has run fails in getBinding().
        FrameLayout frameLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        // Local Function0 passed to fadeOut. When invoked, it calls the fragment's inherited
        // dismiss, which bypasses this override so the fade is not started again.
        final class DismissCallback extends kotlin.jvm.internal.Lambda implements Function0 {
            DismissCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                dismissSuper();
                return Unit.INSTANCE;
            }

            public final void dismissSuper() {
                SubscriptionCancelDialog.super.dismiss();
            }
        }
        // Fades the root over 250 ms; the actual dismissal happens only when fadeOut invokes the
        // callback.
        ViewExtensionsKt.fadeOut(frameLayout, 250L, new DismissCallback());
    }

    @Override
    public int getTheme() {
        // Returns a fixed style resource that is used for the fragment's dialog.
        return 2131951982;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ButtonPanelBinding.inflate(layoutInflater);
        FrameLayout frameLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        // The root starts hidden so that onViewCreated can fade it in after the text has been set.
        ViewExtensionsKt.hideGone(frameLayout);
        FrameLayout frameLayout2 = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.root");
        return frameLayout2;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Active means the expiry is strictly after this moment, so an expiry equal to now counts
        // as expired.
        boolean isActive = this.subscription.getExpiresAt().after(new Date());

        final SubscriptionCancelDialog subscriptionCancelDialog = this;
        Logger2.log("eligibility " + this.userPromotions.getEligibility() + ", isActive " + isActive + ", isRecurrent " + this.subscription.isRecurrent() + " ");
        // The four branches cover every combination of eligibility and activity, but each requires
        // a recurrent subscription. A non-recurrent one falls through and keeps whatever text the
        // layout defines.
        if (!this.userPromotions.getEligibility() && isActive && this.subscription.isRecurrent()) {
            showActiveIneligible();
        } else if (!this.userPromotions.getEligibility() && !isActive && this.subscription.isRecurrent()) {
            showExpiredIneligible();
        } else if (this.userPromotions.getEligibility() && isActive && this.subscription.isRecurrent()) {
            showActiveEligible();
        } else if (this.userPromotions.getEligibility() && !isActive && this.subscription.isRecurrent()) {
            showExpiredEligible();
        }

        FrameLayout frameLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
        ViewExtensionsKt.fadeIn(frameLayout);
        // Focus starts on the close button, and both click listeners are attached only after the
        // fade-in has begun.
        getBinding().secondButton.requestFocus();
        getBinding().secondButton.setOnClickListener(view2 -> onCloseClick(subscriptionCancelDialog, view2));
        getBinding().firstButton.setOnClickListener(view2 -> onConfirmClick(subscriptionCancelDialog, view2));
    }
}
