/*
 * Declares an abstract type that gathers Hilt's activity-level component and entry points together
 * with the app's activity injectors, callbacks and listeners, so that one object can stand in for
 * each of them. Its body is empty, so a concrete subclass must implement every inherited method.
 */
package app.base;

import playback.LiteTvActivityComponent;
import playback.TvPlaybackActivityComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import subscriptions.SubscriptionsActivityComponent;

import app.home.ChannelCatActivityInjector;
import app.promotions.PromotionsActivityCallback;
import app.ui.ActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponent;

import tvod.dialog.TvodPurchaseCallback;

import listeners.BannerListener;
import listeners.ChannelListener;
import listeners.ContentStateListener;
import listeners.LifecycleOwnerRef;
import listeners.PlayerStateListener;

/**
 * Alongside the Hilt ActivityComponent, it exposes the entry points for default ViewModel
 * factories and for the fragment and view component builders.
 */
public abstract class ActivityComponent implements
        dagger.hilt.android.components.ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent,
        MainActivityInjector,
        ChannelCatActivityInjector,
        ActivityInjector,
        PromotionsActivityCallback,
        BannerListener,
        ChannelListener,
        ContentStateListener,
        LifecycleOwnerRef,
        PlayerStateListener,
        TvodPurchaseCallback,
        SubscriptionsActivityComponent,
        LiteTvActivityComponent,
        TvPlaybackActivityComponent {
}
