/*
 * Shows the given list in a dialog on a grid bound through GridListBinding, reusing
 * BonusReportDialog's table adapter with its flag set to true. The view binding exists only
 * between onCreateView and onDestroyView, and every view access goes through requireBinding, so
 * calls outside that window throw. Back presses are routed through the binding's back button: the
 * first press moves focus onto it and a second press dismisses.
 */
package app.promotions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.binding.GridListBinding;
import app.ui.drawable.ViewExtensionsKt;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class JoinedUsersDialog extends DialogFragment {
   /**
    * Handed to the table adapter as given; the no-argument constructor supplies an empty list, so
    * a dialog the system recreates that way shows no rows.
    */
   private final List list;
   private GridListBinding binding;

   public JoinedUsersDialog() {
      this(Collections.emptyList());
   }

   public JoinedUsersDialog(List list) {
      super();
      Intrinsics.checkNotNullParameter(list, "list");
      this.list = list;
   }

   /**
    * Throws NullPointerException when called before onCreateView or after onDestroyView, since the
    * binding is cleared there.
    */
   private final GridListBinding requireBinding() {
      GridListBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   private static final void onCloseClicked(JoinedUsersDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.dismiss();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Context context = this.requireContext();
      return new Dialog(context, 2131951981) {
         @Override
         public void onBackPressed() {
            // Example: focus sits on a grid cell and back is pressed, so focus jumps to the back
            // button and the dialog stays; back is pressed again, the button now has focus, and
            // the dialog closes.
            if(JoinedUsersDialog.this.requireBinding().backButton.hasFocus()) {
               this.dismiss();
            } else {
               JoinedUsersDialog.this.requireBinding().backButton.requestFocus();
            }

         }
      };
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = GridListBinding.inflate(inflater);
      ConstraintLayout root = this.requireBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropped so the destroyed view hierarchy is not held by this fragment once the view is
      // gone.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      JoinedUsersDialog dialog = this;
      this.requireBinding().backButton.setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
      ImageView gladIcon = this.requireBinding().imageView;
      Intrinsics.checkNotNullExpressionValue(gladIcon, "binding.gladIcon");
      // The shared layout's icon and title are not used by this dialog and are hidden.
      ViewExtensionsKt.hideInvisible(gladIcon);
      TextView joinedTitle = this.requireBinding().titleText;
      Intrinsics.checkNotNullExpressionValue(joinedTitle, "binding.joinedTitle");
      ViewExtensionsKt.hideInvisible(joinedTitle);
      this.requireBinding().listGrid.setAdapter(new BonusReportDialog.TableAdapter(this.list, true));
   }

   /**
    * Static accessor to the binding; like requireBinding, it throws when no view exists.
    */
   public static final GridListBinding getBinding(JoinedUsersDialog dialog) {
      return dialog.requireBinding();
   }
}
