package com.taltelin.mobile.checkout.ui.ordermethod;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's injected fields, the child fragment injector first and then the presenter.
 */
public final class OrderMethodFragment_MembersInjector implements MembersInjector<OrderMethodFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<OrderMethodContract.Presenter> presenterProvider;

    public OrderMethodFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<OrderMethodContract.Presenter> presenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OrderMethodFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<OrderMethodContract.Presenter> presenterProvider) {
        return new OrderMethodFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(OrderMethodFragment instance) {
        // Fills the child fragment injector the base DaggerFragment needs, so nested fragments can
        // be injected too.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
        // A new presenter is fetched from the provider on every call, so each injection gets
        // whatever instance the provider's scope hands out.
        injectPresenter(instance, this.presenterProvider.get());
    }

    /**
     * Static so other injectors or tests can set the presenter directly without a provider.
     */
    public static void injectPresenter(OrderMethodFragment instance, OrderMethodContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
