/*
 * Wraps the detail_screen_referral layout in an immutable holder with typed references to eighteen
 * of its child views plus the ConstraintLayout root. Callers either call inflate, which creates
 * the view tree and optionally adds it to a parent before binding, or call bind on a tree they
 * already have. bind resolves each child by id in a fixed order and throws as soon as one is
 * missing, so a returned binding never holds a null view. Each field name is the camel-case form
 * of the id it is looked up by.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.androidtv.widget.WidgetLoading;

/**
 * Binds the referral program screen: the rewards for both sides, the list of invited friends, the
 * footer with the plan earned and the terms button.
 */
public final class DetailScreenBinding {
    /**
     * This is the view that bind received, cast to ConstraintLayout. It is kept private and
     * exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WidgetLoading loading;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView personImage;

    @NonNull
    public final TextView ratingText;

    /**
     * referrerPlanInfo and referralPlanInfo differ by two letters and are read from
     * referrer_plan_info and referral_plan_info respectively. Both are TextView, so swapping them
     * still compiles.
     */
    @NonNull
    public final TextView referrerPlanInfo;

    @NonNull
    public final TextView referralPlanInfo;

    @NonNull
    public final TextView rightFree;

    @NonNull
    public final TextView rightHint;

    @NonNull
    public final ImageView gladIcon;

    /**
     * Nothing here sets an adapter on invitedList or toggles it against emptyContainer; the
     * binding only stores the references.
     */
    @NonNull
    public final VerticalGridView invitedList;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final TextView actionThreeText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final TextView footerSubtitle;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final WidgetButton termsButton;

    /**
     * The constructor is private, so instances come only from bind, which has already found every
     * argument before this runs.
     */
    private DetailScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull WidgetLoading loading,
            @NonNull ImageView logoImage,
            @NonNull ImageView personImage,
            @NonNull TextView ratingText,
            @NonNull TextView referrerPlanInfo,
            @NonNull TextView referralPlanInfo,
            @NonNull TextView rightFree,
            @NonNull TextView rightHint,
            @NonNull ImageView gladIcon,
            @NonNull VerticalGridView invitedList,
            @NonNull LinearLayout emptyContainer,
            @NonNull LinearLayout actionsLayout,
            @NonNull TextView actionThreeText,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerTitle,
            @NonNull TextView footerSubtitle,
            @NonNull TextView priceText,
            @NonNull WidgetButton termsButton) {
        this.rootView = rootView;
        this.loading = loading;
        this.logoImage = logoImage;
        this.personImage = personImage;
        this.ratingText = ratingText;
        this.referrerPlanInfo = referrerPlanInfo;
        this.referralPlanInfo = referralPlanInfo;
        this.rightFree = rightFree;
        this.rightHint = rightHint;
        this.gladIcon = gladIcon;
        this.invitedList = invitedList;
        this.emptyContainer = emptyContainer;
        this.actionsLayout = actionsLayout;
        this.actionThreeText = actionThreeText;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.priceText = priceText;
        this.termsButton = termsButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root element's layout_ attributes are not turned into layout params, so
     * the caller supplies them when adding getRoot() to a container.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only lends layout params
        // and the inflated root is what comes back. addView then attaches it. Passing
        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.detail_screen_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, but it searches only the children of root and
        // never parent, so the result is the same either way.
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // The first missing child ends the block with its id still in id.
        int id;
        // The order of these lookups matters only for which id is reported when several children
        // are missing. On success, the order has no effect.
        missingId: {
            id = R.id.loading;
            WidgetLoading loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.person_image;
            ImageView personImage = ViewBindings.findChildViewById(rootView, id);
            if (personImage == null) {
                break missingId;
            }

            id = R.id.rating_text;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.referrer_plan_info;
            TextView referrerPlanInfo = ViewBindings.findChildViewById(rootView, id);
            if (referrerPlanInfo == null) {
                break missingId;
            }

            id = R.id.referral_plan_info;
            TextView referralPlanInfo = ViewBindings.findChildViewById(rootView, id);
            if (referralPlanInfo == null) {
                break missingId;
            }

            id = R.id.right_free;
            TextView rightFree = ViewBindings.findChildViewById(rootView, id);
            if (rightFree == null) {
                break missingId;
            }

            id = R.id.right_hint;
            TextView rightHint = ViewBindings.findChildViewById(rootView, id);
            if (rightHint == null) {
                break missingId;
            }

            id = R.id.glad_icon;
            ImageView gladIcon = ViewBindings.findChildViewById(rootView, id);
            if (gladIcon == null) {
                break missingId;
            }

            id = R.id.invited_list;
            // findChildViewById is generic, so the assignment to a VerticalGridView local inserts
            // a cast. A different view class under invited_list fails here with ClassCastException
            // rather than returning null.
            VerticalGridView invitedList = ViewBindings.findChildViewById(rootView, id);
            if (invitedList == null) {
                break missingId;
            }

            id = R.id.empty_container;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.actions_layout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.action_three_text;
            TextView actionThreeText = ViewBindings.findChildViewById(rootView, id);
            if (actionThreeText == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footer_title;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = R.id.footer_subtitle;
            TextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (footerSubtitle == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.terms_button;
            WidgetButton termsButton = ViewBindings.findChildViewById(rootView, id);
            if (termsButton == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all lookups succeed. A root of another
            // type that has every child present fails with ClassCastException, not with the
            // missing-view error.
            return new DetailScreenBinding((ConstraintLayout) rootView, loading, logoImage, personImage, ratingText, referrerPlanInfo, referralPlanInfo, rightFree, rightHint, gladIcon, invitedList, emptyContainer, actionsLayout, actionThreeText, footerLayout, footerTitle, footerSubtitle, priceText, termsButton);
        }
        // For example, a tree lacking only footer_title passes the first fourteen lookups, and the
        // message ends with the full resource name of footer_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
