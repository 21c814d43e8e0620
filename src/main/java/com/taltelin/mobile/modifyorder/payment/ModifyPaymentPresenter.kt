package com.taltelin.mobile.modifyorder.payment

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.Item
import com.taltelin.mobile.checkout.domain.PriceInfo
import com.taltelin.mobile.checkout.modify_order.ConfirmOrderModification
import com.taltelin.mobile.checkout.modify_order.ConfirmOrderModificationResponse
import com.taltelin.mobile.checkout.release_modification.ModificationErrorResponse
import com.taltelin.mobile.modifyorder.ModifyCheckout
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.Lce
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

/**
 * Shows the order information for a modify order.
 */
class ModifyPaymentPresenter @Inject constructor(
		private val confirmOrderModification: ConfirmOrderModification,
		private val cartHelper: CartHelper,
		private val flow: Flow,
		private val modifyCheckout: ModifyCheckout) :
		ModifyPaymentContract.Presenter(),
		Flow.ProceedListener,
		Flow.SecondButtonListener,
		ConfirmOrderModification.Receiver,
		CartItemsTask.Callback {

	/**
	 * The last result is kept so a reattached view can redraw it without sending the confirmation
	 * again.
	 */
	private var lastLce: Lce<ConfirmOrderModificationResponse>? = null
	/**
	 * Amounts are always shown in US currency format, for example 12.5 becomes "$12.50".
	 */
	private val currencyFormat: NumberFormat = DecimalFormat.getCurrencyInstance(Locale.US)
	private var modifyItems: List<CartItem>? = null

	override fun onViewAttached() {
		flow.addProceedListener(this)
		flow.setSecondButtonListener(this)
		// A stored result is replayed; the items are fetched and the confirmation sent only when
		// there is none yet.
		if (lastLce != null) {
			view?.let {
				update(lastLce!!)
			}
		} else {
			getItemsForOrder()
		}
	}

	override fun onViewDetached() {
		super.onViewDetached()
		flow.removeProceedListener(this)
		flow.setSecondButtonListener(null)
	}

	override fun update(lce: Lce<ConfirmOrderModificationResponse>) {
		lastLce = lce
		view?.let {
			when {
				lce.isLoading -> viewOrThrow.showConfirmModificationLoading()
				lce.hasData() -> {
					val response = lce.data
					// The flag is stored before moving on so later steps know no new authorization
					// was needed.
					modifyCheckout.isAlreadyAuthorized = response.isAlreadyAuthorized
					if (response.isAlreadyAuthorized) {
						// An order that is already authorized skips the summary and goes straight
						// to the next step.
						flow.nextStep()
					} else {
						val paymentInformation = response.paymentInformation
						viewOrThrow.showConfirmModificationPayment("#${modifyCheckout.purchaseDetails.orderNo}",
								currencyFormat.format(paymentInformation.incrementalAuthAmount),
								currencyFormat.format(paymentInformation.originalTotalOrderAmount),
								currencyFormat.format(paymentInformation.newTotalOrderAmount))
					}
				}
				else -> {
					viewOrThrow.showConfirmModificationError()
				}
			}
		}
	}

	override fun onErrorResponse(modificationErrorResponse: ModificationErrorResponse) {
		val detail = modificationErrorResponse.detail
		val relevantEntities = detail.relevantEntities
		// Entities listed in the error are saved for the next step; with none listed, only the
		// error dialog is shown.
		if (relevantEntities != null) {
			modifyCheckout.unavailableEntities = ArrayList(relevantEntities)
			flow.nextStep()
		} else {
			viewOrThrow.showConfirmModificationError()
		}
	}

	override fun onProceed() {
		flow.nextStep()
	}

	override fun onSecondButton() {
		viewOrThrow.performCancelModification()
	}

	private fun getItemsForOrder() {
		cartHelper.getCartItems(ShoppingContextUtils.buildModificationShoppingContext(modifyCheckout.store,
				modifyCheckout.fulfillmentType), this, BasketType.MODIFIABLE)
	}

	override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
		// An empty map or a map holding no items is a broken state; it throws rather than sending
		// an empty modification.
		if (map.isEmpty()) {
			throw IllegalStateException("No items retrieved for the order")
		} else {
			val allItems = arrayListOf<CartItem>()
			map.values.forEach { allItems.addAll(it) }
			modifyItems = allItems
			if (modifyItems?.isEmpty() == true) {
				throw IllegalStateException("No items retrieved for the order")
			} else {
				performConfirmOrderModification()
			}
		}
	}

	private fun performConfirmOrderModification() {
		modifyItems?.let {
			if (modifyItems!!.isNotEmpty()) {
				confirmOrderModification.execute(this,
						modifyCheckout.purchaseDetails.orderNo, buildItems(modifyItems!!))
			}
		}
	}

	private fun buildItems(detailItems: List<CartItem>): List<Item> {
		val items = mutableListOf<Item>()
		detailItems.forEach {
			// The promo price is passed only when the item has one; otherwise it is null and only
			// the regular price applies.
			items.add(Item(PriceInfo(if (it.isPromoPriceAvailable) it.promoPriceValue else null, it.regularPriceValue),
					it.cartQuantity, it.isAllowSubstitutes, it.unitSize, it.specialInstructions, it.title, it.upc))
		}
		return items
	}

	override fun onViewLearnMore() {
		viewOrThrow.showLearnMore()
	}

	override fun onResolveModifyConfirmError() {
		// After the error is acknowledged the flow goes back one step.
		flow.previousStep()
	}
}
