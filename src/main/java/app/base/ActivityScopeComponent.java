package app.base;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import app.dialogs.FragmentInjector;
import app.dialogs.SelectionListener;

import app.home.ComponentInjector;

import app.promotions.PromotionsFragmentInjector;

import app.ui.FragmentComponentThree;
import app.ui.FragmentMembersInjector;
import app.ui.OptionsInjector;
import app.ui.ProfileFragmentInjector;
import app.ui.ProfileLoginInjector;
import app.ui.ProfileSelectionListener;
import app.ui.SettingsListener;
import app.ui.SettingsSubscriber;
import app.ui.SubscriptionsFragmentListener;
import app.ui.SupportInfoListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import search.SearchInjector;
import search.StatsInjector;

import vod.browse.BrowseInjector;

/**
 * Collects injector and listener interfaces for one scope. Unlike ActivityComponent it provides
 * DefaultViewModelFactories.FragmentEntryPoint rather than ActivityEntryPoint. Being abstract
 * with an empty body, a concrete subclass must implement every interface listed here.
 */
public abstract class ActivityScopeComponent implements
        dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        GeneratedComponent,
        FragmentInjector,
        SelectionListener,
        ComponentInjector,
        app.home.FragmentInjector,
        SearchInjector,
        StatsInjector,
        ProfileFragmentInjector,
        OptionsInjector,
        SettingsSubscriber,
        SupportInfoListener,
        SubscriptionsFragmentListener,
        FragmentMembersInjector,
        FragmentComponentThree,
        ProfileLoginInjector,
        SettingsListener,
        ProfileSelectionListener,
        PromotionsFragmentInjector,
        BrowseInjector {
}
