/*
 * Dialog that lists the plans a user can switch to from one existing subscription, rendered as a
 * leanback row of plan cards. onViewCreated looks the subscription up by the "subscription_id"
 * argument in an activity-scoped SubscriptionsViewModel, then observes its loading state. On
 * success it keeps only plans with no subscription of their own and hands them to bindPlans, which
 * wraps them in one ListRow drawn by PlanCardPresenter. Card clicks go through the interaction
 * listener to the host activity's purchase or change dialogs, together with the stored
 * subscription. One main-thread Handler is shared by every card for delayed button reveals and is
 * cleared in onDestroyView.
 */
package subscriptions;

import app.binding.BackGridBinding;
import app.dialogs.ActionDialog2;
import app.tv.rows.CardItemPresenter;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel;
import ua.lormelor.common.ApiResult;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Subscription;

public final class SubscriptionPlansDialog extends DialogFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Main-looper handler given to every PlanCardPresenter built in bindPlans. Posts on it touch
     * card views, so onDestroyView clears it.
     */
    private final Handler handler;
    /**
     * Resolved from the activity's ViewModelStore, so this dialog shares the
     * SubscriptionsViewModel instance with the activity.
     */
    private final Lazy viewModel;
    /**
     * Non-null only from onCreateView until the end of onDestroyView; getBinding throws outside
     * that window.
     */
    private BackGridBinding binding;
    /**
     * Outer adapter of rows, created on the first bindPlans call and cleared on later calls. It is
     * dropped in onDestroyView.
     */
    private ArrayObjectAdapter adapter;
    private final PlanCardPresenter.PlanInteractionListener interaction;
    /**
     * Set in onViewCreated and passed, possibly null, to both activity dialogs when a card is
     * used.
     */
    private Subscription subscription;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }
    }


    /**
     * Binds each Plan item to an inflated card view. The constructor rejects null for all three
     * arguments. The handler is shared, so a focus change on any card cancels a reveal still
     * pending on another card.
     */
    private static final class PlanCardPresenter extends Presenter {
        private final List plans;
        private final PlanInteractionListener interaction;
        private final Handler hTransition;

        /**
         * Shows the gradient background only while the promo area is focused (visibility 0 or 8).
         * On gaining focus, it reveals the change button after 300 ms. On losing focus, it hides
         * the button at once unless focus moved onto the button itself.
         */
        private static final void onFocusChanged(View backgroundView, PlanCardPresenter this$0, TextView buttonChange, FrameLayout root, View view, boolean hasFocus) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            backgroundView.setVisibility(hasFocus ? 0 : 8);
            this$0.hTransition.removeCallbacksAndMessages(null);
            if (hasFocus) {
                // Show the change button a moment after the card got focus
                this$0.hTransition.postDelayed(() -> showButtonDelayed(root, buttonChange), 300L);
            } else if (!buttonChange.hasFocus()) {
                Intrinsics.checkNotNullExpressionValue(buttonChange, "buttonChange");
                ViewExtensionsKt.hideGone(buttonChange);
            }
        }

        /**
         * Starting a delayed transition on root first lets the button appear animated rather than
         * pop in.
         */
        private static final void showButtonDelayed(FrameLayout root, TextView buttonChange) {
            androidx.transition.TransitionManager.beginDelayedTransition(root);
            Intrinsics.checkNotNullExpressionValue(buttonChange, "buttonChange");
            ViewExtensionsKt.showView(buttonChange);
        }

        private static final void onPurchaseClicked(PlanCardPresenter this$0, Plan plan, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(plan, "$plan");
            this$0.interaction.onPurchasePlan(plan);
        }

        /**
         * Hides the change button when it loses focus, unless focus went back to promo. Together
         * with onFocusChanged, this keeps the button visible while promo or the button holds
         * focus.
         */
        private static final void onButtonFocusChanged(ConstraintLayout promo, TextView buttonChange, View view, boolean hasFocus) {
            if (!hasFocus && !promo.hasFocus()) {
                Intrinsics.checkNotNullExpressionValue(buttonChange, "buttonChange");
                ViewExtensionsKt.hideGone(buttonChange);
            }
        }

        private static final void onChangeClicked(PlanCardPresenter this$0, Plan plan, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(plan, "$plan");
            this$0.interaction.onChangePlan(plan);
        }

        public PlanCardPresenter(List list, PlanInteractionListener interaction, Handler hTransition) {
            super();
            Intrinsics.checkNotNullParameter(list, "list");
            Intrinsics.checkNotNullParameter(interaction, "interaction");
            Intrinsics.checkNotNullParameter(hTransition, "hTransition");
            this.plans = list;
            this.interaction = interaction;
            this.hTransition = hTransition;
        }

        /**
         * Fills one card and re-attaches all click and focus listeners, so each rebind replaces
         * the previous plan's handlers. Every optional section is shown or hidden explicitly on
         * each pass, so a reused view never keeps the state of an earlier plan.
         */
        private final void bindPlanCard(View itemView, Plan plan) {
            CharSequence text;
            Context context = itemView.getContext();
            FrameLayout root = (FrameLayout) itemView.findViewById(2131427672);
            TextView buttonChange = (TextView) itemView.findViewById(2131427571);
            root.getLayoutTransition().enableTransitionType(2);
            ConstraintLayout promo = (ConstraintLayout) itemView.findViewById(2131428077);
            View backgroundView = itemView.findViewById(2131428587);
            int primaryColor = ThemeConfig.getPrimaryColor();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            backgroundView.setBackground(DrawableFactory.INSTANCE.createCornerGradientDrawable(primaryColor, context));
            PlanCardPresenter planCardPresenter = this;
            promo.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(backgroundView, planCardPresenter, buttonChange, root, view, hasFocus));
            promo.setOnClickListener((l) -> onPurchaseClicked(planCardPresenter, plan, l));
            buttonChange.setOnFocusChangeListener((view, hasFocus) -> onButtonFocusChanged(promo, buttonChange, view, hasFocus));
            buttonChange.setOnClickListener((l) -> onChangeClicked(planCardPresenter, plan, l));
            TextView mark = (TextView) itemView.findViewById(2131428192);
            // Badge priority: a non-empty discount uses the sale format and one tint, otherwise a
            // non-empty top-sales label uses another tint, otherwise the badge is gone.
            CharSequence discount = plan.getDiscount();
            if (discount != null && discount.length() != 0) {
                StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
                String string = itemView.getContext().getString(2131886845);
                Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…ofile_subscriptions_sale)");
                Object[] objArr = new Object[1];
                objArr[0] = plan.getDiscount();
                String str = String.format(string, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                mark.setText((CharSequence)str);
                mark.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(2131099709)));
                Intrinsics.checkNotNullExpressionValue(mark, "mark");
                ViewExtensionsKt.showView(mark);
            } else {
                CharSequence topSalesLabel = plan.getTopSalesLabel();
                if (topSalesLabel != null && topSalesLabel.length() != 0) {
                    mark.setText(plan.getTopSalesLabel());
                    mark.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(2131099719)));
                    Intrinsics.checkNotNullExpressionValue(mark, "mark");
                    ViewExtensionsKt.showView(mark);
                } else {
                    Intrinsics.checkNotNullExpressionValue(mark, "mark");
                    ViewExtensionsKt.hideGone(mark);
                }
            }
            ((TextView)itemView.findViewById(2131428737)).setText((CharSequence)plan.name);
            Subscription subscription = plan.getSubscription();
            TextView price = (TextView) itemView.findViewById(2131427916);
            price.setTextColor(ThemeConfig.getPrimaryColor());
            // Price line has three cases: a free plan uses a fixed string; a plan with a
            // subscription shows a dated status; any other plan shows a price with the number
            // enlarged.
            if (plan.isFree()) {
                text = context.getString(2131886590);
            } else if (subscription != null) {
                // isAfter is true when expiry is later than now. Recurrent and not expired gives
                // next payment; one-off and not expired gives valid until; recurrent and expired
                // gives expired. A one-off expired subscription leaves the price text empty.
                boolean isAfter = subscription.getExpiresAt().after(new Date());
                // Formats expiry as day-month-year with dashes, using the default locale and time
                // zone.
                String date = new SimpleDateFormat("dd-MM-yyyy").format(subscription.getExpiresAt());
                if (subscription.isRecurrent() && isAfter) {
                    StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
                    String string = itemView.getContext().getString(2131886807);
                    Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…riptions_my_next_payment)");
                    Object[] objArr = new Object[1];
                    objArr[0] = date;
                    String str = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    text = str;
                } else if (!subscription.isRecurrent() && isAfter) {
                    StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
                    String string = itemView.getContext().getString(2131886808);
                    Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…criptions_my_valid_until)");
                    Object[] objArr = new Object[1];
                    objArr[0] = date;
                    String str = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    text = str;
                } else if (subscription.isRecurrent() && !isAfter) {
                    StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
                    String string = itemView.getContext().getString(2131886804);
                    Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…subscriptions_my_expired)");
                    Object[] objArr = new Object[1];
                    objArr[0] = date;
                    String str = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    text = str;
                } else {
                    text = "";
                }
            } else {
                // A positive special minimum takes the "price from" format. Otherwise the plain
                // minimum is used and maxPrice is overwritten so the highlight below finds the
                // right number. Example: special 0 and minimum 99 give the all_price format with
                // 99, and "99" is enlarged.
                int maxPrice = plan.getMinSpecialVal();
                int minPrice = plan.getMinVal();
                String str;
                if (maxPrice > 0) {
                    StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
                    String string = context.getString(2131886735);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…criptions_all_price_from)");
                    Object[] objArr = new Object[1];
                    objArr[0] = Integer.valueOf(maxPrice);
                    str = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                } else {
                    StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
                    String string = context.getString(2131886734);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…_subscriptions_all_price)");
                    Object[] objArr = new Object[1];
                    objArr[0] = Integer.valueOf(minPrice);
                    str = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    maxPrice = minPrice;
                }
                // Enlarge the price number inside the formatted text
                int index = StringsKt.indexOf(str, String.valueOf(maxPrice), 0, false);
                int endIndex = String.valueOf(maxPrice).length() + index;
                Spannable spannable = SpannableString.valueOf(str);
                Intrinsics.checkNotNullExpressionValue(spannable, "valueOf(this)");
                // Scales the number to 1.5 times the surrounding text size.
                spannable.setSpan(new RelativeSizeSpan(1.5F), index, endIndex, 33);
                text = spannable;
            }
            price.setText(text);
            TextView channelsCnt = (TextView) itemView.findViewById(2131427453);
            TextView channelsCntHint = (TextView) itemView.findViewById(2131427455);
            ImageView channelsIcon = (ImageView) itemView.findViewById(2131428045);
            channelsIcon.setColorFilter(ThemeConfig.getPrimaryColor());
            TextView hdChannelsCnt = (TextView) itemView.findViewById(2131428016);
            TextView hdChannelsHint = (TextView) itemView.findViewById(2131428018);
            Collection channels = plan.channels;
            // Channel section shows only when the channels collection is non-empty. The count text
            // comes from getChannelsCount, not from the collection's size.
            if (channels == null || channels.isEmpty()) {
                Intrinsics.checkNotNullExpressionValue(channelsCnt, "channelsCnt");
                ViewExtensionsKt.hideGone(channelsCnt);
                Intrinsics.checkNotNullExpressionValue(channelsCntHint, "channelsCntHint");
                ViewExtensionsKt.hideGone(channelsCntHint);
                Intrinsics.checkNotNullExpressionValue(channelsIcon, "channelsIcon");
                ViewExtensionsKt.hideGone(channelsIcon);
            } else {
                Intrinsics.checkNotNullExpressionValue(channelsCnt, "channelsCnt");
                ViewExtensionsKt.showView(channelsCnt);
                Intrinsics.checkNotNullExpressionValue(channelsCntHint, "channelsCntHint");
                ViewExtensionsKt.showView(channelsCntHint);
                Intrinsics.checkNotNullExpressionValue(channelsIcon, "channelsIcon");
                ViewExtensionsKt.showView(channelsIcon);
                channelsCnt.setText((CharSequence)plan.getChannelsCount());
            }
            CharSequence channelsHdCount = plan.getChannelsHdCount();
            // HD count and its hint show only for a non-empty HD count string.
            if (channelsHdCount != null && channelsHdCount.length() != 0) {
                hdChannelsCnt.setText(plan.getChannelsHdCount());
                Intrinsics.checkNotNullExpressionValue(hdChannelsCnt, "hdChannelsCnt");
                ViewExtensionsKt.showView(hdChannelsCnt);
                Intrinsics.checkNotNullExpressionValue(hdChannelsHint, "hdChannelsHint");
                ViewExtensionsKt.showView(hdChannelsHint);
            } else {
                Intrinsics.checkNotNullExpressionValue(hdChannelsCnt, "hdChannelsCnt");
                ViewExtensionsKt.hideGone(hdChannelsCnt);
                Intrinsics.checkNotNullExpressionValue(hdChannelsHint, "hdChannelsHint");
                ViewExtensionsKt.hideGone(hdChannelsHint);
            }
            TextView filmsCnt = (TextView) itemView.findViewById(2131427882);
            TextView filmsHint = (TextView) itemView.findViewById(2131427884);
            ImageView filmsImage = (ImageView) itemView.findViewById(2131428041);
            filmsImage.setColorFilter(ThemeConfig.getPrimaryColor());
            View line = itemView.findViewById(2131428156);
            line.setBackgroundColor(ThemeConfig.getPrimaryColor());
            CharSequence videosCount = plan.getVideosCount();
            // Video count, hint, icon and divider line show or hide together, driven only by
            // whether the video count string is non-empty.
            if (videosCount != null && videosCount.length() != 0) {
                filmsCnt.setText(plan.getVideosCount());
                filmsHint.setText(plan.getVideosHint());
                Intrinsics.checkNotNullExpressionValue(filmsCnt, "filmsCnt");
                ViewExtensionsKt.showView(filmsCnt);
                Intrinsics.checkNotNullExpressionValue(filmsHint, "filmsHint");
                ViewExtensionsKt.showView(filmsHint);
                Intrinsics.checkNotNullExpressionValue(filmsImage, "filmsImage");
                ViewExtensionsKt.showView(filmsImage);
                Intrinsics.checkNotNullExpressionValue(line, "line");
                ViewExtensionsKt.showView(line);
            } else {
                Intrinsics.checkNotNullExpressionValue(filmsCnt, "filmsCnt");
                ViewExtensionsKt.hideGone(filmsCnt);
                Intrinsics.checkNotNullExpressionValue(filmsHint, "filmsHint");
                ViewExtensionsKt.hideGone(filmsHint);
                Intrinsics.checkNotNullExpressionValue(filmsImage, "filmsImage");
                ViewExtensionsKt.hideGone(filmsImage);
                Intrinsics.checkNotNullExpressionValue(line, "line");
                ViewExtensionsKt.hideGone(line);
            }
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            View view;
            // Binding is skipped when the holder, its view or the item is null. Any other non-null
            // item must be a Plan or the cast throws.
            if (viewHolder != null) {
                view = viewHolder.view;
            } else {
                view = null;
            }
            if (view == null) return;

            Object item2 = item;
            if (item2 == null) return;

            Plan plan = (Plan) item;
            bindPlanCard(view, plan);
        }

        /**
         * Nothing is released here; listeners stay on the view until the next bindPlanCard
         * overwrites them.
         */
        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View itemView;
            if (parent != null) {
                // Inflates without attaching, because the row's view holder handles attaching to
                // the parent.
                itemView = LayoutInflater.from(parent.getContext()).inflate(2131624164, parent, false);
            } else {
                itemView = LayoutInflater.from((Context)null).inflate(2131624164, (ViewGroup)null, false);
            }
            return new Presenter.ViewHolder(itemView);
        }

        /**
         * Callbacks for the card's two actions: the promo area buys the plan, the change button
         * changes to it.
         */
        public interface PlanInteractionListener {
            void onChangePlan(Plan plan);

            void onPurchasePlan(Plan plan);
        }
    }

    /**
     * All three providers read from requireActivity(), so the view model must not be touched
     * before the dialog is attached. The handler and the interaction listener are created once and
     * live as long as the dialog.
     */
    public SubscriptionPlansDialog() {
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SubscriptionsViewModel.class), new Function0() {
            @Override
            public final ViewModelStore invoke() {
                ViewModelStore viewModelStore = requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            }
        }, new Function0() {
            // The local function is null, so this always returns the activity's default creation
            // extras.
            @Override
            public final CreationExtras invoke() {
                Function0 function0;
                CreationExtras defaultViewModelCreationExtras;
                function0 = null;
                if (function0 != null) {
                    defaultViewModelCreationExtras = (CreationExtras)function0.invoke();
                    if (defaultViewModelCreationExtras != null) {
                        return defaultViewModelCreationExtras;
                    }
                }
                defaultViewModelCreationExtras = requireActivity().getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            }
        }, new Function0() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory;
            }
        });
        this.handler = new Handler(Looper.getMainLooper());
        // Both callbacks forward the chosen plan plus this dialog's current subscription to the
        // activity returned by getSubscriptionsActivity.
        this.interaction = new PlanCardPresenter.PlanInteractionListener() {
            @Override
            public void onChangePlan(Plan plan) {
                Intrinsics.checkNotNullParameter(plan, "plan");
                ViewExtensionsKt.getSubscriptionsActivity(SubscriptionPlansDialog.this).showChangeSubscriptionDialog(plan, SubscriptionPlansDialog.this.subscription);
            }

            @Override
            public void onPurchasePlan(Plan plan) {
                Intrinsics.checkNotNullParameter(plan, "plan");
                ViewExtensionsKt.getSubscriptionsActivity(SubscriptionPlansDialog.this).showPurchaseDialog(plan, SubscriptionPlansDialog.this.subscription);
            }
        };
    }

    /**
     * Shows an error dialog with the server message as secondary text and a single primary button.
     * Dismissing it by any means calls the activity's onBackPressed.
     */
    private final void showErrorDialog(final String message) {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        ActionDialog2 dialog = new ActionDialog2(context);
        dialog.setIcon(2131231052, -65536);
        dialog.setPrimaryText(2131886286);
        dialog.setSecondaryText(message);
        ActionDialog2.setPrimaryButton$default(dialog, 2131886173, null, 2, null);
        dialog.show();
        SubscriptionPlansDialog fragment = this;
        dialog.setOnDismissListener(dialogInterface -> showErrorDialog$lambda$1(fragment, dialogInterface));
    }

    private static final void showErrorDialog$lambda$1(SubscriptionPlansDialog this$0, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.requireActivity().onBackPressed();
    }

    /**
     * Throws NullPointerException when called while no view exists, such as after onDestroyView.
     */
    private final BackGridBinding getBinding() {
        BackGridBinding backGridBinding = this.binding;
        Intrinsics.checkNotNull(backGridBinding);
        return backGridBinding;
    }

    private final SubscriptionsViewModel getViewModel() {
        return (SubscriptionsViewModel)this.viewModel.getValue();
    }

    private static final void onCancelClicked(SubscriptionPlansDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    /**
     * Adapts the Kotlin Function1 to the LiveData observer callback, discarding the Unit result.
     */
    private static final void invokeObserver(Function1 observer, Object value) {
        Intrinsics.checkNotNullParameter(observer, "$tmp0");
        observer.invoke(value);
    }

    /**
     * The first call builds an outer adapter whose selector draws ListRow items with
     * CardItemPresenter. Later calls clear it, so each new result replaces the row instead of
     * appending a second one. The outer adapter always ends up with exactly one row, holding every
     * given plan in order; an empty list gives a row with no cards.
     */
    private final void bindPlans(List plans) {
        if (adapter == null) {
            ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
            presenterSelector.addClassPresenter(ListRow.class, new CardItemPresenter(null, 1, null));
            adapter = new ArrayObjectAdapter(presenterSelector);
        } else if (adapter != null) {
            adapter.clear();
        }
        ArrayObjectAdapter plansAdapter = new ArrayObjectAdapter(new PlanCardPresenter(plans, this.interaction, this.handler));
        Iterable planItems = plans;
        for (Object element : planItems) {
            Plan it = (Plan)element;
            plansAdapter.add(it);
        }
        ArrayObjectAdapter root = this.adapter;
        if (root != null) {
            root.add(new ListRow(null, plansAdapter));
        }
        // The adapter is set again and the grid re-takes focus on every call, so each fresh result
        // puts focus back into the list.
        this.getBinding().verticalGrid.setAdapter(this.adapter);
        this.getBinding().verticalGrid.requestFocus();
    }

    @Override
    public int getTheme() {
        return 2131951982;
    }

    /**
     * The root starts hidden and is only faded in at the end of onViewCreated. When the
     * subscription is missing, it stays hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = BackGridBinding.inflate(inflater);
        ConstraintLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        ViewExtensionsKt.hideGone(root);
        ConstraintLayout view = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    /**
     * The adapter is detached and pending card reveals are cancelled while the binding still
     * exists. binding is nulled only after super.onDestroyView, so getBinding works until then.
     */
    @Override
    public void onDestroyView() {
        this.getBinding().verticalGrid.setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) null);
        this.adapter = null;
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // No arguments gives -1. Arguments without the key give 0, since Bundle.getInt defaults to
        // 0.
        Bundle it = this.getArguments();
        int subscriptionId = it != null ? it.getInt("subscription_id") : -1;
        SubscriptionsViewModel controller = this.getViewModel();
        Subscription subscription = controller.getSubscriptionById(subscriptionId);
        this.subscription = subscription;
        // With no matching subscription, only a toast is shown: no back handler, title, observer
        // or fade-in is set up.
        if (subscription == null) {
            Toast.makeText(this.requireContext(), "Empty subscription", 0).show();
            return;
        }
        SubscriptionPlansDialog dialog = this;
        this.getBinding().backWidget.setOnClickListener(v -> onCancelClicked(dialog, v));
        TextView textView = this.getBinding().titleText;
        StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
        String string = this.getString(2131886769);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi…scriptions_changing_plan)");
        Object[] objArr = new Object[1];
        // Title falls back from the plan's name to the subscription's own name, then to "" if both
        // are null.
        Plan plan2 = subscription.getPlan();
        String plan;
        if (plan2 == null || (plan = plan2.name) == null) {
            plan = subscription.getName();
        }
        objArr[0] = plan != null ? plan : "";
        String str = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
        textView.setText((CharSequence)str);
        SubscriptionsViewModel subscriptionsViewModel = this.getViewModel();
        LiveData livedata = subscriptionsViewModel.getLoadingState();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Success stops the spinner and binds the filtered plans. Loading passes its flag to the
        // loading widget. Error stops the spinner and opens the error dialog. Any other result
        // type is ignored.
        Function1 observer = new Function1() {
            public final void handle(ApiResult it) {
                if (it instanceof ApiResult.Success) {
                    getBinding().loadingWidget.setLoading(false);
                    Iterable allPlans = (Iterable)((ApiResult.Success)it).getData();
                    ArrayList availablePlans = new ArrayList();
                    // Only plans without a subscription of their own are offered
                    for (Object element : allPlans) {
                        if (((Plan)element).getSubscription() == null) {
                            availablePlans.add(element);
                        }
                    }
                    bindPlans(availablePlans);
                    return;
                } else {
                    if (it instanceof ApiResult.Loading) {
                        getBinding().loadingWidget.setLoading(((ApiResult.Loading)it).getLoading());
                        return;
                    } else if (it instanceof ApiResult.Error) {
                        getBinding().loadingWidget.setLoading(false);
                        showErrorDialog(((ApiResult.Error)it).getMessage());
                    }
                }
            }

            @Override
            public Object invoke(Object object) {
                handle((ApiResult)object);
                return Unit.INSTANCE;
            }
        };
        // Observation is tied to the view lifecycle, so it stops at onDestroyView. The latest
        // value is redelivered whenever the view becomes active again.
        livedata.observe(viewLifecycleOwner, value -> invokeObserver(observer, value));
        ConstraintLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        // Reveals the root that onCreateView hid, now that the title and observer are in place.
        ViewExtensionsKt.fadeIn(root);
    }

}
