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
import com.taltelin.mobile.pharmacy.signin.PharmacySigninFragmentActivity
import com.taltelin.mobile.pharmacy.signin.SecurityQuestionFragmentActivity
import com.taltelin.mobile.pharmacy.common.PharmacyCommonMessageActivity
import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragmentActivity
import com.taltelin.mobile.pharmacy.common.PharmacyLockedFragmentActivity
import com.taltelin.mobile.pharmacy.prescriptiondetail.PrescriptionDetailActivity
import com.taltelin.mobile.pharmacy.patientnotifications.PatientNotificationsActivity
import com.taltelin.mobile.pharmacy.prescriptionnew.NewPrescriptionPatientFragmentActivity
import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity
import com.taltelin.mobile.pharmacy.easyfill.EasyFillSubmitFragmentActivity
import com.taltelin.mobile.pharmacy.newprescriptionhistory.NewPrescriptionHistoryActivity
import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity
import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollActivity
import com.taltelin.mobile.pharmacy.patientprofile.PharmacyShopperCardScannerActivity
import com.taltelin.mobile.pharmacy.patientprofile.address.PatientProfileAddressesBillingActivity
import com.taltelin.mobile.pharmacy.patientprofile.address.PatientProfileEditAddressActivity
import com.taltelin.mobile.pharmacy.patientprofile.allergies.PatientProfileAllergiesActivity
import com.taltelin.mobile.pharmacy.patientprofile.contacts.PatientProfileContactsActivity
import com.taltelin.mobile.pharmacy.patientselector.PatientSelectorActivity
import com.taltelin.mobile.pharmacy.pharmacysettings.PharmacySettingsActivity
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyLocatorFragmentActivity
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPatientFragmentActivity
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPharmaciesFragmentActivity
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPrescriptionsFragmentActivity
import com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionSummaryFragmentActivity
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsTermsAndConditionsActivity
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryMailorderActivity
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderSummaryRetailActivity
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListOrderConfirmationMailorderActivity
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

    // the pharmacy screens the home menu and the flows open
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacySigninFragmentActivity(): PharmacySigninFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSecurityQuestionFragmentActivity(): SecurityQuestionFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacyCommonMessageActivity(): PharmacyCommonMessageActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacyConfirmationFragmentActivity(): PharmacyConfirmationFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacyLockedFragmentActivity(): PharmacyLockedFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePrescriptionDetailActivity(): PrescriptionDetailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientNotificationsActivity(): PatientNotificationsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNewPrescriptionPatientFragmentActivity(): NewPrescriptionPatientFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeEasyFillFragmentActivity(): EasyFillFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeEasyFillSubmitFragmentActivity(): EasyFillSubmitFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNewPrescriptionHistoryActivity(): NewPrescriptionHistoryActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientProfileActivity(): PatientProfileActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientAutoRefillEnrollActivity(): PatientAutoRefillEnrollActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacyShopperCardScannerActivity(): PharmacyShopperCardScannerActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientProfileAddressesBillingActivity(): PatientProfileAddressesBillingActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientProfileEditAddressActivity(): PatientProfileEditAddressActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientProfileAllergiesActivity(): PatientProfileAllergiesActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientProfileContactsActivity(): PatientProfileContactsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePatientSelectorActivity(): PatientSelectorActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacySettingsActivity(): PharmacySettingsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacyLocatorFragmentActivity(): PharmacyLocatorFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePharmacyStoreLocatorFragmentActivity(): PharmacyStoreLocatorFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTransferPrescriptionPatientFragmentActivity(): TransferPrescriptionPatientFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTransferPrescriptionPharmaciesFragmentActivity(): TransferPrescriptionPharmaciesFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTransferPrescriptionPrescriptionsFragmentActivity(): TransferPrescriptionPrescriptionsFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTransferPrescriptionSummaryFragmentActivity(): TransferPrescriptionSummaryFragmentActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeAutoRefillsActivity(): AutoRefillsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeAutoRefillsTermsAndConditionsActivity(): AutoRefillsTermsAndConditionsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillsFromListOrderSummaryMailorderActivity(): RefillsFromListOrderSummaryMailorderActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillsFromListOrderSummaryRetailActivity(): RefillsFromListOrderSummaryRetailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillsFromListOrderConfirmationMailorderActivity(): RefillsFromListOrderConfirmationMailorderActivity
}
