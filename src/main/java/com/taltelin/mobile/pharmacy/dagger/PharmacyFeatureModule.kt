package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity
import com.taltelin.mobile.pharmacy.service.AddPrescriptionIntentService
import com.taltelin.mobile.pharmacy.service.NewPrescriptionIntentService
import com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService
import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService
import com.taltelin.mobile.pharmacy.service.TransferPrescriptionIntentService
import com.taltelin.mobile.pharmacy.service.`is`.AutoRefillsIntentService
import com.taltelin.mobile.pharmacy.service.`is`.EasyFillIntentService
import com.taltelin.mobile.pharmacy.service.`is`.PatientNotificationsIntentService
import com.taltelin.mobile.pharmacy.service.`is`.PatientProfilesIntentService
import com.taltelin.mobile.pharmacy.service.`is`.PatientRecentPharmaciesIntentService
import com.taltelin.mobile.pharmacy.service.`is`.PickUpStoreIntentService
import com.taltelin.mobile.pharmacy.service.`is`.PrescriptionDetailIntentService
import com.taltelin.mobile.pharmacy.service.`is`.PrescriptionHistoryIntentService
import com.taltelin.mobile.pharmacy.service.`is`.RefillsFromListIntentService
import com.taltelin.mobile.pharmacy.service.`is`.RefillsFromListMailOrderSubmitIntentService
import com.taltelin.mobile.pharmacy.service.`is`.RefillsIntentService
import com.taltelin.mobile.pharmacy.service.`is`.ShippingMethodsIntentService
import com.taltelin.mobile.pharmacy.service.`is`.UpdateRefillVisibilityIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Groups the pharmacy feature's injectors: the pharmacy home activity, the intent services,
 * and the checkout and add-prescription modules.
 */
@Module(
    includes = [
        PharmacyCheckoutModule::class,
        PharmacyAddRxModule::class
    ]
)
/**
 * Including the checkout and add-prescription modules merges their injector methods into the same
 * map. The same return type declared twice across these modules is a duplicate-binding error.
 */
abstract class PharmacyFeatureModule {

    /**
     * Dagger keys this by the PharmacyHomeActivity return type, not by the method name. A method
     * of the same name in PharmacyCheckoutModule does not clash, because the two are in different
     * classes.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRXCartSummaryActivity(): PharmacyHomeActivity

    // intent service wiring code

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeNewPrescriptionIntentService(): NewPrescriptionIntentService

    /**
     * Each service gets a fresh subcomponent per injection, so PharmacyModule bindings are
     * recreated for every service instance unless the parent graph scopes them.
     */
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeTransferPrescriptionIntentService(): TransferPrescriptionIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePickUpStoreIntentService(): PickUpStoreIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePromiseTimeIntentService(): PromiseTimeIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePrescriptionDetailIntentService(): PrescriptionDetailIntentService

    /**
     * The injector exists only if the service calls AndroidInjection itself; listing it here does
     * not inject it automatically.
     */
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePharmacyAuthenticationIntentService(): PharmacyAuthenticationIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeAddPrescriptionIntentService(): AddPrescriptionIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePrescriptionHistoryIntentService(): PrescriptionHistoryIntentService

    /**
     * The `is` package segment must be backtick-quoted in the imports because `is` is a Kotlin
     * keyword.
     */
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeEasyFillIntentService(): EasyFillIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePatientProfileIntentService(): PatientProfilesIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeRefillsIntentService(): RefillsIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePatientNotificationsIntentService(): PatientNotificationsIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePatientRecentPharmaciesIntentService(): PatientRecentPharmaciesIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeRefillsFromListIntentService(): RefillsFromListIntentService

    /**
     * The return type sits on a continuation line only for length; the declaration is the same as
     * the others.
     */
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeRefillsFromListMailOrderSubmitIntentService():
            RefillsFromListMailOrderSubmitIntentService

    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeUpdateRefillVisibilityIntentService(): UpdateRefillVisibilityIntentService

    /**
     * PharmacyBindsModule is not installed for any service, so services cannot inject the contract
     * presenters.
     */
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeShippingMethodIntentService(): ShippingMethodsIntentService
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeAutoRefillsIntentService(): AutoRefillsIntentService
}
