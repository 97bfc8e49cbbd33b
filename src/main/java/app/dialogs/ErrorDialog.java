package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import ua.lormelor.androidtv.R;

/**
 * Error notice shown by BaseTvActivity.showErrorDialog: an "Error" title, the message and one OK
 * button that closes it. An empty message shows the generic error text.
 */
public final class ErrorDialog extends DialogFragment {
    private static final String MESSAGE_KEY = "message";

    public ErrorDialog(String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        setArguments(args);
    }

    /**
     * Used when the fragment is recreated; the message comes back from the arguments.
     */
    public ErrorDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments() != null ? getArguments().getString(MESSAGE_KEY) : null;
        if (message == null || message.isEmpty()) {
            message = getString(R.string.error_message);
        }
        return new AlertDialogBuilder(requireContext())
                .setTitleText(R.string.error_dialog_title)
                .setMessage(message)
                .addButton(R.string.ok, null);
    }
}
