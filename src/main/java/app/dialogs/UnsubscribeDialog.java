/*
 * A dialog with an OK button that only dismisses, and a themed unsubscribe button that dismisses
 * and then runs the supplied callback. The message comes from a format string filled with the
 * fixed arguments "10" and "5". show() moves focus to the OK button at once and again after 500
 * ms.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.drawable.DrawableFactory;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;

public final class UnsubscribeDialog extends Dialog {
    /**
     * Kept as a field so show() and the delayed focus runnable can reach the OK button.
     */
    private WidgetButton buttonOk;
    private final Function0 onUnsubscribe;

    public UnsubscribeDialog(Context context, Function0 onUnsubscribe) {
        super(context, R.style.YouDialog);
        this.onUnsubscribe = onUnsubscribe;
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.dialog_unsubscribe, (ViewGroup) null, false);
        setContentView(viewInflate);
        View viewFindViewById = viewInflate.findViewById(R.id.button_ok);
        WidgetButton widgetButton = (WidgetButton) viewFindViewById;
        this.buttonOk = widgetButton;
        final UnsubscribeDialog unsubscribeDialog = this;
        widgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UnsubscribeDialog.handleOkClick(unsubscribeDialog, view);
            }
        });
        // Both buttons take the theme's primary colour once, at construction.
        this.buttonOk.setBrandColor(ThemeConfig.getPrimaryColor());
        TextView textView = (TextView) viewInflate.findViewById(R.id.button_unsubscribe);
        textView.setTextColor(ThemeConfig.getPrimaryColor());
        textView.setBackground(DrawableFactory.INSTANCE.createStrokeSelectorFifth(ThemeConfig.getPrimaryColor(), context));
        final UnsubscribeDialog unsubscribeDialog2 = this;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UnsubscribeDialog.onUnsubscribeClick(unsubscribeDialog2, view);
            }
        });
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.message);
        String string = context.getString(R.string.res_0x7f14010f_subscriptions_plan_how_pay_message);
        // The resource is formatted with exactly two arguments. String.format ignores extra ones
        // but throws if the string needs a third.
        String format2 = String.format(string, Arrays.copyOf(new Object[]{"10", "5"}, 2));
        textView2.setText(format2);
    }

    private static final void focusOkButton(UnsubscribeDialog this$0) {
        this$0.buttonOk.requestFocus();
    }

    private static final void handleOkClick(UnsubscribeDialog this$0, View view) {
        this$0.dismiss();
    }

    public static void onUnsubscribeClick(UnsubscribeDialog this$0, View view) {
        // The dialog is dismissed before the callback runs, so the callback can open another
        // screen without this dialog still showing.
        this$0.dismiss();
        this$0.onUnsubscribe.invoke();
    }

    @Override
    public void show() {
        super.show();
        // Focus goes to OK first, making the non-destructive choice the default. It is requested
        // again 500 ms later on the main thread in case the first request is overridden.
        this.buttonOk.requestFocus();
        UnsubscribeDialog unsubscribeDialog = this;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                UnsubscribeDialog.focusOkButton(unsubscribeDialog);
            }
        }, 500L);
    }
}
