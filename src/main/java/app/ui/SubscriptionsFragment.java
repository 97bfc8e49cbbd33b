/*
 * Shows a single horizontal row of subscription plans with a button below it, driven by two view
 * models. onViewCreated subscribes to the plan loading state, error events and user settings, then
 * asks SubscriptionsViewModel to refresh. A successful result flows through bindPlans into
 * leanback adapters, while loading and error states toggle the progress bar or open a dialog.
 * Selecting a plan hands its id to the host main activity, and the button starts
 * SubscriptionsActivity. A custom focus search moves between the plan row and the button, and
 * every callback shares the view binding, which is valid only between onCreateView and
 * onDestroyView.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import api.result.DownloadProgress;

import app.banner.PlanItemView;
import app.binding.VerticalGridBinding2;
import app.dialogs.ActionDialog2;
import app.network.ApiErrorHandler;
import subscriptions.PlansFragment.PlanItem;
import app.tv.rows.CardItemPresenter;
import app.ui.drawable.FocusController;
import app.ui.drawable.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import logging.Logger2;

import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.androidtv.plans.SubscriptionsActivity;
import ua.lormelor.androidtv.viewmodels.MainViewModel;
import ua.lormelor.androidtv.viewmodels.SubscriptionsViewModel;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ApiResult;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.ApiError;
import ua.lormelor.common.models.UserSettings;
import ua.lormelor.common.models.plans.Plan;

public final class SubscriptionsFragment extends Hilt_SubscriptionsFragment implements FocusController {
   /**
    * Fragment-scoped view model: it lives in this fragment's own ViewModelStore, so it is cleared
    * with the fragment and not shared with other fragments.
    */
   private final Lazy subscriptionsViewModelLazy;
   /**
    * Activity-scoped view model: it is resolved from the host activity's store, so every fragment
    * of that activity that asks the activity store for MainViewModel gets the same instance.
    */
   private final Lazy mainViewModelLazy;
   /**
    * Non-null only between onCreateView and onDestroyView; read it through requireBinding, or
    * null-check it as requestButtonFocus does.
    */
   private VerticalGridBinding2 binding;
   /**
    * Stays true after the first success or error state arrives, unless setPlansLoaded(false) is
    * called from outside.
    */
   private boolean plansLoaded;

   public SubscriptionsFragment() {
      final Function0<Fragment> ownerFragment = new Function0<Fragment>() {
         public Fragment invoke() {
            return SubscriptionsFragment.this;
         }
      };
      // Resolves the store owner on first use without locking, which assumes all access stays on
      // one thread.
      final Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModelStoreOwner>() {
         public ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner) ownerFragment.invoke();
         }
      });
      // Always null, so the check below falls through to the owner's default creation extras, or
      // to CreationExtras.Empty when the owner offers none.
      final Function0<CreationExtras> extrasProducer = null;
      this.subscriptionsViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SubscriptionsViewModel.class), new Function0<ViewModelStore>() {
         public ViewModelStore invoke() {
            return owner.getValue().getViewModelStore();
         }
      }, new Function0<CreationExtras>() {
         public CreationExtras invoke() {
            if (extrasProducer != null) {
               CreationExtras extras = extrasProducer.invoke();
               if (extras != null) {
                  return extras;
               }
            }
            ViewModelStoreOwner storeOwner = owner.getValue();
            HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
            CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            if (extras == null) {
               return CreationExtras.Empty.INSTANCE;
            }
            return extras;
         }
      }, new Function0<ViewModelProvider.Factory>() {
         public ViewModelProvider.Factory invoke() {
            ViewModelStoreOwner storeOwner = owner.getValue();
            HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
            ViewModelProvider.Factory factory;
            // Prefers the owner's default factory; because the owner here is this fragment, the
            // fallback to this fragment's own factory comes from the same source.
            if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
               factory = SubscriptionsFragment.this.getDefaultViewModelProviderFactory();
            }
            return factory;
         }
      });
      this.mainViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new Function0<ViewModelStore>() {
         public ViewModelStore invoke() {
            // requireActivity throws if the fragment is not attached, so the first getValue must
            // come after attachment, as it does from onViewCreated.
            return SubscriptionsFragment.this.requireActivity().getViewModelStore();
         }
      }, new Function0<CreationExtras>() {
         public CreationExtras invoke() {
            Function0<CreationExtras> producer = null;
            CreationExtras extras;
            // The producer is always null, so the extras always come from the activity's defaults.
            if (producer == null || (extras = producer.invoke()) == null) {
               extras = SubscriptionsFragment.this.requireActivity().getDefaultViewModelCreationExtras();
            }

            return extras;
         }
      }, new Function0<ViewModelProvider.Factory>() {
         public ViewModelProvider.Factory invoke() {
            return SubscriptionsFragment.this.requireActivity().getDefaultViewModelProviderFactory();
         }
      });
   }

   /**
    * The first call creates or fetches the view model; later calls return the cached instance.
    */
   private final SubscriptionsViewModel getSubscriptionsViewModel() {
      return (SubscriptionsViewModel)this.subscriptionsViewModelLazy.getValue();
   }

   /**
    * Starts SubscriptionsActivity with an explicit intent; the clicked view is not used.
    */
   private static final void openSubscriptions(SubscriptionsFragment fragment, View view) {
      fragment.startActivity(new Intent(fragment.requireContext(), SubscriptionsActivity.class));
   }

   /**
    * Both listeners attach to the current binding's browse layout, so this must run after
    * onCreateView and again for each recreated view, which onViewCreated does.
    */
   private final void setupFocusListeners() {
      SubscriptionsFragment fragment = this;
      requireBinding().browseLayout.setOnFocusSearchListener((focused, direction) -> findFocus(fragment, focused, direction));
      requireBinding().browseLayout.setOnFocusChangeListener((view, hasFocus) -> onBrowseFocusChange(fragment, view, hasFocus));
   }

   // Down from a plan goes to the button, up from the button goes back to the plans, left is blocked.
   private static final View findFocus(SubscriptionsFragment fragment, View focused, int direction) {
      // 130 and 33 are View.FOCUS_DOWN and View.FOCUS_UP; focus only leaves its origin for a
      // PlanItemView moving down or a WidgetButton moving up.
      if (direction == 130 && focused instanceof PlanItemView) {
         return fragment.requireBinding().button;
      } else if (direction == 33 && focused instanceof WidgetButton) {
         return fragment.requireBinding().gridView;
      } else {
         // 17 is View.FOCUS_LEFT and yields null; every other case, such as right, up from a plan
         // or down from the button, returns the focused view itself, so focus stays where it is.
         return direction == 17 ? null : focused;
      }
   }

   /**
    * When the browse layout itself takes focus, focus is passed on into the plan grid through
    * requestButtonFocus.
    */
   private static final void onBrowseFocusChange(SubscriptionsFragment fragment, View view, boolean hasFocus) {
      if (hasFocus) {
         fragment.requestButtonFocus();
      }
   }

   /**
    * Wraps each plan in a PlanItem, flagged when its type differs from the type of the last paid
    * plan seen, then replaces the grid's adapter with one row holding those items.
    */
   private final void bindPlans(List plansList) {
      ArrayList plans = new ArrayList();
      Iterator iterator = plansList.iterator();

      // find the first paid plan
      Object found;
      // Linear search for the first plan whose isFree is false; found stays null when the list is
      // empty or every plan is free.
      while(true) {
         if (iterator.hasNext()) {
            found = iterator.next();
            if (!((Plan)found).isFree()) {
               break;
            }
            continue;
         }

         found = null;
         break;
      }

      Plan firstPaid = (Plan)found;
      // With no paid plan, the reference type defaults to 1.
      int type = firstPaid != null ? firstPaid.getType() : 1;
      Iterator planIterator = plansList.iterator();

      Plan p;
      boolean typeChanged;
      // Only paid plans move the reference type. Example: for [free type 2, paid 1, paid 1, paid
      // 3] the start type is 1 and the flags are true, false, false, true; the free plan is
      // flagged but leaves the type at 1, and the last plan moves it to 3.
      while(planIterator.hasNext()) {
         p = (Plan)planIterator.next();
         if (type != p.getType()) {
            typeChanged = true;
         } else {
            typeChanged = false;
         }

         plans.add(new PlanItem(p, typeChanged));
         if (!p.isFree()) {
            type = p.getType();
         }
      }

      // The row presenter is chosen by class, so the single ListRow below is drawn by
      // CardItemPresenter, while its items go through PlanPresenter.
      ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
      presenterSelector.addClassPresenter(ListRow.class, new CardItemPresenter());
      ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);
      // Clicking a plan hands its id to openPlans on the main activity returned by
      // getMainActivity.
      final PlanPresenter planPresenter = new PlanPresenter(new Function1<Plan, Unit>() {
         public Unit invoke(Plan plan) {
            ViewExtensionsKt.getMainActivity(SubscriptionsFragment.this).openPlans(plan.id);
            return Unit.INSTANCE;
         }
      });
      ArrayObjectAdapter plansAdapter = new ArrayObjectAdapter(planPresenter);
      Iterator itemIterator = plans.iterator();

      while(itemIterator.hasNext()) {
         PlanItem item = (PlanItem)itemIterator.next();
         plansAdapter.add(item);
      }

      // One row with no header; an empty plan list still yields one empty row.
      rowsAdapter.add(new ListRow(null, plansAdapter));
      // Setting a new adapter replaces whatever an earlier success bound, so repeated refreshes do
      // not stack rows.
      requireBinding().gridView.setAdapter(rowsAdapter);
   }

   /**
    * Throws NullPointerException from Intrinsics.checkNotNull when called outside the view's
    * lifetime.
    */
   private final VerticalGridBinding2 requireBinding() {
      VerticalGridBinding2 binding = this.binding;
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   private final MainViewModel getMainViewModel() {
      return (MainViewModel)this.mainViewModelLazy.getValue();
   }

   @Override
   public boolean isLoaded() {
      // Reports true once a success or error state has arrived; a loading state leaves it
      // unchanged.
      return this.plansLoaded;
   }

   /**
    * Public, so other code can reset the flag; within this class it is only ever set to true.
    */
   public void setPlansLoaded(boolean loaded) {
      this.plansLoaded = loaded;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without the container; the framework attaches the returned root view.
      this.binding = VerticalGridBinding2.inflate(inflater);
      BrowseFrameLayout root = this.requireBinding().getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the old view tree; any later requireBinding call fails, and
      // requestButtonFocus does nothing.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // All three observers use the view lifecycle owner, so LiveData stops delivering when the
      // view is destroyed and subscribes afresh when it is recreated.
      LiveData userSettings = this.getMainViewModel().getUserSettingsData();
      LifecycleOwner settingsOwner = this.getViewLifecycleOwner();
      final Function1<UserSettings, Unit> settingsObserver = new Function1<UserSettings, Unit>() {
         public Unit invoke(UserSettings settings) {
            // The emitted settings only trigger the update; the color itself comes from
            // ThemeConfig.
            requireBinding().button.setBrandColor(ThemeConfig.getPrimaryColor());
            return Unit.INSTANCE;
         }
      };
      userSettings.observe(settingsOwner, o -> settingsObserver.invoke((UserSettings) o));
      LiveData plansData = this.getSubscriptionsViewModel().getRefreshingState();
      LifecycleOwner plansOwner = this.getViewLifecycleOwner();
      final Function1<ApiResult, Unit> plansObserver = new Function1<ApiResult, Unit>() {
         public Unit invoke(ApiResult state) {
            // Success shows the button, binds the returned data cast to a list of Plan, hides the
            // progress bar and marks the screen loaded.
            if (state instanceof ApiResult.Success) {
               WidgetButton button = requireBinding().button;
               ViewExtensionsKt.showView(button);
               bindPlans((List)((ApiResult.Success)state).getData());
               ProgressBar progressBar = requireBinding().progressBar;
               ViewExtensionsKt.hideGone(progressBar);
               setPlansLoaded(true);
            } else if (state instanceof ApiResult.Loading) {
               ProgressBar progressBar = requireBinding().progressBar;
               ViewExtensionsKt.showView(progressBar);
            } else if (state instanceof ApiResult.Error) {
               ProgressBar progressBar = requireBinding().progressBar;
               ViewExtensionsKt.hideGone(progressBar);
               Context context = requireContext();
               ActionDialog2 dialog = new ActionDialog2(context);
               dialog.setPrimaryText(((ApiResult.Error)state).getMessage());
               dialog.setPrimaryButton(2131886173, null);
               dialog.show();
               setPlansLoaded(true);
            }

            return Unit.INSTANCE;
         }
      };
      plansData.observe(plansOwner, o -> plansObserver.invoke((ApiResult) o));
      LiveData errorEvents = this.getSubscriptionsViewModel().getErrorEvents();
      LifecycleOwner errorOwner = this.getViewLifecycleOwner();
      final Function1<DownloadProgress, Unit> errorObserver = new Function1<DownloadProgress, Unit>() {
         public Unit invoke(DownloadProgress event) {
            Logger2.log("error event " + event);
            // Only a non-null ApiError taken from the event is acted on; the event is logged
            // either way.
            ApiError apiError = (ApiError)event.takeContent();
            if (apiError != null) {
               Fragment fragment = SubscriptionsFragment.this;
               Logger2.log("apiError " + apiError);
               // An unauthorized status shows the session-expired screen, but only when the host
               // is a MainActivity; any other status or host leaves just the log line.
               if (ApiErrorHandler.isUnauthorizedCode(apiError.getStatus())) {
                  FragmentActivity activity = fragment.getActivity();
                  MainActivity mainActivity;
                  if (activity instanceof MainActivity) {
                     mainActivity = (MainActivity)activity;
                  } else {
                     mainActivity = null;
                  }

                  if (mainActivity != null) {
                     mainActivity.showSessionExpired();
                  }
               }

            }
            return Unit.INSTANCE;
         }
      };
      errorEvents.observe(errorOwner, o -> errorObserver.invoke((DownloadProgress) o));
      // Runs after the observers are registered, so the states this refresh emits reach them; it
      // runs again each time the view is recreated.
      this.getSubscriptionsViewModel().refresh();
      SubscriptionsFragment fragment = this;
      requireBinding().button.setOnClickListener(clicked -> openSubscriptions(fragment, clicked));
      this.setupFocusListeners();
   }

   /**
    * Moves focus into the plan grid. It does nothing while binding is null, so it is harmless to
    * call before onCreateView or after onDestroyView.
    */
   public final void requestButtonFocus() {
      VerticalGridBinding2 binding = this.binding;
      if (binding != null) {
         View gridView = binding.gridView;
         if (gridView != null) {
            gridView.requestFocus();
         }
      }

   }

   /**
    * Leanback presenter that draws each PlanItem as a PlanItemView and passes it the shared click
    * callback.
    */
   private static final class PlanPresenter extends Presenter {
      private final Function1 onClick;

      public PlanPresenter(Function1 onClick) {
         super();
         this.onClick = onClick;
      }

      @Override
      public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
         // The context comes from the parent, so a null parent throws NullPointerException here.
         Intrinsics.checkNotNull(parent);
         Context context = parent.getContext();
         // Each holder gets a fresh PlanItemView built with a fixed layout resource.
         PlanItemView planView = new PlanItemView(context, 2131624151);
         return new Presenter.ViewHolder(planView);
      }

      @Override
      public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
         // Binding is skipped for a null item or a holder without a view; an item that is not a
         // PlanItem would fail the cast.
         PlanItem planItem = (PlanItem)item;
         if (planItem != null) {
            PlanItemView planView = (PlanItemView)(viewHolder != null ? viewHolder.view : null);
            if (planView != null) {
               planView.setPlan(planItem, this.onClick);
            }
         }

      }

      /**
       * Nothing to release: the view keeps its last plan and callback until it is bound again.
       */
      @Override
      public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
      }
   }
}
