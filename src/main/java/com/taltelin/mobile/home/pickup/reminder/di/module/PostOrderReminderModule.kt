package com.taltelin.mobile.home.pickup.reminder.di.module

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.home.pickup.reminder.service.PickupRemainderApi
import com.taltelin.mobile.home.pickup.reminder.viewmodel.PickupReminderViewModel
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import kotlin.jvm.JvmStatic

import retrofit2.Retrofit

/**
 * Pulls in the store locator network bindings so this graph also gets what those bindings supply,
 * and must stay listed for that module's objects to be provided here.
 */
@Module(includes = [StoreLocatorNetworkModule::class])
internal abstract class PostOrderReminderModule {
    // ViewModel
    @IntoMap
    @ViewModelKey(PickupReminderViewModel::class)
    @Binds
    abstract fun bindPickUpReminderViewModel(viewModel: PickupReminderViewModel): ViewModel

    @Module
    companion object{
        @Provides
        @JvmStatic
        fun providePickupRemainderApi(retrofit: Retrofit): PickupRemainderApi =
                retrofit.create(PickupRemainderApi::class.java)

        @Provides
        @JvmStatic
        fun providePurchaseHistoryApi(retrofit: Retrofit): PurchaseHistoryApi =
                retrofit.create(PurchaseHistoryApi::class.java)
    }
}
