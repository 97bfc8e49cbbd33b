/*
 * Hilt base for a DialogFragment that supplies a component-backed Context and injects the fragment
 * when it attaches. getComponentManager builds the FragmentComponentManager lazily under
 * componentLock, and initContext wraps the host context a single time. inject casts the component
 * to SelectionListener and calls onItemSelected with this fragment as ProgramDetailDialog. Both
 * onAttach overloads run initContext and then inject, and the injected flag stops a repeat.
 * onGetLayoutInflater wraps the inflater's context too, so inflated views also reach the
 * component.
 */
package app.dialogs;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ProgramDetailDialog extends DialogFragment implements GeneratedComponentManager {
   private ContextWrapper componentContext;
   private boolean hasInjectedContext;
   private final Object componentLock = new Object();
   /**
    * volatile, so the lock-free first check in getComponentManager sees a manager that another
    * thread has fully built.
    */
   private volatile FragmentComponentManager componentManager;
   private boolean injected = false;

   Hilt_ProgramDetailDialog() {
   }

   /**
    * The wrapper is made only once, and hasInjectedContext records the FragmentGetContextFix flag at
    * that moment. Later calls keep the first wrapper.
    */
   private void initContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public Context getContext() {
      // Detached with the fix flag not disabled, this returns null like an ordinary fragment;
      // otherwise it returns the wrapper, creating it on first use.
      if (super.getContext() == null && !this.hasInjectedContext) {
         return null;
      } else {
         this.initContext();
         return this.componentContext;
      }
   }

   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager getComponentManager() {
      // Double-checked locking: most calls skip the lock, and the inner check keeps two racing
      // threads from creating two managers.
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // The cloned inflater carries a wrapped context, so views inflated for this fragment can
      // reach the component.
      return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // The flag is set before the call, so a later onAttach from either overload skips injection.
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         SelectionListener injector = (SelectionListener)component;
         Object fragment = UnsafeCasts.unsafeCast(this);
         injector.onItemSelected((ProgramDetailDialog)fragment);
      }
   }

   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // Fails when the existing wrapper belongs to a different activity, which means the fragment
      // was kept across a change of host.
      Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.inject();
   }
}
