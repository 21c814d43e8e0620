package com.taltelin.mobile.newmyaccount.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.customerprofile.di.CustomerProfileModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.fingerprint.di.FingerprintModule
import com.taltelin.mobile.newmyaccount.MyAccountActivity
import com.taltelin.mobile.newmyaccount.fragments.MyAccountInitialFragment
import com.taltelin.mobile.newmyaccount.fragments.MyAccountMailingAddressFragment
import com.taltelin.mobile.newmyaccount.fragments.MyAccountNameFragment
import com.taltelin.mobile.newmyaccount.fragments.MyAccountPhoneFragment
import com.taltelin.mobile.newmyaccount.viewmodel.MyAccountViewModel
import com.taltelin.mobile.user.config.UserServiceModule
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Pulls in the fingerprint, customer profile and user service bindings so the activity and
 * fragment injectors generated below can resolve their dependencies.
 */
@Module(includes = [FingerprintModule::class, CustomerProfileModule::class, UserServiceModule::class])
internal abstract class NewMyAccountModule {

    /**
     * Creates [MyAccountActivity].
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMyAccountActivity(): MyAccountActivity

    /**
     * Creates [MyAccountInitialFragment].
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMyAccountInitialFragment(): MyAccountInitialFragment

    /**
     * Creates [MyAccountNameFragment].
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMyAccountNameFragment(): MyAccountNameFragment

    /**
     * Creates [MyAccountPhoneFragment].
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMyAccountPhoneFragment(): MyAccountPhoneFragment

    /**
     * Creates [MyAccountMailingAddressFragment].
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMyAccountMailingAddressFragment(): MyAccountMailingAddressFragment

    /**
     * Registers MyAccountViewModel in the ViewModel map under its class key, so a map-backed
     * factory can build it; fragments then share one instance scoped to the activity.
     */
    @ViewModelKey(MyAccountViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindsMyAccountViewModel(viewModel: MyAccountViewModel): ViewModel
}
