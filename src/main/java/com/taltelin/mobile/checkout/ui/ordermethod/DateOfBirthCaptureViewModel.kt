package com.taltelin.mobile.checkout.ui.ordermethod

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.extensions.isDateAboveMinimum
import com.taltelin.mobile.checkout.extensions.isDateOlderThan
import com.taltelin.mobile.checkout.extensions.isValidDate
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.service.DetachableResultsReceiver
import com.taltelin.mobile.store.StoreManagerComponent
import javax.inject.Inject

/**
 * Collects a date of birth as three separate fields and checks it against the alcohol age limit;
 * it also removes alcohol items from the cart when asked and reports every outcome through
 * stateLiveData.
 */
class DateOfBirthCaptureViewModel @Inject constructor(
    private val cartHelper: CartHelper,
    private val taltelinContext: TaltelinContext,
    private val detachableResultsReceiver: DetachableResultsReceiver
) : ViewModel(), DetachableResultsReceiver.Receiver, CartItemsTask.Callback {

    /**
     * Fields start empty, so nothing is validated until month, day and a four-digit year have all
     * been entered.
     */
    private var month: String = ""
    private var day: String = ""
    private var year: String = ""
    private val mutableStateLiveData = MutableLiveData<STATE>()
    private var basketType: BasketType = BasketType.FULFILLABLE

    internal val stateLiveData: LiveData<STATE>
        get() = mutableStateLiveData

    fun start() {
        detachableResultsReceiver.setReceiver(this)
    }

    private fun validateDate(date: String) {
        // Checks run in a fixed order: a malformed date is INVALID, then a date at or below the
        // minimum is TOO_OLD, and only then is the age limit applied.
        if (date.isValidDate()) {
            if (!date.isDateAboveMinimum()) {
                mutableStateLiveData.postValue(STATE.DATE_IS_TOO_OLD)
            } else if (date.isDateOlderThan(ALCOHOL_AGE_LIMIT)) {
                mutableStateLiveData.postValue(STATE.DATE_IS_VALID)
            } else {
                mutableStateLiveData.postValue(STATE.DATE_IS_TOO_YOUNG)
            }
        } else {
            mutableStateLiveData.postValue(STATE.DATE_IS_INVALID)
        }
    }

    private fun tryToValidate() {
        // Runs on every field change, but stays silent until the year has exactly four characters,
        // so the user gets no error while still typing it.
        if (year.length == 4 && day.isNotBlank() && month.isNotBlank()) {
            // For example, month "3", day "7" and year "1990" give "3/7/1990"; fields are not
            // zero-padded.
            val date = String.format(DOB_FORMAT, month, day, year)
            validateDate(date)
        }
    }

    private fun canValidate(): Boolean {
        return if (month.isNotEmpty() && day.isNotEmpty() && year.length == 4) {
            val date = String.format(DOB_FORMAT, month, day, year)
            date.isValidDate()
        } else {
            false
        }
    }

    private fun isOldEnough(): Boolean {
        val date = String.format(DOB_FORMAT, month, day, year)
        return date.isDateOlderThan(ALCOHOL_AGE_LIMIT)
    }

    private fun isAboveMinimumDOB(): Boolean {
        val date = String.format(DOB_FORMAT, month, day, year)
        return date.isDateAboveMinimum()
    }

    /**
     * The basket type is kept so the results callback later acts on the same basket.
     */
    fun removeAlcoholFromOrder(basketType: BasketType) {
        this.basketType = basketType
        mutableStateLiveData.postValue(STATE.LOADING)
        val shoppingContext =
            (taltelinContext.getComponent(StoreManagerComponent::class.java) as StoreManagerComponent)
                .checkoutShoppingContext
        // This object is passed as the callback, so the retrieved items arrive in itemsRetrieved.
        cartHelper.getAlcoholItems(shoppingContext, this, this.basketType)
    }

    fun monthUpdated(month: String) {
        this.month = month
        tryToValidate()
    }

    fun dayUpdated(day: String) {
        this.day = day
        tryToValidate()
    }

    fun yearUpdated(year: String) {
        this.year = year
        tryToValidate()
    }

    private fun dateEntered() {
        mutableStateLiveData.postValue(STATE.DISMISS)
    }

    fun continueClicked() {
        when {
            // canValidate() is repeated in each branch, so an incomplete or malformed date falls
            // through to DATE_IS_INVALID.
            canValidate() && isOldEnough() && isAboveMinimumDOB() -> {
                dateEntered()
            }
            // When the date is both too young and below the minimum, DATE_IS_TOO_YOUNG is reported
            // because this branch is checked first.
            canValidate() && !isOldEnough() -> {
                mutableStateLiveData.postValue(STATE.DATE_IS_TOO_YOUNG)
            }
            canValidate() && !isAboveMinimumDOB() -> {
                mutableStateLiveData.postValue(STATE.DATE_IS_TOO_OLD)
            }
            else -> {
                mutableStateLiveData.postValue(STATE.DATE_IS_INVALID)
            }
        }
    }

    fun expandLegalSelected() {
        mutableStateLiveData.postValue(STATE.SHOW_LEGAL)
    }

    fun hideLegal() {
        mutableStateLiveData.postValue(STATE.HIDE_LEGAL)
    }

    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
        cartHelper.removeUnavailableItemsFromCart(
            CartUtils.flattenCartItemsMap(map),
            basketType,
            detachableResultsReceiver
        )
    }

    fun itemsRetrieved(items: List<CartItem>) {
        cartHelper.removeUnavailableItemsFromCart(
            items,
            basketType,
            detachableResultsReceiver
        )
    }

    /**
     * The result code and bundle are ignored, and only the cart count decides the next state.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // If removing alcohol left a fulfillable basket empty, the user is sent back to the cart
        // rather than dismissed.
        if (this.basketType == BasketType.FULFILLABLE && cartHelper.getCartItemsCount(this.basketType) == 0) {
            mutableStateLiveData.postValue(STATE.BACK_TO_CART)
        } else {
            mutableStateLiveData.postValue(STATE.DISMISS)
        }
    }

    enum class STATE {
        LOADING,
        DATE_IS_VALID,
        DATE_IS_INVALID,
        DATE_IS_TOO_YOUNG,
        DATE_IS_TOO_OLD,
        SHOW_LEGAL,
        HIDE_LEGAL,
        DISMISS,
        BACK_TO_CART
    }

    companion object {
        private const val ALCOHOL_AGE_LIMIT = 21
        const val DOB_FORMAT = "%s/%s/%s"
        const val DOB_VIEWMODEL = "DOB_VIEWMODEL"
    }
}
