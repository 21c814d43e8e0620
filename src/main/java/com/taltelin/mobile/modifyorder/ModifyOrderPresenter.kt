package com.taltelin.mobile.modifyorder

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.Step
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import javax.inject.Inject

class ModifyOrderPresenter
@Inject
constructor(
  private val flow: Flow,
  private val modifyCheckout: ModifyCheckout
) : ModifyOrderContract.Presenter(), Flow.StepListener {

  override lateinit var fulfillmentType: FulfillmentType
  // Copying purchase details and store must come before reading fulfillmentType, which depends on
  // both.
  override fun onViewAttached() {
    flow.addStepListener(this)
    modifyCheckout.purchaseDetails = viewOrThrow.purchaseDetails
    modifyCheckout.store = viewOrThrow.store
    fulfillmentType = modifyCheckout.fulfillmentType
  }

  override fun onViewDetached() {
    flow.removeStepListener(this)
  }

  // Only the modification steps are handled; any other step throws IllegalArgumentException
  // because the flow should never reach it here.
  override fun onMoveToStep(step: Step) {
    val view = viewOrThrow
    when (step) {
      Step.MODIFY_ITEMS -> {
        view.hideStepHeader()
        view.showAppBarTitleText(R.string.modify_order_title)
        view.showSearchBar()
        view.showModifyItems()
        view.showCheckoutBottomBar()
      }
      Step.MODIFY_PAYMENT -> {
        view.hideStepHeader()
        view.showAppBarTitleText(R.string.modify_payment_title)
        view.hideSearchBar()
        view.showPayment()
        view.showModifyPaymentBottomBar()
      }
      Step.ITEM_FALLOUT -> {
        view.hideStepHeader()
        view.showAppBarTitleText(R.string.checkout_unavailable_items_title)
        view.showItemFalloutScreen()
        view.showCheckoutBottomBar()
      }
      Step.MODIFY_COMPLETE -> {
        view.hideStepHeader()
        view.showAppBarTitleText(R.string.modify_confirmation_title)
        view.hideSearchBar()
        view.showOrderComplete()
        view.showCheckoutBottomBar()
      }
      Step.FINISHED -> {
        viewOrThrow.goToHomeScreen()
      }
      else -> {
        throw IllegalArgumentException(
            ModifyOrderPresenter::class.java.simpleName + " " + "cannot handle step " + step.name)
      }
    }
  }

  // The bar is shown whether enable is true or false. The cast assumes the attached view also
  // implements ModifyOrderFragmentHost, or a ClassCastException is thrown.
  override fun onProceedEnabled(enable: Boolean) {
    (viewOrThrow as ModifyOrderFragmentHost).showBottomBar()
  }

  // From the first step, going back cancels the whole modification; from the confirmation it exits
  // home, since the submitted change cannot be undone.
  override fun onNavigateBack() {
    when (flow.currentStep) {
      Step.MODIFY_ITEMS -> {
        // Mid Order Changes Flow
        viewOrThrow.cancelModification()
      }
      Step.MODIFY_COMPLETE -> {
        viewOrThrow.goToHomeScreen()
      }
      // Back is ignored once the flow has finished.
      Step.FINISHED -> return
      else -> {
        flow.previousStep()
      }
    }
  }

  override fun enableSecondButton(enable: Boolean) {

  }
}
