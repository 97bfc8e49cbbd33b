/*
 * Shows a list of referrals as a focusable grid inside a dialog. onCreateView inflates the
 * binding. onViewCreated then tints the background with the theme's primary color, makes the back
 * button dismiss the dialog, gives the grid a ReferralAdapter over the list, posts a pass that
 * styles each grid child, and focuses back. The dialog from onCreateDialog handles the back key in
 * two steps: focus moves to the back button first, and the dialog closes only when back already
 * has focus. binding is non-null only between onCreateView and onDestroyView.
 */
package app.promotions;

import app.ui.drawable.DrawableFactory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import java.util.Collections;
import java.util.List;

import app.binding.VerticalGridBinding;

import ua.lormelor.common.ThemeConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralsFragment extends DialogFragment {
    private final List referrals;
    private VerticalGridBinding binding;

    /**
     * A no-argument constructor lets the framework recreate the fragment; such an instance shows
     * an empty grid.
     */
    public ReferralsFragment() {
        this(Collections.emptyList());
    }

    public ReferralsFragment(List referrals) {
        Intrinsics.checkNotNullParameter(referrals, "referrals");
        this.referrals = referrals;
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private final VerticalGridBinding getBinding() {
        VerticalGridBinding verticalGridBinding = this.binding;
        Intrinsics.checkNotNull(verticalGridBinding);
        return verticalGridBinding;
    }

    // Makes every grid item focusable and gives it a highlight background.
    private static final void onCreateDialog$lambda$3$lambda$2(ReferralsFragment referralsFragment) {
        ViewGroup viewGroup;
        View view;
        Intrinsics.checkNotNullParameter(referralsFragment, "this$0");
        VerticalGridBinding verticalGridBinding = referralsFragment.binding;
        // Counts zero children if the view was destroyed before this posted task ran, so the loop
        // is skipped.
        int childCount = (verticalGridBinding == null || (viewGroup = verticalGridBinding.grid) == null) ? 0 : viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VerticalGridBinding verticalGridBinding2 = referralsFragment.binding;
            // The binding is read again on each pass and null-checked, so a view destroyed
            // mid-loop leaves that child unstyled instead of failing.
            if (verticalGridBinding2 == null || (viewGroup = verticalGridBinding2.grid) == null) {
                view = null;
            } else {
                view = viewGroup.getChildAt(i);
            }
            if (view != null) {
                view.setFocusable(true);
                DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
                Context requireContext = referralsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                view.setBackground(drawableFactory.createStrokeSelectorFifth(-1, requireContext));
            }
        }
    }

    private static final void onViewCreated$lambda$0(ReferralsFragment referralsFragment, View view) {
        Intrinsics.checkNotNullParameter(referralsFragment, "this$0");
        referralsFragment.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context requireContext = requireContext();
        return new Dialog(requireContext, 2131951981) {
            @Override
            public void onBackPressed() {
                VerticalGridBinding verticalGridBinding;
                verticalGridBinding = ReferralsFragment.this.binding;
                Intrinsics.checkNotNull(verticalGridBinding);
                // If the back button already has focus, this press closes the dialog. Otherwise
                // the press only moves focus to back, so closing from inside the grid takes two
                // presses.
                if (verticalGridBinding.back.hasFocus()) {
                    dismiss();
                    return;
                }
                VerticalGridBinding verticalGridBinding2 = binding;
                Intrinsics.checkNotNull(verticalGridBinding2);
                verticalGridBinding2.back.requestFocus();

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = VerticalGridBinding.inflate(inflater);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getBinding throws, and the posted styling task and the null-checked paths
        // find no views.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getBinding().background.setColorFilter(ThemeConfig.getPrimaryColor());
        getBinding().back.setOnClickListener(clicked -> onViewCreated$lambda$0(this, clicked));
        getBinding().grid.setAdapter(new InviteFriendsFragment.ReferralAdapter(referrals));
        // Posted rather than run at once, so it runs on a later main-thread pass when the grid has
        // had a chance to create children from the adapter. Run immediately, the child count could
        // still be zero.
        getBinding().grid.post(() -> onCreateDialog$lambda$3$lambda$2(this));
        // Back starts focused, so a back press before moving into the grid closes the dialog at
        // once.
        getBinding().back.requestFocus();
    }
}
