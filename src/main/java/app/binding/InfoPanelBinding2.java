/*
 * Inflates a layout whose root must be a ConstraintLayout and binds one image and four text
 * children by resource id. bind checks the children in ascending id order and stops at the first
 * one that is absent, so the exception names the lowest missing id, and every public field is
 * non-null after a successful bind. Two fields are aliases: diamontImage refers to the same
 * ImageView as imageView, and percentText to the same TextView as textView2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding2 {
  private final ConstraintLayout rootView;

  public final ConstraintLayout constraintRoot;

  public final ImageView imageView;

  public final ImageView diamontImage;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView percentText;

  public final TextView textView3;

  public final TextView textView4;

  /**
   * Takes seven views but fills nine fields, because the two aliases are assigned from parameters
   * already received rather than passed separately.
   */
  private InfoPanelBinding2(ConstraintLayout rootView, ConstraintLayout constraintRoot,
      ImageView imageView, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.imageView = imageView;
    this.diamontImage = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.percentText = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public static InfoPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131623990, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoPanelBinding2 bind(View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view exception.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = 2131427749;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131428244;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131428378;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131428737;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131428778;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new InfoPanelBinding2((ConstraintLayout) rootView, constraintRoot, imageView,
          textView1, textView2, textView3, textView4);
    }
    // getResourceName turns the failed id into a readable "package:type/entry" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
