package com.taltelin.mobile.modifyorder.itemfallout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injector the dependencies on {@link ModificationItemFalloutFragment}
 */
public final class ModificationItemFalloutFragment_MembersInjector implements MembersInjector<ModificationItemFalloutFragment> {

    /**
     * Provider of the injector for child fragments.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    /**
     * {@link ViewModelProvider.Factory} to construct view model instances
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;


    /**
     * Constructor
     */
    public ModificationItemFalloutFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Create method
     */
    public static MembersInjector<ModificationItemFalloutFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new ModificationItemFalloutFragment_MembersInjector(
                childFragmentInjectorProvider, viewModelFactoryProvider);
    }

    /**
     * Inject the fragment
     */
    @Override
    public void injectMembers(ModificationItemFalloutFragment instance) {
        // The child fragment injector is set first through the DaggerFragment injector, then the
        // view model factory, mirroring the superclass-before-subclass injection order.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Injection method
     */
    public static void injectViewModelFactory(
            ModificationItemFalloutFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        // Writes the field directly, so viewModelFactory must stay non-private and keep this name.
        instance.viewModelFactory = viewModelFactory;
    }
}
