/*
 * Decides which Taltelin Pay screen comes next from feature, sign-in, onboarding, loyalty and PIN
 * state, and publishes it through LiveData. markOnBoardingSeen() writes the flag before re-posting
 * so that the new state is seen.
 */
package com.taltelin.mobile.krogerpay

import androidx.lifecycle.MutableLiveData

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.user.TaltelinUserManagerComponent

import javax.inject.Inject

/**
 * Interactor for navigation components.
 *
 */

@ActivityScope
class Navigation @Inject constructor(
    private val configuration: ConfigurationComponent,
    private val userManager: TaltelinUserManagerComponent,
    private val user: TaltelinPayUser
) {
    enum class Step {
        SIGN_IN,
        INTRODUCTION,
        DEMAND_LOYALTY,
        CREATE_PIN,
        ENTER_PIN,
        PAYMENT,
        SETTINGS,
        EXIT
    }

    private var pinEntryRequired: Boolean = true

    val nextStep = MutableLiveData<Event<Step>>()

    /**
     * postValue may be called off the main thread.
     */
    fun postNextStep() = nextStep.postValue(Event(nextStep()))

    /**
     * The first failing check wins: a signed-in, loyal user who has seen onboarding, has a PIN and
     * is not managing cards gets ENTER_PIN while pinEntryRequired is true.
     */
    internal fun nextStep() = when {
        !configuration.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY) -> Step.EXIT
        !userManager.isAuthenticated() -> Step.SIGN_IN
        !user.hasSeenOnBoarding -> Step.INTRODUCTION
        !user.isLoyal() -> Step.DEMAND_LOYALTY
        user.needsToSetupPin() -> Step.CREATE_PIN
        !user.isManagingCards && pinEntryRequired -> Step.ENTER_PIN
        else -> Step.PAYMENT
    }

    fun markOnBoardingSeen() {
        user.hasSeenOnBoarding = true
        postNextStep()
    }
}
