package com.taltelin.mobile.addressmanagement.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapContract;
import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapFragment;
import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapFragment_MembersInjector;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListContract;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListFragment;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListFragment_MembersInjector;
import com.taltelin.mobile.cart.config.CartComponent;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartHelper_Factory;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Cart dependencies come from the cart component; only the cart helper is cached, the presenters
 * are not.
 */
public final class DaggerAddressComponent implements AddressComponent {
  private AddressModule addressModule;

  private CartComponent cartComponent;

  private com_taltelin_mobile_cart_config_CartComponent_taltelinContext taltelinContextProvider;

  private com_taltelin_mobile_cart_config_CartComponent_cartRepo cartRepoProvider;

  private Provider<CartHelper> cartHelperProvider;

  private DaggerAddressComponent(Builder builder) {
    initialize(builder);
  }

  public static AddressComponent.Builder builder() {
    return new Builder();
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Both maps come from the cart component and are read again on each injection, so a new
    // dispatching injector is built every time.
    Map map = Preconditions.checkNotNull(cartComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
    Map stringMap = Preconditions.checkNotNull(cartComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(map, stringMap);
  }

  private AddressListContract.Presenter getPresenter() {
    // The context is fetched directly from the cart component, not from the taltelinContextProvider
    // field, while the cart helper comes from the cached provider.
    return AddressModule_ProvideAddressListPresenterFactory.proxyProvideAddressListPresenter(addressModule, Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), cartHelperProvider.get());
  }

  private MapContract.Presenter getPresenter2() {
    return AddressModule_ProvideMapFragmentPresenterFactory.proxyProvideMapFragmentPresenter(addressModule, Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), cartHelperProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The adapter providers below keep their own reference to the same cart component.
    this.cartComponent = builder.cartComponent;
    this.addressModule = builder.addressModule;
    this.taltelinContextProvider = new com_taltelin_mobile_cart_config_CartComponent_taltelinContext((builder.cartComponent));
    this.cartRepoProvider = new com_taltelin_mobile_cart_config_CartComponent_cartRepo((builder.cartComponent));
    // SingleCheck creates the cart helper at most once per component instance; the presenters
    // built from this component then share that helper.
    this.cartHelperProvider = SingleCheck.provider(CartHelper_Factory.create(taltelinContextProvider, cartRepoProvider));
  }

  @Override
  public void inject(AddressListFragment addressListFragment) {
    injectAddressListFragment(addressListFragment);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    injectMapFragment(mapFragment);
  }

  private AddressListFragment injectAddressListFragment(AddressListFragment instance) {
    // The child injector is set before the presenter, so that order is kept whenever a fragment is
    // injected.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    AddressListFragment_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  private MapFragment injectMapFragment(MapFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    MapFragment_MembersInjector.injectPresenter(instance, getPresenter2());
    return instance;
  }

  /**
   * Adapts the cart component's cartRepo accessor to a Provider and rejects a null result on each
   * get.
   */
  private static class com_taltelin_mobile_cart_config_CartComponent_cartRepo implements Provider<CartRepo> {
    private final CartComponent cartComponent;

    com_taltelin_mobile_cart_config_CartComponent_cartRepo(CartComponent cartComponent) {
      this.cartComponent = cartComponent;
    }

    @Override
    public CartRepo get() {
      // Called lazily, the first time the cached cart helper is created, not when the component is
      // built.
      return Preconditions.checkNotNull(cartComponent.cartRepo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_taltelin_mobile_cart_config_CartComponent_taltelinContext implements Provider<TaltelinContext> {
    private final CartComponent cartComponent;

    com_taltelin_mobile_cart_config_CartComponent_taltelinContext(CartComponent cartComponent) {
      this.cartComponent = cartComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements AddressComponent.Builder {
    private AddressModule addressModule;

    private CartComponent cartComponent;

    @Override
    public AddressComponent build() {
      // The module has no state, so a default one is created when none was supplied.
      if (addressModule == null) {
        this.addressModule = new AddressModule();
      }
      // The cart component has no default; building without it fails here rather than later during
      // injection.
      if (cartComponent == null) {
        throw new IllegalStateException(CartComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressComponent(this);
    }

    @Override
    public Builder cartComponent(CartComponent cartComponent) {
      // A null argument throws a NullPointerException at once instead of being deferred to build.
      this.cartComponent = Preconditions.checkNotNull(cartComponent);
      return this;
    }
  }
}
