package com.taltelin.mobile.cart.config;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.ContentResolver;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartHelper_Factory;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.cart.repository.CartRepoImpl;
import com.taltelin.mobile.cart.repository.CartRepoImpl_Factory;
import com.taltelin.mobile.cart.repository.CartRepoImpl_MembersInjector;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.cart.service.CartActionIntentService_MembersInjector;
import com.taltelin.mobile.cart.service.GetCartIntentService;
import com.taltelin.mobile.cart.service.GetCartIntentService_MembersInjector;
import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;
import com.taltelin.mobile.cart.sort.CartSortActivity;
import com.taltelin.mobile.cart.sort.CartSortActivity_MembersInjector;
import com.taltelin.mobile.cart.sort.CartSortPresenter;
import com.taltelin.mobile.cart.ui.cart.CartFragment;
import com.taltelin.mobile.cart.ui.cart.CartFragment_MembersInjector;
import com.taltelin.mobile.cart.ui.cart.CartPresenter;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectorFragment;
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectorFragment_MembersInjector;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.modifyorder.review.ModifySyncLoader;
import com.taltelin.mobile.modifyorder.review.ModifySyncLoader_MembersInjector;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.service.CancelModifyOrderService;
import com.taltelin.mobile.service.CancelModifyOrderService_MembersInjector;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.util.BootstrapNotifier;

import commons.dagger.EnrichedProductCatalogModule;
import commons.dagger.EnrichedProductCatalogModule_ProvidesFeatureFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesProductRetrieverFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerCartComponent implements CartComponent {
    private Provider<CartHelper> cartHelperProvider;
    private CartRepoImpl_Factory cartRepoImplProvider;
    private CartRepositoryModule_ProvidesCartRepoFactory providesCartRepoProvider;
    private ExecutorProvider executorProvider;
    private CartRepositoryModule cartRepositoryModule;
    private NetworkComponent networkComponent;
    private TaltelinContextProvider taltelinContextProvider;
    private EnrichedProductCatalogModule enrichedProductCatalogModule;

    private DaggerCartComponent(DaggerCartComponent.Builder builder) {
        initialize(builder);
    }

    public static CartComponent.Builder builder() {
        return new DaggerCartComponent.Builder();
    }

    private CartRetrofitEndPoint getCartRetrofitEndPoint() {
        // Each call asks networkComponent for Retrofit and builds a new endpoint from it, so
        // endpoints are not shared between injected objects.
        return CartModule_ProvideCartRetrofitEndpointFactory.proxyProvideCartRetrofitEndpoint(checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    private EnrichedProductFetcher getEnrichedProductFetcher() {
        // A new fetcher, web-service adapter and retriever are made on every call, so each
        // injected service gets its own instances.
        return new EnrichedProductFetcher(EnrichedProductCatalogModule_ProvidesProductRetrieverFactory.proxyProvidesProductRetriever(enrichedProductCatalogModule), new EnrichedProductWebServiceAdapter(), checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"), EnrichedProductCatalogModule_ProvidesFeatureFactory.proxyProvidesFeature(enrichedProductCatalogModule), enrichedProductCatalogModule.providesMonetizationFlag());
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfSupportFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(checkNotNull(networkComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), checkNotNull(networkComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    private CartPresenter getCartPresenter() {
        return new CartPresenter(checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), cartHelperProvider.get());
    }

    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFrameworkFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(checkNotNull(networkComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), checkNotNull(networkComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    private CartSortPresenter getCartSortPresenter() {
        return new CartSortPresenter(checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private ModifyOrderRetrofitEndPoint getModifyOrderRetrofitEndPoint() {
        return CartModule_ProvideModifyOrderRetrofitEndPointFactory.proxyProvideModifyOrderRetrofitEndPoint(checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    private CartRepoImpl getCartRepoImpl() {
        // The repo is constructed with a TaltelinContext and then field-injected with the executor.
        // The instance is incomplete until injectCartRepoImpl has run.
        return injectCartRepoImpl(CartRepoImpl_Factory.newCartRepoImpl(checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method")));
    }

    private void initialize(final DaggerCartComponent.Builder builder) {
        this.networkComponent = builder.networkComponent;
        this.enrichedProductCatalogModule = builder.enrichedProductCatalogModule;
        this.taltelinContextProvider = new TaltelinContextProvider(builder.networkComponent);
        this.executorProvider = new ExecutorProvider(builder.networkComponent);
        // Lazy providers are chained here so nothing is read from networkComponent until a
        // CartHelper is first requested. Building them in this order is required because each
        // create() takes the previous provider as an argument.
        this.cartRepoImplProvider = CartRepoImpl_Factory.create(taltelinContextProvider, executorProvider);
        this.providesCartRepoProvider = CartRepositoryModule_ProvidesCartRepoFactory.create(builder.cartRepositoryModule, cartRepoImplProvider);
        // Only CartHelper is cached: SingleCheck hands out one instance per component, so every
        // fragment injected from this component shares it. The CartRepo and CartRepoImpl providers
        // beneath it build a fresh object on each get().
        this.cartHelperProvider = SingleCheck.provider(CartHelper_Factory.create(taltelinContextProvider, providesCartRepoProvider));
        this.cartRepositoryModule = builder.cartRepositoryModule;
    }

    @Override
    public Map<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>> fakeSupportFragmentInjectorMap(
            ) {
        // Each map accessor delegates to networkComponent and turns a null return into a
        // NullPointerException, because these methods are declared non-null.
        return checkNotNull(networkComponent.fakeSupportFragmentInjectorMap(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fakeSupportFragmentInjectorMapProvider(
            ) {
        return checkNotNull(networkComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Map<Class<? extends android.app.Fragment>, AndroidInjector.Factory<? extends android.app.Fragment>> fakeFragmentInjectorMap(
            ) {
        return checkNotNull(networkComponent.fakeFragmentInjectorMap(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Map<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>> fakeFragmentInjectorMapProvider(
            ) {
        return checkNotNull(networkComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Map<String, AndroidInjector.Factory<? extends Fragment>> fakeFragmentStringMap() {
        return checkNotNull(networkComponent.fakeFragmentStringMap(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Map<String, Provider<AndroidInjector.Factory<? extends Fragment>>> fakeSupportFragmentStringMapProvider(
            ) {
        return checkNotNull(networkComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Map<String, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>> fakeFragmentStringMapProvider(
            ) {
        return checkNotNull(networkComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * ProductFetcher has nothing to inject from this component, so this method deliberately does
     * nothing.
     */
    @Override
    public void inject(ProductFetcher productFetcher) {
    }

    @Override
    public void inject(CartActionIntentService cartActionIntentService) {
        injectCartActionIntentService(cartActionIntentService);
    }

    @Override
    public void inject(CartFragment cartFragment) {
        injectCartFragment(cartFragment);
    }

    @Override
    public void inject(CartSortActivity activity) {
        injectCartSortActivity(activity);
    }

    @Override
    public void inject(CartRepoImpl cartRepoImpl) {
        injectCartRepoImpl(cartRepoImpl);
    }

    @Override
    public void inject(ModifySyncLoader modifySyncLoader) {
        injectModifySyncLoader(modifySyncLoader);
    }

    @Override
    public void inject(CancelModifyOrderService cancelModifyOrderService) {
        injectCancelModifyOrderService(cancelModifyOrderService);
    }

    @Override
    public void inject(GetCartIntentService getCartIntentService) {
        injectGetCartIntentService(getCartIntentService);
    }

    @Override
    public void inject(ClickListStoreSelectorFragment clickListStoreSelectorFragment) {
        injectClickListStoreSelectorFragment(clickListStoreSelectorFragment);
    }

    @Override
    public CartRepo cartRepo() {
        // This builds a new CartRepoImpl on every call and does not reuse the repo held inside the
        // cached CartHelper. Callers should not expect the same instance as the one in
        // cartHelperProvider.
        return CartRepositoryModule_ProvidesCartRepoFactory.proxyProvidesCartRepo(cartRepositoryModule, getCartRepoImpl());
    }

    @Override
    public TaltelinContext taltelinContext() {
        return checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ConfigurationComponent configurationComponent() {
        return checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Executor executor() {
        return checkNotNull(networkComponent.executor(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Retrofit retrofit() {
        return checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PostExecutionThread postExecutionThread() {
        return checkNotNull(networkComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Context context() {
        return checkNotNull(networkComponent.context(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public DetachableResultsReceiver detachableResultsReceiver() {
        return checkNotNull(networkComponent.detachableResultsReceiver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ContentResolver contentResolver() {
        return checkNotNull(networkComponent.contentResolver(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public BootstrapNotifier bootstrapNotifier() {
        return checkNotNull(networkComponent.bootstrapNotifier(), "Cannot return null from a non-@Nullable component method");
    }

    private CartActionIntentService injectCartActionIntentService(
            CartActionIntentService instance
    ) {
        CartActionIntentService_MembersInjector.injectCartRetrofitEndPoint(instance, getCartRetrofitEndPoint());
        CartActionIntentService_MembersInjector.injectProductFetcher(instance, getEnrichedProductFetcher());
        return instance;
    }

    private CartFragment injectCartFragment(CartFragment instance) {
        // The child-fragment injector must be set before the presenter, matching the order in
        // which the framework base class expects its own members.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
        CartFragment_MembersInjector.injectCartPresenter(instance, getCartPresenter());
        return instance;
    }

    private CartSortActivity injectCartSortActivity(CartSortActivity instance) {
        // Both support and framework fragment injectors are supplied because the activity base
        // class can host either kind of fragment.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFrameworkFragment());
        CartSortActivity_MembersInjector.injectPresenter(instance, getCartSortPresenter());
        return instance;
    }

    private CartRepoImpl injectCartRepoImpl(CartRepoImpl instance) {
        // A CartRepoImpl built through cartRepoImplProvider gets its executor by constructor. One
        // built here, or passed to inject(CartRepoImpl), gets it through this field instead.
        CartRepoImpl_MembersInjector.injectExecutor(instance, checkNotNull(networkComponent.executor(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private ModifySyncLoader injectModifySyncLoader(ModifySyncLoader instance) {
        ModifySyncLoader_MembersInjector.injectCartRetrofitEndPoint(instance, getCartRetrofitEndPoint());
        return instance;
    }

    private CancelModifyOrderService injectCancelModifyOrderService(
            CancelModifyOrderService instance
    ) {
        CancelModifyOrderService_MembersInjector.injectModifyOrderRetrofitEndPoint(instance, getModifyOrderRetrofitEndPoint());
        return instance;
    }

    private GetCartIntentService injectGetCartIntentService(GetCartIntentService instance) {
        GetCartIntentService_MembersInjector.injectCartRetrofitEndPoint(instance, getCartRetrofitEndPoint());
        return instance;
    }

    private ClickListStoreSelectorFragment injectClickListStoreSelectorFragment(
            ClickListStoreSelectorFragment instance
    ) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfSupportFragment());
        // This is the same shared CartHelper that cartHelperProvider caches, not a new one.
        ClickListStoreSelectorFragment_MembersInjector.injectCartHelper(instance, cartHelperProvider.get());
        ClickListStoreSelectorFragment_MembersInjector.injectConfigurationClient(instance, checkNotNull(networkComponent.configurationClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private static final class Builder implements CartComponent.Builder {
        private NetworkComponent networkComponent;
        private EnrichedProductCatalogModule enrichedProductCatalogModule;
        private CartRepositoryModule cartRepositoryModule;

        /**
         * Both modules have no-argument constructors and are created on demand. NetworkComponent
         * has no default, so build() fails fast with IllegalStateException if it was never set.
         */
        @Override
        public CartComponent build() {
            if (enrichedProductCatalogModule == null) {
                this.enrichedProductCatalogModule = new EnrichedProductCatalogModule();
            }
            if (cartRepositoryModule == null) {
                this.cartRepositoryModule = new CartRepositoryModule();
            }
            if (networkComponent == null) {
                throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCartComponent(this);
        }

        @Override
        public DaggerCartComponent.Builder networkComponent(NetworkComponent networkComponent) {
            // Null is rejected here with a NullPointerException, so a missing component is
            // reported at the call site rather than later in build().
            this.networkComponent = checkNotNull(networkComponent);
            return this;
        }
    }

    /**
     * This reads the executor from networkComponent on each get() rather than holding one. A null
     * result throws NullPointerException at that point.
     */
    private static class ExecutorProvider implements Provider<Executor> {
        private final NetworkComponent networkComponent;

        ExecutorProvider(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public Executor get() {
            return checkNotNull(networkComponent.executor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * This works the same way as ExecutorProvider: it reads TaltelinContext lazily on each get() and
     * throws if networkComponent returns null.
     */
    private static class TaltelinContextProvider implements Provider<TaltelinContext> {
        private final NetworkComponent networkComponent;

        TaltelinContextProvider(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public TaltelinContext get() {
            return checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
