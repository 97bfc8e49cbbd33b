/*
 * Shows one promotional bonus plan in a dialog, with name, badge, counts, subscription date and
 * price on top and a leanback list of films, channel categories and help links below. All data
 * comes from the PromotionsViewModel shared with the hosting activity, and getPromoDetails must
 * already hold a plan when the view is created. onViewCreated binds the header, then the rows,
 * then adjusts the buy button and focus for getCanBuy. It then observes the promotion state to
 * drive the loader and toasts.
 */
package app.promotions;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.lifecycle.LiveData;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import app.tv.rows.ChannelPresenter;
import app.tv.rows.GridRowPresenter;
import app.tv.rows.VideoPresenter;

import app.dialogs.ActionDialog;
import app.dialogs.ActionDialog2;
import app.dialogs.DetailDialog;
import app.dialogs.UnsubscribeDialog;

import api.result.DownloadProgress;
import api.result.Resource;

import app.binding.DetailScreenBinding2;

import app.ui.drawable.ViewExtensionsKt;

import subscriptions.SubscriptionDialogFragment;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.ChannelCategory;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Subscription;
import ua.lormelor.common.models.promotions.PromoBonusPlan;
import ua.lormelor.common.models.vod.Video;

public final class PromoPlanDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so getBinding returns null outside that
     * window.
     */
    private DetailScreenBinding2 _binding;
    /**
     * Resolved on first getValue, with the store and factory taken from requireActivity and a null
     * extras producer. The fragment therefore shares one PromotionsViewModel instance with its
     * activity.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(PromotionsViewModel.class), new FragmentViewModelStoreProvider(this),
            new FragmentCreationExtrasProvider(null, this), new FragmentViewModelFactoryProvider(this));

    private DetailScreenBinding2 getBinding() {
        return _binding;
    }

    /**
     * Read from the view model on every call rather than cached.
     */
    private PromoBonusPlan getPromoPlan() {
        return getViewModel().getPromoDetails();
    }

    private PromotionsViewModel getViewModel() {
        return (PromotionsViewModel) viewModel.getValue();
    }

    @Override
    public int getTheme() {
        return R.style.ALTheme_Dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        return new Dialog(context, R.style.ALTheme_Dialog) {
            // Moves focus back step by step before closing the dialog
            @Override
            public void onBackPressed() {
                // Only a back press while the back arrow is focused closes the dialog.
                if (getBinding().back.hasFocus()) {
                    dismiss();
                    return;
                }
                // With focus in the content, the list is first reset to row 0. Then a focused
                // title sends focus to the back arrow, and anything else sends it to buttonTop.
                // Example: with row 2 selected, presses go row 0, buttonTop, back arrow, and the
                // fourth dismisses.
                if (!getBinding().buttonTop.hasFocus() && !getBinding().buttonBottom.hasFocus()) {
                    if (getBinding().list.getSelectedPosition() > 0) {
                        getBinding().list.setSelectedPosition(0);
                        return;
                    }
                    if (getBinding().title.hasFocus()) {
                        getBinding().back.requestFocus();
                        return;
                    }
                    getBinding().buttonTop.requestFocus();
                    return;
                }
                // From either button, focus jumps straight to the back arrow.
                getBinding().back.requestFocus();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = DetailScreenBinding2.inflate(inflater);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter is cleared while the binding still exists, and _binding is nulled only after
        // super finishes.
        getBinding().list.setAdapter(null);
        super.onDestroyView();
        _binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindPlan shows buttonTop and sets its click listener. The branch below must run after it
        // so that, for a plan that cannot be bought, the hide and the empty listener replace what
        // bindPlan set.
        bindPlan();
        bindPlanRows(getPromoPlan().getPlan());

        getBinding().back.setOnClickListener(v -> dismiss());

        if (getPromoPlan().getCanBuy()) {
            getBinding().buttonTop.requestFocus();
        } else {
            ViewExtensionsKt.hideGone(getBinding().buttonTop);
            getBinding().buttonTop.setFocusable(false);

            // With buttonTop gone, focus is routed around it: back arrow down to title, list up to
            // title, title down to list.
            getBinding().back.setNextFocusDownId(getBinding().title.getId());
            getBinding().list.setNextFocusUpId(getBinding().title.getId());
            getBinding().title.setNextFocusDownId(getBinding().list.getId());

            getBinding().buttonTop.setOnClickListener(v -> { });
        }

        // Observed with the view lifecycle, so updates arrive only while the view is started and
        // the observer is removed with the view, keeping getBinding non-null inside it.
        LiveData data = getViewModel().getPromotionState();
        data.observe(getViewLifecycleOwner(), o -> {
            Resource value = (Resource) ((DownloadProgress) o).peekContent();
            if (value == null) {
                return;
            }

            // HomeStateReady hides the loader and shows the success toast, Loading shows the
            // loader, and Error hides it and toasts the error message. Any other Resource type is
            // ignored.
            if (value instanceof Resource.HomeStateReady) {
                getBinding().loading.setLoading(false);
                Toast.makeText(requireContext(), R.string.promo_success_already, Toast.LENGTH_SHORT).show();
                return;
            }
            if (value instanceof Resource.Loading) {
                getBinding().loading.setLoading(true);
                return;
            }
            if (value instanceof Resource.Error) {
                getBinding().loading.setLoading(false);
                Toast.makeText(requireContext(), ((Resource.Error) value).getError().getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    /**
     * Fills the header from the plan and the promo details. Each optional text hides its view, and
     * any matching hint, when empty.
     */
    private void bindPlan() {
        Plan plan = getPromoPlan().getPlan();

        getBinding().detail1.setText(plan.name);
        ViewExtensionsKt.hideGone(getBinding().settings);

        // The badge prefers the discount, tinted newmain, then the top-sales label, tinted with
        // the theme primary colour. It is hidden when both are null or empty.
        CharSequence discount = plan.getDiscount();
        if (discount != null && discount.length() != 0) {
            getBinding().mark.setText(String.format(getString(R.string.profile_subscriptions_sale), plan.getDiscount()));
            getBinding().mark.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.newmain)));
            ViewExtensionsKt.showView(getBinding().mark);
        } else {
            CharSequence topSalesLabel = plan.getTopSalesLabel();
            if (topSalesLabel != null && topSalesLabel.length() != 0) {
                getBinding().mark.setText(plan.getTopSalesLabel());
                getBinding().mark.setBackgroundTintList(ColorStateList.valueOf(ThemeConfig.getPrimaryColor()));
                ViewExtensionsKt.showView(getBinding().mark);
            } else {
                ViewExtensionsKt.hideGone(getBinding().mark);
            }
        }

        getBinding().mark.setTextColor(ThemeConfig.getTextColor());
        getBinding().channelsCount.setTextColor(ThemeConfig.getPrimaryColor());
        getBinding().hdChannelsCount.setTextColor(ThemeConfig.getPrimaryColor());
        getBinding().filmsCount.setTextColor(ThemeConfig.getPrimaryColor());

        // The back arrow is tinted with the theme text colour while focused and white otherwise.
        getBinding().back.setOnFocusChangeListener((v, hasFocus) ->
                getBinding().back.setColorFilter(hasFocus ? ThemeConfig.getTextColor() : Color.WHITE));

        // With benefits, the title becomes focusable, the back arrow's down and right focus lead
        // to it, and clicking it opens the full text in a dialog with a close button. Without
        // benefits, focus skips the title.
        CharSequence benefits = plan.getBenefits();
        if (benefits != null && benefits.length() != 0) {
            getBinding().back.setNextFocusDownId(getBinding().title.getId());
            getBinding().back.setNextFocusRightId(getBinding().title.getId());
            getBinding().title.setText(plan.getBenefits());
            getBinding().title.setFocusable(true);
            getBinding().title.setOnClickListener(v -> {
                ActionDialog2 benefitsDialog = new ActionDialog2(requireContext());
                benefitsDialog.setSecondaryText(plan.getBenefits());
                ActionDialog2.setSecondaryButton$default(benefitsDialog, R.string.close, null, 2, null);
                benefitsDialog.setSecondaryGravity(Gravity.START);
                benefitsDialog.show();
            });
        } else {
            getBinding().title.setFocusable(false);
            getBinding().title.setText(plan.getBenefits());
        }

        // Counts are strings that are expected non-null, since length() is called directly. An
        // empty count hides both the value and its hint.
        if (plan.getChannelsCount().length() > 0) {
            getBinding().channelsCount.setText(plan.getChannelsCount());
        } else {
            ViewExtensionsKt.hideGone(getBinding().channelsCount);
            ViewExtensionsKt.hideGone(getBinding().channelHint);
        }

        if (plan.getChannelsHdCount().length() > 0) {
            getBinding().hdChannelsCount.setText(plan.getChannelsHdCount());
        } else {
            ViewExtensionsKt.hideGone(getBinding().hdChannelsCount);
            ViewExtensionsKt.hideGone(getBinding().hdChannelsHint);
        }

        // A films count stays shown without a hint; only the hint is hidden then.
        if (plan.getVideosCount().length() > 0) {
            getBinding().filmsCount.setText(plan.getVideosCount());
            if (plan.getVideosHint().length() > 0) {
                getBinding().filmsHint.setText(plan.getVideosHint());
            } else {
                ViewExtensionsKt.hideGone(getBinding().filmsHint);
            }
        } else {
            ViewExtensionsKt.hideGone(getBinding().filmsCount);
            ViewExtensionsKt.hideGone(getBinding().filmsHint);
        }

        // buttonBottom is always hidden in this dialog. buttonTop reads prolong when a
        // subscription exists and buy otherwise.
        Subscription subscription = getPromoPlan().getSubscription();
        ViewExtensionsKt.hideGone(getBinding().buttonBottom);
        ViewExtensionsKt.showView(getBinding().buttonTop);
        getBinding().buttonTop.setText(subscription != null ? R.string.active_plans_prolong
                : R.string.profile_subscriptions_my_buy_button);

        if (subscription != null) {
            // The expiry is compared with now. Recurrent and unexpired gives the next-payment
            // text, one-off and unexpired gives valid-until, and recurrent and expired gives
            // expired. A one-off expired subscription gets an empty string while the date view
            // stays visible.
            boolean isValid = subscription.getExpiresAt().after(new Date());
            // Formatted as day-month-year with dashes, in the device's default locale and time
            // zone.
            String date = new SimpleDateFormat("dd-MM-yyyy").format(subscription.getExpiresAt());

            String dateText;
            if (subscription.isRecurrent() && isValid) {
                dateText = String.format(getString(R.string.profile_subscriptions_my_next_payment), date);
            } else if (!subscription.isRecurrent() && isValid) {
                dateText = String.format(getString(R.string.profile_subscriptions_my_valid_until), date);
            } else if (subscription.isRecurrent() && !isValid) {
                dateText = String.format(getString(R.string.profile_subscriptions_my_expired), date);
            } else {
                dateText = "";
            }
            getBinding().date.setText(dateText);
        } else {
            ViewExtensionsKt.hideGone(getBinding().date);
        }

        String priceText;
        // The price format is chosen by which amounts are positive. Example: 50 bonus and 0 UAH
        // uses the bonus plural with 50 as quantity and argument, 50 bonus and 100 UAH uses the
        // combined plural counted by the bonus, and 0 bonus and 100 UAH uses the UAH string. Any
        // other mix, including negatives, shows "?".
        if (getPromoPlan().getPriceBonus() > 0 && getPromoPlan().getPriceUah() == 0) {
            priceText = getResources().getQuantityString(R.plurals.promo_for_x_bonus, getPromoPlan().getPriceBonus(),
                    getPromoPlan().getPriceBonus());
        } else if (getPromoPlan().getPriceBonus() > 0 && getPromoPlan().getPriceUah() > 0) {
            priceText = getResources().getQuantityString(R.plurals.promo_for_x_bonus_or_x_uah,
                    getPromoPlan().getPriceBonus(), getPromoPlan().getPriceBonus(), getPromoPlan().getPriceUah());
        } else if (getPromoPlan().getPriceBonus() == 0 && getPromoPlan().getPriceUah() > 0) {
            priceText = String.format(getString(R.string.promo_for_x_uah), getPromoPlan().getPriceUah());
        } else {
            priceText = "?";
        }
        getBinding().detail2.setText(priceText);

        // When the user LiveData holds no value, the activity's payment dialog is shown instead of
        // PromotionsFragment4.
        getBinding().buttonTop.setOnClickListener(v -> {
            if (getViewModel().getUser().getValue() == null) {
                ViewExtensionsKt.getPromotionsActivity(this).showPaymentDialog();
                return;
            }
            new PromotionsFragment4().show(requireActivity().getSupportFragmentManager(), null);
        });
    }

    /**
     * Builds the lower list, with every row drawn by GridRowPresenter. Rows come in a fixed order:
     * films only when the plan has videos, then one row per channel category in the plan's order,
     * then a header-less row of two help items.
     */
    private void bindPlanRows(Plan plan) {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(ListRow.class, new GridRowPresenter(requireContext()));
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);

        Collection<Video> videos = plan.getVideos();
        if (videos != null && !videos.isEmpty()) {
            ArrayObjectAdapter videosAdapter = new ArrayObjectAdapter(
                    new VideoPresenter(true, false, false, false, 8, null));
            Collection<Video> planVideos = plan.getVideos();
            if (planVideos != null) {
                for (Video video : planVideos) {
                    videosAdapter.add(video);
                }
            }
            rowsAdapter.add(new ListRow(new HeaderItem(getString(R.string.promo_plan_benefit_title_films)),
                    videosAdapter));
        }

        // Categories and their channels are iterated directly, so neither may be null. An empty
        // category still adds an empty row.
        for (ChannelCategory category : plan.getCategories()) {
            ArrayObjectAdapter channelsAdapter = new ArrayObjectAdapter(new ChannelPresenter());
            for (Channel channel : category.getChannels()) {
                channelsAdapter.add(channel);
            }
            rowsAdapter.add(new ListRow(new HeaderItem(category.getName()), channelsAdapter));
        }

        ArrayObjectAdapter subscriptionInfoAdapter = new ArrayObjectAdapter(
                new SubscriptionDialogFragment.PlanInfoPresenter(planInfo -> {
                    int id = planInfo.getId();
                    if (id == 0) {
                        showUnsubscribeDialog();
                    } else if (id == 1) {
                        showPaymentDialog();
                    }
                    return Unit.INSTANCE;
                }));

        subscriptionInfoAdapter.add(new SubscriptionDialogFragment.PlanInfo(0,
                getString(R.string.profile_subscriptions_plan_how_pay_title)));
        subscriptionInfoAdapter.add(new SubscriptionDialogFragment.PlanInfo(1,
                getString(R.string.profile_subscriptions_plan_how_unsubscribe)));

        rowsAdapter.add(new ListRow(null, subscriptionInfoAdapter));
        getBinding().list.setObjectAdapter(rowsAdapter);
    }

    /**
     * Each of the two help dialogs gets a callback that opens the other, so the user can switch
     * between them. Both need an attached fragment because they call requireContext.
     */
    private void showPaymentDialog() {
        Context context = requireContext();
        new DetailDialog(context, () -> {
            showUnsubscribeDialog();
            return Unit.INSTANCE;
        }).show();
    }

    private void showUnsubscribeDialog() {
        Context context = requireContext();
        new UnsubscribeDialog(context, () -> {
            showPaymentDialog();
            return Unit.INSTANCE;
        }).show();
    }
}
