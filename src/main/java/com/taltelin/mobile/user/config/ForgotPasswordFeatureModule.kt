package com.taltelin.mobile.user.config

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.user.ui.AccountRecoveryOptionsFragment
import com.taltelin.mobile.user.ui.CreateNewPasswordFragment
import com.taltelin.mobile.user.ui.EnterEmailAccountRecoveryFragment
import com.taltelin.mobile.user.ui.ForgotPasswordActivity
import com.taltelin.mobile.user.ui.ForgotPasswordEmailSentFragment
import com.taltelin.mobile.user.ui.ForgotPasswordFragment
import com.taltelin.mobile.user.ui.ValidateSmsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * a class that injects and passes in dependency objects
 * i.e. the dependent activities and fragments
 */
@Module
abstract class ForgotPasswordFeatureModule {

    /**
     * Each contributor gets its own subcomponent, so UserServiceModule and ForgotPasswordModule
     * are listed again for every screen rather than inherited from the activity.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class]
    )
    /**
     * Lets dagger-android inject this fragment; its subcomponent is scoped with FragmentScope, so
     * scoped bindings live as long as the fragment.
     */
    abstract fun contributeEnterEmailAccountRecoveryFragment():
        EnterEmailAccountRecoveryFragment

    /**
     * returns the forgot password activity
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class]
    )
    /**
     * The activity subcomponent is ActivityScope; the fragments above and below are not children
     * of it, so they do not share its instances.
     */
    abstract fun contributeForgotPasswordActivity(): ForgotPasswordActivity

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
        ForgotPasswordModule::class]
    )
    /**
     * Same module set as the other screens, so this fragment can receive the
     * ForgotPasswordViewModel binding.
     */
    abstract fun contributeForgotPasswordFragment(): ForgotPasswordFragment

    /**
     * returns the SMS fragment
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class]
    )
    /**
     * Without ForgotPasswordModule here, ForgotPasswordViewModel would not be in this
     * subcomponent's ViewModel map.
     */
    abstract fun contributeValidateSmsFragment(): ValidateSmsFragment

    /**
     * returns the create new password fragment
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
        ForgotPasswordModule::class]
    )
    abstract fun contributeCreateNewPasswordFragment(): CreateNewPasswordFragment

    /**
     * Adding a new screen to this flow needs a matching contributor like this one, or its
     * injection will not be generated.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            ForgotPasswordModule::class]
    )
    abstract fun contributeAccountRecoveryOptionsFragment(): AccountRecoveryOptionsFragment

    /**
     * returns the email sent fragment
     */
    @FragmentScope
    @ContributesAndroidInjector(
            modules = [
                UserServiceModule::class,
                ForgotPasswordModule::class]
    )
    abstract fun contributeEmailSentFragment(): ForgotPasswordEmailSentFragment
}
