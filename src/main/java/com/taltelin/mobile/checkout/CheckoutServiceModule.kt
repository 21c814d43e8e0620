package com.taltelin.mobile.checkout

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the fulfillment options service to the screens that show what a store offers.
 */
@Module
object CheckoutServiceModule {

    @JvmStatic
    @Provides
    fun provideMobileFulfillmentApi(retrofit: Retrofit): MobileFulfillmentApi =
        retrofit.create(MobileFulfillmentApi::class.java)
}
