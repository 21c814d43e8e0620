package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity
import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationFragment
import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationActivity
import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationFragment
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationDetailsFragment
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchFragment
import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSelectFragment
import com.taltelin.mobile.pharmacy.addprescription.PrescriptionInformationActivity
import com.taltelin.mobile.pharmacy.addprescription.PrescriptionInformationFragment
import com.taltelin.mobile.pharmacy.addprescription.ReviewRequestActivity
import com.taltelin.mobile.pharmacy.addprescription.ReviewRequestFragment
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PharmacyAddRxModule {

    // AddRx fragments

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePickUpInformationFragment(): PickUpInformationFragment

    /**
     * Without PharmacyBindsModule here, this fragment cannot request a contract presenter
     * interface unless the parent graph already provides one.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePickUpLocationDetailsFragment(): PickUpLocationDetailsFragment

    /**
     * The only add-prescription screen that gets PharmacyBindsModule, so it can inject
     * PickUpLocationSearchContract.Presenter by its interface.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributePickUpLocationSearchFragment(): PickUpLocationSearchFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePickUpLocationSelectFragment(): PickUpLocationSelectFragment

    /**
     * Each fragment gets its own subcomponent, so PharmacyModule bindings are not shared between
     * these fragments unless they are scoped higher up.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeOrderConfirmationFragment(): OrderConfirmationFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeReviewRequestFragment(): ReviewRequestFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributePrescriptionInformationFragment(): PrescriptionInformationFragment

    /**
     * Adding a fragment to the flow needs a matching method here, or AndroidInjection fails at
     * runtime because no injector factory exists for that class.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class])
    abstract fun contributeSelectPatientFragment(): SelectPatientFragment

    // AddRx activities

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeSelectPatientActivity(): SelectPatientActivity

    /**
     * Activities list no modules, so they inject only what the enclosing component already
     * provides.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePrescriptionInformationActivity(): PrescriptionInformationActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePickUpInformationActivity(): PickUpInformationActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeReviewRequestActivity(): ReviewRequestActivity

    /**
     * The method name does not matter to Dagger; the injector is keyed by the return type, so each
     * activity class may appear only once in the graph.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeOrderConfirmationActivity(): OrderConfirmationActivity
}
