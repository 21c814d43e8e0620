package com.taltelin.mobile.addressbook.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.addressbook.view.AddressBookActivity
import com.taltelin.mobile.addressbook.view.AddressBookListFragment
import com.taltelin.mobile.addressbook.view.AddressBookWelcomeFragment
import com.taltelin.mobile.addressbook.view.AddressEntryFragment
import com.taltelin.mobile.addressbook.view.MailingAddressSavingsFragment
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.checkout.CheckoutServiceModule
import com.taltelin.mobile.customerprofile.di.CustomerProfileModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit

/**
 * Includes the customer profile and checkout modules so their bindings are available to the
 * address book screens.
 */
@Module(includes = [CustomerProfileModule::class, CheckoutServiceModule::class])
abstract class AddressBookModule {

    /**
     * Puts AddressBookViewModel into the ViewModel map under its class key, so a map-based factory
     * can create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AddressBookViewModel::class)
    abstract fun bindAddressBookViewModel(viewModel: AddressBookViewModel):
        ViewModel

    /**
     * Builds an activity-scoped subcomponent that injects AddressBookActivity.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeAddressBookActivity(): AddressBookActivity

    @Module
    companion object {
        /**
         * Builds AddressApi from the shared Retrofit instance. JvmStatic lets Dagger call it
         * without an instance of the companion.
         */
        @Provides
        @JvmStatic
        fun provideAddressService(retrofit: Retrofit): AddressApi {
            return retrofit.create(AddressApi::class.java)
        }
    }

    /**
     * Each fragment gets its own fragment-scoped injector, so bindings scoped there live only as
     * long as that fragment.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeAddressBookListFragment(): AddressBookListFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeAddressBookWelcomeFragment(): AddressBookWelcomeFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeAddressEntryFragment(): AddressEntryFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMailingAddressSavingsFragment(): MailingAddressSavingsFragment
}
