/*
 * Leanback fragment that shows promotions as a single horizontal row of cards. It observes the
 * promotions LiveData of an activity-scoped PromotionsViewModel, switches the progress bar and
 * error text for each Resource state, and rebuilds the row adapter on every update. Clicking a
 * card opens a PromotionDialogFragment for that promotion's id. After each bind it looks up the
 * inner HorizontalGridView, so a back press can first return the selection to the start of the
 * row.
 */
package app.promotions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.banner.PromotionView;
import app.binding.GridPageBinding;
import logging.Logger2;
import app.network.ClientInfo;
import app.tv.rows.CardItemPresenter;
import app.ui.BackPressHandler;
import app.ui.drawable.ViewExtensionsKt;

import api.result.Resource;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.common.models.promotions.Promotion;

public final class PromotionsRowFragment extends Fragment implements BackPressHandler {
    /**
     * Set in onCreateView and cleared in onDestroyView; code that may run after the view is gone
     * must check it for null instead of calling requireBinding.
     */
    private GridPageBinding binding;
    /**
     * The store, extras and factory all come from the host activity, so this fragment shares its
     * PromotionsViewModel instance with the activity and with any other fragment that uses the
     * activity's store.
     */
    private final Lazy viewModel;
    /**
     * Filled in by findHorizontalGrid. It stays null until the first posted lookup runs, or when
     * no horizontal grid is found, and in that case onBackPressed returns true.
     */
    private HorizontalGridView gridView;

    /**
     * Throws a NullPointerException when no view exists, that is before onCreateView or after
     * onDestroyView.
     */
    private final GridPageBinding requireBinding() {
        GridPageBinding result = binding;
        Intrinsics.checkNotNull(result);
        return result;
    }

    private final boolean requestFocusOnStart;

    /**
     * The framework uses this constructor when it recreates the fragment, so a recreated instance
     * always has requestFocusOnStart set to false.
     */
    public PromotionsRowFragment() {
        this(false);
    }

    public PromotionsRowFragment(boolean requestFocusOnStart) {
        this.requestFocusOnStart = requestFocusOnStart;
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(PromotionsViewModel.class),
                new ViewModelStoreProvider(this),
                new CreationExtrasProvider((Function0) null, this),
                new ViewModelFactoryProvider(this)
        );
    }

    private final String getPersonImageUrl() {
        // Only the codes uk and ru have their own images; any other resolved language falls back
        // to the last URL.
        String language = ClientInfo.resolveLanguage(Locale.getDefault());
        if (Intrinsics.areEqual(language, "uk")) {
            return "https://static.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk16.png";
        } else if (Intrinsics.areEqual(language, "ru")) {
            return "https://static.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk17.png";
        } else {
            return "https://static.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk8.png";
        }
    }

    private final PromotionsViewModel getViewModel() {
        return (PromotionsViewModel) this.viewModel.getValue();
    }

    private final void showPromotionDialog(Promotion promotion) {
        // A new dialog is built for each click and receives only the id, not the Promotion object;
        // it is shown on the activity's fragment manager with no tag.
        PromotionDialogFragment dialogFragment = new PromotionDialogFragment(promotion.getId());
        dialogFragment.show(requireActivity().getSupportFragmentManager(), null);
    }

    /**
     * Builds both adapters from scratch on every call and replaces whatever row the grid held, so
     * passing an empty list clears the row, as the loading and error states do.
     */
    private final void bindPromotions(List list) {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        // ListRow is the only class registered, and rowsAdapter only ever holds ListRow items.
        presenterSelector.addClassPresenter(ListRow.class, new CardItemPresenter(null, 1, null));

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);

        // Adapts showPromotionDialog to the Function1 that PromotionPresenter expects; invoke
        // casts its argument to Promotion and returns Unit.
        final class PromotionClickHandler extends Lambda implements Function1 {
            PromotionClickHandler() {
                super(1);
            }

            public final void handle(Promotion promotion) {
                Intrinsics.checkNotNullParameter(promotion, "promotion");
                showPromotionDialog(promotion);
            }

            @Override
            public Object invoke(Object p0) {
                handle((Promotion) p0);
                return Unit.INSTANCE;
            }
        }

        ArrayObjectAdapter promotionsAdapter =
                new ArrayObjectAdapter(
                    new PromotionPresenter(
                        new PromotionClickHandler()
                    )
                );

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            promotionsAdapter.add((Promotion) iterator.next());
        }

        // A single row with a null header, so the outer grid shows exactly one row of cards.
        rowsAdapter.add(new ListRow(null, promotionsAdapter));
        requireBinding().itemGrid.setAdapter(rowsAdapter);

        // Runs on every bind, including the empty binds for loading and error, so focus is
        // requested again on each state change.
        if (requestFocusOnStart) {
            requireBinding().itemGrid.requestFocus();
        }

        PromotionsRowFragment fragment = this;
        // The lookup is posted so it runs on a later turn of the main loop, after the adapter
        // change has had a chance to create the row's views. The binding check skips the lookup if
        // the view was destroyed in between, since requireBinding would throw.
        requireBinding().itemGrid.post(() -> {
            if (fragment.binding != null) {
                findHorizontalGrid(fragment);
            }
        });
    }

    // Remembers the row's horizontal grid so a back press can reset its selection
    private static final void findHorizontalGrid(PromotionsRowFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        MyVerticalbGridView grid = fragment.requireBinding().itemGrid;
        Intrinsics.checkNotNullExpressionValue(grid, "binding.grid");
        // Takes the first HorizontalGridView that findChildrenOfType returns, or null when there
        // is none, and replaces any grid cached by an earlier bind.
        HorizontalGridView horizontalGridView = (HorizontalGridView) CollectionsKt.firstOrNull(ViewExtensionsKt.findChildrenOfType(grid, HorizontalGridView.class));
        fragment.gridView = horizontalGridView;
        Logger2.log("horizontalGridView " + fragment.gridView);
    }

    // Moves the selection back to the first promotion before allowing back navigation
    @Override
    public boolean onBackPressed() {
        Logger2.log("canBack: " + (gridView != null ? Integer.valueOf(gridView.getSelectedPosition()) : null));
        // Example: with the fourth card selected (position 3), the first press selects position 0
        // and returns false; the next press finds position 0 and returns true.
        if (gridView != null && gridView.getSelectedPosition() > 0) {
            gridView.setSelectedPosition(0);
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = GridPageBinding.inflate(inflater);
        ConstraintLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on, for example on the back stack.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed and registered again with each new view. LiveData then delivers its latest
        // value, so the current state is redrawn at once.
        LiveData promotions = getViewModel().getPromotions();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        final class PromotionsStateHandler extends Lambda implements Function1 {
            PromotionsStateHandler() {
                super(1);
            }

            /**
             * Ready hides both the progress bar and the error text, then binds the data. Error
             * hides the progress bar, shows the error's message and binds nothing. Loading hides
             * the error, shows the progress bar only while isLoading is true, and binds nothing.
             * Any other Resource type is ignored.
             */
            public final void handle(Resource resource) {
                if (resource instanceof Resource.HomeStateReady) {
                    ProgressBar loading = requireBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(loading, "binding.loading");
                    ViewExtensionsKt.hideGone(loading);

                    TextView error = requireBinding().titleText;
                    Intrinsics.checkNotNullExpressionValue(error, "binding.error");
                    ViewExtensionsKt.hideGone(error);

                    // The ready payload is cast to List, and its elements are cast to Promotion in
                    // bindPromotions, so any other element type fails there.
                    bindPromotions((List) ((Resource.HomeStateReady) resource).getData());
                } else if (resource instanceof Resource.Error) {
                    ProgressBar loading = requireBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(loading, "binding.loading");
                    ViewExtensionsKt.hideGone(loading);
                    TextView error = requireBinding().titleText;
                    Intrinsics.checkNotNullExpressionValue(error, "binding.error");
                    ViewExtensionsKt.showView(error);
                    requireBinding().titleText.setText(((Resource.Error) resource).getError().getMessage());
                    bindPromotions(CollectionsKt.emptyList());
                } else if (resource instanceof Resource.Loading) {
                    TextView error = requireBinding().titleText;
                    Intrinsics.checkNotNullExpressionValue(error, "binding.error");
                    ViewExtensionsKt.hideGone(error);
                    requireBinding().progressBar.setVisibility(((Resource.Loading) resource).isLoading() ? View.VISIBLE : View.GONE);
                    bindPromotions(CollectionsKt.emptyList());
                }
            }

            @Override
            public Object invoke(Object p0) {
                handle((Resource) p0);
                return Unit.INSTANCE;
            }
        }

        Function1 handler = new PromotionsStateHandler();
        promotions.observe(viewLifecycleOwner, obj -> {
            invokeObserver(handler, obj);
        });

        ImageView coverImage = requireBinding().coverImage;
        Intrinsics.checkNotNullExpressionValue(coverImage, "binding.personImage");
        ViewExtensionsKt.loadImageSimple(coverImage, getPersonImageUrl());
    }

    private static final void invokeObserver(Function1 function, Object p1) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(p1);
    }

    /**
     * Leanback presenter that shows each Promotion in a PromotionView and forwards card clicks to
     * the supplied function.
     */
    public static final class PromotionPresenter extends Presenter {
        private final Function1 onItemClick;

        public PromotionPresenter(Function1 onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.onItemClick = onClick;
        }

        /**
         * Passes the promotion captured at bind time, so a click always reports the item the view
         * was last bound to.
         */
        private static final void onCardClick(PromotionPresenter this$0, Promotion $promotion, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($promotion, "$promotion");
            this$0.onItemClick.invoke($promotion);
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Intrinsics.checkNotNull(parent);
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
            return new Presenter.ViewHolder(new PromotionView(context));
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            // Items that are not Promotion instances are skipped entirely, and the view keeps
            // whatever listener and content it already had.
            Promotion promotion = item instanceof Promotion ? (Promotion) item : null;
            if (promotion != null) {
                if (viewHolder != null) {
                    View view = viewHolder.view;
                    if (view != null) {
                        // The listener is replaced on every bind, which keeps a recycled view
                        // pointing at its current promotion.
                        view.setOnClickListener((android.view.View.OnClickListener) (it -> {
                            onCardClick(this, promotion, it);
                        }));
                    }
                }
                if (viewHolder != null) {
                    View view = viewHolder.view;
                    if (view != null) {
                        ((PromotionView) view).setPromotions(promotion);
                    }
                }
            }
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }
    }
}
