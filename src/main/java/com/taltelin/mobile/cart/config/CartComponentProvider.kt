package com.taltelin.mobile.cart.config

import androidx.annotation.NonNull
import com.taltelin.mobile.http.NetworkComponentProvider

/**
 * Singleton provider for instance of [CartComponent]
 */
object CartComponentProvider {
    /**
     * Null until the first read of component, and the same instance after that.
     */
    private var cartComponent: CartComponent? = null

    /**
     * By accessing this variable, you will get [CartComponent] instance, if there is no instance
     * available, it is created and provided.
     */
    val component: CartComponent
        @NonNull
        get() {
            // The check-then-assign is not synchronized. Two threads that read this at the same
            // moment can each build a separate component.
            if (cartComponent == null) {
                // NetworkComponentProvider must be able to hand out its component at this point,
                // or the build fails.
                cartComponent = DaggerCartComponent.builder()
                    .networkComponent(NetworkComponentProvider.INSTANCE.component)
                    .build()
            }

            // Cannot be null here because the branch above fills it in.
            return cartComponent as CartComponent
        }
}
