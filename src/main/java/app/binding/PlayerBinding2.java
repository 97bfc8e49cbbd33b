/*
 * Binds a player layout made of a FrameLayout root holding a text label and a SurfaceView. inflate
 * creates the root and passes it to bind. bind looks up the label, then the surface, and throws a
 * NullPointerException naming the first one missing. inputChannelNumber and surfaceView are second
 * names for label and surface.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class PlayerBinding2 {
  private final FrameLayout rootView;

  public final TextView label;

  public final TextView inputChannelNumber;

  public final SurfaceView surface;

  public final SurfaceView surfaceView;

  private PlayerBinding2(final FrameLayout rootView, final TextView label,
      final SurfaceView surface) {
    this.rootView = rootView;
    this.label = label;
    this.inputChannelNumber = label;
    this.surface = surface;
    this.surfaceView = surface;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PlayerBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflation, which needs a
    // non-null parent.
    View root = inflater.inflate(2131623966, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerBinding2 bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = 2131428080;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131428671;
      SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after both lookups succeed, so a wrong root
      // type surfaces as ClassCastException only when both children were found.
      return new PlayerBinding2((FrameLayout) rootView, label, surface);
    }
    // id holds the label's id or the surface's, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
