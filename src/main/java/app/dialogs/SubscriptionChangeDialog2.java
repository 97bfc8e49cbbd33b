/*
 * Asks the user to confirm moving a current subscription to another plan at a given price. The
 * title, change details and payment text are all filled in at construction. The secondary button
 * runs the supplied callback and then dismisses. The primary button only dismisses. Both
 * future-date texts show today plus the price's period in days as dd/MM/yyyy. show() moves focus
 * to the confirm button at once and again after 300 ms.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.binding.DetailsViewBinding;
import app.ui.drawable.ViewExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import kotlin.jvm.functions.Function0;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Price;
import ua.lormelor.common.models.plans.Subscription;

public final class SubscriptionChangeDialog2 extends Dialog {
    private final Subscription subscription;
    private final Plan plan;
    private final Price price;
    /**
     * Zero means no extra charge. bindChangeDetails then hides the cost label and amount and
     * leaves valueText visible.
     */
    private final float extraCost;
    private final Function0 onChangeClick;
    private final SimpleDateFormat dateFormat;
    private DetailsViewBinding binding;

    public SubscriptionChangeDialog2(Context context, Subscription subscription, Plan plan, Price price, float cost, Function0 onChangeClick) {
        super(context, R.style.YouDialog);
        this.subscription = subscription;
        this.plan = plan;
        this.price = price;
        this.extraCost = cost;
        this.onChangeClick = onChangeClick;
        binding = DetailsViewBinding.inflate(LayoutInflater.from(context));
        setContentView(getBinding().getRoot());
        // Must be assigned before the three bind calls below, since each formats dates with it.
        // The pattern uses the default locale.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SubscriptionChangeDialog2 subscriptionChangeDialog2 = this;
        // The secondary button confirms the change and the primary button cancels.
        getBinding().secondaryButton.setOnClickListener(view -> handleChangeClick(subscriptionChangeDialog2, view));
        getBinding().primaryButton.setOnClickListener(view -> handleCancelClick(subscriptionChangeDialog2, view));
        bindTitle();
        bindChangeDetails();
        bindPaymentInfo();
    }

    private static final void handleChangeClick(SubscriptionChangeDialog2 this$0, View view) {
        // The callback runs while the dialog is still showing, and the dialog is dismissed
        // afterwards.
        this$0.onChangeClick.invoke();
        this$0.dismiss();
    }

    private static final void handleCancelClick(SubscriptionChangeDialog2 this$0, View view) {
        this$0.dismiss();
    }

    private final DetailsViewBinding getBinding() {
        DetailsViewBinding binding = this.binding;
        return binding;
    }

    private final void bindPaymentInfo() {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 6 is DAY_OF_YEAR. Adding the period in days rolls into later months and
        // years as needed.
        calendar.add(6, this.price.getPeriodInDays());
        String format2 = this.dateFormat.format(calendar.getTime());
        TextView textView = getBinding().captionText;
        // The post-pay message takes one argument, the formatted next-payment date.
        String string = getContext().getString(R.string.res_0x7f140008_subscription_change_message_post_pay);
        String format3 = String.format(string, Arrays.copyOf(new Object[]{format2}, 1));
        textView.setText(format3);
        // Shows the price as value, currency and short period, for example "9.99 UAH/mo" for value
        // 9.99 with those display strings.
        getBinding().countText.setText(this.price.getValue() + " " + this.price.currencyDisplay + "/" + this.price.periodDisplayShort);
    }

    private final void bindChangeDetails() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(6, this.price.getPeriodInDays());
        String format2 = this.dateFormat.format(calendar.getTime());
        // This is an exact float comparison, so only a cost of exactly 0.0 hides labelText and
        // titleText. Any other value hides valueText and shows the cost with the price currency.
        if (this.extraCost == 0.0f) {
            TextView textView = getBinding().labelText;
            ViewExtensionsKt.hideGone(textView);
            TextView textView2 = getBinding().titleText;
            ViewExtensionsKt.hideGone(textView2);
        } else {
            TextView textView3 = getBinding().valueText;
            ViewExtensionsKt.hideGone(textView3);
            getBinding().titleText.setText(this.extraCost + " " + this.price.currencyDisplay);
        }
        TextView textView4 = getBinding().infoText;
        String string = getContext().getString(R.string.res_0x7f140007_subscription_change_message_from);
        Plan plan = this.subscription.getPlan();
        String str;
        // Uses the current plan's name, falling back to the subscription's own name when the plan
        // or its name is null.
        if (plan == null || (str = plan.name) == null) {
            str = this.subscription.getName();
        }
        String format3 = String.format(string, Arrays.copyOf(new Object[]{str}, 1));
        textView4.setText(format3);
        TextView textView5 = getBinding().footerText;
        String string2 = getContext().getString(R.string.res_0x7f140009_subscription_change_message_to);
        String format4 = String.format(string2, Arrays.copyOf(new Object[]{this.plan.name}, 1));
        textView5.setText(format4);
        // subtitleText shows when the current subscription expires. timeText shows the date the
        // new period would end.
        getBinding().subtitleText.setText(this.dateFormat.format(this.subscription.getExpiresAt()));
        getBinding().timeText.setText(format2);
    }

    private final void bindTitle() {
        TextView textView = getBinding().statusText;
        Context context = getContext();
        Plan plan = this.subscription.getPlan();
        String name;
        if (plan == null || (name = plan.name) == null) {
            name = this.subscription.getName();
        }
        // The caption takes two arguments: the current plan name, with the same fallback as in
        // bindChangeDetails, and the new plan's name.
        String string = context.getString(R.string.res_0x7f140006_subscription_change_message_caption, name, this.plan.name);
        String format2 = string;
        textView.setText(format2);
    }

    private static final void focusConfirmButton(SubscriptionChangeDialog2 this$0) {
        this$0.getBinding().secondaryButton.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested right after the window shows, and again after 300 ms on the main
        // thread. This covers the case where the first request is overridden while the dialog
        // settles.
        getBinding().secondaryButton.requestFocus();
        SubscriptionChangeDialog2 subscriptionChangeDialog2 = this;
        new Handler(Looper.getMainLooper()).postDelayed(() -> focusConfirmButton(subscriptionChangeDialog2), 300L);
    }
}
