/*
 * Binds a FrameLayout-rooted layout to typed view references. inflate turns layout resource
 * 2131624025 into a view tree and hands its root to bind, which can also be called alone on a tree
 * inflated elsewhere. bind finds eight required children by id, wraps two of them in their own
 * binding classes, and builds the immutable holder. A missing child aborts binding with a
 * NullPointerException naming that resource, so callers get either every field filled or no object
 * at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetBack;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

public final class BrowseBinding3 {
  /**
   * Kept private so callers reach the root only through getRoot; bind fills it by casting the
   * bound view, so a root that is not a FrameLayout fails with ClassCastException, but only after
   * every id has been found.
   */
  @NonNull
  private final FrameLayout frameRoot;

  @NonNull
  public final WidgetBack backButton;

  @NonNull
  public final WidgetButton anotherWay;

  @NonNull
  public final WidgetButton buttonTwo;

  @NonNull
  public final MyVerticalbGridView grid;

  /**
   * These two are binding objects, not views: bind finds a plain View at each id and wraps it with
   * the matching binding class's bind.
   */
  @NonNull
  public final AddCardInstructionBinding addCardInstruction;

  @NonNull
  public final TextItemBinding emptyCards;

  @NonNull
  public final WidgetLoading loading;

  @NonNull
  public final TextView titleText;

  private BrowseBinding3(@NonNull FrameLayout frameRoot, @NonNull WidgetBack backButton,
      @NonNull WidgetButton anotherWay, @NonNull WidgetButton buttonTwo,
      @NonNull MyVerticalbGridView grid, @NonNull AddCardInstructionBinding addCardInstruction,
      @NonNull TextItemBinding emptyCards, @NonNull WidgetLoading loading,
      @NonNull TextView titleText) {
    this.frameRoot = frameRoot;
    this.backButton = backButton;
    this.anotherWay = anotherWay;
    this.buttonTwo = buttonTwo;
    this.grid = grid;
    this.addCardInstruction = addCardInstruction;
    this.emptyCards = emptyCards;
    this.loading = loading;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return frameRoot;
  }

  @NonNull
  public static BrowseBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the parent can supply layout params for
    // the root; attaching is done separately below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(2131624025, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseBinding3 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the view that was not found; the
    // code after the block is reached only by break, because success returns from inside it.
    missingId: {
      id = 2131427431;
      View addCardInstruction = ViewBindings.findChildViewById(rootView, id);
      if (addCardInstruction == null) {
        break missingId;
      }
      // The found view is passed to AddCardInstructionBinding.bind immediately, before the
      // remaining ids of this layout are checked, so any failure raised there comes first.
      AddCardInstructionBinding binding_includeOne =
          AddCardInstructionBinding.bind(addCardInstruction);

      id = 2131427462;
      WidgetButton anotherWay = ViewBindings.findChildViewById(rootView, id);
      if (anotherWay == null) {
        break missingId;
      }

      id = 2131427469;
      WidgetBack backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131427788;
      View emptyCards = ViewBindings.findChildViewById(rootView, id);
      if (emptyCards == null) {
        break missingId;
      }
      TextItemBinding binding_includeTwo = TextItemBinding.bind(emptyCards);

      id = 2131427951;
      MyVerticalbGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = 2131428168;
      WidgetLoading loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = 2131428498;
      WidgetButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131428737;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BrowseBinding3((FrameLayout) rootView, backButton, anotherWay, buttonTwo, grid,
          binding_includeOne, binding_includeTwo, loading, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
