package com.taltelin.mobile.components.product_card_coupon

import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.components.recyclerview.ProductCouponActionListener
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponLoadInteractor
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponRemoveInteractor
import com.taltelin.mobile.couponsreformation.repository.MostRelevantCouponRepository
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.util.app.ApplicationException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Presenter for [ProductCardCouponView].
 */
class ProductCardCouponPresenter @Inject constructor(
    private val mostRelevantCouponRepository: MostRelevantCouponRepository,
    private val taltelinContext: TaltelinContext,
) : AbstractPresenter<ProductCardCouponViewContract>() {

    /**
     * These lateinit fields are set only by init, which must run before onViewAttached or any
     * click handler; otherwise reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var mostRelevantCoupon: MostRelevantCoupon
    private var couponsCount: Int = 0
    private lateinit var upc: String

    private var productCouponActionListener: ProductCouponActionListener? = null
    private var isCouponExpanded: Boolean = false
    private var inStoreMode: Boolean = false

    /**
     * Function to init the presenter, called by the view.
     *
     * @param mostRelevantCoupon coupon for placement.
     * @param couponsCount count of the number of coupons for the given upc.
     * @param upc upc for the product.
     * @param productCouponActionListener Handles events from card.
     * @param couponExpanded whether the card is collapsed or not.
     */
    fun init(
        mostRelevantCoupon: MostRelevantCoupon,
        couponsCount: Int,
        upc: String,
        productCouponActionListener: ProductCouponActionListener?,
        couponExpanded: Boolean
    ) {
        this.mostRelevantCoupon = mostRelevantCoupon
        this.couponsCount = couponsCount
        this.upc = upc
        this.productCouponActionListener = productCouponActionListener
        this.isCouponExpanded = couponExpanded
    }

    /**
     * The title and loaded status are always shown; in store mode the expanded details and
     * descriptions are skipped.
     */
    override fun onViewAttached() {
        showCouponTitle()
        showCouponLoadedStatus()
        if (!inStoreMode) {
            showOrHideCouponDetails()
            loadCouponDetails()
        }
    }

    /**
     * Function to handle the view more click when coupon is expanded.
     * Navigates to the product coupon list if the [productCouponActionListener] returns analytics
     * for this event.
     */
    fun onCouponViewMoreClick() {
        val action =
            productCouponActionListener?.onCouponAnalyticsAction(ProductCouponAnalyticAction.SEE_MORE)
        // Navigation happens only when the listener returns an analytics action; a null listener
        // or a null result means nothing happens.
        action?.let {
            requireView().navigateToProductCouponListActivity(upc, it)
        }
    }

    /**
     * Helper function to toggle the coupon expanded state.
     */
    fun toggleCoupon() {
        // Only the stored state flips here; the listener is expected to redraw the card, and
        // view-detail analytics fire only on expand.
        isCouponExpanded = !isCouponExpanded

        // Notify the action listener coupon has an expand/collapse action
        productCouponActionListener?.onCouponExpandCollapse()

        if (isCouponExpanded) {
            productCouponActionListener?.onCouponAnalyticsAction(
                ProductCouponAnalyticAction.COUPON_VIEW_DETAIL
            )
        }
    }

    /**
     * Helper function to handle the button click to load coupon.
     */
    fun onCouponLoadAction() {
        mostRelevantCouponRepository.loadMostRelevantCoupon(
            upc,
            mostRelevantCoupon.id,
            object : MostRelevantCouponLoadInteractor.Listener {
                // Loading shows the spinner, Error restores the not-loaded state, and Content
                // marks the coupon as added to card.
                override fun update(lce: Lce<in MostRelevantCouponLoadInteractor.MostRelevantCouponAddSuccess>) {
                    when (lce) {
                        is Loading -> {
                            startLoading()
                        }
                        is com.taltelin.mobile.Error -> {
                            // false is the state before loading, so a failed load leaves the
                            // coupon shown as not on the card.
                            showErrorAndResetTheState(lce.applicationException, false)
                        }
                        is Content -> {
                            onActionComplete(true)
                            requireView().showCouponLoadedStatus()
                            // Publish 'LOAD' action
                            productCouponActionListener?.onCouponAnalyticsAction(
                                ProductCouponAnalyticAction.LOAD
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Helper function to handle the button click to remove coupon.
     */
    fun onCouponRemoveAction() {
        // remove the coupon
        mostRelevantCouponRepository.removeMostRelevantCoupon(
            upc,
            mostRelevantCoupon.id,
            object : MostRelevantCouponRemoveInteractor.Listener {
                override fun update(lce: Lce<in MostRelevantCouponRemoveInteractor.MostRelevantCouponRemoveSuccess>) {
                    when (lce) {
                        is Loading -> {
                            startLoading()
                        }
                        is com.taltelin.mobile.Error -> {
                            // true is the state before removal, so a failed remove leaves the
                            // coupon shown as loaded.
                            showErrorAndResetTheState(lce.applicationException, true)
                        }
                        is Content -> {
                            onActionComplete(false)
                            requireView().showCouponNotLoadedStatus()
                        }
                    }
                }
            }
        )
    }

    /**
     * Helper function to navigate to the loyalty card page if the user hasn't linked their shopper
     * card.
     */
    fun onRegisterCardClicked() {
        requireView().navigateToLoyaltyCardPage()
    }

    /**
     * Sets the current state into/out of store mode.
     *
     * @param inStoreMode Boolean indicating the in store/out of store state.
     */
    fun setInStoreMode(inStoreMode: Boolean) {
        this.inStoreMode = inStoreMode
    }

    /**
     * Click handler for coupon card click.
     */
    fun onCouponClicked() {
        productCouponActionListener?.onCouponClicked()
        productCouponActionListener?.onCouponAnalyticsAction(
            ProductCouponAnalyticAction.COUPON_VIEW_DETAIL
        )
    }

    /**
     * Helper function to handle the click on special coupon.
     */
    fun onSpecialCouponClicked() {
        val view = requireView()
        view.stopLoading()
        view.showSpecialCoupon()
        view.showSpecialCouponDialog(taltelinContext)
    }

    /**
     * Marks the coupon as loading and starts loading in the view.
     */
    private fun startLoading() {
        // The flag is kept on the coupon model so setCouponAction shows the spinner again if the
        // card is rebound mid-request.
        mostRelevantCoupon.isLoading = true
        requireView().startLoading()
    }

    /**
     * Helper function to load the details for a coupon.
     */
    private fun loadCouponDetails() {
        // Add a trailing comma after the short description
        val view = requireView()
        // The comma separates the short description from the requirement text that follows it.
        view.setDescriptions(
            mostRelevantCoupon.shortDescription + ',',
            mostRelevantCoupon.requirementDescription
        )
        view.setFilterTags(mostRelevantCoupon.filterTagDescription)
        view.setExpiryDate(
            formattedCouponExpirationDate = getFormattedCouponExpirationDate(),
            actualExpirationDate = mostRelevantCoupon.expirationDateWithoutTimestamp
        )
    }

    /**
     * Sets the coupon title depending on the expanded state and the loading status of the coupon.
     */
    private fun showCouponTitle() {
        val view = requireView()
        when {
            // The expanded state takes precedence over the loaded state when choosing the title.
            isCouponExpanded -> view.setHideCouponAsTitle()
            mostRelevantCoupon.isAddedToCard -> view.setCouponLoadedAsTitle()
            else -> {
                // If the title is available, use it. Otherwise use short description.
                view.setCouponTitle(
                    if (mostRelevantCoupon.title.isNullOrBlank()) {
                        mostRelevantCoupon.shortDescription
                    } else {
                        mostRelevantCoupon.title
                    }
                )
            }
        }
    }

    /**
     * Shows or hides the coupon details.
     */
    private fun showOrHideCouponDetails() {
        if (isCouponExpanded) {
            requireView().expandCoupon()
            setCouponAction()
            showOrHideViewMoreCoupons()
        } else {
            requireView().collapseCoupon()
        }
    }

    /**
     * Helper function to format the coupon expiration date into a human readable format.
     *
     * @return The expiration date.
     */
    private fun getFormattedCouponExpirationDate(): String {
        // parse throws ParseException when the expiration string does not match the source
        // pattern; Locale.US keeps parsing independent of the device locale.
        val couponExpiryDate =
            SimpleDateFormat(couponExpiryDateSourceFormat, Locale.US).parse(
                mostRelevantCoupon.expirationDateWithoutTimestamp
            )
        return "Exp. " + SimpleDateFormat(
            couponExpiryDateDisplayFormat,
            Locale.US
        ).format(couponExpiryDate)
    }

    /**
     * Helper function to show if a coupon is loaded or not.
     */
    private fun showCouponLoadedStatus() {
        val view = requireView()
        when {
            mostRelevantCoupon.isSpecialCoupon -> {
                view.showSpecialCouponLoadedStatus()
            }
            mostRelevantCoupon.isAddedToCard -> {
                view.showCouponLoadedStatus()
            }
            else -> {
                // Otherwise show the coupon not loaded status.
                view.showCouponNotLoadedStatus()
            }
        }
    }

    /**
     * Helper function to reset the loading state after the action has completed.
     *
     * @param isLoadedToCard True if the coupon has been loaded to the users card.
     */
    private fun onActionComplete(isLoadedToCard: Boolean) {
        requireView().stopLoading()
        // The model is updated as well as the view, so a later rebind shows the same state.
        mostRelevantCoupon.isAddedToCard = isLoadedToCard
        mostRelevantCoupon.isLoading = false
        // The action button exists only in the expanded layout, so it is refreshed only when the
        // card is expanded.
        if (isCouponExpanded) {
            setCouponAction()
        }
    }

    /**
     * Helper function to set the action button text and appearance based on if a coupon is loaded,
     * not loaded or in progress.
     */
    private fun setCouponAction() {
        val view = requireView()
        when {
            // The order matters: an in-flight request wins, then a missing shopper card, so load
            // or remove is offered only to authenticated users with a card.
            mostRelevantCoupon.isLoading -> {
                view.startLoading()
            }
            !CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext) -> {
                view.showRegisterCard()
            }
            mostRelevantCoupon.isSpecialCoupon -> {
                view.showSpecialCoupon()
            }
            mostRelevantCoupon.isAddedToCard -> {
                view.showRemoveCoupon()
            }
            else -> {
                view.showLoadCoupon()
            }
        }
    }

    /**
     * Helper function to show the right error message and reset the state of the load/remove button
     * when the coupon load/remove failed.
     *
     * @param exception The error/exception thrown act as a signal to show the right error message.
     * @param isAddedToCard The state in which the coupon was before the action was tapped.
     */
    private fun showErrorAndResetTheState(
        exception: ApplicationException,
        isAddedToCard: Boolean
    ) {
        val view = requireView()
        // Network failures get a generic message and publish no error analytics; other errors show
        // their message when one is present and report it.
        if (exception is NetworkFailureException) {
            view.showNetworkError()
        } else {
            exception.messageToDisplay?.let {
                view.showError(it)
            }

            // Publish error event for the coupon
            val errorAnalyticAction =
                ProductCouponAnalyticAction.ERROR
            errorAnalyticAction.message = exception.message
            productCouponActionListener?.onCouponAnalyticsAction(errorAnalyticAction)
        }

        // Reset the action button state
        onActionComplete(isLoadedToCard = isAddedToCard)
    }

    /**
     * Helper function to show or hide the view more coupons button depending on the number of
     * coupons available.
     */
    private fun showOrHideViewMoreCoupons() {
        val view = requireView()
        // The view-more button is shown only when there is more than one coupon, for example 2 or
        // more; 0 or 1 hides it.
        if (couponsCount > 1) {
            view.showViewMoreButton()
        } else {
            view.hideViewMoreButton()
        }
    }

    companion object {
        const val couponExpiryDateSourceFormat = "yyyy-mm-dd"
        const val couponExpiryDateDisplayFormat = "mm/d/yy"
    }
}
