/*
 * Shows a list of referrals in a dialog built on the same GridListBinding layout, filled through
 * ReferralFragment's ReferralAdapter. After the grid has laid out its children, a posted task
 * makes each of them focusable and gives it a stroke background, so focus can land on the rows.
 * The first back press brings focus to the back button and the next press dismisses; the binding
 * exists only between onCreateView and onDestroyView.
 */
package app.promotions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.binding.GridListBinding;
import app.ui.drawable.DrawableFactory;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralsDialog extends DialogFragment {
   private final List referrals;
   private GridListBinding binding;

   public ReferralsDialog() {
      super();
      // The no-argument path, used when the system recreates the fragment, shows no referrals.
      this.referrals = Collections.emptyList();
   }

   public ReferralsDialog(List referrals) {
      super();
      Intrinsics.checkNotNullParameter(referrals, "referrals");
      this.referrals = referrals;
   }

   private final GridListBinding requireBinding() {
      GridListBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   private static final void onCloseClicked(ReferralsDialog dialog, View view) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      dialog.dismiss();
   }

   /**
    * Runs after layout, so only the children that exist at that moment are styled.
    */
   private static final void applyFocusBackground(ReferralsDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      GridListBinding binding = dialog.binding;
      ViewGroup grid;
      int childCount;
      if(binding != null && (grid = binding.listGrid) != null) {
         childCount = grid.getChildCount();
      } else {
         childCount = 0;
      }

      for(int i = 0; i < childCount; ++i) {
         // The binding is re-read on each step; if the view was destroyed in the meantime, child
         // comes back null and is skipped.
         binding = dialog.binding;
         View child;
         if(binding != null && (grid = binding.listGrid) != null) {
            child = grid.getChildAt(i);
         } else {
            child = null;
         }

         if(child != null) {
            child.setFocusable(true);
            DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
            Context context = dialog.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            child.setBackground(drawableFactory.createStrokeSelectorFifth(-1, context));
         }
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Context context = this.requireContext();
      return new Dialog(context, 2131951981) {
         @Override
         public void onBackPressed() {
            // The first back press moves focus to the back button; the second press, with that
            // button focused, dismisses.
            if(ReferralsDialog.this.requireBinding().backButton.hasFocus()) {
               this.dismiss();
            } else {
               ReferralsDialog.this.requireBinding().backButton.requestFocus();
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
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ReferralsDialog dialog = this;
      this.requireBinding().backButton.setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
      this.requireBinding().listGrid.setAdapter(new ReferralFragment.ReferralAdapter(this.referrals));
      // Posted so that the grid's children exist before their focus and background are set.
      this.requireBinding().listGrid.post(() -> applyFocusBackground(dialog));
      // Initial focus sits on the back button, where back presses also send it.
      this.requireBinding().backButton.requestFocus();
   }

   public static final GridListBinding getBinding(ReferralsDialog dialog) {
      return dialog.requireBinding();
   }
}
