package com.taltelin.mobile.storelocator.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.myaccount.my_store.MyStoreActivity;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.list.StoresListFragment;
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import dagger.Component;

import retrofit2.Retrofit;

/**
 * Holds dagger components for injecting the module.  You can inject classes dependent on the
 * StoreLocatorModule by passing them values in the inject() methods
 */
@Component(dependencies = NetworkComponent.class, modules = {StoreLocatorBindsModule.class})
@StoreLocatorScope
public interface StoreLocatorComponent {
    // Each inject fills the annotated fields of the given object; the object must already be
    // constructed.
    void inject(StoresListFragment list);

    void inject(ShowStoreDetailsFragment details);

    void inject(ShowStoreMapFragment map);

    void inject(StoreLocatorFragmentActivity storeList);

    void inject(MyStoreActivity myStore);

    // Receives a fresh service per call rather than a scoped one.
    void inject(StoreLocatorWebServiceAdapter target);

    // Exposed from the network dependency so holders of this component can reach it without the
    // network component.
    TaltelinContext taltelinContext();

    Retrofit retrofit();

    /**
     * Builder for the Store Locator Component
     */
    @Component.Builder
    interface Builder {
        /**
         * Sets the NetworkComponent.
         *
         * @param networkComponent to set on the builder
         * @return A builder to continue chaining.
         */
        Builder networkComponent(NetworkComponent networkComponent);

        /**
         * Sets the StoreLocatorModule.
         *
         * @param storeLocatorModule to set in the builder.
         * @return A builder for chaining.
         */
        Builder storeLocatorModule(StoreLocatorModule storeLocatorModule);

        /**
         * Builds the Store Locator Component.
         *
         * @return The StoreLocatorComponent.
         */
        StoreLocatorComponent build();
    }
}
