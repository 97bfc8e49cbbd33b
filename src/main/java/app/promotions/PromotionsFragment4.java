/*
 * A full-screen dialog fragment that lets the user pay for a promoted bonus plan at one of its
 * prices. onViewCreated fills a header, a single payment-gateway tab and a one-row price grid from
 * an activity-scoped PromotionsViewModel, then observes its order and purchase streams. A price
 * click reaches onPriceSelected, which picks a confirmation dialog from the plan's subscription
 * state and the price's UAH part. Confirming either buys directly or opens a card picker whose
 * fallback places an order. An order result becomes a payment URL, which is opened in a browser or
 * a QR dialog depending on urlMode, and onResume refreshes after the browser returns.
 */
package app.promotions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.dialogs.ActionDialog2;
import app.dialogs.AlertDialogBuilder;
import app.dialogs.CardPaymentDialog;
import app.dialogs.LinkDialog;
import app.dialogs.PayQrDialog;
import app.dialogs.TimedDialog;

import app.base.MainTabsFragment;
import app.banner.PromoPriceView;
import app.binding.GridScreenBinding2;
import logging.Logger2;
import app.network.ApiClient;
import app.network.ApiErrorHandler;
import app.tv.rows.CardItemPresenter;
import app.ui.drawable.ViewExtensionsKt;

import api.result.DownloadProgress;
import api.result.Resource;

import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.common.EventBus;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.PaymentCard;
import ua.lormelor.common.models.plans.PaymentGateway;
import ua.lormelor.common.models.promotions.BonusReport;
import ua.lormelor.common.models.promotions.PromoBonusPlan;
import ua.lormelor.common.models.promotions.PromoBonusPrice;

/**
 * The view tree comes from the binding, which exists only between onCreateView and onDestroyView.
 * Most helpers go through requireBinding, so they must run only inside that window.
 */
public final class PromotionsFragment4 extends DialogFragment {
    /**
     * Set in onCreateView and cleared as the last step of onDestroyView. requireBinding fails
     * while this field is null.
     */
    private GridScreenBinding2 binding;
    /**
     * The view model is resolved through the activity's store, factory and default extras, so it
     * belongs to the host activity rather than to this fragment. It is created or fetched on the
     * first getValue call.
     */
    private final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PromotionsViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
    /**
     * The inner row of the price grid. It stays null until captureGridView finds it after layout,
     * which is why onBackPressed checks it before use.
     */
    private HorizontalGridView gridView;
    /**
     * The card picker most recently created by openPaymentSheet. onAnotherWayRequested reads this
     * field when the user clicks and dismisses that picker.
     */
    private CardPaymentDialog cardPicker;
    /**
     * The price most recently passed to onPriceSelected. The purchase observer reopens the card
     * picker for it when a purchase fails with status 525.
     */
    private PromoBonusPrice selectedPrice;
    /**
     * The link dialog offering another payment way. Both order actions dismiss it through
     * getConfirmDialog, and onDestroyView dismisses it if it is still open.
     */
    private LinkDialog confirmDialog;
    /**
     * Decides how openLinkById presents the payment URL. It starts as MOBILE and changes only
     * through setUrlMode, which the two link-dialog actions call.
     */
    private UrlOpenMode urlMode = UrlOpenMode.MOBILE;
    /**
     * Set only after a browser intent has started. onResume clears it and then refreshes once.
     */
    private boolean awaitingReturn;
    /**
     * Non-cancelable loading dialog created by showLoadingDialog. Each call replaces it, and
     * onDestroyView dismisses it.
     */
    private TimedDialog loadingDialog;


    /**
     * THIS opens the payment URL with an ACTION_VIEW intent, and MOBILE hands it to PayQrDialog.
     */
    enum UrlOpenMode {
        THIS, MOBILE
    }

    /**
     * These static accessors let the package-level action classes and the local observer classes
     * reach the fragment's private state.
     */
    public static final GridScreenBinding2 getBinding(PromotionsFragment4 fragment) {
        return fragment.requireBinding();
    }

    public static final PromotionsViewModel getViewModelOf(PromotionsFragment4 fragment) {
        return fragment.getViewModel();
    }

    public static final LinkDialog getConfirmDialog(PromotionsFragment4 fragment) {
        return fragment.confirmDialog;
    }

    public static final void setUrlMode(PromotionsFragment4 fragment, UrlOpenMode mode) {
        fragment.urlMode = mode;
    }

    /**
     * Fails through checkNotNull before onCreateView and after onDestroyView. For that reason
     * captureGridView checks the field itself before calling this.
     */
    private GridScreenBinding2 requireBinding() {
        GridScreenBinding2 gridScreenBinding2 = this.binding;
        Intrinsics.checkNotNull(gridScreenBinding2);
        return gridScreenBinding2;
    }

    /**
     * The plan must already be in the view model when the view is built. If it is null, this fails
     * before any UI is filled.
     */
    private PromoBonusPlan getBonusPlan() {
        PromoBonusPlan plan = getViewModel().getPlan();
        Intrinsics.checkNotNull(plan);
        return plan;
    }


    @Override
    public int getTheme() {
        return 2131951981;
    }

    /**
     * Cancellation is ignored while the loading overlay is visible, so an order or purchase in
     * progress cannot be closed by cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (ViewExtensionsKt.isVisible(requireBinding().loading)) {
            return;
        }
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom Dialog applies the same loading guard to cancel and gives the back key a
        // three-step behaviour.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void cancel() {
                // The binding can be null here, for example after onDestroyView, so the field is
                // checked before requireBinding is called.
                if (binding != null && ViewExtensionsKt.isVisible(requireBinding().loading)) {
                    return;
                }
                super.cancel();
            }

            @Override
            public void onBackPressed() {
                // Back does nothing while loading. Otherwise it walks back in steps: with a price
                // selected past the first, it selects the first; with the first selected, it
                // focuses the back button; with the back button focused, it dismisses. For
                // example, focus on position 2 needs three presses to close.
                if (ViewExtensionsKt.isVisible(requireBinding().loading)) {
                    return;
                }
                if (requireBinding().back.hasFocus()) {
                    dismiss();
                } else if (gridView != null && gridView.getSelectedPosition() > 0) {
                    gridView.setSelectedPosition(0);
                } else {
                    requireBinding().back.requestFocus();
                }
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is inflated without a parent, and its root becomes the fragment's view.
        binding = GridScreenBinding2.inflate(inflater);
        ConstraintLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        // Both adapters are detached before the binding is dropped, so the grid and tabs let go of
        // presenters and callbacks that point at this fragment.
        requireBinding().grid.setAdapter((RecyclerView.Adapter) null);
        requireBinding().tabs.setAdapter(null);
        getViewModel().clear();
        // Dismissing the loading dialog also fires onLoadingDismiss, which calls clear on the view
        // model a second time.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        Dialog confirmDialog = this.confirmDialog;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.onDestroyView();
        // The binding is nulled after super, so requireBinding still works during teardown. After
        // this point, posted work must check the field itself.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after returning from the browser started by openUrlInBrowser. The flag is
        // cleared first so that later resumes do not refresh again, then a waiting dialog covers
        // the refresh.
        if (this.awaitingReturn) {
            this.awaitingReturn = false;
            showLoadingDialog(true);
            getViewModel().refresh();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The free-change and price-hint rows of this layout are not used on this screen, so both
        // are hidden.
        TextView freeChange = requireBinding().freeChange;
        Intrinsics.checkNotNullExpressionValue(freeChange, "binding.freeChange");
        ViewExtensionsKt.hideGone(freeChange);
        TextView priceHint = requireBinding().priceHint;
        Intrinsics.checkNotNullExpressionValue(priceHint, "binding.priceHint");
        ViewExtensionsKt.hideGone(priceHint);
        TextView hint = requireBinding().hint;
        StringCompanionObject stringFormats = StringCompanionObject.INSTANCE;
        // The title string takes one format argument, which is filled with the plan's name.
        String string = getString(2131886821);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profi\u2026_subscriptions_pay_title)");
        String format = String.format(string, Arrays.copyOf(new Object[]{getBonusPlan().getName()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        hint.setText(format);
        // Setup order is the gateway tab, then the price grid, then the bonus header. All three
        // need both the binding and the plan.
        setupPaymentGateways();
        setupPriceGrid();
        updateBonusHeader();
        requireBinding().back.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                PromotionsFragment4.onCloseClick(PromotionsFragment4.this, it);
            }
        });
        // Focus is requested from a posted runnable, so the grid is attached before it takes
        // focus.
        requireBinding().grid.post(new Runnable() {

            @Override
            public final void run() {
                PromotionsFragment4.focusGrid(PromotionsFragment4.this);
            }
        });
        // Order stream. Each value is unwrapped with takeContent, and a null content is skipped.
        LiveData orderState = getViewModel().getOrderState();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Each local Function1 class adapts one stream. An anonymous Observer forwards the
        // stream's values to it through a static invoke helper.
        final class OrderObserver extends Lambda implements Function1 {
            OrderObserver() {
                super(1);
            }

            public final void runAction(DownloadProgress downloadProgress) {
                Resource resourceData = (Resource) downloadProgress.takeContent();
                if (resourceData != null) {
                    PromotionsFragment4 promotionsFragment4 = PromotionsFragment4.this;
                    Logger2.passTo("order: " + resourceData);
                    // A HomeStateReady result carries the order id as a Number. openLinkById turns
                    // that id into the payment URL.
                    if (resourceData instanceof Resource.HomeStateReady) {
                        getBinding(promotionsFragment4).loading.setLoading(false);
                        promotionsFragment4.openLinkById(((Number) ((Resource.HomeStateReady) resourceData).getData()).intValue());
                    } else if (resourceData instanceof Resource.Loading) {
                        getBinding(promotionsFragment4).loading.setLoading(true);
                    } else if (resourceData instanceof Resource.Error) {
                        getBinding(promotionsFragment4).loading.setLoading(false);
                        Resource.Error errorResult = (Resource.Error) resourceData;
                        // An unauthorized status ends the session: a session-expired event is
                        // posted and the host activity finishes. Any other error is shown in an
                        // alert with the server message.
                        if (ApiErrorHandler.isUnauthorizedCode(errorResult.getError().getStatus())) {
                            EventBus.INSTANCE.postSessionExpired();
                            Activity activity = promotionsFragment4.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        } else {
                            promotionsFragment4.showErrorMessage(errorResult.getError().getMessage());
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object obj) {
                runAction((DownloadProgress) obj);
                return Unit.INSTANCE;
            }
        }
        final Function1 function1 = new OrderObserver();
        // Observing with the view lifecycle owner stops delivery after onDestroyView, when the
        // binding these observers use is null.
        orderState.observe(viewLifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                PromotionsFragment4.invokeFirstObserver(function1, obj);
            }
        });
        // Purchase stream. On success, promotions are reset and reloaded in the host activity,
        // user state is restarted and a toast confirms the purchase.
        LiveData purchaseState = getViewModel().getPurchaseState();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        final class PurchaseObserver extends Lambda implements Function1 {
            PurchaseObserver() {
                super(1);
            }

            public final void runAction(DownloadProgress downloadProgress) {
                Resource resourceData = (Resource) downloadProgress.takeContent();
                if (resourceData != null) {
                    PromotionsFragment4 promotionsFragment4 = PromotionsFragment4.this;
                    Logger2.passTo("purchaisingPlan: " + resourceData);
                    if (resourceData instanceof Resource.HomeStateReady) {
                        getBinding(promotionsFragment4).loading.setLoading(false);
                        ViewExtensionsKt.getPromotionsActivity(promotionsFragment4).resetPromotions();
                        ViewExtensionsKt.getPromotionsActivity(promotionsFragment4).loadPromotions();
                        getViewModelOf(promotionsFragment4).getUserState().start(false, false);
                        Toast.makeText(promotionsFragment4.requireContext(), 2131887063, 0).show();
                    } else if (resourceData instanceof Resource.Loading) {
                        getBinding(promotionsFragment4).loading.setLoading(true);
                    } else if (resourceData instanceof Resource.Error) {
                        getBinding(promotionsFragment4).loading.setLoading(false);
                        Resource.Error errorResult = (Resource.Error) resourceData;
                        // Status 525 does not show an error. Instead, the card picker opens for
                        // the last selected price with recurrent false. checkNotNull fails if no
                        // price was selected before this result arrived.
                        if (errorResult.getError().getStatus() == 525) {
                            PromoBonusPrice selectedPrice2 = promotionsFragment4.selectedPrice;
                            Intrinsics.checkNotNull(selectedPrice2);
                            promotionsFragment4.openPaymentSheet(selectedPrice2, false);
                            return;
                        }
                        promotionsFragment4.showErrorMessage(errorResult.getError().getMessage());
                    }
                }
            }

            @Override
            public Object invoke(Object obj) {
                runAction((DownloadProgress) obj);
                return Unit.INSTANCE;
            }
        }
        final Function1 function12 = new PurchaseObserver();
        purchaseState.observe(viewLifecycleOwner2, new Observer() {

            @Override
            public final void onChanged(Object obj) {

                PromotionsFragment4.invokeSecondObserver(function12, obj);
            }
        });
    }


    /**
     * Moves initial focus into the price grid.
     */
    private static final void focusGrid(PromotionsFragment4 fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.requireBinding().grid.requestFocus();
    }


    /**
     * The first call creates or fetches the view model through the three providers, and later
     * calls return the same instance.
     */
    private final PromotionsViewModel getViewModel() {
        return (PromotionsViewModel) viewModelDelegate.getValue();
    }

    /**
     * Both bridges pass an observed value unchanged to their Function1, one bridge per stream.
     */
    private static final void invokeFirstObserver(Function1 function1, Object p0) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(p0);
    }

    private static final void invokeSecondObserver(Function1 function1, Object p0) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(p0);
    }

    /**
     * Chooses one of six dialogs from three facts: whether the plan has a subscription, whether
     * that subscription is recurrent, and whether getPriceUah is zero or positive. With a
     * recurrent subscription, confirming buys directly. Otherwise confirming opens the card
     * picker, with recurrent false when UAH is zero and true when it is positive. Zero-UAH dialogs
     * show the bonus cost; positive ones add the full price, the UAH part and two fixed texts.
     */
    private final void onPriceSelected(final PromoBonusPrice priceItem) {
        this.selectedPrice = priceItem;

        if (getBonusPlan().getSubscription() != null
                && getBonusPlan().getSubscription().isRecurrent()
                && priceItem.getPriceUah() == 0
        ) {
            // Recurrent subscription with nothing to pay in UAH.
            Logger2.passTo("активируемый пакет является текущим, включена автоподписка, хватает бонусов");
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext);
            // getQuantityString picks the plural form from the bonus price and formats it with the
            // plan name, the period and the bonus price.
            String string = getResources().getQuantityString(2131755029, priceItem.getPriceBonus(),
                    getBonusPlan().getName(), priceItem.getPeriod(), Integer.valueOf(priceItem.getPriceBonus()));
            Intrinsics.checkNotNullExpressionValue(string, "resources.getQuantityStr\u2026                        )");
            // Confirm calls purchase with recurrent false and no card alias, and the result
            // arrives on the purchase stream. The second button is added with the builder's
            // default listener.
            AlertDialogBuilder.addButton$default(alertDialogBuilder.setTitleText(string).addButton(2131886187, (View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View it) {

                    PromotionsFragment4.onBonusPurchaseClick(PromotionsFragment4.this, priceItem, it);
                }
            }), 2131886172, null, 2, null).show();
        } else if (getBonusPlan().getSubscription() != null
                && getBonusPlan().getSubscription().isRecurrent()
                && priceItem.getPriceUah() > 0
        ) {
            // Recurrent subscription with a positive UAH part.
            Logger2.passTo("активируемый пакет является текущим, включена автоподписка, НЕ хватает бонусов");
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // The message joins four parts with blank lines: a full-price text whose plural form
            // follows fullPrice, a UAH text whose plural form and both arguments use the UAH
            // amount, and two fixed strings. For example, fullPrice 150 and UAH 50 give one text
            // formatted with 150 and one with 50.
            String message = getResources().getQuantityString(2131755027, priceItem.fullPrice(), getBonusPlan().getName(),
                    priceItem.getPeriod(), priceItem.fullPrice()) + "\n\n" + getResources().getQuantityString(2131755028,
                    priceItem.getPriceUah(), priceItem.getPriceUah(), priceItem.getPriceUah()) + "\n\n" + getString(2131886948) + "\n\n" + getString(2131886957);
            // Confirm buys directly with recurrent true and no card alias, so no card picker
            // appears in this branch.
            AlertDialogBuilder dialogBuilder = builder.setTitleText(message).addButton(2131886160, (View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View it) {

                    PromotionsFragment4.onBonusRecurrentPurchaseClick(PromotionsFragment4.this, priceItem, it);
                }
            });
            AlertDialogBuilder.addButton$default(dialogBuilder, 2131886156, null, 2, null).show();
        } else if (getBonusPlan().getSubscription() != null && priceItem.getPriceUah() == 0) {
            // Non-recurrent subscription with nothing in UAH. The dialog matches the first branch,
            // but confirm opens the card picker with recurrent false.
            Logger2.passTo("активируемый пакет является текущим, выключена автоподписка, хватает бонусов");
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(requireContext2);
            String quantityString2 = getResources().getQuantityString(2131755029, priceItem.getPriceBonus(),
                    getBonusPlan().getName(), priceItem.getPeriod(), Integer.valueOf(priceItem.getPriceBonus()));
            Intrinsics.checkNotNullExpressionValue(quantityString2, "resources.getQuantityStr\u2026                        )");
            AlertDialogBuilder.addButton$default(alertDialogBuilder2.setTitleText(quantityString2).addButton(2131886187, (View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View it) {

                    PromotionsFragment4.onRecurrentNoBonusClick(PromotionsFragment4.this, priceItem, it);
                }
            }), 2131886172, null, 2, null).show();
        } else if (getBonusPlan().getSubscription() == null && priceItem.getPriceUah() == 0) {
            // non-Reccurent Bonus
            Logger2.passTo("активируемый пакет НЕ является текущим, хватает бонусов");
            // No subscription and nothing in UAH. The dialog is the same, and confirm opens the
            // card picker with recurrent false.
            Context requireContext3 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
            AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(requireContext3);
            String quantityString3 = getResources().getQuantityString(2131755029, priceItem.getPriceBonus(),
                    getBonusPlan().getName(), priceItem.getPeriod(), Integer.valueOf(priceItem.getPriceBonus()));
            Intrinsics.checkNotNullExpressionValue(quantityString3, "resources.getQuantityStr\u2026                        )");
            AlertDialogBuilder.addButton$default(alertDialogBuilder3.setTitleText(quantityString3).addButton(2131886187, (View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View it) {

                    PromotionsFragment4.onNonRecurrentNoBonusClick(PromotionsFragment4.this, priceItem, it);
                }
            }), 2131886172, null, 2, null).show();
        } else if (getBonusPlan().getSubscription() != null && !getBonusPlan().getSubscription().isRecurrent() && priceItem.getPriceUah() > 0) {
            // Non-recurrent subscription with a UAH part. The four-part message is shown, and
            // confirm opens the card picker with recurrent true.
            Logger2.passTo("пакет является текущим, выключена автоподписка, НЕ хватает бонусов");
            Context requireContext4 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
            AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(requireContext4);
            String quantityString4 = getResources().getQuantityString(2131755027, priceItem.fullPrice(), getBonusPlan().getName(), priceItem.getPeriod(), Integer.valueOf(priceItem.fullPrice()));
            AlertDialogBuilder addButton = alertDialogBuilder4.setTitleText(quantityString4 + "\n\n" + getResources().getQuantityString(2131755028, priceItem.getPriceUah(), Integer.valueOf(priceItem.getPriceUah()), Integer.valueOf(priceItem.getPriceUah())) + "\n\n" + getString(2131886948) + "\n\n" + getString(2131886957)).addButton(2131886160, (View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View it) {

                    PromotionsFragment4.onRecurrentBonusClick(PromotionsFragment4.this, priceItem, it);
                }
            });
            AlertDialogBuilder.addButton$default(addButton, 2131886156, null, 2, null).show();
        } else if (getBonusPlan().getSubscription() == null && priceItem.getPriceUah() > 0) {
            // non-recurrent no bonuses
            Logger2.passTo("пакет НЕ является текущим и НЕ хватает бонусов");
            // No subscription with a UAH part. The four-part message is shown, and confirm opens
            // the card picker with recurrent true.
            Context requireContext5 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
            AlertDialogBuilder alertDialogBuilder5 = new AlertDialogBuilder(requireContext5);
            String quantityString5 = getResources().getQuantityString(2131755027, priceItem.fullPrice(), getBonusPlan().getName(),
                    priceItem.getPeriod(), Integer.valueOf(priceItem.fullPrice()));
            AlertDialogBuilder addButton2 = alertDialogBuilder5.setTitleText(quantityString5 + "\n\n" + getResources().getQuantityString(2131755028, priceItem.getPriceUah(), Integer.valueOf(priceItem.getPriceUah()), Integer.valueOf(priceItem.getPriceUah())) + "\n\n" + getString(2131886948) + "\n\n" + getString(2131886957)).addButton(2131886160, (View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View it) {

                    PromotionsFragment4.onNonRecurrentBonusClick(PromotionsFragment4.this, priceItem, it);
                }
            });
            AlertDialogBuilder.addButton$default(addButton2, 2131886156, null, 2, null).show();
        } else {
            // Reached only when getPriceUah is negative. Every pairing of subscription state with
            // a zero or positive UAH part is matched by an earlier branch.
            Toast.makeText(requireContext(), "Unknown operation", 0).show();
        }
    }


    /**
     * These four handlers differ only in the recurrent flag they pass to openPaymentSheet. Each
     * uses the price captured when its dialog was built, not selectedPrice.
     */
    private static final void onRecurrentNoBonusClick(PromotionsFragment4 fragment, PromoBonusPrice $price, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter($price, "$price");
        fragment.openPaymentSheet($price, false);
    }

    private static final void onNonRecurrentNoBonusClick(PromotionsFragment4 fragment, PromoBonusPrice $price, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter($price, "$price");
        fragment.openPaymentSheet($price, false);
    }

    private static final void onRecurrentBonusClick(PromotionsFragment4 fragment, PromoBonusPrice $price, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter($price, "$price");
        fragment.openPaymentSheet($price, true);
    }

    private static final void onNonRecurrentBonusClick(PromotionsFragment4 fragment, PromoBonusPrice $price, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter($price, "$price");
        fragment.openPaymentSheet($price, true);
    }

    /**
     * The two direct purchases pass a null card alias. Their results, including a 525 failure,
     * come back through the purchase observer.
     */
    private static final void onBonusPurchaseClick(PromotionsFragment4 fragment, PromoBonusPrice $price, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter($price, "$price");
        fragment.getViewModel().purchase($price.getId(), false, null);
    }

    private static final void onBonusRecurrentPurchaseClick(PromotionsFragment4 fragment, PromoBonusPrice $price, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter($price, "$price");
        fragment.getViewModel().purchase($price.getId(), true, null);
    }


    private static final void onCloseClick(PromotionsFragment4 fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }

    /**
     * A missing bonus report shows 0; otherwise the balance is cast to int before display. The
     * title, icon and count are then coloured with the theme's primary colour and made visible.
     */
    private final void updateBonusHeader() {
        TextView bonusesCount = requireBinding().bonusesCount;
        BonusReport report = getViewModel().getBonusReport();
        bonusesCount.setText(String.valueOf(report != null ? (int) report.getBalance() : 0));
        requireBinding().bonusesTitle.setTextColor(ThemeConfig.getPrimaryColor());
        requireBinding().diamontImage.setColorFilter(ThemeConfig.getPrimaryColor());
        requireBinding().bonusesCount.setTextColor(ThemeConfig.getPrimaryColor());
        TextView bonusesTitle = requireBinding().bonusesTitle;
        Intrinsics.checkNotNullExpressionValue(bonusesTitle, "binding.bonusesTitle");
        ViewExtensionsKt.showView(bonusesTitle);
        TextView bonusesCountView = requireBinding().bonusesCount;
        Intrinsics.checkNotNullExpressionValue(bonusesCountView, "binding.bonusesCount");
        ViewExtensionsKt.showView(bonusesCountView);
        ImageView diamontImage = requireBinding().diamontImage;
        Intrinsics.checkNotNullExpressionValue(diamontImage, "binding.diamontImage");
        ViewExtensionsKt.showView(diamontImage);
    }

    /**
     * Builds one ListRow with no header, whose items are the plan's prices in list order, each
     * drawn by PriceCardPresenter. A card click reaches onPriceSelected through PriceClickHandler.
     * An empty price list still produces one row with no cards.
     */
    private final void setupPriceGrid() {
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        // The outer adapter holds ListRow objects, and CardItemPresenter presents them.
        classPresenterSelector.addClassPresenter(ListRow.class, new CardItemPresenter(null, 1, null));
        final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(classPresenterSelector);
        final class PriceClickHandler extends Lambda implements Function1 {
            PriceClickHandler() {
                super(1);
            }

            public final void onPriceClick(PromoBonusPrice price) {
                Intrinsics.checkNotNullParameter(price, "price");
                onPriceSelected(price);
            }


            @Override
            public Object invoke(Object obj) {

                onPriceClick((PromoBonusPrice) obj);
                return Unit.INSTANCE;
            }
        }
        ArrayObjectAdapter priceAdapter = new ArrayObjectAdapter(new PriceCardPresenter(new PriceClickHandler()));


        Iterator<PromoBonusPrice> it = getBonusPlan().getPrices().iterator();
        while (it.hasNext()) {
            PromoBonusPrice price = it.next();
            priceAdapter.add(price);
        }
        listRowAdapter.add(new ListRow(null, priceAdapter));
        requireBinding().grid.setAdapter(listRowAdapter);
        // The inner HorizontalGridView exists only after the grid has laid out its row, so it is
        // looked up in a posted runnable.
        requireBinding().grid.post(new Runnable() {

            @Override
            public final void run() {
                PromotionsFragment4.captureGridView(PromotionsFragment4.this);
            }
        });
    }

    /**
     * Does nothing if the view was destroyed before the runnable ran. Otherwise it takes the first
     * HorizontalGridView under the grid, or null if none is found.
     */
    private static final void captureGridView(PromotionsFragment4 fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.binding != null) {
            MyVerticalbGridView myVerticalbGridView = fragment.requireBinding().grid;
            Intrinsics.checkNotNullExpressionValue(myVerticalbGridView, "binding.grid");
            fragment.gridView = (HorizontalGridView) CollectionsKt.firstOrNull(ViewExtensionsKt.findChildrenOfType(myVerticalbGridView, HorizontalGridView.class));
        }
    }

    /**
     * Only the first payment gateway of the plan becomes a tab. With a null or empty list, no
     * adapter is set on the tab strip.
     */
    private final void setupPaymentGateways() {
        List tabs = new ArrayList();

        ArrayList paymentGateways = getBonusPlan().getPlan().paymentGateways;
        if (paymentGateways != null) {
            PaymentGateway gateway = (PaymentGateway) CollectionsKt.firstOrNull(paymentGateways);
            if (gateway != null) {
                tabs.add(new MainTabsFragment.TabItem(gateway.id, gateway.name, null));
                CardTabsCallback tabsCallback = new CardTabsCallback();
                // CardTabsCallback ignores every tab event, so selecting this tab changes nothing
                // on the screen.
                requireBinding().tabs.setAdapter(new MainTabsFragment.TabsAdapter(tabs, tabsCallback, false));
            }
        }
    }


    /**
     * Opens the card picker for a price. Picking a saved card buys with that card's alias and the
     * given recurrent flag. Asking for another way closes the picker and shows a link dialog,
     * whose first two actions set urlMode and place an order.
     */
    private final void openPaymentSheet(final PromoBonusPrice price, final boolean recurrent) {
        CardPaymentDialog.PaymentListener listener = new CardPaymentDialog.PaymentListener() {

            @Override
            public void onCardSelected(PaymentCard paymentCard) {
                Intrinsics.checkNotNullParameter(paymentCard, "paymentCard");
                getViewModel().purchase(price.getId(), recurrent, paymentCard.getAlias());
            }

            @Override
            public void onAnotherWayRequested() {
                CardPaymentDialog cardPaymentDialog = cardPicker;
                if (cardPaymentDialog != null) {
                    cardPaymentDialog.dismiss();
                }
                PromotionsFragment4 promotionsFragment4 = PromotionsFragment4.this;
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Each action captures the price, so the order is for this price even if
                // selectedPrice changes later.
                confirmDialog = new LinkDialog(requireContext, false, new DismissAction(promotionsFragment4, price),
                        new MobileAction(promotionsFragment4, price),
                        NoOpAction.INSTANCE);
                Dialog linkDialog = confirmDialog;
                if (linkDialog != null) {
                    linkDialog.show();
                }
            }
        };

        // The field always refers to the newest picker, which is the one onAnotherWayRequested
        // reads when the user clicks.
        cardPicker = CardPaymentDialog.Factory.create(PaymentCard.CardType.PORTMONE, CardPaymentDialog.CardSource.PROMOTIONS, listener, false);

        CardPaymentDialog paymentDialog = cardPicker;
        if (paymentDialog != null) {
            // The picker is shown on the activity's fragment manager, not on this fragment's child
            // manager.
            paymentDialog.show(requireActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Shows an alert with a fixed title, the given message and one button that uses the default
     * listener.
     */
    private final void showErrorMessage(String message) {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        AlertDialogBuilder.addButton$default(new AlertDialogBuilder(context).setTitleText(2131887036).setMessage(message), 2131886173, null, 2, null).show();
    }

    /**
     * Starts an ACTION_VIEW intent for the URL. awaitingReturn is set only if startActivity did
     * not throw, so onResume refreshes only after a real hand-off. Any exception, such as no app
     * able to handle the link, shows an info dialog instead.
     */
    private void openUrlInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            startActivity(intent);
            this.awaitingReturn = true;
        } catch (Exception e) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            ActionDialog2 actionDialog = new ActionDialog2(requireContext);
            ActionDialog2.setIcon$default(actionDialog, 2131231052, null, 2, null);
            actionDialog.setPrimaryText(2131886573);
            ActionDialog2.setPrimaryButton$default(actionDialog, 2131886173, null, 2, null);
            actionDialog.show();
        }
    }

    /**
     * Builds the payment URL from the order id and branches on urlMode: THIS opens a browser, and
     * MOBILE shows the QR dialog.
     */
    private void openLinkById(int orderId) {
        String payOrderUrl = ApiClient.payOrderUrl(orderId);
        switch (urlMode) {
            case THIS:
                Intrinsics.checkNotNullExpressionValue(payOrderUrl, "url");
                openUrlInBrowser(payOrderUrl);
                return;
            case MOBILE:
                Intrinsics.checkNotNullExpressionValue(payOrderUrl, "url");
                openWebPage(payOrderUrl);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the payment URL with the plan name in a PayQrDialog and refreshes the view model at
     * once, without the loading dialog. Closing the QR dialog clears the view model.
     */
    private void openWebPage(String url) {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        PayQrDialog payQrDialog = new PayQrDialog(requireContext, url, getBonusPlan().getName());
        payQrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                PromotionsFragment4.onWebDismiss(PromotionsFragment4.this, dialogInterface);
            }
        });
        payQrDialog.show();
        getViewModel().refresh();
    }

    private static final void onWebDismiss(PromotionsFragment4 fragment, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().clear();
    }

    /**
     * Replaces any current loading dialog. Dismissing the old one fires its listener, which clears
     * the view model. The new TimedDialog receives isAwaiting as given, cannot be cancelled, and
     * clears the view model when it is dismissed.
     */
    private final void showLoadingDialog(boolean isAwaiting) {
        Dialog previousDialog = this.loadingDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        TimedDialog td = new TimedDialog(context, isAwaiting);
        this.loadingDialog = td;
        td.setCancelable(false);
        Dialog currentDialog = this.loadingDialog;
        if (currentDialog != null) {
            currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public final void onDismiss(DialogInterface dialog) {
                    PromotionsFragment4.onLoadingDismiss(PromotionsFragment4.this, dialog);
                }
            });
        }
        TimedDialog timedDialog = this.loadingDialog;
        if (timedDialog != null) {
            timedDialog.show();
        }
    }

    private static final void onLoadingDismiss(PromotionsFragment4 fragment, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().clear();
    }


    /**
     * Presenter for price cards. It creates one PromoPriceView per holder, and on bind it sets the
     * price and a click listener that forwards the bound price to the callback.
     */
    private static final class PriceCardPresenter extends Presenter {

        private final Function1 onClickListener;

        public PriceCardPresenter(Function1 onClick) {
            super();
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.onClickListener = onClick;
        }

        private static final void onPriceCardClick(PriceCardPresenter presenter, PromoBonusPrice price, View view) {
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            Intrinsics.checkNotNullParameter(price, "$price");
            presenter.onClickListener.invoke(price);
        }


        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            PromoPriceView promoPriceView;
            // Binding is skipped without error when the view is not a PromoPriceView or the item
            // is not a PromoBonusPrice.
            PromoBonusPrice promoBonusPrice = null;
            View itemView = viewHolder != null ? viewHolder.view : null;
            if (itemView instanceof PromoPriceView) {
                promoPriceView = (PromoPriceView) itemView;
            } else {
                promoPriceView = null;
            }
            if (promoPriceView != null) {
                if (item instanceof PromoBonusPrice) {
                    promoBonusPrice = (PromoBonusPrice) item;
                }
                if (promoBonusPrice != null) {
                    // The listener is replaced on every bind, so a recycled view reports the price
                    // it currently shows.
                    final PromoBonusPrice clickedPrice = promoBonusPrice;
                    promoPriceView.setPrice(promoBonusPrice);
                    promoPriceView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View it) {
                            PriceCardPresenter.onPriceCardClick(PriceCardPresenter.this, clickedPrice, it);
                        }
                    });
                }
            }
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // A null parent fails at this point rather than later in the method.
            Intrinsics.checkNotNull(parent);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
            return new Presenter.ViewHolder(new PromoPriceView(context));
        }


        /**
         * Unbinding leaves the view as it is; the next bind overwrites both its price and its
         * listener.
         */
        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }


    }
}
