/*
 * Makes eight customer services injectable through Dagger's Android injection: sign-in,
 * registration, the customer profile and its updates. Dagger reads each abstract method's return
 * type, makes a subcomponent for that service and puts its injector factory into a map keyed by
 * the service class. The methods are never called and have no body. The bindings exist only in a
 * component that includes this module.
 */
package com.taltelin.mobile.service

import com.taltelin.mobile.registration.service.RegistrationIntentService
import com.taltelin.mobile.user.service.CustomerProfileIntentService
import com.taltelin.mobile.user.service.LoginIntentService
import com.taltelin.mobile.user.service.UpdateAlternateIdsIntentService
import com.taltelin.mobile.user.service.UpdateContactInfoIntentService
import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService
import com.taltelin.mobile.user.service.UpdateShopperCardService
import com.taltelin.mobile.user.service.UserContactInfoIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger Module that contributes the injectors of the services that act for the customer:
 * sign-in, registration, the customer profile and its updates.
 */
@Module
internal abstract class CustomerActionModule {

    /**
     * The return type, not the method name, decides which service is bound, so two methods
     * returning one class would clash in that map.
     */
    @ContributesAndroidInjector
    abstract fun contributeAlternateIdsIntentService(): UpdateAlternateIdsIntentService

    @ContributesAndroidInjector
    abstract fun contributeContactInfoIntentService(): UpdateContactInfoIntentService

    @ContributesAndroidInjector
    abstract fun contributeCustomerProfileService(): CustomerProfileIntentService

    @ContributesAndroidInjector
    abstract fun contributeEmailAddressIntentService(): UpdateEmailAddressIntentService

    @ContributesAndroidInjector
    abstract fun contributeLoginIntentService(): LoginIntentService

    @ContributesAndroidInjector
    abstract fun contributeRegistrationService(): RegistrationIntentService

    @ContributesAndroidInjector
    abstract fun contributeUpdateShopperCardService(): UpdateShopperCardService

    /**
     * Each contributed subcomponent sees only the bindings of the component that includes this
     * module.
     */
    @ContributesAndroidInjector
    abstract fun contributeUserContactInfoIntentService(): UserContactInfoIntentService
}
