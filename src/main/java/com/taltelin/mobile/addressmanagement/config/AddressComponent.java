package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapFragment;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListFragment;
import com.taltelin.mobile.cart.config.CartComponent;

import dagger.Component;

/**
 * Dagger component for the address management module.
 */
@AddressScope
@Component(
        modules = {
                AddressModule.class
        },
        dependencies = {
                CartComponent.class
        }
)
public interface AddressComponent {

    // Injects the fragment's child fragment injector and a newly built presenter; call once the
    // fragment exists.
    void inject(AddressListFragment addressListFragment);

    void inject(MapFragment mapFragment);

    @Component.Builder
    interface Builder {
        /**
         * Required: build throws IllegalStateException if this was never set.
         */
        Builder cartComponent(CartComponent cartComponent);

        AddressComponent build();
    }
}
