package com.taltelin.mobile.components.recyclerview.presenter

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.itemdetails.PriceHelper
import com.taltelin.mobile.components.product_stepper.ProductStepperView
import com.taltelin.mobile.components.product_stepper.ProductStepperViewBuilder
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.components.recyclerview.contract.ProductViewHolderContract
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.productcatalog.util.ProductAvailability
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.util.app.CollectionUtil
import org.apache.commons.lang3.StringUtils

/**
 * Content presenter for the ProductViewHolder
 */
class ProductViewHolderPresenter(
    private val taltelinContext: TaltelinContext,
    private val priceHelper: PriceHelper
) : ProductViewHolderContract.Presenter() {

    private val cartToggleEnabled = ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.CART
    )
    private val isShipToHomeEnabled = ConfigurationClient.isFeatureToggleEnabled(
            taltelinContext,
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME
    )

    /**
     * Set in bind; every other bind method reads it and fails if called before bind.
     */
    private lateinit var productViewModel: ProductViewModel

    private var showAisleLocations = false
    /**
     * Local copy of the list quantity taken in bindListIcon so announceListIncrement can count up
     * between rebinds without changing the view model.
     */
    private var listQuantity: Int = 0

    companion object {
        const val ADD_TO_LIST_DIALOG_SHOWN = "add_to_list_dialog_shown"

        private const val FULFILLMENT_DELIMITER = " & "
        private const val FULFILLMENT_DELIMITER_COMMA = ", "

        private val ALLOWED_FULFILLMENT_OPTIONS = listOf(
                FulfillmentType.ELVETRO,
                FulfillmentType.HOME_DELIVERY
        )
        private val ALLOWED_AVAILABLE_FULFILLMENT_OPTIONS = listOf(
                FulfillmentType.ELVETRO,
                FulfillmentType.HOME_DELIVERY,
                FulfillmentType.SHIP_TO_HOME
        )
    }

    /**
     * helper method for presenting the category name and/or aisle description in catalog screens
     *
     * @param defaultCategoryName the category name used when the product has none.
     */
    override fun bindCategoryAndAisleDescription(
        defaultCategoryName: String?,
        categoryFirst: Boolean,
        showProductCategory: Boolean
    ) {
        val view = requireView()
        val aisleDescriptionText = getAisleCategoryText(
                defaultCategoryName, categoryFirst, showAisleLocations)

        // Nothing is bound when both aisle and category display are off, so the view keeps
        // whatever it showed before.
        if (showAisleLocations || showProductCategory) {
            view.bindCategoryAndAisleDescription(aisleDescriptionText)
        }
    }

    private fun getAisleCategoryText(
        contentDescription: String?,
        categoryFirst: Boolean,
        usePrimaryAisleDescription: Boolean
    ): String {
        // The category falls back to the given default name; when aisle locations are off, the
        // aisle description is left out.
        var aisleDescriptionText = productViewModel.getPrimaryCategoryName(contentDescription)
        val primaryAisleDescription = productViewModel.getPrimaryAisleDescription()
        if (usePrimaryAisleDescription) {
            if (aisleDescriptionText != null && primaryAisleDescription != null) {
                // Both branches of the if build a non-null string, so the elvis fallback is never
                // taken; this branch is only entered when an aisle description is present.
                aisleDescriptionText = if (categoryFirst) {
                    "$aisleDescriptionText - $primaryAisleDescription"
                } else {
                    "$primaryAisleDescription - $aisleDescriptionText"
                } ?: primaryAisleDescription
            } else {
                aisleDescriptionText = primaryAisleDescription ?: aisleDescriptionText
            }
        }
        return aisleDescriptionText
    }

    override fun bind(showAisleLocation: Boolean, productViewModel: ProductViewModel) {
        this.productViewModel = productViewModel

        // Aisle locations show only when both the bootstrap feature and the caller ask for them;
        // later aisle and accessibility text reads this flag, so bind must run before them.
        this.showAisleLocations = ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID
        ) && showAisleLocation

        val priceChangedText = productViewModel.getDisplayTitle()

        val view = requireView()
        view.showTitle(priceChangedText)

        bindPriceChangeAlertIcon(productViewModel)
        bindImage()
    }

    private fun bindPriceChangeAlertIcon(productViewModel: ProductViewModel) {
        val view = requireView()

        if (productViewModel.isPriceChanged) {
            view.showPriceChangeAlertIcon()
        } else {
            view.hidePriceChangeAlertIcon()
        }
    }

    /** Present a product price with optional price label */
    override fun bindPrice(
        canAddToList: Boolean,
        isCartEnabled: Boolean,
        isFromCartFlow: Boolean,
        showPrice: Boolean,
        pricePrefix: String?,
        inStoreMode: Boolean
    ) {
        val view = requireView()

        if (!showPrice) {
            view.hidePrice()
            return
        }
        view.setFromInStoreModeSearch(inStoreMode)

        val regularDisplayPrice = productViewModel.getRegularDisplayPrice()
        val promoDisplayPrice = productViewModel.getPromoDisplayPrice()
        val isPromoAvailable = productViewModel.isPromoPriceAvailable
        val isBelowAdvertisePrice = productViewModel.isBelowMinimumAdvertisedPrice

        // The minimum advertised price notice replaces every price text, except in the cart flow,
        // where the real price is shown.
        if (!isFromCartFlow && isBelowAdvertisePrice) {
            view.showMinAdvPrice(canAddToList, isCartEnabled)
        } else {
            val priceText = addPriceLabel(pricePrefix, regularDisplayPrice)
            view.showPriceText(priceText, productViewModel.isAddedFromCircular)
            when {
                isPromoAvailable -> {
                    view.showPromoPriceText(promoDisplayPrice)
                    view.showRegularPriceAsInActive()
                }
                else -> {
                    view.hidePromoPriceText()
                    view.showRegularPriceAsActive()
                }
            }
        }
    }

    override fun bindProductStepperWithViewAllOptions(
        animateButton: Boolean,
        addToList: Boolean,
        fromModifyOrder: Boolean,
        stepperListener: ProductStepperView.StepperListener,
        isFromCartFlow: Boolean,
        fromRepurchaseRegulars: Boolean,
        actionListener: ProductViewHolder.ItemActionListener,
        currentFulfillment: FulfillmentType?,
        fromPastPurchaseFlow: Boolean,
        shouldDisplayViewAllOptions: Boolean
    ) {
        val isFreeFormItem = StringUtils.isEmpty(productViewModel.getUpc())
        val getAvailableFulfillment = productViewModel.fulfillmentOptions
        val isWeeklyCollection = fromRepurchaseRegulars
        val isSoldInStore = productViewModel.isSoldInStore

        val shouldShowAddToCartButton = shouldShowCartActionsVisibility(
                isFreeFormItem,
                getAvailableFulfillment,
                isSoldInStore,
                addToList,
                isFromCartFlow,
                fromModifyOrder,
                currentFulfillment,
                isWeeklyCollection,
                fromPastPurchaseFlow,
                productViewModel.sellableUpc
        )

        // View-all-options takes precedence, and is only chosen when the cart button would
        // otherwise show with nothing in the cart, outside modify order, and the modality check
        // agrees.
        when {
            shouldShowViewAllOptions(
                    shouldShowAddToCartButton,
                    fromModifyOrder,
                    shouldDisplayViewAllOptions) -> {
                requireView().bindViewAllOptions()
            }
            else -> {
                if (shouldShowAddToCartButton) {
                    requireView().bindCartStepperView()
                    setUpCartStepper(fromModifyOrder)
                } else {
                    bindProductStepper(
                            animateButton,
                            isFreeFormItem,
                            addToList,
                            isFromCartFlow,
                            fromModifyOrder,
                            fromRepurchaseRegulars,
                            fromPastPurchaseFlow,
                            stepperListener
                    )
                }
            }
        }
    }

    private fun setUpCartStepper(showAsOrder: Boolean) {
        if (showAsOrder) {
            requireView().bindOrderStepperButton(
                    productViewModel.cartQuantity
            )
        } else {
            requireView().bindCartStepperButton(
                    productViewModel.cartQuantity,
                    productViewModel.minOrderQuantity,
                    productViewModel.maxOrderQuantity
            )
        }
    }

    private fun bindProductStepper(
        animateButton: Boolean,
        isFreeFormItem: Boolean,
        shouldShowAddToListButton: Boolean,
        isFromCartFlow: Boolean,
        showAsOrder: Boolean,
        fromRepurchaseRegulars: Boolean,
        fromPastPurchaseFlow: Boolean,
        stepperListener: ProductStepperView.StepperListener
    ) {
        val cartQuantity = productViewModel.cartQuantity
        val listQuantity = productViewModel.listQuantity
        val collectionQuantity = productViewModel.collectionQuantity
        val isSoldInStore = productViewModel.isSoldInStore

        val builder = ProductStepperViewBuilder()
        builder.withAnimateButton(animateButton)
                .withAddToCartVisibility(false)
                .withAddToListVisibility(shouldShowAddToListButtonInProductStepper(
                        isFreeFormItem,
                        isSoldInStore,
                        shouldShowAddToListButton,
                        isFromCartFlow,
                        showAsOrder,
                        fromRepurchaseRegulars,
                        fromPastPurchaseFlow,
                        productViewModel.isShowAddToList))
                .withCartStepperVisibility(false)
                .withListStepperVisibility(shouldShowAddToListButton)
                .withCollectionStepperVisibility(fromRepurchaseRegulars)
                .withCartQuantity(cartQuantity)
                .withListQuantity(listQuantity)
                .withCollectionQuantity(collectionQuantity)
                .withLowerCaseText()
                .withShowAsOrder(showAsOrder)
                .withStepperListener(stepperListener)
                .withAddToRegularsVisibility(fromRepurchaseRegulars)

        requireView().bindProductStepperView(builder)
    }

    private fun shouldShowViewAllOptions(
        shouldShowAddToCartVisibility: Boolean,
        showAsOrder: Boolean,
        shouldShowViewAllOptionsButton: Boolean
    ): Boolean {
        val shouldShowViewAllOptionsBasedOnModality = shouldShowViewAllOptionsBasedOnModality()
        return shouldShowAddToCartVisibility && productViewModel.cartQuantity == 0 && !showAsOrder &&
                shouldShowViewAllOptionsBasedOnModality && shouldShowViewAllOptionsButton
    }

    override fun bindReadOnlyQuantity(
        qtyLabel: String,
        addToList: Boolean,
        actionListener: ProductViewHolder.ItemActionListener?,
        showQuantity: Boolean
    ) {
        val view = requireView()

        if (productViewModel.hasReadOnlyQuantity()) {
            view.showAndSetQuantityText(qtyLabel, productViewModel.readOnlyQuantity)
        } else {
            val listQuantity = productViewModel.listQuantity
            val cartQuantity = productViewModel.cartQuantity

            when {
                actionListener != null -> {
                    view.hideQuantityText()
                }
                showQuantity -> {
                    view.showAndSetQuantityText(qtyLabel, Integer.toString(if (addToList) {
                        listQuantity
                    } else {
                        cartQuantity
                    }))
                }
            }
        }
    }

    override fun bindAboutAndEach(
        regularPricePerUnit: String,
        promoPricePerUnit: String,
        shouldShowPromoPrice: Boolean,
        requiresUnitSizing: Boolean
    ) {
        val view = requireView()

        if (requiresUnitSizing) {
            val aboutAndEachText = when {
                shouldShowPromoPrice -> promoPricePerUnit
                else -> regularPricePerUnit
            }
            view.showAboutEachAndPerUnitTextViews(aboutAndEachText)
        } else {
            view.hideAboutEachAndPerUnitTextViews()
        }
    }

    override fun bindAccessibilityString(
        regularPricePerUnit: String,
        promoPricePerUnit: String,
        requiresUnitSizing: Boolean,
        fromModifyOrder: Boolean,
        categoryFirst: Boolean,
        showProductCategory: Boolean,
        defaultCategoryName: String,
        priceLabel: String?,
        showPrice: Boolean,
        fulfillmentText: String
    ) {
        val cartQuantity = productViewModel.cartQuantity
        val listQuantity = productViewModel.listQuantity

        val emptyString = ""

        val titleText = productViewModel.getDisplayTitle()
        val aisleCategoryTitleText = productViewModel.getPrimaryCategoryName(defaultCategoryName)
        val aisleDescription = productViewModel.getPrimaryAisleDescription()
        val promoPriceDisplay = productViewModel.getPromoDisplayPrice()
        val regularPriceDisplay = productViewModel.getRegularDisplayPrice()
        val isAddedFromCircular = productViewModel.isAddedFromCircular

        val cartCopy = getCartQuantityAccessibilityString(cartQuantity, fromModifyOrder, emptyString)
        val listCopy = getListQuantityAccessibilityString(listQuantity, emptyString)
        val readOnlyQuantityString = getReadOnlyQuantityAccessibilityString(productViewModel, emptyString)

        // An explicit price label overrides the helper text; circular items without a label get no
        // spoken price.
        val priceText = when {
            showPrice -> {
                when {
                    priceLabel != null -> "$priceLabel $regularPriceDisplay"
                    !isAddedFromCircular -> {
                        priceHelper.getAccessibilityText(regularPriceDisplay, promoPriceDisplay,
                                regularPricePerUnit, promoPricePerUnit, requiresUnitSizing, productViewModel.isPromoPriceAvailable)
                    }
                    else -> emptyString
                }
            }
            else -> emptyString
        }

        val aisleLocationDescription = getAisleLocationAccessibilityText(aisleDescription)
        val aisleCategoryTextFinal = when {
            showProductCategory -> {
                "Category, $aisleCategoryTitleText, "
            }
            else -> emptyString
        }

        val firstText = if (categoryFirst) aisleCategoryTextFinal else aisleLocationDescription
        val secondText = if (!categoryFirst) aisleCategoryTextFinal else aisleLocationDescription
        val greatDealAccessibilityLabel = requireView().getAccessibilityString()
        // Empty parts are still joined by ", ", so the spoken text may contain empty segments.
        requireView().setCellContentDescription(
                "$titleText, $fulfillmentText, $firstText, " +
                        "$secondText, $priceText, $readOnlyQuantityString, " +
                        "$cartCopy, $listCopy, $greatDealAccessibilityLabel")
    }

    private fun addPriceLabel(priceLabel: String?, displayPrice: String): String {
        return if (priceLabel != null) "$priceLabel$displayPrice" else displayPrice
    }

    private fun bindImage() {
        if (productViewModel.isFuel) {
            requireView().showFuelIcon()
        } else {
            val view = requireView()
            view.loadImage(productViewModel.primaryThumbnailUrl)
        }
    }

    private fun getModifyOrderFulfilmentGenerators(
        currentFulfilmentType: FulfillmentType?
    ): List<FulfilmentTextGenerator> {
        return listOf(
                object : FulfilmentTextGenerator {
                    override fun determine(): Boolean {
                        if (!itemFulfillmentMatchesSearchFulfillment(
                                        productViewModel.fulfillmentOptions,
                                        currentFulfilmentType)
                        ) {
                            requireView().showUnavailableFulfilmentMessageForModifyOrderFlow()
                            return true
                        }
                        return false
                    }
                }
        )
    }

    private fun getPastPurchaseFulfilmentTextGenerators(): List<FulfilmentTextGenerator> {
        return  listOf(
                object : FulfilmentTextGenerator {
                    override fun determine(): Boolean {
                        // Unavailability is checked before in-store-only so an unavailable item
                        // never shows the in-store message.
                        if (productViewModel.messageCode != null && productViewModel.messageCode.isUnavailable()) {
                            requireView().showItemUnavailableForSale()
                            return true
                        }
                        return false
                    }
                },
                object : FulfilmentTextGenerator {
                    override fun determine(): Boolean {
                        if (cartToggleEnabled && productViewModel.messageCode != null) {
                            if (productViewModel.messageCode.isInstoreOnly()) {
                                requireView().showInStoreOnlyFulfillment()
                                return true
                            }
                        }
                        return false
                    }
                }
        )
    }

    private fun isShipToHomeOnly(fulfillmentOptions: List<String>): Boolean {
        return fulfillmentOptions.size == 1 && hasShipToHomeFulfillment(fulfillmentOptions)
    }

    private fun hasShipToHomeFulfillment(fulfillmentOptions: List<String>): Boolean {
        return fulfillmentOptions.contains(FulfillmentType.SHIP_TO_HOME.toString())
    }

    private fun mapToAllowedFulfillmentTypes(
        fulfillmentOptions: List<String>,
        allowedFulfillmentList: List<FulfillmentType>
    ): List<FulfillmentType> {
        // Option strings go through FulfillmentType.byName and only those found in the allowed
        // list are kept; input order and duplicates are preserved.
        val enumFulfillmentOptions = fulfillmentOptions.map { FulfillmentType.byName(it) }
        val intersectingOptions = mutableListOf<FulfillmentType>()

        enumFulfillmentOptions.forEach {
            if (allowedFulfillmentList.contains(it)) {
                intersectingOptions.add(it)
            }
        }
        return intersectingOptions
    }

    private fun getAvailableFulfillmentString(
        fulfillmentTypes: List<FulfillmentType>,
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>
    ): String {
        val fulfillmentCopy = when {
            // The suffix depends on the chosen shopping context: with in-store selected a product
            // also sold in store reads as " Available", otherwise a single option reads as "
            // Only". A null shipment type is compared as "" and so falls to " Only".
            getChosenFulfillment().let { isChosenFulfillmentEqualToInStore(it ?: "") } -> {
                if (productViewModel.isSoldInStore) {
                    " Available"
                } else {
                    " Only"
                }
            }
            else -> " Only"
        }

        return when {
            // One or zero types are joined with the suffix, e.g. "Pickup Only"; zero types give
            // just " Only", though the caller only calls this with a non-empty list. Two or more
            // always end in " Available", e.g. "Pickup, Delivery & Ship Available" for three,
            // where the last item is joined with " & " and the rest with ", ".
            fulfillmentTypes.size < 2 -> {
                // A type missing from the display map is rendered by joinToString as "null".
                fulfillmentTypes.map { fulfillmentDisplayStringMap[it] }.joinToString(postfix = fulfillmentCopy)
            }
            else -> {
                val rightPart = fulfillmentTypes.take(fulfillmentTypes.size - 1)
                        .map { fulfillmentDisplayStringMap[it] }
                        .joinToString(FULFILLMENT_DELIMITER_COMMA)

                rightPart + FULFILLMENT_DELIMITER + fulfillmentDisplayStringMap[fulfillmentTypes.last()] + " Available"
            }
        }
    }

    private fun isChosenFulfillmentEqualToInStore(it: String) =
            it == ShoppingContextType.IN_STORE.value

    private fun getAisleLocationAccessibilityText(aisleDescription: String?): String {
        return when {
            showAisleLocations -> {
                "located in $aisleDescription, "
            }
            else -> {
                ""
            }
        }
    }

    private fun getListQuantityAccessibilityString(
        listQuantity: Int,
        emptyString: String
    ): String {
        return when {
            listQuantity > 0 -> {
                "$listQuantity items on your list"
            }
            else -> {
                emptyString
            }
        }
    }

    private fun getReadOnlyQuantityAccessibilityString(productViewModel: ProductViewModel, emptyString: String): String {
        return when {
            productViewModel.hasReadOnlyQuantity() -> {
                "quantity ${productViewModel.readOnlyQuantity}"
            }
            else -> {
                emptyString
            }
        }
    }

    private fun getCartQuantityAccessibilityString(cartQuantity: Int, showAsOrder: Boolean, emptyString: String): String {
        return when {
            cartQuantity > 0 -> {
                val typeText = when {
                    showAsOrder -> "order."
                    else -> "cart."
                }
                "$cartQuantity items in your $typeText"
            }
            else -> {
                emptyString
            }
        }
    }

    @VisibleForTesting
    fun shouldShowCartActionsVisibility(
        freeFormItem: Boolean,
        fulfillmentOptions: List<String>,
        soldInStore: Boolean,
        addToList: Boolean,
        isFromCartFlow: Boolean,
        fromModifyOrder: Boolean,
        currentFulfilmentType: FulfillmentType?,
        isWeeklyCollection: Boolean,
        fromPastPurchaseFlow: Boolean,
        sellableUpc: String?
    ): Boolean {
        val fulfillmentAvailable = ProductAvailability.isAvailableToAddToCart(
                soldInStore,
                fulfillmentOptions,
                isShipToHomeEnabled
        )

        // Regular browsing shows the cart stepper only for a UPC item that can be added to cart,
        // outside list, weekly collection and modify order, with the cart feature on.
        val showCartStepperFromRegulars = !isWeeklyCollection && !addToList && !freeFormItem &&
                fulfillmentAvailable && !fromModifyOrder && cartToggleEnabled

        val showCartStepperFromCart = isFromCartFlow && fulfillmentAvailable

        // In modify order the stepper depends only on the item offering the order's fulfillment
        // type, not on the cart toggle.
        val showCartStepperFromOrder = fromModifyOrder &&
                itemFulfillmentMatchesSearchFulfillment(
                        fulfillmentOptions,
                        currentFulfilmentType
                )

        // Past purchases need a sellable UPC, since the purchased UPC may not be the one that can
        // be added to cart.
        val showCartStepperFromPastPurchase = cartToggleEnabled && fromPastPurchaseFlow &&
               sellableUpc != null

        return showCartStepperFromRegulars || showCartStepperFromCart || showCartStepperFromOrder ||
                showCartStepperFromPastPurchase
    }

    @VisibleForTesting
    fun shouldShowAddToListButtonInProductStepper(
        freeFormItem: Boolean,
        soldInStore: Boolean,
        addToList: Boolean,
        isFromCartFlow: Boolean,
        fromModifyOrder: Boolean,
        isWeeklyCollection: Boolean,
        fromPastPurchaseFlow: Boolean,
        showAddToList: Boolean
    ): Boolean {
        val visibility = shouldShowListActionsVisibility(freeFormItem,
                soldInStore,
                addToList,
                isFromCartFlow,
                fromModifyOrder,
                isWeeklyCollection,
                fromPastPurchaseFlow,
                showAddToList)
        // The add-to-list button in the stepper appears only in list mode, even when list actions
        // are otherwise allowed.
        return addToList && visibility
    }

    override fun bindProductStepperVisibility(
        addToList: Boolean,
        fromRepurchaseRegulars: Boolean
    ) {
        val view = requireView()

        // In the weekly collection, an item sold only in store with no fulfillment options loses
        // every action control.
        if (productViewModel.isSoldInStore &&
                !CollectionUtil.hasItems(productViewModel.fulfillmentOptions) &&
                !addToList &&
                fromRepurchaseRegulars) {
            view.hideProductStepperView()
            view.hideViewAllOptions()
            view.hideCartStepperView()
            view.hideListIcon()
        }
    }

    override fun bindFulfillment(
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>,
        fromModifyOrder: Boolean,
        fulfillmentType: FulfillmentType?,
        fromPastPurchaseFlow: Boolean,
        fromCancelledOrderFlow: Boolean,
        addToList: Boolean,
        showFulfillmentAvailableMessage: Boolean,
        showFulfillmentUnAvailableMessage: Boolean
    ) {
        // Items without a UPC (free-form) show no fulfillment text at all.
        if (productViewModel.hasUpc()) {
            bindAvailableFulfillments(showFulfillmentAvailableMessage, fulfillmentDisplayStringMap)
            bindUnavailableFulfillment(
                    fromModifyOrder,
                    fromPastPurchaseFlow,
                    fromCancelledOrderFlow,
                    addToList,
                    showFulfillmentUnAvailableMessage,
                    fulfillmentDisplayStringMap,
                    fulfillmentType
            )
        } else {
            requireView().hideFulfillment()
        }
    }

    private fun bindUnavailableFulfillment(
        showAsOrder: Boolean,
        fromPastPurchaseFlow: Boolean,
        fromCancelledOrderFlow: Boolean,
        shouldShowAddToListButton: Boolean,
        showFulfillmentUnAvailableMessage: Boolean,
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>,
        currentFulfilmentType: FulfillmentType?
    ) {
        val fulfillmentTextGenerators = mutableListOf<FulfilmentTextGenerator>()
        if (showFulfillmentUnAvailableMessage) {
            // Flow checks are exclusive and ordered: past purchase wins over modify order, which
            // wins over cancelled order, and the cart toggle case only applies when none of those
            // flows is set.
            when {
                fromPastPurchaseFlow -> {
                    fulfillmentTextGenerators.addAll(getPastPurchaseFulfilmentTextGenerators())
                }
                showAsOrder -> {
                    fulfillmentTextGenerators.addAll(getModifyOrderFulfilmentGenerators(
                            currentFulfilmentType))
                }
                fromCancelledOrderFlow -> {
                    fulfillmentTextGenerators.addAll(getCancelledOrderFulfillmentGenerators(
                            shouldShowAddToListButton))
                }
                cartToggleEnabled -> {
                    // With no current shopping context or shipment type no generators are added,
                    // so the unavailable message ends up hidden.
                    getChosenFulfillment()?.let {
                        fulfillmentTextGenerators.addAll(getUnavailableFulfilmentTextGenerators(
                                it,
                                fulfillmentDisplayStringMap))
                    }
                }
                else -> {
                    fulfillmentTextGenerators.addAll(getInStoreFulfillmentTextGenerators())
                }
            }
        }
        // Generators are evaluated in list order and evaluation stops at the first one returning
        // true, so only one unavailable message is shown; each determine() both decides and draws,
        // so list order is the priority of messages.
        val textGenerator = fulfillmentTextGenerators.firstOrNull { it.determine() }

        // The let block is empty on purpose: a matching generator has already updated the view,
        // and only when none matched (or the list was empty because
        // showFulfillmentUnAvailableMessage is false) is the message hidden.
        textGenerator?.let {
        } ?: requireView().hideUnAvailableFulfillmentMessage()
    }

    private fun getCancelledOrderFulfillmentGenerators(shouldShowAddToListButton: Boolean): List<FulfilmentTextGenerator> {
        val fulfilmentOptions = mapToAllowedFulfillmentTypes(
                productViewModel.fulfillmentOptions,
                ALLOWED_FULFILLMENT_OPTIONS
        )

        // Computed once when the generators are built, not when they run.
        val fulfilmentAvailable = cartToggleEnabled && fulfilmentOptions.isNotEmpty()
        return listOf(
                object : FulfilmentTextGenerator {
                    override fun determine(): Boolean {
                        // Unavailable for sale here means neither in store nor shipping; elvetro
                        // or delivery alone do not count.
                        if (!productViewModel.isSoldInStore &&
                                !hasShipToHomeFulfillment(productViewModel.fulfillmentOptions)) {
                            requireView().showItemUnavailableForSale()
                            return true
                        }
                        return false
                    }
                },
                object : FulfilmentTextGenerator {
                    override fun determine(): Boolean {
                        if (productViewModel.isSoldInStore &&
                                !isShipToHomeOnly(productViewModel.fulfillmentOptions) &&
                                !fulfilmentAvailable &&
                                !shouldShowAddToListButton) {
                            requireView().showInStoreOnlyFulfillment()
                            return true
                        }
                        return false
                    }
                }
        )
    }

    private fun getUnavailableFulfilmentTextGenerators(
        currentFulfillment: String,
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>
    ): List<FulfilmentTextGenerator> {
        // An empty shipment type yields no generators; the in-store value gets the in-store
        // checks, and any other value is treated as a delivery modality.
        return if (currentFulfillment.isEmpty()) {
            emptyList()
        } else if (isChosenFulfillmentEqualToInStore(currentFulfillment)) {
            getInStoreFulfillmentTextGenerators()
        } else {
            getUnavailableModalityFulfillmentTextGenerators(fulfillmentDisplayStringMap, currentFulfillment)
        }
    }

    @VisibleForTesting
    fun shouldShowViewAllOptionsBasedOnModality(): Boolean {
        // Without ship to home there is nothing else to offer, so the view-all button is never
        // shown.
        if (!isShipToHomeEnabled) {
            return false
        }
        val chosenFulfillmentEnum = getChosenFulfillment()
        return when {
            chosenFulfillmentEnum != null -> {
                // In store, the alternative is shown only when elvetro is not an option for the
                // product; for other modalities, when the product lacks the chosen one.
                if (isChosenFulfillmentEqualToInStore(chosenFulfillmentEnum)) {
                    return !productViewModel.isFulfillmentAvailable(FulfillmentType.ELVETRO.toString())
                }
                isSelectedModalityNotApplicableForProduct(chosenFulfillmentEnum)
            }
            else -> false
        }
    }

    private fun getUnavailableModalityFulfillmentTextGenerators(
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>,
        currentFulfillment: String
    ): List<FulfilmentTextGenerator> {
        val inModalityTextGenerator = object : FulfilmentTextGenerator {
            override fun determine(): Boolean {
                if (isSelectedModalityNotApplicableForProduct(currentFulfillment)) {
                    val fulfilment = getFulfilmentByName(fulfillmentDisplayStringMap, currentFulfillment)

                    fulfilment?.let {
                        requireView().showUnAvailableFulfillmentMessage(it)
                        return true
                    }
                }
                return false
            }
        }
        return listOf(productNotForSaleTextGenerator(), inModalityTextGenerator)
    }

    private fun getInStoreFulfillmentTextGenerators(): List<FulfilmentTextGenerator> {
        val fulfillmentOptionsTextGenerator = object : FulfilmentTextGenerator {
            override fun determine(): Boolean {
                // Order matters: not sold in store but with options gives this message, with no
                // options the not-for-sale generator fires, and only store items reach the aisle
                // text.
                if (!productViewModel.isSoldInStore && productViewModel.fulfillmentOptions.isNotEmpty()) {
                    requireView().showNotSoldInStoreMessage()
                    return true
                }
                return false
            }
        }

        val categoryTextGenerator = object : FulfilmentTextGenerator {
            override fun determine(): Boolean {
                if (productViewModel.isSoldInStore) {
                    // Aisle text is forced on here no matter what the aisle location setting is,
                    // with no default category.
                    val aisleCategoryText = getAisleCategoryText(null, false, true)
                    requireView().showAisleCategoryMessage(aisleCategoryText)
                    return true
                }
                return false
            }
        }

        return listOf(
                fulfillmentOptionsTextGenerator,
                productNotForSaleTextGenerator(),
                categoryTextGenerator
        )
    }

    private fun productNotForSaleTextGenerator(): FulfilmentTextGenerator {
        return object : FulfilmentTextGenerator {
            override fun determine(): Boolean {
                if (!productViewModel.isSoldInStore && productViewModel.fulfillmentOptions.isEmpty()) {
                    requireView().showItemUnavailableForSale()
                    return true
                }
                return false
            }
        }
    }

    private fun getFulfilmentByName(
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>,
        currentFulfilment: String
    ): String? {
       return fulfillmentDisplayStringMap[FulfillmentType.byName(currentFulfilment)]
    }

    private fun getChosenFulfillment(): String? {
        val shoppingContext = taltelinContext.getComponent(StoreManagerComponent::class.java)
                .currentShoppingContext
        return shoppingContext?.shipmentType
    }

    /*
    * Determines if the item fulfillment doesn't match the selected in modality
    * */
    private fun isSelectedModalityNotApplicableForProduct(currentFulfilment: String): Boolean {
        val item = productViewModel.fulfillmentOptions.find { it == currentFulfilment }
        return item == null
    }

    private fun bindAvailableFulfillments(
        showFulfillmentAvailableMessage: Boolean,
        fulfillmentDisplayStringMap: Map<FulfillmentType, String>
    ) {
        // Only elvetro, home delivery and ship to home are shown, sorted by displayOrder so the
        // text does not depend on the order of the product's option strings.
        val fulfillmentTypeList = mapToAllowedFulfillmentTypes(
                productViewModel.fulfillmentOptions,
                ALLOWED_AVAILABLE_FULFILLMENT_OPTIONS
        )
                .sortedBy { it.displayOrder }

        if (showFulfillmentAvailableMessage && cartToggleEnabled && fulfillmentTypeList.isNotEmpty()) {
            requireView().showAvailableFulfillments(
                    getAvailableFulfillmentString(
                            fulfillmentTypeList,
                            fulfillmentDisplayStringMap
                    ))
        } else {
            requireView().hideAvailableFulfillments()
        }
    }

    override fun bindListIcon(
        addToList: Boolean,
        fromModifyOrder: Boolean,
        isFromCartFlow: Boolean,
        fromRepurchaseRegulars: Boolean,
        fromPastPurchaseFlow: Boolean
    ) {
        val isFreeFormItem = StringUtils.isEmpty(productViewModel.getUpc())
        val isSoldInStore = productViewModel.isSoldInStore

        val shouldShowAddToListIcon = shouldShowListActionsVisibility(
                isFreeFormItem,
                isSoldInStore,
                addToList,
                isFromCartFlow,
                fromModifyOrder,
                fromRepurchaseRegulars,
                fromPastPurchaseFlow,
                productViewModel.isShowAddToList)

        val view = requireView()
        listQuantity = productViewModel.listQuantity

        if (!addToList && shouldShowAddToListIcon) {
            if (productViewModel.isAddedToList) {
                showListIconWithQuantity(view)
            } else {
                view.showAddToListIcon()
            }
        } else {
            view.hideListIcon()
        }
    }

    /**
     * True until setAddToListDialogLoaded stores the flag, so the dialog shows once per stored
     * preferences.
     */
    override fun showAddToListDialog() =
            taltelinContext.preferencesManager.getBoolean(ADD_TO_LIST_DIALOG_SHOWN).not()

    override fun setAddToListDialogLoaded() =
            taltelinContext.preferencesManager.setBoolean(ADD_TO_LIST_DIALOG_SHOWN, true)

    override fun announceListIncrement() {
        val view = requireView()
        // Pre-increment: the announced value is the quantity after the add, e.g. 3 on the list
        // announces 4.
        view.announceListIncrement(++listQuantity)
    }

    override fun unBindClickListener() {
        requireView().disableClickListener()
    }

    private fun showListIconWithQuantity(view: ProductViewHolderContract.View) {
        val listCount = listQuantity
        // The flag tells the view whether the count fits in the icon; 999 still fits, 1000 does
        // not.
        view.showListQuantityIcon(listCount, listCount <= 999)
    }

    private fun itemFulfillmentMatchesSearchFulfillment(
        fulfillments: List<String>?,
        currentFulfilmentType: FulfillmentType?
    ): Boolean {
        // A null currentFulfilmentType becomes the string "null", which is expected to match no
        // option.
        return fulfillments != null && fulfillments.contains(currentFulfilmentType.toString())
    }

    private fun shouldShowListActionsVisibility(
        isFreeFormItem: Boolean,
        isSoldInStore: Boolean,
        shouldShowAddToListButton: Boolean,
        isFromCartFlow: Boolean,
        showAsOrder: Boolean,
        isWeeklyCollection: Boolean,
        fromPastPurchaseFlow: Boolean,
        showAddToList: Boolean
    ): Boolean {
        // Free-form items always get list actions; otherwise an item must be sold in store, unless
        // the past-purchase flow explicitly allows adding to the list.
        return (fromPastPurchaseFlow && showAddToList) ||
        (!isFromCartFlow && !showAsOrder && !isWeeklyCollection && isSoldInStore) ||
        (shouldShowAddToListButton && isSoldInStore) || isFreeFormItem
    }

    interface FulfilmentTextGenerator {
        fun determine(): Boolean
    }
}
