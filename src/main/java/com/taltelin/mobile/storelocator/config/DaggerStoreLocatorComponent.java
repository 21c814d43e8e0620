package com.taltelin.mobile.storelocator.config;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.myaccount.my_store.MyStoreActivity;
import com.taltelin.mobile.myaccount.my_store.MyStoreActivity_MembersInjector;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.storelocator.StoreLocatorContract;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity_MembersInjector;
import com.taltelin.mobile.storelocator.StoreLocatorPresenter_Factory;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment_MembersInjector;
import com.taltelin.mobile.storelocator.details.StoreDetailsContract;
import com.taltelin.mobile.storelocator.details.StoreDetailsPresenter_Factory;
import com.taltelin.mobile.storelocator.list.StoresListFragment;
import com.taltelin.mobile.storelocator.list.StoresListFragment_MembersInjector;
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment;
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment_MembersInjector;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar_Factory;
import com.taltelin.mobile.storelocator.service.ws.FindStoresNearLocation_Factory;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds dagger components for injecting the module.  You can inject classes dependent on the
 * StoreLocatorModule by passing them values in the inject() methods
 */
public final class DaggerStoreLocatorComponent implements StoreLocatorComponent {
    private NetworkComponent networkComponent;

    private TaltelinContextProvider taltelinContextProvider;

    private StoreLocatorModule_ProvideStoreLocatorServiceFactory provideStoreLocatorServiceProvider;

    private ExecutorProvider executorProvider;

    private PostExecutionThreadProvider postExecutionThreadProvider;

    private RetrofitProvider retrofitProvider;

    private FindSimilar_Factory findSimilarProvider;

    private FindStoresNearLocation_Factory findStoresNearLocationProvider;

    private StoreLocatorPresenter_Factory storeLocatorPresenterProvider;

    private Provider<StoreLocatorContract.Presenter> bindStoreLocatorPresenterProvider;

    private StoreDetailsPresenter_Factory storeDetailsPresenterProvider;

    private Provider<StoreDetailsContract.Presenter> bindStoreDetailsPresenterProvider;

    private StoreLocatorModule storeLocatorModule;

    private DaggerStoreLocatorComponent(Builder builder) {
        initialize(builder);
    }

    public static StoreLocatorComponent.Builder builder() {
        return new Builder();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Builds a new dispatching injector on every call, so each injected target gets its own
        // instance; both maps come from the network component and a null from either fails here
        // with NullPointerException.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(checkNotNull(
                networkComponent.fakeSupportFragmentInjectorMapProvider(),
                "Cannot return null from a non-@Nullable component method"),
                checkNotNull(networkComponent.fakeSupportFragmentStringMapProvider(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * A new ClickListManager is created for every injection, so details fragments never share one;
     * only the context comes from the network component.
     */
    private ClickListManager getClickListManager() {
        return new ClickListManager(checkNotNull(networkComponent.taltelinContext(),
                "Cannot return null from a non-@Nullable component method"),
                new FulfillmentOptionCacheFactory());
    }

    /**
     * Same as the support-fragment version but for framework fragments, built from the network
     * component's separate pair of maps.
     */
    private DispatchingAndroidInjector<android.app.Fragment>
            getDispatchingAndroidInjectorOfFrameworkFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(checkNotNull(
                networkComponent.fakeFragmentInjectorMapProvider(),
                "Cannot return null from a non-@Nullable component method"),
                checkNotNull(networkComponent.fakeFragmentStringMapProvider(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Unscoped: each call asks the module for a new service built from the network component's
     * Retrofit, so adapters do not share one.
     */
    private StoreLocatorService getStoreLocatorService() {
        return StoreLocatorModule_ProvideStoreLocatorServiceFactory.proxyProvideStoreLocatorService(
                storeLocatorModule,
                checkNotNull(networkComponent.retrofit(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Wires providers from leaves to roots; each factory must exist before a factory that takes
     * it, so the service provider is created before the use cases and those before the presenter.
     */
    private void initialize(final Builder builder) {
        this.networkComponent = builder.networkComponent;
        // These wrappers read from the network component on every get(), so nothing from it is
        // cached here.
        this.taltelinContextProvider = new TaltelinContextProvider(builder.networkComponent);
        this.executorProvider = new ExecutorProvider(builder.networkComponent);
        this.postExecutionThreadProvider =
                new PostExecutionThreadProvider(builder.networkComponent);
        this.retrofitProvider = new RetrofitProvider(builder.networkComponent);
        this.provideStoreLocatorServiceProvider =
                StoreLocatorModule_ProvideStoreLocatorServiceFactory
                        .create(builder.storeLocatorModule, retrofitProvider);
        this.findSimilarProvider = FindSimilar_Factory
                .create(executorProvider, postExecutionThreadProvider,
                        provideStoreLocatorServiceProvider);
        this.findStoresNearLocationProvider =
                FindStoresNearLocation_Factory.create(executorProvider,
                        postExecutionThreadProvider, provideStoreLocatorServiceProvider);
        this.storeLocatorPresenterProvider =
                StoreLocatorPresenter_Factory
                        .create(taltelinContextProvider, findSimilarProvider,
                                findStoresNearLocationProvider);
        // DoubleCheck makes the presenter a per-component singleton, matching the scope on the
        // binds method; the list fragment, map fragment and locator activity all receive this same
        // instance.
        this.bindStoreLocatorPresenterProvider =
                DoubleCheck.provider((Provider) storeLocatorPresenterProvider);
        this.storeDetailsPresenterProvider =
                StoreDetailsPresenter_Factory.create(taltelinContextProvider);
        // Also held once per component, so the details fragment and MyStoreActivity share one
        // details presenter.
        this.bindStoreDetailsPresenterProvider =
                DoubleCheck.provider((Provider) storeDetailsPresenterProvider);
        // Assigned last, yet only read by getStoreLocatorService, which runs after construction,
        // so the order is harmless.
        this.storeLocatorModule = builder.storeLocatorModule;
    }

    @Override
    public void inject(StoresListFragment target) {
        injectStoresListFragment(target);
    }

    @Override
    public void inject(ShowStoreDetailsFragment target) {
        injectShowStoreDetailsFragment(target);
    }

    @Override
    public void inject(ShowStoreMapFragment target) {
        injectShowStoreMapFragment(target);
    }

    @Override
    public void inject(StoreLocatorFragmentActivity target) {
        injectStoreLocatorFragmentActivity(target);
    }

    @Override
    public void inject(MyStoreActivity target) {
        injectMyStoreActivity(target);
    }

    @Override
    public void inject(StoreLocatorWebServiceAdapter target) {
        injectStoreLocatorWebServiceAdapter(target);
    }

    /**
     * Delegates straight to the network component; a null from it throws NullPointerException
     * instead of reaching callers.
     */
    @Override
    public TaltelinContext taltelinContext() {
        return checkNotNull(networkComponent.taltelinContext(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Retrofit retrofit() {
        return checkNotNull(networkComponent.retrofit(),
                "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Each inject method sets fields only and returns the same instance it was given.
     */
    private StoresListFragment injectStoresListFragment(StoresListFragment instance) {
        DaggerFragment_MembersInjector
                .injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        StoresListFragment_MembersInjector
                .injectStoreLocatorPresenter(instance, bindStoreLocatorPresenterProvider.get());
        return instance;
    }

    private ShowStoreDetailsFragment injectShowStoreDetailsFragment(
            ShowStoreDetailsFragment instance) {
        ShowStoreDetailsFragment_MembersInjector
                .injectStoreDetailsPresenter(instance, bindStoreDetailsPresenterProvider.get());
        ShowStoreDetailsFragment_MembersInjector
                .injectConfigurationComponent(instance, checkNotNull(networkComponent.configurationComponent(),
                        "Cannot return null from a non-@Nullable component method"));
        ShowStoreDetailsFragment_MembersInjector
                .injectClickListManager(instance, getClickListManager());
        return instance;
    }

    private ShowStoreMapFragment injectShowStoreMapFragment(ShowStoreMapFragment instance) {
        ShowStoreMapFragment_MembersInjector
                .injectStoreLocatorPresenter(instance, bindStoreLocatorPresenterProvider.get());
        return instance;
    }

    private StoreLocatorFragmentActivity injectStoreLocatorFragmentActivity(
            StoreLocatorFragmentActivity instance) {
        DaggerAppCompatActivity_MembersInjector
                .injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance
                        , getDispatchingAndroidInjectorOfFrameworkFragment());
        StoreLocatorFragmentActivity_MembersInjector
                .injectStoreLocatorPresenter(instance, bindStoreLocatorPresenterProvider.get());
        return instance;
    }

    private MyStoreActivity injectMyStoreActivity(MyStoreActivity instance) {
        DaggerAppCompatActivity_MembersInjector
                .injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance
                        , getDispatchingAndroidInjectorOfFrameworkFragment());
        MyStoreActivity_MembersInjector
                .injectStoreDetailsPresenter(instance, bindStoreDetailsPresenterProvider.get());
        return instance;
    }

    private StoreLocatorWebServiceAdapter injectStoreLocatorWebServiceAdapter(
            StoreLocatorWebServiceAdapter instance) {
        StoreLocatorWebServiceAdapter_MembersInjector
                .injectStoreLocatorService(instance, getStoreLocatorService());
        return instance;
    }

    /**
     * build() requires a network component but fills in a default StoreLocatorModule when none was
     * set.
     */
    private static final class Builder implements StoreLocatorComponent.Builder {

        private NetworkComponent networkComponent;

        private StoreLocatorModule storeLocatorModule;

        @Override
        public StoreLocatorComponent build() {
            // Defaulting before the network check means a failed build still leaves the default
            // module on the builder.
            if (storeLocatorModule == null) {
                this.storeLocatorModule = new StoreLocatorModule();
            }
            if (networkComponent == null) {
                throw new IllegalStateException(
                        NetworkComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerStoreLocatorComponent(this);
        }

        @Override
        public Builder networkComponent(NetworkComponent networkComponent) {
            // Passing null throws at once instead of surfacing later in build().
            this.networkComponent = checkNotNull(networkComponent);
            return this;
        }

        @Override
        public Builder storeLocatorModule(StoreLocatorModule storeLocatorModule) {
            this.storeLocatorModule = checkNotNull(storeLocatorModule);
            return this;
        }

    }

    private static class TaltelinContextProvider implements Provider<TaltelinContext> {
        private final NetworkComponent networkComponent;

        TaltelinContextProvider(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public TaltelinContext get() {
            return checkNotNull(networkComponent.taltelinContext(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ExecutorProvider implements Provider<Executor> {
        private final NetworkComponent networkComponent;

        ExecutorProvider(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public Executor get() {
            return checkNotNull(networkComponent.executor(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
        private final NetworkComponent networkComponent;

        PostExecutionThreadProvider(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public PostExecutionThread get() {
            return checkNotNull(networkComponent.postExecutionThread(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RetrofitProvider implements Provider<Retrofit> {
        private final NetworkComponent networkComponent;

        RetrofitProvider(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public Retrofit get() {
            return checkNotNull(networkComponent.retrofit(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
