package com.taltelin.mobile.modality.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.checkout.CheckoutServiceModule
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.data.ModalityManager
import com.taltelin.mobile.modality.viewmodel.BottomModalityViewModel
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlin.jvm.JvmStatic

/**
 * Class which provides the bottom modality components for use in dependency injection
 */
@Module(includes = [CartRepositoryModule::class, CheckoutServiceModule::class])
internal abstract class UserModalityModule {

    /**
     * Puts BottomModalityViewModel in the ViewModel map under its own class key, so a map-backed
     * factory can create it by class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BottomModalityViewModel::class)
    abstract fun bindModalityViewModel(viewModel: BottomModalityViewModel): ViewModel

    /**
     * Provider methods sit in a companion object marked as a module, so Dagger can call them
     * statically without an instance of this abstract class.
     */
    @Module
    companion object {

        /**
         * TimeSlotHelper is built by hand from its four dependencies; no scope is given, so each
         * injection gets a new instance.
         */
        @JvmStatic
        @Provides
        fun provideTimeSlotUtil(
                configurationComponent: ConfigurationComponent,
                taltelinContext: TaltelinContext,
                userStoreManagerComponent: UserStoreManagerComponent,
                modalityManager: ModalityManager
        ): TimeSlotHelper = TimeSlotHelper(
            configurationComponent,
            taltelinContext,
            userStoreManagerComponent,
            modalityManager
        )
    }
}
