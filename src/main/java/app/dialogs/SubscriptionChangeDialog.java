/*
 * Offers a choice among the given subscriptions for a plan. Each subscription becomes a full-width
 * button, followed by a centered line saying until when it is valid or since when it has expired.
 * Clicking a subscription button hands that subscription to onContinue and closes the dialog. A
 * continue button is appended after all entries and takes focus when the dialog is shown.
 */
package app.dialogs;

import app.ui.drawable.ViewExtensionsKt;

import views.FocusableButton;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Subscription;

public final class SubscriptionChangeDialog extends Dialog {
   /**
    * Last button in the list; show() gives it focus.
    */
   private final FocusableButton continueButton;

   public SubscriptionChangeDialog(Context context, Plan plan, List<Subscription> subscriptions, final Function1<? super Subscription, Unit> onContinue) {
      super(context, 2131951981);
      View view = LayoutInflater.from(context).inflate(2131624054, null, false);
      this.setContentView(view);
      TextView titleView = (TextView)view.findViewById(2131428737);
      String text = context.getString(2131886774);
      Object[] titleArgs = new Object[]{plan.name};
      String title = String.format(text, Arrays.copyOf(titleArgs, 1));
      titleView.setText(title);
      LinearLayout container = (LinearLayout)view.findViewById(2131427580);
      // index counts entries for the overflow guard and the margin rule; it only turns negative
      // after an int overflow, which throwIndexOverflow reports.
      Iterator iterator = subscriptions.iterator();
      FocusableButton lastButton = null;
      int index = 0;

      while(iterator.hasNext()) {
         Object item = iterator.next();
         int nextIndex = index + 1;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         Subscription subscription = (Subscription)item;
         // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and natural height;
         // every button after the first gets a 16 dp top margin.
         android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
         if (index > 0) {
            params.topMargin = ViewExtensionsKt.dpToPx(16);
         }

         // Kotlin default-argument constructor: only the context is given
         FocusableButton button = new FocusableButton(context, null, 2, null);
         button.setText(subscription.getName());
         // Links up and down navigation between consecutive subscription buttons by view id.
         if (lastButton != null) {
            button.setNextFocusUpId(lastButton.getId());
            lastButton.setNextFocusDownId(button.getId());
         }

         final SubscriptionChangeDialog dialog = this;
         button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clicked) {
               SubscriptionChangeDialog.onSubscriptionClick(onContinue, subscription, dialog, clicked);
            }
         });
         container.addView(button, params);
         // Active means the expiry lies after the current time: an expiry one hour ahead picks the
         // valid text, while one at or before now picks the expired text. Both texts show the date
         // as day-month-year with a two-digit day and month.
         boolean isActive = subscription.getExpiresAt().after(new Date());
         String expiresAt = (new SimpleDateFormat("dd-MM-yyyy")).format(subscription.getExpiresAt());
         if (isActive) {
            text = context.getString(2131886808);
            Object[] validArgs = new Object[]{expiresAt};
            text = String.format(text, Arrays.copyOf(validArgs, 1));
         } else {
            text = context.getString(2131886804);
            Object[] expiredArgs = new Object[]{expiresAt};
            text = String.format(text, Arrays.copyOf(expiredArgs, 1));
         }

         TextView statusView = new TextView(context);
         statusView.setText(text);
         // Unit 2 is sp, and gravity 17 centers the text.
         statusView.setTextSize(2, 12.0F);
         statusView.setTextColor(context.getResources().getColor(2131100283));
         statusView.setGravity(17);
         container.addView(statusView, new android.widget.LinearLayout.LayoutParams(-1, -2));
         lastButton = button;
         index = nextIndex;
      }

      // The variable is reused for the continue button, which is not linked into the navigation
      // chain of the subscription buttons.
      lastButton = new FocusableButton(context, null, 2, null);
      lastButton.setText(2131886156);
      this.continueButton = lastButton;
      android.widget.LinearLayout.LayoutParams continueParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
      continueParams.topMargin = ViewExtensionsKt.dpToPx(16);
      container.addView(this.continueButton, continueParams);
   }

   /**
    * Runs the callback with the chosen subscription before dismissing the dialog.
    */
   public static void onSubscriptionClick(Function1 onContinue, Subscription subscription, SubscriptionChangeDialog dialog, View view) {
      onContinue.invoke(subscription);
      dialog.dismiss();
   }

   @Override
   public void show() {
      super.show();
      this.continueButton.requestFocus();
   }
}
