/*
 * Holds typed references to the children of one inflated layout whose root must be a FrameLayout,
 * so callers can reach them without repeated lookups. inflate builds the view tree and hands its
 * root to bind. bind searches for each required child by ID and either builds the holder or
 * throws, naming the child it could not find. Every field is final and set once in the private
 * constructor, so a holder exists only when every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBindings;

public final class BrowseFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrowseFrameLayout browseFrame;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameThree;

  /**
   * Refers to the same FrameLayout as frameThree, because the constructor assigns both fields from
   * one argument; a change made through either name affects one view.
   */
  @NonNull
  public final FrameLayout browseTabsDock;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView imageView;

  private BrowseFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameOne,
      @NonNull BrowseFrameLayout browseFrame, @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree, @NonNull ImageView imageView,
      @NonNull FrameLayout frameFour) {
    this.rootView = rootView;
    this.browseFrame = browseFrame;
    this.frameFour = frameFour;
    this.frameOne = frameOne;
    this.frameThree = frameThree;
    this.browseTabsDock = frameThree;
    this.frameTwo = frameTwo;
    this.imageView = imageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root by hand afterwards, so bind always receives
    // the layout's own root. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(2131624093, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFrameBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup leaves this block with id still holding the ID just tried, and later lookups
    // are skipped. For example, if frameOne is found but browseFrame is not, id holds the second
    // ID and the exception names that resource.
    missingId: {
      id = 2131427531;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = 2131427534;
      BrowseFrameLayout browseFrame = ViewBindings.findChildViewById(rootView, id);
      if (browseFrame == null) {
        break missingId;
      }

      id = 2131427538;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = 2131427540;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = 2131428176;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131428449;
      FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a FrameLayout; any other root type throws a
      // ClassCastException here, and only after every child was found.
      return new BrowseFrameBinding((FrameLayout) rootView, frameOne, browseFrame, frameTwo, frameThree, imageView, frameFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
