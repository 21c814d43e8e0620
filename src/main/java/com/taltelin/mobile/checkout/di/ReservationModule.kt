package com.taltelin.mobile.checkout.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.checkout.ui.reservation.ReservationViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * Dagger module that supplies the Retrofit-backed fulfillment service and registers the
 * reservation view model in the view model map.
 */
@Module
abstract class ReservationModule {

    /**
     * Companion object lets the static provider live alongside abstract binds.
     */
    @Module
    companion object {
        @JvmStatic
        @Provides
        fun provideFulfillmentService(retrofit: Retrofit): FulfillmentService {
            // Retrofit builds the interface implementation from its annotations.
            return retrofit.create(FulfillmentService::class.java)
        }
    }

    /**
     * Keyed by class so a map-based factory can look up this view model.
     */
    @ViewModelKey(ReservationViewModel::class)
    @Binds @IntoMap
    abstract fun bindReservationViewModel(viewModel: ReservationViewModel): ViewModel
}
