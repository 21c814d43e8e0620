package com.taltelin.mobile.modalitycart;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the child fragment injector inherited from DaggerFragment first, then the fragment's own
 * cartPresenter field.
 */
public final class ModalityCartFragment_MembersInjector
        implements
                MembersInjector<ModalityCartFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<ModalityCartContract.Presenter> cartPresenterProvider;

    public ModalityCartFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ModalityCartContract.Presenter> cartPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.cartPresenterProvider = cartPresenterProvider;
    }

    public static MembersInjector<ModalityCartFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ModalityCartContract.Presenter> cartPresenterProvider) {
        return new ModalityCartFragment_MembersInjector(
                childFragmentInjectorProvider, cartPresenterProvider);
    }

    @Override
    public void injectMembers(ModalityCartFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        // Each injection asks the presenter provider once.
        injectCartPresenter(instance, cartPresenterProvider.get());
    }

    /**
     * Assigns the field directly, so cartPresenter must stay visible to this package. This also
     * lets a caller set a presenter without going through providers.
     */
    public static void injectCartPresenter(ModalityCartFragment instance,
            ModalityCartContract.Presenter cartPresenter) {
        instance.cartPresenter = cartPresenter;
    }
}
