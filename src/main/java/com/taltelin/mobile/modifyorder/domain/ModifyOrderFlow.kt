package com.taltelin.mobile.modifyorder.domain

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.Step
import com.taltelin.mobile.checkout.config.CheckoutScope
import com.taltelin.mobile.checkout.domain.NotifyingFlow
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modifyorder.ModifyCheckout
import javax.inject.Inject

/**
 * Step machine for modifying a placed order: MODIFY_ITEMS, then MODIFY_PAYMENT, then either
 * ITEM_FALLOUT or MODIFY_COMPLETE, then FINISHED from MODIFY_COMPLETE.
 */
@CheckoutScope
class ModifyOrderFlow @Inject constructor(
    private val kontext: TaltelinContext,
    private val checkout: ModifyCheckout
) : NotifyingFlow() {
    init {
        currentStep = Step.MODIFY_ITEMS
    }

    override fun nextStep() {
        when (currentStep) {
            Step.MODIFY_ITEMS -> {
                currentStep = Step.MODIFY_PAYMENT
                notifyMoveToStepListeners(currentStep)
            }
            Step.MODIFY_PAYMENT -> {
                // Fallout is shown only when the bootstrap feature is on and the order has
                // unavailable items; a null list counts as none, so the flow goes straight to
                // MODIFY_COMPLETE.
                currentStep = if (isModificationFalloutEnabled() && doesOrderHaveFalloutItems()) Step.ITEM_FALLOUT else Step.MODIFY_COMPLETE
                notifyMoveToStepListeners(currentStep)
            }
            Step.MODIFY_COMPLETE -> {
                currentStep = Step.FINISHED
                notifyMoveToStepListeners(currentStep)
            }
            else -> {
                // ITEM_FALLOUT and FINISHED have no forward move here, so calling nextStep from
                // them throws.
                throw IllegalArgumentException("Cannot go to next step from current step ${currentStep!!.name}")
            }
        }
    }

    override fun previousStep() {
        when (currentStep) {
            // Backing out of either payment or fallout returns to item editing, so fallout items
            // can be changed before paying again.
            Step.MODIFY_PAYMENT, Step.ITEM_FALLOUT -> {
                currentStep = Step.MODIFY_ITEMS
                notifyMoveToStepListeners(currentStep)
            }
            Step.MODIFY_ITEMS -> {
                throw IllegalArgumentException("There is no previous step from ModifyItems")
            }
            Step.MODIFY_COMPLETE -> {
                throw IllegalArgumentException("Cannot go to previous step from OrderComplete")
            }
            else -> {
                throw IllegalArgumentException("Cannot go to previous step from current step ${currentStep!!.name}")
            }
        }
    }

    private fun doesOrderHaveFalloutItems(): Boolean {
        // Null unavailableEntities yields false, the same as an empty list.
        return checkout.unavailableEntities?.any() ?: false
    }
    private fun isModificationFalloutEnabled(): Boolean {
        return kontext.getComponent(ConfigurationComponent::class.java)
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.MODIFICATION_FALLOUT)
    }
}
