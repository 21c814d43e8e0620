package com.taltelin.mobile.substitutions.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.taltelin.mobile.substitutions.interfaces.ActionableListener
import com.taltelin.mobile.substitutions.models.ActionableItem
import com.taltelin.mobile.substitutions.models.ActionableSubstitution
import com.taltelin.mobile.substitutions.models.ActionableViewModel
import com.taltelin.mobile.substitutions.models.ConfirmationActionable
import com.taltelin.mobile.substitutions.models.ConfirmationBackground
import com.taltelin.mobile.substitutions.models.ConfirmationFooter
import com.taltelin.mobile.substitutions.models.ConfirmationPartial
import com.taltelin.mobile.substitutions.models.SubstitutionState
import com.taltelin.mobile.substitutions.models.SubstitutionsCompletedViewModel
import com.taltelin.mobile.substitutions.models.SubstitutionsOrder
import com.taltelin.mobile.substitutions.models.SubstitutionsSubmissionResponse
import com.taltelin.mobile.substitutions.service.SubstitutionsApi
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * Holds the order being answered and walks the customer through it: the introduction, one
 * accept-or-reject page per substituted item, the review of all choices, the submission and the
 * completed screen. The activity shows whatever [screen] says.
 */
class SubstitutionsViewModel @Inject constructor(
    private val substitutionsApi: SubstitutionsApi
) : ViewModel(), ActionableListener {

    enum class Screen {
        LOADING,
        INTRO,
        ACTION,
        CONFIRMATION,
        SUBMITTING,
        COMPLETED,
        GET_ORDER_ERROR,
        SUBMISSION_ERROR
    }

    val screen = MutableLiveData<Screen>()

    var order: SubstitutionsOrder? = null
        private set

    var actionables: List<ActionableViewModel> = listOf()
        private set

    /**
     * The index in [actionables] of the item shown on the accept-or-reject screen.
     */
    var currentIndex = 0
        private set

    private var token: String? = null

    /**
     * Loads the order for the link token once; a second call for the same token keeps the loaded
     * order and the choices made.
     */
    fun loadOrder(linkToken: String?) {
        if (linkToken.isNullOrEmpty()) {
            screen.value = Screen.GET_ORDER_ERROR
            return
        }
        if (linkToken == token && order != null) return
        token = linkToken
        screen.value = Screen.LOADING
        substitutionsApi.substitutionsGetOrder(linkToken).enqueue(object : Callback<SubstitutionsOrder> {
            override fun onResponse(call: Call<SubstitutionsOrder>, response: Response<SubstitutionsOrder>) {
                val body = response.body()
                if (response.isSuccessful && body != null && !body.orderId.isNullOrEmpty()) {
                    setOrder(body)
                } else {
                    screen.postValue(Screen.GET_ORDER_ERROR)
                }
            }

            override fun onFailure(call: Call<SubstitutionsOrder>, t: Throwable) {
                screen.postValue(Screen.GET_ORDER_ERROR)
            }
        })
    }

    /**
     * Takes the loaded order and shows the introduction.
     */
    fun setOrder(loadedOrder: SubstitutionsOrder) {
        order = loadedOrder
        val items = loadedOrder.actionableItems.orEmpty()
        actionables = items.mapIndexed { index, item -> item.toActionableViewModel(loadedOrder, index, items.size) }
        currentIndex = 0
        screen.postValue(Screen.INTRO)
    }

    /**
     * From the introduction: the first item to answer, or the review when there is none.
     */
    fun start() {
        currentIndex = 0
        screen.value = if (actionables.isEmpty()) Screen.CONFIRMATION else Screen.ACTION
    }

    val currentActionable: ActionableViewModel?
        get() = actionables.getOrNull(currentIndex)

    /**
     * Records the answer for the item on screen and moves to the next item, or to the review after
     * the last one.
     */
    fun choose(accepted: Boolean) {
        val actionable = currentActionable ?: return
        actionable.isAccepted(accepted)
        order?.actionableItems?.getOrNull(currentIndex)?.isAccepted = accepted
        if (currentIndex < actionables.size - 1) {
            currentIndex++
            screen.value = Screen.ACTION
        } else {
            screen.value = Screen.CONFIRMATION
        }
    }

    /**
     * Steps back one screen. Returns false when there is nothing to go back to (the introduction
     * or a final screen), so the activity can close.
     */
    fun back(): Boolean {
        when (screen.value) {
            Screen.ACTION -> {
                if (currentIndex > 0) {
                    currentIndex--
                    screen.value = Screen.ACTION
                } else {
                    screen.value = Screen.INTRO
                }
            }
            Screen.CONFIRMATION -> screen.value = if (actionables.isEmpty()) Screen.INTRO else Screen.ACTION
            Screen.SUBMITTING -> Unit
            else -> return false
        }
        return true
    }

    override fun logSubstitution(upc: String, accepted: Boolean) {
        order?.actionableItems?.firstOrNull { it.orderedUpc == upc }?.isAccepted = accepted
    }

    /**
     * Sends the customer's answers: the order's actionable items with each one's choice.
     */
    fun submit() {
        val currentOrder = order ?: return
        val orderId = currentOrder.orderId ?: return
        screen.value = Screen.SUBMITTING
        val json = Gson().toJson(SubmissionBody(currentOrder.actionableItems.orEmpty()))
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        substitutionsApi.substitutionsSubmitOrder(orderId, body)
            .enqueue(object : Callback<SubstitutionsSubmissionResponse> {
                override fun onResponse(
                    call: Call<SubstitutionsSubmissionResponse>,
                    response: Response<SubstitutionsSubmissionResponse>
                ) {
                    val status = response.body()?.httpStatus ?: response.code()
                    screen.postValue(
                        if (response.isSuccessful && status in 200..299) Screen.COMPLETED else Screen.SUBMISSION_ERROR
                    )
                }

                override fun onFailure(call: Call<SubstitutionsSubmissionResponse>, t: Throwable) {
                    screen.postValue(Screen.SUBMISSION_ERROR)
                }
            })
    }

    /**
     * Leaves the submission error: back to the review so the customer can try again.
     */
    fun dismissSubmissionError() {
        screen.value = Screen.CONFIRMATION
    }

    /**
     * The overall answer: every item accepted, some, or none.
     */
    val substitutionState: SubstitutionState
        get() {
            val accepted = actionables.count { it.isAccepted() }
            return when {
                actionables.isNotEmpty() && accepted == actionables.size -> SubstitutionState.ALL_ACCEPTED
                accepted > 0 -> SubstitutionState.SOME_ACCEPTED
                else -> SubstitutionState.NONE_ACCEPTED
            }
        }

    /**
     * The review rows: one per answered item, then the partly filled items, then the store phone
     * footer; backgrounds alternate light and dark.
     */
    fun confirmationRows(): List<Any> {
        val rows = mutableListOf<Any>()
        val currentOrder = order ?: return rows
        fun background() = if (rows.size % 2 == 0) ConfirmationBackground.LIGHT else ConfirmationBackground.DARK
        actionables.forEach { actionable ->
            val chosen = if (actionable.isAccepted()) actionable.substitutions.firstOrNull() else null
            rows.add(
                ConfirmationActionable(
                    upc = chosen?.upc ?: actionable.upc,
                    description = chosen?.description ?: actionable.description,
                    imageUri = chosen?.imageUri ?: actionable.imageUri,
                    quantity = chosen?.quantity ?: actionable.orderedQuantity,
                    background = background()
                )
            )
        }
        currentOrder.nonActionableItems.orEmpty().forEach { item ->
            val requested = item.orderedQuantity ?: 0
            val product = currentOrder.productFor(item.orderedUpc)
            rows.add(
                ConfirmationPartial(
                    upc = item.orderedUpc.orEmpty(),
                    description = product?.description ?: item.orderedItemDescription.orEmpty(),
                    imageUri = product?.imageUrl.orEmpty(),
                    numRequested = requested,
                    numFulfilled = item.fulfilled,
                    numRemovedFromOrder = (requested - item.fulfilled).coerceAtLeast(0),
                    background = background()
                )
            )
        }
        currentOrder.storePhoneNumber?.let { rows.add(ConfirmationFooter(it, background())) }
        return rows
    }

    /**
     * What the completed screen shows.
     */
    fun completedViewModel(pickupReminder: String): SubstitutionsCompletedViewModel =
        SubstitutionsCompletedViewModel(
            substitutionState = substitutionState,
            address = order?.storeAddress.orEmpty(),
            phone = order?.storePhoneNumber.orEmpty(),
            pickupReminderDateStr = pickupReminder
        )

    private fun ActionableItem.toActionableViewModel(
        loadedOrder: SubstitutionsOrder,
        index: Int,
        count: Int
    ): ActionableViewModel {
        val upc = orderedUpc.orEmpty()
        val product = loadedOrder.productFor(upc)
        val subs = subItems.orEmpty().map { sub ->
            val subProduct = loadedOrder.productFor(sub.subupc)
            ActionableSubstitution(
                upc = sub.subupc.orEmpty(),
                description = subProduct?.description.orEmpty(),
                quantity = sub.substitutedQuantity.toString(),
                imageUri = subProduct?.imageUrl.orEmpty(),
                outOfStock = (sub.outOfStock ?: 0) > 0
            )
        }
        return ActionableViewModel(
            actionableListener = this@SubstitutionsViewModel,
            upc = upc,
            description = product?.description ?: orderedItemDescription.orEmpty(),
            orderedQuantity = (orderedQuantity ?: 0).toString(),
            fulfilledQuantity = fulfilled,
            imageUri = product?.imageUrl.orEmpty(),
            substitutions = subs,
            pageIndex = (index + 1).toString(),
            pageIndexFullCount = count.toString(),
            outOfStock = subs.isNotEmpty() && subs.all { it.outOfStock },
            choiceMade = isAccepted
        )
    }

    /**
     * The body of the submission: the order's actionable items with each one's isAccepted.
     */
    private class SubmissionBody(val actionableItems: List<ActionableItem>)
}
