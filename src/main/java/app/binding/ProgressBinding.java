/*
 * Inflates the progress layout straight into a parent supplied by the caller and binds that
 * parent, exposing the seek bar and its time label. bind checks the seek bar first and then the
 * label, and throws a NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.SeekBar;

/**
 * Binds the fast-seek bar, inflated straight into the widget: the bar and the time label that
 * follows its knob.
 */
public final class ProgressBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView seekTimeFs;

    private ProgressBinding(@NonNull View rootView,
            @NonNull SeekBar seekBar,
            @NonNull TextView seekTimeFs) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.seekTimeFs = seekTimeFs;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A run-time null check is needed, because the @NonNull annotation does not enforce
        // anything.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are attached to parent by this call, and parent is what bind wraps.
        inflater.inflate(R.layout.progress, parent);
        return bind(parent);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // If seek_bar is absent, id holds R.id.seek_bar and seek_time_fs is never looked up; if
        // only the label is absent, id holds R.id.seek_time_fs.
        missingId: {
            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seek_time_fs;
            TextView seekTimeFs = ViewBindings.findChildViewById(rootView, id);
            if (seekTimeFs == null) {
                break missingId;
            }

            return new ProgressBinding(rootView, seekBar, seekTimeFs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
