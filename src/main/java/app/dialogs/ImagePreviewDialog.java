/*
 * Draws the given url as a 1000 by 1000 QR code bitmap inside a dialog. Its back button dismisses
 * the dialog and gets focus once the view is attached.
 */
package app.dialogs;

import net.glxn.qrgen.android.QRCode;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetBack;

public final class ImagePreviewDialog extends Dialog {
    public ImagePreviewDialog(Context context, String url) {
        super(context, R.style.YouDialog);
        // The layout is inflated with no parent, so its root is not attached to a container until
        // setContentView takes it.
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.dialog_image_preview, (ViewGroup) null, false);
        setContentView(viewInflate);
        ((ImageView) viewInflate.findViewById(R.id.image)).setImageBitmap(QRCode.from(url).withSize(1000, 1000).bitmap());
        final WidgetBack backButton = (WidgetBack) viewInflate.findViewById(R.id.button_back);
        final ImagePreviewDialog imagePreviewDialog = this;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImagePreviewDialog.onBackClick(imagePreviewDialog, view);
            }
        });
        // The focus request is posted to the button's queue. It then runs after the view is
        // attached, and the back button starts out focused for key or remote navigation.
        backButton.post(new Runnable() {
            @Override
            public final void run() {
                ImagePreviewDialog.focusBackButton(backButton);
            }
        });
    }

    public static void focusBackButton(WidgetBack backButton) {
        backButton.requestFocus();
    }

    /**
     * The click only dismisses the dialog and reports no result to any caller.
     */
    public static void onBackClick(ImagePreviewDialog this$0, View view) {
        this$0.dismiss();
    }
}
