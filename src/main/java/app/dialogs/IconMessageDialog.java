/*
 * Shows a dialog with one icon and one message, both set later by resource id, and a back button
 * that dismisses it. The binding is inflated in the constructor and set to null when the dialog
 * detaches from its window.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.CardDetailBinding2;

import ua.lormelor.androidtv.R;

public final class IconMessageDialog extends Dialog {
    private CardDetailBinding2 binding;

    public IconMessageDialog(Context context) {
        super(context, R.style.YouDialog);
        this.binding = CardDetailBinding2.inflate(LayoutInflater.from(context));
        setContentView(getBinding().getRoot());
        final IconMessageDialog iconMessageDialog = this;
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IconMessageDialog.handleCloseClick(iconMessageDialog, view);
            }
        });
    }

    private static final void handleCloseClick(IconMessageDialog this$0, View view) {
        this$0.dismiss();
    }

    private final CardDetailBinding2 getBinding() {
        return this.binding;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this runs, getBinding returns null. Call setIcon and setMessage only before the
        // first detach, or they will fail on the null binding.
        this.binding = null;
    }

    /**
     * Expects a drawable resource id. The image stays until it is replaced or the dialog detaches.
     */
    public final void setIcon(int iconRes) {
        getBinding().imageView.setImageResource(iconRes);
    }

    public final void setMessage(int messageRes) {
        getBinding().titleText.setText(messageRes);
    }
}
