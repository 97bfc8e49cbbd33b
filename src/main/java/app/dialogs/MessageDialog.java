/*
 * Shows a dialog with one action button and an optional message line, built from an inflated
 * button-pair binding. Pressing the button or the back key closes the dialog and then runs the
 * optional close listener. The button takes focus each time the dialog is shown. With no message
 * text, the message line is hidden entirely.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.binding.ButtonPairBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import ua.lormelor.common.ThemeConfig;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

public final class MessageDialog extends Dialog {
    private final ButtonPairBinding binding;
    /**
     * Optional; while null, closing runs nothing extra. It can be replaced at any time through
     * setCloseListener.
     */
    private Function0 closeListener;

    public MessageDialog(Context context) {
        super(context, 2131951981);
        Intrinsics.checkNotNullParameter(context, "context");
        ButtonPairBinding inflate = ButtonPairBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context))");
        this.binding = inflate;
        inflate.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MessageDialog.onCreateDialog$lambda$0(MessageDialog.this, view);
            }
        });
        setContentView(inflate.getRoot());
        // The button background is a selector built from the theme's primary color.
        inflate.actionButton.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), context));
    }

    /**
     * Dismisses first and then runs the listener, so the listener already sees the dialog closed.
     */
    private static final void onCreateDialog$lambda$0(MessageDialog messageDialog, View view) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        Logger2.log("close");
        messageDialog.dismiss();
        Function0 function0 = messageDialog.closeListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Null or empty text hides the message with gone, so it takes no space; any other text makes
     * it visible again, which lets a reused dialog switch between having a message and not.
     */
    public final void setMessage(String str) {
        if (str == null || str.length() == 0) {
            TextView textView = this.binding.message;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.message");
            ViewExtensionsKt.hideGone(textView);
            return;
        }
        TextView textView2 = this.binding.message;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.message");
        ViewExtensionsKt.showView(textView2);
        this.binding.message.setText(str);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public final void setTitleText(int i) {
        this.binding.subtitleText.setText(i);
    }

    public final void setCloseListener(Function0 function0) {
        this.closeListener = function0;
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        // The base handling cancels the dialog only when it is cancelable; the close listener
        // below runs either way.
        super.onBackPressed();
        Function0 function0 = this.closeListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        // Focus goes straight to the button, so the confirm key presses it without any navigation
        // first.
        this.binding.actionButton.requestFocus();
    }
}
