package com.taltelin.mobile.productcatalog.productdetails.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductCouponListFragment;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductCouponListFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Component for ProductCouponListFragment. It holds no scoped state, so each inject call builds a
 * new presenter and a new child-fragment injector.
 */
public final class DaggerProductCouponListComponent implements ProductCouponListComponent {
  private LegacyAppComponent legacyAppComponent;

  private ProductCouponListModule productCouponListModule;

  private DaggerProductCouponListComponent(Builder builder) {
    initialize(builder);
  }

  public static ProductCouponListComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new child-fragment injector on every call from the two maps the app component
   * supplies. The injector is never cached.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // A null map from the app component fails here with NullPointerException instead of failing
    // later inside the injector.
    Map injectorMap = Preconditions.checkNotNull(legacyAppComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
    Map stringMap = Preconditions.checkNotNull(legacyAppComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap, stringMap);
  }

  /**
   * Only copies the builder's fields. Both fields are non-null because build() checks them first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.legacyAppComponent = builder.legacyAppComponent;
    this.productCouponListModule = builder.productCouponListModule;
  }

  @Override
  public void inject(ProductCouponListFragment productCouponListFragment) {
    injectProductCouponListFragment(productCouponListFragment);
  }

  /**
   * The child injector is set before the presenter. If the module's fromScreen is unknown, the
   * presenter step throws, and the fragment is left with only the injector set.
   */
  private ProductCouponListFragment injectProductCouponListFragment(
      ProductCouponListFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    ProductCouponListFragment_MembersInjector.injectPresenter(instance, ProductCouponListModule_GetProductCouponListPresenterFactory.proxyGetProductCouponListPresenter(productCouponListModule));
    return instance;
  }

  /**
   * Both setters must be called before build(). Each setter rejects null right away, so a missing
   * value shows up at build() as IllegalStateException.
   */
  private static final class Builder implements ProductCouponListComponent.Builder {
    private LegacyAppComponent legacyAppComponent;

    private ProductCouponListModule productCouponListModule;

    @Override
    public ProductCouponListComponent build() {
      // The module is checked before the app component. If both are missing, the error names the
      // module.
      if (productCouponListModule == null) {
        throw new IllegalStateException(ProductCouponListModule.class.getCanonicalName() + " must be set");
      }
      if (legacyAppComponent == null) {
        throw new IllegalStateException(LegacyAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductCouponListComponent(this);
    }

    @Override
    public Builder appComponent(LegacyAppComponent appComponent) {
      this.legacyAppComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder productCouponListModule(ProductCouponListModule productCouponListModule) {
      this.productCouponListModule = Preconditions.checkNotNull(productCouponListModule);
      return this;
    }
  }
}
