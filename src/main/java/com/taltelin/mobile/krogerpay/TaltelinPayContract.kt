package com.taltelin.mobile.krogerpay

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * This is the general contract for the mvp activity
 */
interface TaltelinPayContract {

  /**
   * Presenters bind to View through AbstractPresenter, which supplies attach and detach events.
   */
  abstract class Presenter : AbstractPresenter<View>()

  /**
   * Each navigation method is the target of one step the presenter resolves; adding a step means
   * adding a route here.
   */
  interface View {
    /**
     * Used to initialize view after the AppCompatActivity has been attached.
     */
    fun init()

    /***
     * Route user to "Home"
     */
    fun navigateToHome()

    /***
     * Route user to "Pay With Taltelin"
     */
    fun navigateToGetStarted()

    /***
     * Route user to "Taltelin Pay Settings"
     */
    fun navigateToTaltelinPaySettings()

    /***
     * Route user to "Loyalty"
     */
    fun navigateToLoyalty()

    /***
     * Route user to "Taltelin Pay Login"
     */
    fun navigateToTaltelinPayLogin()

    /***
     * Route user to "Taltelin Pay PIN Entry"
     */
    fun navigateToPinEntry()

    /***
     * Route user to "Sign Into Payments"
     */
    fun navigateToSignIn()

    /***
     * Route user to "Payment screen"
     */
    fun navigateToPayment()
  }
}
