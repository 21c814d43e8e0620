package com.taltelin.mobile.krogerpay

import androidx.lifecycle.Observer
import javax.inject.Inject

/**
 * This is the contract's core implementation.
 */
class TaltelinPayPresenter @Inject constructor(
  val taltelinPayUser: TaltelinPayUser,
  private val navigation: Navigation
) : TaltelinPayContract.Presenter(), Observer<Event<Navigation.Step>> {

  /**
   * Used for view attach event processing.
   */
  override fun onViewAttached() {
    // routes user to next step in the flow
    // based on their previous activity or current progress
    navigation.nextStep.observeForever(this)

    // checks state to post the correct next step
    navigation.postNextStep()
  }

  /**
   * Used for view detach event processing.
   */
  override fun onViewDetached() {
    // Must mirror observeForever in onViewAttached, otherwise the presenter stays subscribed after
    // the view is gone.
    navigation.nextStep.removeObserver(this)
  }

  /**
   * A null event, or one already consumed by get, falls through to routeUser.
   */
  override fun onChanged(nextStep: Event<Navigation.Step>?) {
    // Event.get presumably yields the step once so a re-delivered value does not navigate twice.
    val step: Navigation.Step? = nextStep?.get()

    // handles step to immediately take user from the method
    when (step) {
      // Each explicit step returns immediately, so routeUser runs only for other steps.
      Navigation.Step.EXIT -> return viewOrThrow.navigateToHome()
      Navigation.Step.SIGN_IN -> return viewOrThrow.navigateToSignIn()
      Navigation.Step.INTRODUCTION -> return viewOrThrow.navigateToGetStarted()
      Navigation.Step.DEMAND_LOYALTY -> return viewOrThrow.navigateToLoyalty()
      Navigation.Step.CREATE_PIN -> return viewOrThrow.navigateToTaltelinPayLogin()
      Navigation.Step.ENTER_PIN -> return viewOrThrow.navigateToPinEntry()
      else -> Unit // use the common path
    }

    // step must be something else
    // let's figure out where to go!
    routeUser(viewOrThrow)
  }

  private fun routeUser(view: TaltelinPayContract.View) {
    when {

      // sends user to Payments
      taltelinPayUser.isManagingCards -> {
        // The flag is cleared before navigating so returning to this flow goes to PIN entry
        // instead of Payments again.
        taltelinPayUser.isManagingCards = false
        view.navigateToPayment()
      }

      // default path
      else -> view.navigateToPinEntry()
    }
  }
}
