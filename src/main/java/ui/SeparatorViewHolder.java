package ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Holds the plain divider row of the settings lists. */
public final class SeparatorViewHolder extends RecyclerView.ViewHolder {
    public SeparatorViewHolder(View view) {
        super(view);
    }
}
