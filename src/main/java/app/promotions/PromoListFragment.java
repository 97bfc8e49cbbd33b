/*
 * Shows the user's promotion orders as one horizontal row of cards and opens a PromoCodeDialog for
 * the card that is clicked. onViewCreated loads a fixed image, builds the row from the order
 * offers of the activity-scoped PromotionsViewModel, and installs a focus-search hook that sends
 * upward focus to a view supplied by the host. After the row is laid out, its inner
 * HorizontalGridView is cached so that back presses can first scroll the row back to its first
 * card. The binding exists only between onCreateView and onDestroyView.
 */
package app.promotions;

import android.content.Context;
import android.os.Bundle;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.banner.PromoOrderView;
import app.binding.GridScreenBinding;
import app.tv.rows.CardItemPresenter;
import app.ui.BackPressHandler;
import app.ui.drawable.ViewExtensionsKt;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ua.lormelor.androidtv.viewmodels.PromotionsViewModel;
import ua.lormelor.androidtv.widget.MyVerticalbGridView;
import ua.lormelor.common.models.promotions.PromoUserOrdersOffer;

public final class PromoListFragment extends Fragment implements BackPressHandler {
   /**
    * View outside this fragment that receives focus whenever an upward focus search happens
    * anywhere inside it.
    */
   private final View focusUpView;
   private final Lazy viewModel;
   /**
    * First HorizontalGridView found inside the vertical grid after layout; null until that posted
    * lookup runs, or if none is found.
    */
   private HorizontalGridView grid;
   private GridScreenBinding binding;

   public PromoListFragment(View focusUpView) {
      super();
      Intrinsics.checkNotNullParameter(focusUpView, "focusUpView");
      this.focusUpView = focusUpView;
      // Same activity-scoped lookup as in PromoCodeDialog, so both resolve to one
      // PromotionsViewModel instance.
      this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PromotionsViewModel.class), new PromoListFragment.StoreOwnerProvider(this), new PromoListFragment.CreationExtrasProvider(null, this), new PromoListFragment.FactoryProvider(this));
   }

   /**
    * Static bridge called by the click callback built in setupRows.
    */
   public static final void onOfferClicked(PromoListFragment fragment, PromoUserOrdersOffer offer) {
      fragment.showOfferDialog(offer);
   }

   private final GridScreenBinding requireBinding() {
      GridScreenBinding binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   private final PromotionsViewModel getViewModel() {
      return (PromotionsViewModel)this.viewModel.getValue();
   }

   /**
    * Copies the offer's five fields into a new PromoCodeDialog and shows it, with no tag, on the
    * activity's fragment manager, so the dialog is not a child of this fragment.
    */
   private final void showOfferDialog(PromoUserOrdersOffer offer) {
      (new PromoCodeDialog(offer.getImage(), offer.getTitle(), offer.getTextAfterBuy(), offer.getCode(), offer.getCondition())).show(this.requireActivity().getSupportFragmentManager(), null);
   }

   private static final View onFocusSearch(PromoListFragment fragment, FocusFinder finder, View focused, int direction) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // 33 is View.FOCUS_UP
      if(direction == 33) {
         // Returning the host's view lets focus leave the fragment upward from any card straight
         // to that view.
         return fragment.focusUpView;
      }
      // All other directions search only inside this fragment's root view.
      return finder.findNextFocus(fragment.requireBinding().getRoot(), focused, direction);
   }

   private final void setupRows() {
      ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
      // Every row is a ListRow, so this is the only presenter registered.
      presenterSelector.addClassPresenter(ListRow.class, new CardItemPresenter(null, 1, null));
      ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);

      // Adapts Kotlin's Function1 so that OfferPresenter can report the clicked offer back to the
      // fragment.
      final class OfferClickCallback extends Lambda implements Function1 {
         OfferClickCallback() {
            super(1);
         }

         public final void onClick(PromoUserOrdersOffer order) {
            Intrinsics.checkNotNullParameter(order, "order");
            PromoListFragment.onOfferClicked(PromoListFragment.this, order);
         }

         @Override
         public Object invoke(Object object) {
            this.onClick((PromoUserOrdersOffer)object);
            return Unit.INSTANCE;
         }
      }

      ArrayObjectAdapter offersAdapter = new ArrayObjectAdapter(new OfferPresenter(new OfferClickCallback()));
      // Offers are copied into the adapter once; nothing here updates the row if the view model's
      // list changes afterwards.
      Iterator iterator = this.getViewModel().getOrderOffers().iterator();
      while(iterator.hasNext()) {
         offersAdapter.add((PromoUserOrdersOffer)iterator.next());
      }

      // A single row with no header item holds all offers.
      rowsAdapter.add(new ListRow(null, offersAdapter));
      this.requireBinding().gridView.setAdapter(rowsAdapter);
      PromoListFragment fragment = this;
      // Posted because the row's inner HorizontalGridView is created only once the vertical grid
      // lays out its rows.
      this.requireBinding().gridView.post(() -> findHorizontalGrid(fragment));
   }

   private static final void findHorizontalGrid(PromoListFragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      MyVerticalbGridView gridView = fragment.requireBinding().gridView;
      Intrinsics.checkNotNullExpressionValue(gridView, "binding.grid");
      // firstOrNull leaves grid null, rather than throwing, when no horizontal grid is found.
      fragment.grid = (HorizontalGridView)kotlin.collections.CollectionsKt.firstOrNull(ViewExtensionsKt.findChildrenOfType(gridView, HorizontalGridView.class));
   }

   @Override
   public boolean onBackPressed() {
      HorizontalGridView grid = this.grid;
      if(grid != null) {
         Intrinsics.checkNotNull(grid);
         // Example: the row is on its fourth card (position 3), so the selection jumps to 0 and
         // false is returned; the next press finds position 0 and returns true.
         if(grid.getSelectedPosition() > 0) {
            grid = this.grid;
            Intrinsics.checkNotNull(grid);
            grid.setSelectedPosition(0);
            return false;
         }
      }

      // Also reached before the grid has been cached.
      return true;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = GridScreenBinding.inflate(inflater);
      BrowseFrameLayout root = this.requireBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared so that requireBinding throws instead of touching a destroyed view.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ImageView personImage = this.requireBinding().imageView;
      Intrinsics.checkNotNullExpressionValue(personImage, "binding.personImage");
      ViewExtensionsKt.loadImageSimple(personImage, "https://static.example/images/kljslkcajoiqu23ru90u390jeejpp923ufh2/jlchajkhvjkhvjkqwejvk12.png");
      // Rows are built before the focus hook is installed; both need the binding created in
      // onCreateView.
      this.setupRows();
      FocusFinder finder = FocusFinder.getInstance();
      PromoListFragment fragment = this;
      // BrowseFrameLayout consults this listener on focus searches inside it, so the upward
      // override applies from any child.
      this.requireBinding().browseFrame.setOnFocusSearchListener((focused, direction) -> onFocusSearch(fragment, finder, focused, direction));
   }

   /**
    * Binds each offer to a PromoOrderView and forwards clicks to the callback passed in.
    */
   private static final class OfferPresenter extends Presenter {
      private final Function1 onClick;

      public OfferPresenter(Function1 onClick) {
         super();
         Intrinsics.checkNotNullParameter(onClick, "onClick");
         this.onClick = onClick;
      }

      private static final void onItemClicked(PromoListFragment.OfferPresenter presenter, PromoUserOrdersOffer order, View view) {
         Intrinsics.checkNotNullParameter(presenter, "this$0");
         Intrinsics.checkNotNullParameter(order, "$order");
         presenter.onClick.invoke(order);
      }

      @Override
      public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
         // A null parent fails here at once, because its context is needed to build the card view.
         Intrinsics.checkNotNull(parent);
         Context context = parent.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
         PromoOrderView orderView = new PromoOrderView(context, null, 2, null);
         return new Presenter.ViewHolder(orderView);
      }

      @Override
      public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
         PromoUserOrdersOffer offer;
         // Items that are not offers are skipped silently, as are holders whose view is not a
         // PromoOrderView.
         if(item instanceof PromoUserOrdersOffer) {
            offer = (PromoUserOrdersOffer)item;
         } else {
            offer = null;
         }

         if(offer == null) {
            return;
         } else {
            View view;
            if(viewHolder != null) {
               view = viewHolder.view;
            } else {
               view = null;
            }

            PromoOrderView orderView;
            if(view instanceof PromoOrderView) {
               orderView = (PromoOrderView)view;
            } else {
               orderView = null;
            }

            if(orderView == null) {
               return;
            } else {
               orderView.setOrder(offer);
               PromoListFragment.OfferPresenter presenter = this;
               PromoUserOrdersOffer clickedOffer = offer;
               // A new listener is set on every bind and captures that offer, so a recycled view
               // always reports the offer it currently shows.
               orderView.setOnClickListener(clicked -> onItemClicked(presenter, clickedOffer, clicked));
            }
         }
      }

      @Override
      public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
      }
   }

   /**
    * Same provider as in PromoCodeDialog: producer extras first, otherwise the activity's
    * defaults; the constructor here passes null, so the defaults are always used.
    */
   public static final class CreationExtrasProvider extends Lambda implements Function0 {
      final Function0 extrasProducer;
      final Fragment fragment;

      public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
         super(0);
         this.extrasProducer = extrasProducer;
         this.fragment = fragment;
      }

      @Override
      public final CreationExtras invoke() {
         CreationExtras extras;
         Function0 producer = this.extrasProducer;
         if(producer != null && (extras = (CreationExtras)producer.invoke()) != null) {
            return extras;
         } else {
            extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
            return extras;
         }
      }
   }

   /**
    * Hands the activity's default factory to the view model lazy.
    */
   public static final class FactoryProvider extends Lambda implements Function0 {
      final Fragment fragment;

      public FactoryProvider(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final ViewModelProvider.Factory invoke() {
         ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
         return factory;
      }
   }

   /**
    * Scopes the view model to the activity's store, so other fragments asking that store for
    * PromotionsViewModel get the same instance.
    */
   public static final class StoreOwnerProvider extends Lambda implements Function0 {
      final Fragment fragment;

      public StoreOwnerProvider(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final ViewModelStore invoke() {
         ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
         return store;
      }
   }
}
