/*
 * Shows a rating screen of five focusable rows, from five stars down to one, inside a leanback
 * BrowseFrameLayout. onViewCreated rebuilds the rows in button_layout and chains their up/down
 * focus. It also routes the root's focus searches through FocusFinder. Clicking a row opens an
 * IconMessageDialog whose icon and message depend on whether five stars were chosen. When the root
 * gains focus, focus is passed to the first row, the five-star one.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;

import app.dialogs.IconMessageDialog;
import logging.Logger2;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import ua.lormelor.androidtv.R;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.ThemeConfig;

public final class RatingFragment extends Fragment {
    public RatingFragment() {
        // Fragment's int constructor takes the content layout, which the framework inflates before
        // onViewCreated fills it.
        super(2131624113);
    }


    /**
     * Створює горизонтальний рядок із п'яти зірок; перші {@code rating} зірок білі,
     * решта мають колір із ресурсів. При фокусуванні зафарбовані зірки змінюють колір.
     *
     * @param rating Кількість зафарбованих зір (від 1 до 5).
     * @return LinearLayout — контейнер із зображеннями зір.
     */
    private LinearLayout createStarLayout(int rating){
        LinearLayout RatingRow = new LinearLayout(requireContext());
        RatingRow.setOrientation(LinearLayout.HORIZONTAL);
        RatingRow.setGravity(Gravity.CENTER);
        // The row, not its star images, is the focus target, so the selector background and the
        // focus listener react to the whole row.
        RatingRow.setFocusable(true);
        RatingRow.setFocusableInTouchMode(true);
        RatingRow.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(),RatingRow.getContext()));
        // The listener gets the row itself as v, so the cast to LinearLayout holds; rating is
        // captured separately for each row.
        RatingRow.setOnFocusChangeListener((v, hasFocus) -> updateStarColors((LinearLayout) v, rating, v, hasFocus));

        for (int i = 0; i<5; i++){
            ImageView star = new ImageView(requireContext());
            star.setImageResource(2131231110);
            // Stars at indexes below rating are tinted white and the rest use the resource color;
            // with rating 3, stars 0 to 2 are white and 3 and 4 are not.
            star.setImageTintList(ColorStateList.valueOf((i < rating) ? Color.WHITE : star.getResources().getColor(2131100283)));
            // Each star is 24 by 24 dp with 4 dp on each side, so a row of five needs 5 × (24 + 8)
            // = 160 dp of width.
            LinearLayout.LayoutParams slayoutParams = new LinearLayout.LayoutParams( ViewExtensionsKt.dpToPx(24),ViewExtensionsKt.dpToPx(24));
            slayoutParams.setMarginStart(ViewExtensionsKt.dpToPx(4));
            slayoutParams.setMarginEnd(ViewExtensionsKt.dpToPx(4));
            RatingRow.addView(star,slayoutParams);
        }
        return RatingRow;
    }

    /**
     * Recolors only the first rating children, through setColorFilter: the theme text color while
     * the row has focus, white when it loses it. Later stars keep their original tint.
     */
    private static final void updateStarColors(LinearLayout $this_apply, int rating, View v, boolean hasFocus) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        int starCount = $this_apply.getChildCount();
        for(int i= 0;i<starCount;i++){
            View img = $this_apply.getChildAt(i);
            if(i<rating && img instanceof ImageView){
                ((ImageView) img).setColorFilter(hasFocus ? ThemeConfig.getTextColor() : Color.WHITE);
            }
        }
    }

    /**
     * Показує діалог з іконкою та повідомленням, які залежать від обраної оцінки.
     *
     * @param level обрана кількість зірок.
     */
    private void showInfoDialog(int level){
        // This flag-dependent icon survives only for a five-star choice; any other level replaces
        // it below and also gets the other message.
        int icon = BuildFlags.DEBUG ? 2131231143 : 2131231142;

        int message = level == 5 ? 2131886693 : 2131886692;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        IconMessageDialog dialog = new IconMessageDialog(context);
        if (level != 5) {
            icon = 2131231141;
        }
        dialog.setIcon(icon);
        dialog.setMessage(message);
        dialog.show();

    }

    private static final void onInfoClicked(RatingFragment this$0, int $level, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showInfoDialog($level);
    }

    /**
     * Asks FocusFinder for the next focusable view within the root layout in the requested
     * direction.
     */
    private static final View findNextFocus(FocusFinder $finder, BrowseFrameLayout $layout, View focused, int direction) {
        return $finder.findNextFocus($layout, focused, direction);
    }

    private static final void onLayoutFocusChanged(RatingFragment this$0, View v, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Logger2.log("buttonLayout has Focus " + hasFocus);
        // Focus landing on the root itself is handed on to the first rating row through
        // requestButtonFocus.
        if (hasFocus) {
            this$0.requestButtonFocus();
        }

    }

    /**
     * Будує п'ять рядків оцінки (від 5 до 1 зірки), вішає обробники кліків
     * і налаштовує навігацію фокусом між рядками.
     *
     * @param view               кореневий View фрагмента.
     * @param savedInstanceState збережений стан.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int i;
        int starCount;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Logger2.log("onViewCreated");
        LinearLayout buttonLayout = (LinearLayout)view.findViewById(R.id.button_layout);

        // Drops any children the layout declared, so the container holds only the five rows built
        // below.
        buttonLayout.removeAllViews();

        for (i=0;i<5;i++){
            // Rows run top to bottom from 5 stars to 1: i = 0 gives rating 5 and i = 4 gives
            // rating 1.
            int rating = 5-i;

            LinearLayout RatingRow = createStarLayout(rating);
            // Generated ids are needed because the focus chaining below links rows by id.
            RatingRow.setId(View.generateViewId());
            // rating is a fresh constant each iteration, so each row's click shows the dialog for
            // its own star count.
            RatingRow.setOnClickListener(o -> onInfoClicked(this,rating,(View)o));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(2131165356));
            layoutParams.topMargin = ViewExtensionsKt.dpToPx(8);
            buttonLayout.addView(RatingRow,layoutParams);
        }

        starCount = buttonLayout.getChildCount();
        for(i=0;i<starCount;++i){
            View curView = buttonLayout.getChildAt(i);
            // Up names the previous row and down the next. At the ends, the top row's up and the
            // bottom row's down name the row itself, so focus is not sent past either end.
            int[] Focuses = new int[] {i>0? buttonLayout.getChildAt(i-1).getId() : curView.getId(),
                                        i<buttonLayout.getChildCount()-1? buttonLayout.getChildAt(i+1).getId() : curView.getId()};
            curView.setNextFocusUpId(Focuses[0]);
            curView.setNextFocusDownId(Focuses[1]);
        }
        BrowseFrameLayout layout = (BrowseFrameLayout)view.findViewById(R.id.root);
        FocusFinder finder = FocusFinder.getInstance();
        // Every focus search in the root goes through FocusFinder within this layout, which
        // honours the next-focus ids set above.
        layout.setOnFocusSearchListener((focused, t) -> findNextFocus(finder,layout,focused,t));
        layout.setOnFocusChangeListener((v,hasFocus)->onLayoutFocusChanged(this,v,hasFocus));
        return;
    }

    public final void requestButtonFocus() {
        View layout = this.getView();
        if (layout != null) {
            LinearLayout flexboxLayout = layout.findViewById(R.id.button_layout);
            if (flexboxLayout != null) {
                // Does nothing if the view is gone or the container is empty; otherwise focuses
                // index 0, the five-star row.
                View firstChild = flexboxLayout.getChildAt(0);
                if(firstChild != null){
                    firstChild.requestFocus();
                }

            }
        }
    }
}
