package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeliBakeryLinkLaunchStrategy; it holds four providers and resolves none of
 * them until get() is called.
 */
public final class DeliBakeryLinkLaunchStrategy_Factory implements Factory<DeliBakeryLinkLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  public DeliBakeryLinkLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    this.contextProvider = contextProvider;
    this.kontextProvider = kontextProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
  }

  @Override
  public DeliBakeryLinkLaunchStrategy get() {
    return provideInstance(contextProvider, kontextProvider, userManagerComponentProvider, storeManagerComponentProvider);
  }

  /**
   * Calls the four providers in constructor order: Context, TaltelinContext, user manager component,
   * then store manager component. Each get() yields a fresh strategy, and whether the components
   * are shared depends on how their providers are scoped.
   */
  public static DeliBakeryLinkLaunchStrategy provideInstance(
      Provider<Context> contextProvider, Provider<TaltelinContext> kontextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    return new DeliBakeryLinkLaunchStrategy(contextProvider.get(), kontextProvider.get(), userManagerComponentProvider.get(), storeManagerComponentProvider.get());
  }

  public static DeliBakeryLinkLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    return new DeliBakeryLinkLaunchStrategy_Factory(contextProvider, kontextProvider, userManagerComponentProvider, storeManagerComponentProvider);
  }

  /**
   * A direct constructor wrapper for callers that already hold all four dependencies and need no
   * providers.
   */
  public static DeliBakeryLinkLaunchStrategy newDeliBakeryLinkLaunchStrategy(Context context,
      TaltelinContext kontext, TaltelinUserManagerComponent userManagerComponent,
      StoreManagerComponent storeManagerComponent) {
    return new DeliBakeryLinkLaunchStrategy(context, kontext, userManagerComponent, storeManagerComponent);
  }
}
