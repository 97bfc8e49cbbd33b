package dialogs;

import android.content.Context;

import app.dialogs.ActionDialog2;

import kotlin.Unit;

import ua.lormelor.androidtv.R;

/**
 * Shown once on a phone-sized, non-TV screen: suggests the phone app instead, with an install
 * button and a close button. Both buttons close the dialog and then call the listener; the back
 * key does not close it.
 */
public final class MobileAppDialog {

    public interface Listener {
        void onClose();

        void onInstall();
    }

    private final ActionDialog2 dialog;
    private Listener listener;

    public MobileAppDialog(Context context) {
        dialog = new ActionDialog2(context);
        dialog.setPrimaryText(R.string.mobile_app_title);
        dialog.setSecondaryText(R.string.mobile_app_message);
        dialog.setPrimaryButton(R.string.mobile_app_install, () -> {
            if (listener != null) {
                listener.onInstall();
            }
            return Unit.INSTANCE;
        });
        dialog.setSecondaryButton(R.string.close, () -> {
            if (listener != null) {
                listener.onClose();
            }
            return Unit.INSTANCE;
        });
        dialog.setCancelable(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
