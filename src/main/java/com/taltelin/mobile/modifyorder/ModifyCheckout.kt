package com.taltelin.mobile.modifyorder

import com.taltelin.mobile.checkout.config.CheckoutScope
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.RelevantEntity
import java.util.Date
import javax.inject.Inject

@CheckoutScope
class ModifyCheckout
@Inject
constructor() {
  // Shared per checkout scope, so the presenters in one modification see the same instance and its
  // state.
  var isAlreadyAuthorized = false
  // Must be set before fulfillmentType or shoppingContext is read, or the lateinit access throws.
  lateinit var purchaseDetails: PurchaseDetails
  var unavailableEntities: ArrayList<RelevantEntity>? = null
  lateinit var store: TaltelinStore
  var alcoholDOB: Date? = null

  // Rebuilt on every read, so it follows later changes to store or purchaseDetails.
  val shoppingContext: ShoppingContext
    get() {
      return ShoppingContextUtils.buildModificationShoppingContext(store, fulfillmentType)
    }

  val fulfillmentType: FulfillmentType
    get() {
      val orderSummary = purchaseDetails.orderSummary
      return FulfillmentType.byPurchaseType(orderSummary.purchaseType)
    }
}
