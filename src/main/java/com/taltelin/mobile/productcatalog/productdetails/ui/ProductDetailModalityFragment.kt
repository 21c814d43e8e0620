package com.taltelin.mobile.productcatalog.productdetails.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.components.product_stepper.ProductStepperView.StepperListener
import com.taltelin.mobile.components.product_stepper.ProductStepperViewBuilder
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.FulfillmentDetail
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.domain.PriceAdjustment
import com.taltelin.mobile.productcatalog.productdetails.model.CartStepperAttributes
import com.taltelin.mobile.productcatalog.productdetails.model.CartValidation
import com.taltelin.mobile.productcatalog.productdetails.model.CartValidationResult
import com.taltelin.mobile.productcatalog.productdetails.viewmodel.ProductModalityViewModel
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.util.app.GUIUtil

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_pdp_modality_bottomsheet.*

@Suppress("TooManyFunctions", "LargeClass")
/**
 * Product detail modality fragment acts as a bottom sheet slide drawer
 * This is a child fragment of ProductDetailFragment
 */
class ProductDetailModalityFragment : AbstractBottomSheetDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    // The ViewModel is scoped to the activity, so this fragment shares its state with other
    // fragments of the same activity. It is created lazily, so the first access must come after
    // injection in onCreate has set viewModelFactory.
    private val modalityViewModel: ProductModalityViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(ProductModalityViewModel::class.java)
    }
    private lateinit var product: EnrichedProduct
    private var productAnalytic: ProductAnalytic? = null
    private var cartQty = 0
    val cartQuantity: Int
        get() {
            return cartQty
        }

    private lateinit var fulfillmentType: String
    private lateinit var currentShoppingContext: ShoppingContext
    private lateinit var productStepperViewBuilder: ProductStepperViewBuilder
    private lateinit var collapsedProductStepperViewBuilder: ProductStepperViewBuilder
    private lateinit var productDetailFragment: ProductDetailFragment
    private lateinit var selectedFulfillmentView: ModalitySelectionView
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var restrictDrawerExpansion = false
    private var showAsOrder: Boolean = false
    // This is evaluated when the fragment is constructed, before onCreate reads the arguments, so
    // it always starts from quantity 0 with no results. Only onProductAction replaces it.
    private var minMaxCartValidation = CartValidation(cartQty, emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is set before any
        // lifecycle code can reach modalityViewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        val storeManagerComponent = taltelinContext.getComponent(StoreManagerComponent::class.java)
        currentShoppingContext = storeManagerComponent.currentShoppingContext
        // If there are no arguments, this block is skipped and product and fulfillmentType stay
        // uninitialised, so onViewCreated would throw. Fragments must therefore be created through
        // build().
        arguments?.run {
            cartQty = getInt(EXTRA_CART_QTY)
            product = getParcelable<Parcelable>(EXTRA_PRODUCT) as EnrichedProduct
            productAnalytic = getParcelable(EXTRA_CART_ANALYTIC) as ProductAnalytic?
            fulfillmentType = getString(
                EXTRA_FULFILLMENT_TYPE,
                currentShoppingContext.shipmentType
            )
            showAsOrder = getBoolean(EXTRA_AS_ORDER)
            restrictDrawerExpansion = getBoolean(EXTRA_RESTRICT_EXPANSION)
            // This must run after cartQty and showAsOrder are read, because the builders capture
            // those values when they are created.
            buildProductStepperView()
        }
        // The parent must be a ProductDetailFragment, or this cast throws.
        productDetailFragment = parentFragment as ProductDetailFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_pdp_modality_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        product_stepper_view.bind(productStepperViewBuilder)
        collapsed_product_stepper_view.bind(collapsedProductStepperViewBuilder)
        bottomSheetBehavior = BottomSheetBehavior.from(modality_bottom_sheet)
        bottomSheetBehaviorChange()
        setProductFulfillmentDetails(product.fulfillmentDetails, product.fulfillmentOptions)
        // The selection is initialised whether the global fulfillment type is one of the product's
        // options or not.
        initialiseFulfillmentDrawer(fulfillmentType in product.fulfillmentOptions)
        // In restricted mode, no click listeners are attached, so the user cannot expand the
        // drawer or change the fulfillment.
        if (restrictDrawerExpansion) restrictDrawerActions() else addToCartDrawerSetUp()
        modalityViewModel.refreshMockPriceAdjustments()
        modalityViewModel.updateTimeSlotDescription()
        setUpObservers()
    }

    private fun setUpObservers() {
        setCartQtyObserver()
        setTimeSlotObserver()
        setSpecialInstructionObserver()
        setPriceAdjustmentObserver()
        toggleSpecialInstructionObserver()
        setAddToCartErrorObserver()
    }

    private fun addToCartDrawerSetUp() {
        gradient_layout.isClickable = true
        gradient_layout.setOnClickListener {
            expandOrCollapseFulfillmentDrawer()
        }
        modality_bottom_sheet.setOnClickListener {
            expandOrCollapseFulfillmentDrawer()
        }
        bindFulfillmentSelection()
        initialiseFulfillmentDrawer(globalFulfillmentApplicable = product.fulfillmentOptions.contains(fulfillmentType))
    }

    private fun restrictDrawerActions() {
        modality_bottom_sheet.isClickable = true
        gradient_layout.setImageDrawable(null)
        val currentFulfillmentType = findFulfilmentDisplayName(fulfillmentType)
        selectedFulfillmentView = selectFulfillmentView(currentFulfillmentType.displayName)
        productDetailFragment.setProductPriceAndMinQuantity(currentFulfillmentType)
        product_price.text = selectedFulfillmentView.getPriceText()
        product_price.background = selectedFulfillmentView.getPriceTextBackground()
    }

    /**
     * Initialises the selected fulfillment type. When the global fulfillment doesn't apply to the product,
     * expands the drawer, adds the overlay view and selects the 1st available fulfillment on the drawer
     */
    private fun initialiseFulfillmentDrawer(globalFulfillmentApplicable: Boolean) {
        var currentFulfillmentType = findFulfilmentDisplayName(fulfillmentType)
        if (globalFulfillmentApplicable) {
            selectedFulfillmentView = selectFulfillmentView(currentFulfillmentType.displayName)
        } else {
            expandFulfillmentDrawer()
            // The overlay is shown at full offset (100f) because the drawer is forced open.
            productDetailFragment.showOverlayView(ViewStub.VISIBLE, 100f, BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // This falls back to the product's first listed option, so fulfillmentOptions must not
            // be empty here.
            currentFulfillmentType = findFulfilmentDisplayName(product.fulfillmentOptions[0])
            selectedFulfillmentView = selectFulfillmentView(fulfillmentOption = currentFulfillmentType.displayName)
            // The cart quantity is refetched for the fallback fulfillment. The cart-quantity
            // observer then rebinds the steppers.
            modalityViewModel.getCartQuantityWithFulfillment(
                product = product,
                fulfillment = findFulfilmentValue(selectedFulfillmentView.getModalityTypeText())
            )
        }
        selectedFulfillmentView.toggleRadioButton(true)
        product_price.text = selectedFulfillmentView.getPriceText()
        product_price.background = selectedFulfillmentView.getPriceTextBackground()
        productDetailFragment.setProductPriceAndMinQuantity(currentFulfillmentType)
    }

    private fun setAddToCartErrorObserver() {
        modalityViewModel.addToCartError.observe(
            this,
            Observer { addToCartError ->
                if (addToCartError) {
                    GUIUtil.displayMessage(context, R.string.technical_difficulty_error)
                }
            }
        )
    }

    private fun toggleSpecialInstructionObserver() {
        modalityViewModel.hideSpecialInstruction.observe(
            this,
            Observer { hideSpecialInstruction ->
                if (hideSpecialInstruction) {
                    // While instructions are hidden they are also cleared, so stale text cannot be
                    // saved with the item.
                    productDetailFragment.hideSpecialInstructions(true)
                    productDetailFragment.setSpecialInstructions("")
                } else {
                    productDetailFragment.hideSpecialInstructions(false)
                }
            }
        )
    }

    /**
     * Observes the price adjustments and updates respective modality options
     */
    private fun setPriceAdjustmentObserver() {
        modalityViewModel.priceAdjustments.observe(
            this,
            Observer { priceAdjustments ->
                setPriceAdjustment(priceAdjustments)
                // The collapsed label is refreshed after prices change, because the selected
                // view's text may have been updated.
                modality_text.text = selectedFulfillmentView.getModalityTypeText()
            }
        )
    }

    /**
     * Observes the item cart quantity and updates the product stepper UI
     */
    private fun setCartQtyObserver() {
        modalityViewModel.cartQty.observe(
            this,
            Observer { currentQuantity ->
                cartQty = currentQuantity
                // The limits come from the fulfillment that is currently selected, so switching
                // fulfillment can change the max and min tags.
                val selectedFulfillment: FulfillmentDetail? = modalityViewModel.findSelectedFulfillmentDetail(
                    product.fulfillmentDetails,
                    selectedFulfillmentView.getModalityTypeText()
                )
                val maxOrderQty: Int? = selectedFulfillment?.maxOrderQty
                val minOrderQty: Int? = selectedFulfillment?.minOrderQty
                val cartStepperAttributes: CartStepperAttributes = buildCartStepperAttributes(maxOrderQty, minOrderQty)
                // Both steppers are rebound, so the collapsed and expanded views always show the
                // same quantity.
                product_stepper_view.bindQuantity(0, cartQty, 0, cartStepperAttributes)
                collapsed_product_stepper_view.bindQuantity(0, cartQty, 0, cartStepperAttributes)
            }
        )
    }

    /**
     * Observes the time slot changes for all modality
     */
    private fun setTimeSlotObserver() {
        modalityViewModel.timeSlotLiveData.observe(
            this,
            Observer { modalityViewState ->
                pickup_option.updateTimeSlot(
                    getFormattedTimeSlotDescription(
                        modalityViewState,
                        ShoppingContextType.PICKUP
                    )
                )
                delivery_option.updateTimeSlot(
                    getFormattedTimeSlotDescription(
                        modalityViewState,
                        ShoppingContextType.DELIVERY
                    )
                )
                ship_option.updateTimeSlot(
                    getFormattedTimeSlotDescription(
                        modalityViewState,
                        ShoppingContextType.SHIP
                    )
                )
            }
        )
    }

    private fun getFormattedTimeSlotDescription(
        modalityViewState: ModalityViewState,
        shoppingContextType: ShoppingContextType,
    ): String {
        val fulfillmentOption: ModalityOption? = modalityViewState.modalityOptions.firstOrNull {
            it.modalityType == shoppingContextType
        }
        // When the state has no option for this type, an error string is shown instead of a time
        // slot.
        return fulfillmentOption?.pdpTimeSlotDescription ?: getString(R.string.modality_fetch_error)
    }

    /**
     * Build CartStepperAttributes since we support showing tags for MAX quantity, MIN quantity
     */
    private fun buildCartStepperAttributes(
        maxOrderQty: Int?,
        minOrderQty: Int?,
    ): CartStepperAttributes {
        // The max tag appears only once the cart has reached the limit. For example, with max 5, a
        // cart of 5 gives 5 and a cart of 4 gives null.
        val maxQtyTagForStepper = maxOrderQty?.takeIf { cartQty >= maxOrderQty }
        // A minimum of 1 or less shows no tag, leaving an empty string. A minimum of 3 is
        // formatted into the repurchase string.
        val minQtyTagForStepper = minOrderQty?.takeIf { minOrderQty > 1 }?.let {
            getString(R.string.add_repurchase_regulars_to_cart, minOrderQty)
        } ?: ""
        // This reflects the last validation done in onProductAction, not the quantity that was
        // just observed.
        val maxQtyExceeded: String = if (minMaxCartValidation.cartValidationResult
            .contains(CartValidationResult.MAX_QTY_WARNING)
        ) {
            "$MAX_QUANTITY_LABEL: $maxOrderQty"
        } else {
            ""
        }
        return CartStepperAttributes(maxQtyTagForStepper, minQtyTagForStepper, maxQtyExceeded)
    }

    private fun setSpecialInstructionObserver() {
        modalityViewModel.specialInstructions.observe(
            this,
            Observer { specialInstructions ->
                specialInstructions?.let {
                    productDetailFragment.setSpecialInstructions(
                        it
                    )
                }
            }
        )
    }

    /**
     * Returns the corresponding ModalitySelectionView
     */
    private fun selectFulfillmentView(
        fulfillmentOption: String,
    ) = when (fulfillmentOption) {
        // Display names are matched, and any unknown name falls back to pickup.
        ShoppingContextType.PICKUP.displayName -> pickup_option
        ShoppingContextType.DELIVERY.displayName -> delivery_option
        ShoppingContextType.SHIP.displayName -> ship_option
        else -> pickup_option
    }

    /**
     * Toggles the drawer to expand if its collapsed and vice versa.
     */
    private fun expandOrCollapseFulfillmentDrawer() {
        // Every state other than collapsed (expanded, dragging or settling) is treated as open and
        // is collapsed.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            expandFulfillmentDrawer()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Update views on collapse event and update the constraints on navbar movement
     */
    private fun collapseFulfillmentDrawer() {
        modality_bottom_sheet.isClickable = true
        // The overlay is hidden when the drawer settles collapsed.
        productDetailFragment.showOverlayView(ViewStub.GONE, 0f, BottomSheetBehavior.STATE_DRAGGING)
        collapsed_group.visibility = View.VISIBLE
        gradient_layout.setImageDrawable(
            when {
                // No chevron is shown in restricted mode, since the drawer cannot open.
                restrictDrawerExpansion -> null
                else -> activity?.getDrawable(R.drawable.kds_icons_chevron_up)
            }
        )
        // Options are anchored below the peek guideline while collapsed and below gradient_layout
        // while expanded.
        alterConstraintsOnNavBarMovement(referenceViewId = peek_guideline.id)
        setDrawerCollapsedDetails()
    }

    /**
     * Update views on expand event and update the constraints on navbar movement
     */
    private fun expandFulfillmentDrawer() {
        modality_bottom_sheet.isClickable = false
        collapsed_group.visibility = View.GONE
        gradient_layout.setImageDrawable(activity?.getDrawable(R.drawable.kds_icons_chevron_down))
        alterConstraintsOnNavBarMovement(referenceViewId = gradient_layout.id)
    }

    /**
     * Builds ProductStepperView for collapsed and expanded state
     */
    private fun buildProductStepperView() {
        // Each listener reads the quantity from its own stepper, so an action is handled with the
        // value from the stepper that was tapped.
        val listener: StepperListener = StepperListener { itemAction ->
            onProductAction(itemAction, product_stepper_view.cartQuantity)
        }
        val collapsedItemListener: StepperListener = StepperListener { itemAction ->
            onProductAction(itemAction, collapsed_product_stepper_view.cartQuantity)
        }
        productStepperViewBuilder = productStepperViewBuilder(listener)
        collapsedProductStepperViewBuilder = productStepperViewBuilder(collapsedItemListener)
    }

    private fun productStepperViewBuilder(listener: StepperListener): ProductStepperViewBuilder {
        return ProductStepperViewBuilder()
            .withAnimateButton(true)
            .withAddToCartVisibility(true)
            .withCartStepperVisibility(true)
            .withCartQuantity(cartQty)
            .withShowAsOrder(showAsOrder)
            .withStepperListener(listener)
            .withLowerCaseText()
    }

    /**
     * Keeps the overlay and the drawer views in step with the bottom sheet's slide and state changes
     */
    private fun bottomSheetBehaviorChange() {
        bottomSheetBehavior.setBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Called when drawer is being dragged
                    if (slideOffset >= 0) {
                        productDetailFragment.showOverlayView(
                            ViewStub.VISIBLE,
                            slideOffset,
                            BottomSheetBehavior.STATE_COLLAPSED
                        )
                    }
                }

                override fun onStateChanged(view: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> collapseFulfillmentDrawer()
                        else -> {
                            // In restricted mode, any attempt to leave the collapsed state is
                            // snapped back to collapsed.
                            if (restrictDrawerExpansion) {
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            } else {
                                expandFulfillmentDrawer()
                            }
                        }
                    }
                }
            }
        )
    }

    // Maps a stored fulfillment value to its type, and falls back to PICKUP for unknown or absent
    // values.
    private fun findFulfilmentDisplayName(
        shipmentType: String,
    ): ShoppingContextType {
        return ShoppingContextType.values().firstOrNull {
            it.value == shipmentType
        } ?: ShoppingContextType.PICKUP
    }

    // Converts a display name back to its value. Unknown names give the pickup value, so the
    // callers that pass view text always get a usable type.
    private fun findFulfilmentValue(
        selectedFulfillment: String,
    ): String {
        return ShoppingContextType.values().firstOrNull {
            it.displayName == selectedFulfillment
        }?.value ?: ShoppingContextType.PICKUP.value
    }

    private fun alterConstraintsOnNavBarMovement(referenceViewId: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(modality_bottom_sheet)
        // Only the top constraint of pickup_option is moved. The other options are expected to
        // follow it in the layout.
        constraintSet.connect(pickup_option.id, ConstraintSet.TOP, referenceViewId, ConstraintSet.BOTTOM)
        constraintSet.applyTo(modality_bottom_sheet)
    }

    private fun bindFulfillmentSelection() {
        pickup_option.setOnClickListener {
            bindSelection(ShoppingContextType.PICKUP, pickup_option, true, false, false)
        }
        delivery_option.setOnClickListener {
            bindSelection(ShoppingContextType.DELIVERY, delivery_option, false, true, false)
        }
        ship_option.setOnClickListener {
            bindSelection(ShoppingContextType.SHIP, ship_option, false, false, true)
        }
        // The radio buttons' own clicks are overridden so that selection always goes through the
        // row click listeners above.
        pickup_option.overrideRadioOnClick()
        delivery_option.overrideRadioOnClick()
        ship_option.overrideRadioOnClick()
    }

    private fun bindSelection(
        fulfillmentType: ShoppingContextType,
        modalitySelectionView: ModalitySelectionView,
        pickupSelection: Boolean,
        deliverySelection: Boolean,
        shipSelection: Boolean,
    ) {
        // The quantity for the newly chosen fulfillment is requested first, and the observer
        // updates the steppers when it arrives.
        modalityViewModel.getCartQuantityWithFulfillment(product, findFulfilmentValue(fulfillmentType.displayName))
        pickup_option.toggleRadioButton(pickupSelection)
        delivery_option.toggleRadioButton(deliverySelection)
        ship_option.toggleRadioButton(shipSelection)
        productDetailFragment.setProductPriceAndMinQuantity(fulfillmentType)
        // The collapsed price and label are not updated here. They pick up this view the next time
        // the drawer collapses.
        selectedFulfillmentView = modalitySelectionView
    }

    /**
     * Sets available fulfillment options on initial load
     */
    private fun setProductFulfillmentDetails(
        fulfillmentDetails: List<FulfillmentDetail>,
        fulfillmentOptions: List<String>,
    ) {
        val pickupApplicable = findFulfillment(fulfillmentDetails, ShoppingContextType.PICKUP, fulfillmentOptions)
        pickupApplicable?.let {
            pickup_option.updateProductModality(it)
        } ?: run {
            handleUnavailableModality(
                pickup_option,
                unavailable_pickup,
                ShoppingContextType.PICKUP,
                R.drawable.kds_icons_pickup
            )
        }
        val deliveryApplicable = findFulfillment(fulfillmentDetails, ShoppingContextType.DELIVERY, fulfillmentOptions)
        deliveryApplicable?.let {
            delivery_option.updateProductModality(it)
        } ?: run {
            handleUnavailableModality(
                delivery_option,
                unavailable_delivery,
                ShoppingContextType.DELIVERY,
                R.drawable.kds_icons_delivery
            )
        }
        val shipApplicable = findFulfillment(fulfillmentDetails, ShoppingContextType.SHIP, fulfillmentOptions)
        shipApplicable?.let {
            ship_option.updateProductModality(it)
        } ?: run {
            handleUnavailableModality(
                ship_option,
                unavailable_ship,
                ShoppingContextType.SHIP,
                R.drawable.kds_icons_ship
            )
        }
    }

    private fun handleUnavailableModality(
        modalityOption: ModalitySelectionView,
        unavailableModalityOption: ModalityUnavailableView,
        fulfillmentType: ShoppingContextType,
        fulfillmentImage: Int,
    ) {
        modalityOption.visibility = View.GONE
        unavailableModalityOption.visibility = View.VISIBLE
        unavailableModalityOption.updateView(fulfillmentType, fulfillmentImage)
    }

    private fun findFulfillment(
        fulfillmentDetails: List<FulfillmentDetail>,
        fulfillmentType: ShoppingContextType,
        fulfillmentOptions: List<String>,
    ): FulfillmentDetail? {
        return if (fulfillmentOptions.contains(findFulfilmentValue(fulfillmentType.displayName))) {
            // When an option is listed but has no matching detail, a placeholder with null fields
            // is returned. The row is then shown as available rather than unavailable.
            fulfillmentDetails.firstOrNull { it.type == fulfillmentType } ?: FulfillmentDetail(
                fulfillmentType,
                null,
                null,
                null,
                null
            )
        } else {
            null
        }
    }

    /**
     * Sets pricing for available fulfillment options. Updates if new price adjustments are received
     */
    private fun setPriceAdjustment(priceAdjustments: List<PriceAdjustment>) {
        // If the list holds more than one adjustment of the same type, the last one wins. Any
        // other type is applied to the pickup row.
        for (priceAdjustment in priceAdjustments) {
            when (priceAdjustment.type) {
                ShoppingContextType.PICKUP -> pickup_option.updateModality(
                    priceAdjustment,
                    R.drawable.kds_icons_pickup
                )
                ShoppingContextType.DELIVERY -> delivery_option.updateModality(
                    priceAdjustment,
                    R.drawable.kds_icons_delivery
                )
                ShoppingContextType.SHIP -> ship_option.updateModality(
                    priceAdjustment,
                    R.drawable.kds_icons_ship
                )
                else -> pickup_option.updateModality(
                    priceAdjustment,
                    R.drawable.kds_icons_pickup
                )
            }
        }
    }

    private fun setDrawerCollapsedDetails() {
        modality_text.text = selectedFulfillmentView.getModalityTypeText()
        product_price.text = selectedFulfillmentView.getPriceText()
        product_price.background = selectedFulfillmentView.getPriceTextBackground()
    }

    override fun onPause() {
        super.onPause()
        // The collapsed stepper's quantity is what gets saved. The expanded stepper is assumed to
        // hold the same value because the observer binds both.
        modalityViewModel.saveItemIfNeeded(
            cartQty = collapsed_product_stepper_view.cartQuantity,
            productCartQty = cartQty,
            specialInstructions = productDetailFragment.getSpecialInstructions(),
            product = product,
            productAnalytic = productAnalytic,
            currentShoppingContext = currentShoppingContext,
            selectedModalitySelection = findFulfilmentValue(selectedFulfillmentView.getModalityTypeText()),
            basketType = basketType()
        )
    }

    private fun basketType(): BasketType {
        // When shown as an order, the item goes to the modifiable basket; otherwise it goes to the
        // fulfillable one.
        return if (showAsOrder) {
            BasketType.MODIFIABLE
        } else {
            BasketType.FULFILLABLE
        }
    }

    fun onProductAction(itemAction: ProductManager.ItemAction, newCartQty: Int) {
        val selectedFulfillment: FulfillmentDetail? = modalityViewModel.findSelectedFulfillmentDetail(
            product.fulfillmentDetails,
            selectedFulfillmentView.getModalityTypeText()
        )
        // The stored result also drives the max-quantity label in buildCartStepperAttributes on
        // the next quantity update.
        minMaxCartValidation = modalityViewModel.validateMinMaxCartQty(
            newCartQty,
            selectedFulfillment,
            itemAction
        )
        // When the maximum is violated, the action is dropped and nothing is sent to the
        // ViewModel.
        if (minMaxCartValidation.cartValidationResult.contains(CartValidationResult.MAX_QTY_VIOLATED)) {
            return
        }
        modalityViewModel.onProductAction(
            itemAction = itemAction,
            cartQty = minMaxCartValidation.cartQty,
            productCartQty = cartQty,
            specialInstructions = productDetailFragment.getSpecialInstructions(),
            product = product,
            currentShoppingContext = currentShoppingContext,
            productAnalytic = productAnalytic,
            selectedModalitySelection = findFulfilmentValue(selectedFulfillmentView.getModalityTypeText()),
            basketType = basketType()
        )
    }

    override fun getAnalyticsFeatureName(): String? {
        return null
    }

    override fun getAnalyticsPageName(): String? {
        return null
    }

    companion object {
        const val FRAGMENT_TAG = "ProductDetailModalityFragment"
        private const val EXTRA_CART_QTY = "EXTRA_CART_QTY"
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_CART_ANALYTIC = "EXTRA_CART_ANALYTIC"
        private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        private const val EXTRA_AS_ORDER = "EXTRA_AS_ORDER"
        private const val EXTRA_RESTRICT_EXPANSION = "EXTRA_RESTRICT_EXPANSION"
        const val BOOTSTRAP_VALUE_SEPARATOR = ";"
        private const val MAX_QUANTITY_LABEL = "max quantity"

        /**
         * Build a new ProductDetailModality Fragment
         *
         * @param cartQty The current quantity of the product in cart
         * @param product The [Product] to display
         * @param cartAnalytic The cart analytic for PDP
         *
         * @return The built ProductDetailModality fragment
         */
        fun build(
            cartQty: Int,
            product: EnrichedProduct,
            cartAnalytic: ProductAnalytic,
            fulfillmentType: String,
            showAsOrder: Boolean,
            restrictDrawerExpansion: Boolean,
        ): ProductDetailModalityFragment {
            // The arguments are read back in onCreate, so every key written here must match the
            // one read there.
            val productDetailFragment = ProductDetailModalityFragment()

            val bundle = Bundle()
            bundle.putInt(EXTRA_CART_QTY, cartQty)
            bundle.putParcelable(EXTRA_PRODUCT, product)
            bundle.putParcelable(EXTRA_CART_ANALYTIC, cartAnalytic)
            bundle.putString(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            bundle.putBoolean(EXTRA_AS_ORDER, showAsOrder)
            bundle.putBoolean(EXTRA_RESTRICT_EXPANSION, restrictDrawerExpansion)

            productDetailFragment.arguments = bundle
            return productDetailFragment
        }
    }
}
