/*
 * Pages through a list of startup popups in a modal dialog, showing one image with up to two
 * action buttons at a time. The constructor builds the layout, sets navigation visibility and
 * focus routes according to the popup count, then draws the first popup. showPrevious and showNext
 * move currentIndex within bounds and redraw through showCurrentPopup, which also refreshes the
 * dots and arrows. A listener hears about each popup the first time it appears, each action whose
 * link leads out of the carousel, and a dismissal that names the furthest popup reached. Focus
 * search and the back key also page through the popups, and show() moves focus to a button after a
 * delay.
 */
package app.dialogs;

import kotlin.text.StringsKt;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.binding.BannerBinding;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.widget.WidgetBannersDots;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.PopupAction;
import ua.lormelor.common.models.StartupPopup;

public final class StartupPopupDialog extends Dialog {

    /**
     * Displayed in list order; an empty list makes the constructor dismiss the dialog at once.
     */
    private final List<StartupPopup> popups;
    /**
     * Index of the popup on screen, kept within 0..popups.size()-1 by the clamping in showPrevious
     * and showNext.
     */
    private int currentIndex;
    /**
     * Highest index displayed so far. It starts at -1 so that popup 0 counts as new. For example,
     * visiting 0, 1, 2 and then going back to 1 leaves it at 2.
     */
    private int maxSeenIndex;

    /**
     * Non-null from construction until onDetachedFromWindow; delayed callbacks must check it
     * before using getBinding().
     */
    private BannerBinding binding;

    private final StartupPopupListener interaction;

    /**
     * Callbacks to the owner. onPopupShown fires once per popup on its first display.
     * onPopupAction fires for actions whose link is neither empty nor the next-link constant.
     * onPopupDismissed fires on a background click or on back from the first popup.
     */
    public interface StartupPopupListener {
        void onPopupDismissed(StartupPopup popup);

        void onPopupShown(StartupPopup popup);

        void onPopupAction(StartupPopup popup, PopupAction popupAction);
    }

    public StartupPopupDialog(Context context, List<StartupPopup> popups, StartupPopupListener interaction) {
        super(context, 2131951981);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(popups, "popups");
        Intrinsics.checkNotNullParameter(interaction, "interaction");

        this.popups = popups;
        this.interaction = interaction;
        this.maxSeenIndex = -1;

        final StartupPopupDialog startupPopupDialog = this;
        this.binding = BannerBinding.inflate(LayoutInflater.from(context));
        setContentView(getBinding().getRoot());

        // The click listeners are attached before the empty check, so they exist even when the
        // dialog dismisses itself immediately.
        getBinding().background.setOnClickListener(view -> onCloseClick(startupPopupDialog, view));
        getBinding().left.setOnClickListener(view -> onPrevClick(startupPopupDialog, view));
        getBinding().right.setOnClickListener(view -> onNextClick(startupPopupDialog, view));

        // With no popups there is nothing to draw. Returning here skips showCurrentPopup, which
        // would index into an empty list.
        if (popups.isEmpty()) {
            dismiss();
            return;
        }

        // The arrows, the navigation strip and the dots appear only for two or more popups, and
        // the dots are sized to the popup count.
        if (popups.size() > 1) {
            ImageView imageView = getBinding().right;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.right");
            ViewExtensionsKt.showView(imageView);
            ImageView imageView2 = getBinding().left;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.left");
            ViewExtensionsKt.showView(imageView2);
            View view = getBinding().navigation;
            Intrinsics.checkNotNullExpressionValue(view, "binding.navigation");
            ViewExtensionsKt.showView(view);
            WidgetBannersDots widgetBannersDots = getBinding().dots;
            Intrinsics.checkNotNullExpressionValue(widgetBannersDots, "binding.dots");
            ViewExtensionsKt.showView(widgetBannersDots);
            getBinding().dots.setDotCount(popups.size());
        } else {
            ImageView imageView3 = getBinding().right;
            Intrinsics.checkNotNullExpressionValue(imageView3, "binding.right");
            ViewExtensionsKt.hideGone(imageView3);
            ImageView imageView4 = getBinding().left;
            Intrinsics.checkNotNullExpressionValue(imageView4, "binding.left");
            ViewExtensionsKt.hideGone(imageView4);
            WidgetBannersDots widgetBannersDots2 = getBinding().dots;
            Intrinsics.checkNotNullExpressionValue(widgetBannersDots2, "binding.dots");
            ViewExtensionsKt.hideGone(widgetBannersDots2);
            View view2 = getBinding().navigation;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.navigation");
            ViewExtensionsKt.hideGone(view2);
        }

        getBinding().navigation.setOnFocusChangeListener((view, hasFocus) -> onNavFocusChanged(startupPopupDialog, view, hasFocus));
        // The right arrow can take focus only when there is another popup to page to.
        getBinding().right.setFocusable(popups.size() > 1);

        // When the navigation strip is shown, moving up from the buttons and down from the
        // background leads to it. Otherwise focus moves directly between the background and the
        // first button.
        if (popups.size() > 1) {
            getBinding().firstButton.setNextFocusUpId(getBinding().navigation.getId());
            getBinding().secondButton.setNextFocusUpId(getBinding().navigation.getId());
            getBinding().background.setNextFocusDownId(getBinding().navigation.getId());
        } else {
            getBinding().firstButton.setNextFocusUpId(getBinding().background.getId());
            getBinding().secondButton.setNextFocusUpId(getBinding().background.getId());
            getBinding().background.setNextFocusDownId(getBinding().firstButton.getId());
        }

        final FocusFinder focusFinderInstance = FocusFinder.getInstance();
        // FocusFinder is fetched once and captured, and every focus search inside the layout goes
        // through onFocusSearch.
        getBinding().layout.setOnFocusSearchListener((view, i) -> onFocusSearch(focusFinderInstance, startupPopupDialog, view, i));

        // Draws popup 0 and, because maxSeenIndex is still -1, reports it through onPopupShown
        // before the dialog is even shown.
        showCurrentPopup();

        getBinding().firstButton.setBrandColor(ThemeConfig.getPrimaryColor());
        getBinding().secondButton.setBrandColor(ThemeConfig.getPrimaryColor());
        // The background gets a state selector filled with the primary colour from
        // DrawableFactory.
        getBinding().background.setBackground(DrawableFactory.INSTANCE.createFillStateSelector(ThemeConfig.getPrimaryColor(), context));
    }

    private static final void onCloseClick(final StartupPopupDialog startupPopupDialog, View view) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        // A background click reports the furthest popup reached before closing.
        startupPopupDialog.notifyPopupClosed();
        startupPopupDialog.dismiss();
    }

    private static final void onPrevClick(final StartupPopupDialog startupPopupDialog, View view) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        startupPopupDialog.showPrevious();
    }

    private static final void onNextClick(final StartupPopupDialog startupPopupDialog, View view) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        startupPopupDialog.showNext();
    }

    private static final void onNavFocusChanged(final StartupPopupDialog startupPopupDialog, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        // Arrow visibility depends on whether the navigation strip has focus, so every focus
        // change recomputes it.
        startupPopupDialog.updateNavArrows();
    }

    // Moving left or right out of the navigation area pages through the popups.
    private static final View onFocusSearch(FocusFinder focusFinder, StartupPopupDialog startupPopupDialog, View view, int i) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        // The normal focus target is computed before any paging and returned unchanged, so paging
        // never stops focus from moving.
        final View next = focusFinder.findNextFocus(startupPopupDialog.getBinding().layout, view, i);
        // Only a view whose tag is exactly the string "navigation" triggers paging. Direction 17
        // steps back, 66 steps forward, and any other direction only moves focus.
        if (view.getTag() != null && (view.getTag() instanceof String) && Intrinsics.areEqual(view.getTag(), "navigation")) {
            switch (i) {
                case 17:
                    startupPopupDialog.showPrevious();
                    break;
                case 66:
                    startupPopupDialog.showNext();
                    break;
            }
        }

        return next;
    }

    /**
     * The Kotlin null check fails once onDetachedFromWindow has cleared the binding.
     */
    private final BannerBinding getBinding() {
        BannerBinding bannerBinding = this.binding;
        Intrinsics.checkNotNull(bannerBinding);

        return bannerBinding;
    }

    /**
     * Decrements, then clamps. At index 0 the index returns to 0, and nothing is redrawn or
     * reported.
     */
    private final void showPrevious() {
        this.currentIndex -= 1;

        if (this.currentIndex < 0) {
            this.currentIndex = 0;
            return;
        }

        showCurrentPopup();
    }

    /**
     * Reports the furthest popup reached, not the one on screen. For example, after visiting 0 to
     * 2 and backing up to 1, popup 2 is reported. It needs showCurrentPopup to have run at least
     * once, so that the index is not -1.
     */
    private final void notifyPopupClosed() {
        StartupPopupListener startupPopupListener = this.interaction;
        StartupPopup startupPopup = this.popups.get(this.maxSeenIndex);

        startupPopupListener.onPopupDismissed(startupPopup);
    }

    /**
     * Increments, then clamps to the last index. Stepping past the end leaves the current popup on
     * screen with no redraw and no report.
     */
    private final void showNext() {
        this.currentIndex += 1;

        if (this.currentIndex >= this.popups.size()) {
            this.currentIndex = this.popups.size() - 1;
            return;
        }

        showCurrentPopup();
    }

    /**
     * Runs 300 ms after show(). It dismisses if the views are gone or there are no popups.
     * Otherwise it chooses focus from popup 0's actions: the first button if a first action
     * exists, else the second button if a second action exists, else the first button when there
     * are several popups. A lone popup with no actions closes the dialog.
     */
    private static final void focusFirstButton(final StartupPopupDialog startupPopupDialog) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");

        if (startupPopupDialog.binding == null) {
            startupPopupDialog.dismiss();
            return;
        }

        if (startupPopupDialog.popups.isEmpty()) {
            startupPopupDialog.dismiss();
            return;
        }

        if (startupPopupDialog.popups.get(0).getFirstAction() != null) {
            startupPopupDialog.getBinding().firstButton.requestFocus();
            return;
        }

        if (startupPopupDialog.popups.get(0).getSecondAction() != null) {
            startupPopupDialog.getBinding().secondButton.requestFocus();
            return;
        }

        if (startupPopupDialog.popups.size() > 1) {
            startupPopupDialog.getBinding().firstButton.requestFocus();
            return;
        }

        startupPopupDialog.dismiss();
    }

    /**
     * Rebuilds the screen for currentIndex in this order: image, button texts and listeners,
     * button visibility and sideways focus, dots, arrows, then first-view reporting.
     */
    private final void showCurrentPopup() {
        final StartupPopup startupPopup = this.popups.get(this.currentIndex);
        final StartupPopupDialog startupPopupDialog = this;
        final PopupAction actionFirstAction = startupPopup.getFirstAction();
        final PopupAction actionSecondAction = startupPopup.getSecondAction();

        ImageView imageView = getBinding().image;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
        ViewExtensionsKt.loadImageSimple(imageView, startupPopup.getImage());

        // A null action gives null text; the branches below decide which buttons are actually
        // visible.
        getBinding().firstButton.setText(actionFirstAction != null ? actionFirstAction.getTitle() : null);
        getBinding().secondButton.setText(actionSecondAction != null ? actionSecondAction.getTitle() : null);
        // The listeners capture this popup and its actions, so each redraw replaces the previous
        // popup's handlers.
        getBinding().firstButton.setOnClickListener(view -> onFirstActionClick(actionFirstAction, startupPopupDialog, startupPopup, view));
        getBinding().secondButton.setOnClickListener(view -> onSecondActionClick(actionSecondAction, startupPopupDialog, startupPopup, view));

        // With both actions present, the two buttons point sideways at each other for focus.
        if (actionFirstAction != null && actionSecondAction != null) {
            WidgetButton widgetButton = getBinding().firstButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.firstButton");
            ViewExtensionsKt.showView(widgetButton);
            WidgetButton widgetButton2 = getBinding().secondButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton2, "binding.secondButton");
            ViewExtensionsKt.showView(widgetButton2);
            getBinding().firstButton.setNextFocusRightId(getBinding().secondButton.getId());
            getBinding().secondButton.setNextFocusLeftId(getBinding().firstButton.getId());
        } else if (actionFirstAction != null) {
            WidgetButton widgetButton3 = getBinding().firstButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton3, "binding.firstButton");
            ViewExtensionsKt.showView(widgetButton3);
            WidgetButton widgetButton4 = getBinding().secondButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton4, "binding.secondButton");
            ViewExtensionsKt.hideGone(widgetButton4);
            // With a single visible button, its sideways focus points at itself, so left or right
            // presses stay on that button.
            getBinding().firstButton.setNextFocusRightId(getBinding().firstButton.getId());
        } else if (actionSecondAction != null) {
            WidgetButton widgetButton5 = getBinding().firstButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton5, "binding.firstButton");
            ViewExtensionsKt.hideGone(widgetButton5);
            WidgetButton widgetButton6 = getBinding().secondButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton6, "binding.secondButton");
            ViewExtensionsKt.showView(widgetButton6);
            getBinding().secondButton.setNextFocusLeftId(getBinding().secondButton.getId());
        } else if (this.popups.size() > 1) {
            WidgetButton widgetButton7 = getBinding().firstButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton7, "binding.firstButton");
            ViewExtensionsKt.showView(widgetButton7);
            WidgetButton widgetButton8 = getBinding().secondButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton8, "binding.secondButton");
            ViewExtensionsKt.hideGone(widgetButton8);
            getBinding().firstButton.setText(2131886171);
            getBinding().firstButton.setNextFocusRightId(getBinding().firstButton.getId());

            getBinding().firstButton.setOnClickListener(view -> onSingleActionClick(startupPopupDialog, view));
        } else {
            WidgetButton widgetButton9 = getBinding().firstButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton9, "binding.firstButton");
            ViewExtensionsKt.hideGone(widgetButton9);
            WidgetButton widgetButton10 = getBinding().secondButton;
            Intrinsics.checkNotNullExpressionValue(widgetButton10, "binding.secondButton");
            ViewExtensionsKt.hideGone(widgetButton10);
        }

        // The dots are updated only in multi-popup mode, the only mode in which they were made
        // visible.
        if (this.popups.size() > 1) {
            getBinding().dots.setBannerIdx(this.currentIndex);
        }

        updateNavArrows();

        // onPopupShown fires only when a higher index is reached. Each popup is therefore reported
        // once, in ascending order, and revisits stay silent.
        if (this.currentIndex > this.maxSeenIndex) {
            this.maxSeenIndex = this.currentIndex;
            this.interaction.onPopupShown(startupPopup);
        }
    }

    /**
     * A null action ignores the click. A link equal to the next-link constant, or an empty link,
     * pages forward; on the last popup it instead closes without notifying the listener. Any other
     * link goes to onPopupAction, and the dialog then closes unless the link contains "auth"
     * (case-sensitive), in which case it stays open.
     */
    private static final void onFirstActionClick(PopupAction popupAction, final StartupPopupDialog startupPopupDialog, StartupPopup startupPopup, View view) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        Intrinsics.checkNotNullParameter(startupPopup, "$popup");

        if (popupAction != null) {
            if (Intrinsics.areEqual(popupAction.getLink(), "lormelor://next") || popupAction.getLink().length() == 0) {
                if (startupPopupDialog.currentIndex < startupPopupDialog.popups.size() - 1) {
                    startupPopupDialog.showNext();
                    return;
                } else {
                    startupPopupDialog.dismiss();
                    return;
                }
            }

            startupPopupDialog.interaction.onPopupAction(startupPopup, popupAction);

            if (!StringsKt.contains(popupAction.getLink(), "auth", false)) {
                startupPopupDialog.dismiss();
            }
        }
    }

    /**
     * Uses the same paging rule as the first button, but any other link always closes the dialog
     * after onPopupAction. On the last popup, the inner "auth" check only ever sees the next-link
     * constant or an empty string, and neither contains "auth", so that path always dismisses.
     */
    private static final void onSecondActionClick(PopupAction popupAction, final StartupPopupDialog startupPopupDialog, StartupPopup startupPopup, View view) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        Intrinsics.checkNotNullParameter(startupPopup, "$popup");

        if (popupAction != null) {
            if (Intrinsics.areEqual(popupAction.getLink(), "lormelor://next") || popupAction.getLink().length() == 0) {
                if (startupPopupDialog.currentIndex < startupPopupDialog.popups.size() - 1) {
                    startupPopupDialog.showNext();
                    return;
                } else if (!StringsKt.contains(popupAction.getLink(), "auth", false)) {
                    startupPopupDialog.dismiss();
                    return;
                } else {
                    return;
                }
            }

            startupPopupDialog.interaction.onPopupAction(startupPopup, popupAction);
            startupPopupDialog.dismiss();
        }
    }

    /**
     * Attached only to the fixed-label button of an action-less popup. At the last index, showNext
     * leaves everything as it is.
     */
    private static final void onSingleActionClick(final StartupPopupDialog startupPopupDialog, View view) {
        Intrinsics.checkNotNullParameter(startupPopupDialog, "this$0");
        startupPopupDialog.showNext();
    }

    /**
     * The arrows are hidden whenever the navigation strip lacks focus. With focus, the first popup
     * shows only the right arrow, the last shows only the left, and any popup in between shows
     * both.
     */
    private final void updateNavArrows() {
        if (!getBinding().navigation.hasFocus()) {
            ImageView imageView = getBinding().left;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.left");
            ViewExtensionsKt.hideGone(imageView);
            ImageView imageView2 = getBinding().right;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.right");
            ViewExtensionsKt.hideGone(imageView2);
        } else if (this.currentIndex == 0) {
            ImageView imageView3 = getBinding().left;
            Intrinsics.checkNotNullExpressionValue(imageView3, "binding.left");
            ViewExtensionsKt.hideGone(imageView3);
            ImageView imageView4 = getBinding().right;
            Intrinsics.checkNotNullExpressionValue(imageView4, "binding.right");
            ViewExtensionsKt.showView(imageView4);
        } else if (this.currentIndex == this.popups.size() - 1) {
            ImageView imageView5 = getBinding().left;
            Intrinsics.checkNotNullExpressionValue(imageView5, "binding.left");
            ViewExtensionsKt.showView(imageView5);
            ImageView imageView6 = getBinding().right;
            Intrinsics.checkNotNullExpressionValue(imageView6, "binding.right");
            ViewExtensionsKt.hideGone(imageView6);
        } else {
            ImageView imageView7 = getBinding().left;
            Intrinsics.checkNotNullExpressionValue(imageView7, "binding.left");
            ViewExtensionsKt.showView(imageView7);
            ImageView imageView8 = getBinding().right;
            Intrinsics.checkNotNullExpressionValue(imageView8, "binding.right");
            ViewExtensionsKt.showView(imageView8);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first popup, back reports the furthest popup and closes. Anywhere else it steps
        // back one popup, so repeated presses walk to the start before closing.
        if (this.currentIndex == 0) {
            notifyPopupClosed();
            dismiss();
            return;
        }

        showPrevious();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so that delayed work sees null; focusFirstButton checks for this before touching
        // any views.
        this.binding = null;
    }

    @Override
    public void show() {
        super.show();

        final StartupPopupDialog startupPopupDialog = this;
        // Focus is chosen after 300 ms on the main looper, not directly after super.show().
        new Handler(Looper.getMainLooper()).postDelayed(() -> focusFirstButton(startupPopupDialog), 300L);
    }
}
