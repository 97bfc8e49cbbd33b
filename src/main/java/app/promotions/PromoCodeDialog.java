/*
 * Shows one purchased promotion (its image, title, post-purchase text and code) and lets the user
 * submit an email address for it to the view model. The five strings travel in the fragment
 * arguments, written by the five-argument constructor and read back in onCreate, so they survive
 * recreation; onViewCreated then fills the views and wires the buttons. The PromotionsViewModel is
 * resolved lazily against the hosting activity's store, so it is the same instance that other
 * fragments of that activity get. After layout, a posted task makes the description focusable and
 * clickable only if its text is ellipsized, and a click opens the full text in a FullTextDialog.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.binding.ErrorScreenBinding;
import app.dialogs.EmailDialog;
import app.dialogs.FullTextDialog;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.androidtv.widget.WidgetRoundButton;
import ua.lormelor.common.models.User;

public final class PromoCodeDialog extends DialogFragment {
    /**
     * Null when the offer has no condition; this hides the info button and is also passed to the
     * email dialog.
     */
    private String code;
    private String condition;
    /**
     * Resolved on first use through the three provider classes below; each calls requireActivity,
     * so the first access needs the fragment attached.
     */
    private final Lazy viewModel;
    private String image;
    private String textAfterBuy;
    private String title;
    /**
     * Non-null only while the view exists.
     */
    private ErrorScreenBinding binding;

    /**
     * The system restores the dialog through this one; onCreate reads the strings back from the
     * arguments.
     */
    public PromoCodeDialog() {
        // No extras producer is given, so CreationExtrasProvider always falls back to the
        // activity's defaults.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PromotionsViewModel.class), new StoreOwnerProvider(this), new CreationExtrasProvider(null, this), new FactoryProvider(this));
    }

    public PromoCodeDialog(String image, String title, String textAfterBuy, String code, String condition) {
        // Runs the no-argument constructor first so the view model lazy is set up the same way on
        // both paths.
        this();
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(textAfterBuy, "textAfterBuy");
        Intrinsics.checkNotNullParameter(code, "code");
        Bundle arguments = new Bundle();
        arguments.putString("image", image);
        arguments.putString("title", title);
        arguments.putString("textAfterBuy", textAfterBuy);
        arguments.putString("code", code);
        // Unlike the other four, condition is not null-checked and may be stored as null.
        arguments.putString("condition", condition);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws if the dialog came through the no-argument constructor and no
        // arguments were set afterwards.
        Bundle arguments = requireArguments();
        this.image = arguments.getString("image");
        this.title = arguments.getString("title");
        this.textAfterBuy = arguments.getString("textAfterBuy");
        this.code = arguments.getString("code");
        this.condition = arguments.getString("condition");
    }

    private static final void setupDescription(PromoCodeDialog promoCodeDialog) {
        Intrinsics.checkNotNullParameter(promoCodeDialog, "this$0");
        TextView textView = promoCodeDialog.requireBinding().titleText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.description");
        // Ellipsis is only known after layout, which is why this runs from a posted task; text
        // that fits keeps the plain, non-focusable view.
        if (!ViewExtensionsKt.isEllipsized(textView)) {
            return;
        }
        View view = promoCodeDialog.requireBinding().titleText;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
        Context requireContext = promoCodeDialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        view.setBackground(drawableFactory.createStrokeSelectorFifth(-1, requireContext));
        // Focus order when the text is truncated: down from the back button or the info button
        // leads to the description, then down to the action button; up from the description
        // returns to the back button.
        view.setNextFocusUpId(promoCodeDialog.requireBinding().backButton.getId());
        view.setNextFocusDownId(promoCodeDialog.requireBinding().actionButton.getId());
        view.setOnClickListener(clickedView -> onDescriptionClicked(promoCodeDialog, clickedView));
        promoCodeDialog.requireBinding().backButton.setNextFocusDownId(promoCodeDialog.requireBinding().titleText.getId());
        promoCodeDialog.requireBinding().roundButton.setNextFocusDownId(promoCodeDialog.requireBinding().titleText.getId());
    }

    private static final void onDescriptionClicked(PromoCodeDialog promoCodeDialog, View view) {
        Intrinsics.checkNotNullParameter(promoCodeDialog, "this$0");
        Context requireContext = promoCodeDialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Reads the whole text from the view, because only the display was truncated and the full
        // string is still there.
        String text = promoCodeDialog.requireBinding().titleText.getText().toString();
        String string = promoCodeDialog.getString(2131886942);
        new FullTextDialog(requireContext, text, string).show();
    }

    private final void showEmailDialog() {
        // Nothing happens while the view model has no user value, so the action button does
        // nothing in that state.
        User user = requireViewModel().getUser().getValue();
        if (user == null) {
            return;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        String string = getString(2131886911);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.promo_bonus_offer_enter_email)");
        String condition = this.condition;
        // A missing email is prefilled as an empty string rather than null.
        String userEmail = user.email;
        if (userEmail == null) {
            userEmail = "";
        }

        // Single-argument callback given to EmailDialog; when invoked with the entered address, it
        // forwards that address to PromotionsViewModel.sendEmail.
        final class EmailSubmitCallback extends Lambda implements Function1 {
            EmailSubmitCallback() {
                super(1);
            }

            public final void submitEmail(String email) {
                Intrinsics.checkNotNullParameter(email, "email");
                PromoCodeDialog.getViewModel(PromoCodeDialog.this).sendEmail(email);
            }

            @Override
            public Object invoke(Object object) {
                this.submitEmail((String) object);
                return Unit.INSTANCE;
            }
        }

        new EmailDialog(requireContext, string, condition, userEmail, new EmailSubmitCallback()).show();
    }

    /**
     * Lets the anonymous Dialog subclass reach the binding; throws when no view exists.
     */
    public static final ErrorScreenBinding getBinding(PromoCodeDialog promoCodeDialog) {
        return promoCodeDialog.requireBinding();
    }

    /**
     * Used by the email callback to reach the lazily created view model.
     */
    public static final PromotionsViewModel getViewModel(PromoCodeDialog promoCodeDialog) {
        return promoCodeDialog.requireViewModel();
    }

    private final ErrorScreenBinding requireBinding() {
        ErrorScreenBinding errorScreenBinding = this.binding;
        Intrinsics.checkNotNull(errorScreenBinding);
        return errorScreenBinding;
    }

    private final PromotionsViewModel requireViewModel() {
        // The first call creates or fetches the instance; later calls return the cached one.
        return (PromotionsViewModel) this.viewModel.getValue();
    }

    private static final void onCloseClicked(PromoCodeDialog promoCodeDialog, View view) {
        Intrinsics.checkNotNullParameter(promoCodeDialog, "this$0");
        promoCodeDialog.dismiss();
    }

    private static final void onSubmitClicked(PromoCodeDialog promoCodeDialog, View view) {
        Intrinsics.checkNotNullParameter(promoCodeDialog, "this$0");
        promoCodeDialog.showEmailDialog();
    }

    private static final void onInfoClicked(PromoCodeDialog promoCodeDialog, View view) {
        Intrinsics.checkNotNullParameter(promoCodeDialog, "this$0");
        Context requireContext = promoCodeDialog.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        String condition = promoCodeDialog.condition;
        // condition is non-null here, because the info button that leads here is shown and wired
        // only when condition is set.
        String string = promoCodeDialog.getString(2131886944);
        new FullTextDialog(requireContext, condition, string).show();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final Context requireContext = requireContext();
        return new Dialog(requireContext, 2131951981) {

            @Override
            public void onBackPressed() {
                // The first back press pulls focus to the back button; a second press, with that
                // button focused, dismisses the dialog.
                if (getBinding(PromoCodeDialog.this).backButton.hasFocus()) {
                    this.dismiss();
                } else {
                    getBinding(PromoCodeDialog.this).backButton.requestFocus();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ErrorScreenBinding.inflate(layoutInflater);
        ConstraintLayout constraintLayout = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that requireBinding fails at once instead of touching a destroyed view.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ImageView imageView = requireBinding().imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
        ViewExtensionsKt.loadImageSimple(imageView, this.image);
        // Field-to-view mapping: title goes to footerText, textAfterBuy goes to titleText (the
        // description handled by setupDescription), and code goes to messageText.
        requireBinding().footerText.setText(this.title);
        requireBinding().titleText.setText(this.textAfterBuy);
        requireBinding().messageText.setText(this.code);
        PromoCodeDialog dialog = this;
        requireBinding().backButton.setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
        // Starting focus is the back button, which is also where the back-press handler sends
        // focus.
        requireBinding().backButton.requestFocus();
        requireBinding().actionButton.setOnClickListener(clicked -> onSubmitClicked(dialog, clicked));
        WidgetRoundButton widgetRoundButton;
        // The info button is shown only for offers with a condition; otherwise it is hidden with
        // hideGone and gets no listener.
        if (this.condition != null) {
            widgetRoundButton = requireBinding().roundButton;
            Intrinsics.checkNotNullExpressionValue(widgetRoundButton, "binding.buttonInfo");
            ViewExtensionsKt.showView(widgetRoundButton);
            requireBinding().roundButton.setOnClickListener(clicked -> onInfoClicked(dialog, clicked));
        } else {
            widgetRoundButton = requireBinding().roundButton;
            Intrinsics.checkNotNullExpressionValue(widgetRoundButton, "binding.buttonInfo");
            ViewExtensionsKt.hideGone(widgetRoundButton);
        }
        // Posted so that it runs after titleText has been laid out and its ellipsis state is
        // known.
        requireBinding().titleText.post(new Runnable() {

            public final void run() {
                PromoCodeDialog.setupDescription(PromoCodeDialog.this);
            }
        });
    }

    /**
     * Supplies CreationExtras for the view model: the producer's result when it gives one,
     * otherwise the activity's defaults.
     */
    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        final Function0 extrasProducer;
        final Fragment fragment;

        public CreationExtrasProvider(Function0 function0, Fragment fragment) {
            super(0);
            this.extrasProducer = function0;
            this.fragment = fragment;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras extras;
            Function0 function0 = this.extrasProducer;
            if (function0 != null && (extras = (CreationExtras) function0.invoke()) != null) {
                return extras;
            }
            // Reached whenever the producer is null, as it is in this class's constructor, or when
            // the producer returns null.
            CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
            return defaultViewModelCreationExtras;
        }
    }

    /**
     * Uses the activity's default factory, so PromotionsViewModel is built the way the activity
     * would build it.
     */
    public static final class FactoryProvider extends Lambda implements Function0 {
        final Fragment fragment;

        public FactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
            return defaultViewModelProviderFactory;
        }
    }

    /**
     * Returns the activity's ViewModelStore, which scopes the view model to the activity rather
     * than to this dialog, so it outlives the dialog's dismissal.
     */
    public static final class StoreOwnerProvider extends Lambda implements Function0 {
        final Fragment fragment;

        public StoreOwnerProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        }
    }
}
