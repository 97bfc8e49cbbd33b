/*
 * Binds the grid_page2 layout: a grid, a loading widget, an action button, a login container and
 * two included sub-layouts that are wrapped in their own binding classes. bind looks up each child
 * of the ConstraintLayout root in order. For the two included parts it first checks the outer view
 * and then hands it to the nested binding's bind. Any missing top-level view stops binding with an
 * exception naming its id, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

public final class GridPageBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the add_card_instruction include; its own fields give access to the views
   * inside it.
   */
  @NonNull
  public final AddCardInstructionBinding addCardInstruction;

  @NonNull
  public final WidgetButton actionButton;

  /**
   * Nested binding built from the empty_cards view with TextItemBinding.bind.
   */
  @NonNull
  public final TextItemBinding emptyCards;

  @NonNull
  public final MyVerticalbGridView grid;

  @NonNull
  public final WidgetLoading loadingWidget;

  @NonNull
  public final LinearLayout loginContainer;

  private GridPageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AddCardInstructionBinding addCardInstruction,
      @NonNull WidgetButton actionButton, @NonNull TextItemBinding emptyCards,
      @NonNull MyVerticalbGridView grid, @NonNull WidgetLoading loadingWidget,
      @NonNull LinearLayout loginContainer) {
    this.rootView = rootView;
    this.addCardInstruction = addCardInstruction;
    this.actionButton = actionButton;
    this.emptyCards = emptyCards;
    this.grid = grid;
    this.loadingWidget = loadingWidget;
    this.loginContainer = loginContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params from it while attaching is done
    // below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.grid_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridPageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_card_instruction;
      // Looked up as a plain View because its children are bound by
      // AddCardInstructionBinding.bind below.
      View addCardInstructionView = ViewBindings.findChildViewById(rootView, id);
      if (addCardInstructionView == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing header is reported under its own id.
      // Anything required inside the header is checked by AddCardInstructionBinding.bind.
      AddCardInstructionBinding addCardInstruction =
          AddCardInstructionBinding.bind(addCardInstructionView);

      id = R.id.action_button;
      WidgetButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.empty_cards;
      View emptyCardsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardsView == null) {
        break missingId;
      }
      // Wrapped the same way as the header above; TextItemBinding.bind receives a view already
      // known to be non-null.
      TextItemBinding emptyCards = TextItemBinding.bind(emptyCardsView);

      id = R.id.grid;
      MyVerticalbGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.loading_widget;
      WidgetLoading loadingWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingWidget == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after both nested bindings have been built.
      return new GridPageBinding2((ConstraintLayout) rootView, addCardInstruction, actionButton,
          emptyCards, grid, loadingWidget, loginContainer);
    }
    // id only ever holds top-level ids, so ids of views inside the nested layouts never appear in
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
