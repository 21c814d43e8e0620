package com.taltelin.mobile.modality.view

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.fragments.common.FragmentHelper
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.androidjob.jobs.CartSyncJob
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.controller.CheckoutActivity
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment
import com.taltelin.mobile.checkout.utils.InstacartUtil
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.modality.adapter.BottomModalityAdapter
import com.taltelin.mobile.modality.data.ModalityLocationState
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.viewmodel.BottomModalityViewModel
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.user.registration.LoyaltyLinkOptionsFragmentActivity
import com.taltelin.mobile.util.BootstrapNotifier

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * This is the modality bottom sheet header
 * Will manage when the Modality bottom sheet is displayed and the intents
 *
 */
class ModalityBottomSheetFragment : AbstractBottomSheetDialogFragment(), BottomModalityAdapter.ModalityListener,
    ReservationDialogFragment.ReservationReservedListener {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private var scrim: View? = null

    private var isCartEnabled = true

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var bootstrapNotifier: BootstrapNotifier

    private val modalityViewModel: BottomModalityViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[BottomModalityViewModel::class.java]
    }

    private var selectedShoppingContext: ShoppingContextType? = null

    @Inject
    internal lateinit var configurationComponent: ConfigurationComponent

    @Inject
    internal lateinit var clickListManager: ClickListManager

    private val modalityAdapter: BottomModalityAdapter by lazy {
        BottomModalityAdapter(this)
    }

    private var shouldRefreshData: Boolean = true

    private var inStoreModality: ModalityOption? = null

    override fun getAnalyticsPageName(): String? = null

    override fun getAnalyticsFeatureName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        modalityViewModel.modalityLiveData.observe(this) {
            updateView(it)
        }
        modalityViewModel.changeLocationLiveData.observe(this) {
            changeLocation(it)
        }
        bootstrapNotifier.getBootstrapSingleEvent().observe(this) {
            bootstrapRefreshed()
        }
    }

    /**
     * Only want to reset our data if the cart enabled flag has changed
     */
    private fun bootstrapRefreshed() {
        // The field starts as true, so the first refresh that reports the cart disabled triggers a
        // reload, while one that reports it enabled does not.
        val currentCartEnabledValue = isCartEnabled()
        // Reloading only when the cart-enabled value actually changes keeps every bootstrap
        // refresh from restarting the view model and redrawing the sheet.
        if (isCartEnabled != currentCartEnabledValue) {
            isCartEnabled = currentCartEnabledValue
            modalityViewModel.start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_modality_bottomsheet, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val columnCount = getColumnCount()

        val layoutManager = GridLayoutManager(activity, columnCount)
        requireView().findViewById<RecyclerView>(R.id.modality_recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.modality_recycler_view).hasFixedSize()
        requireView().findViewById<RecyclerView>(R.id.modality_recycler_view).run {
            itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        }
        requireView().findViewById<RecyclerView>(R.id.modality_recycler_view).adapter = modalityAdapter
        requireView().findViewById<Button>(R.id.change_location_button).setOnClickListener {
            changeLocationClick()
        }
        requireView().findViewById<CardView>(R.id.modality_card_cell).setOnClickListener { shopInStore() }

        requireView().findViewById<Button>(R.id.make_reservation_button).setOnClickListener {
            navigateToReserveTime()
        }
        // The scrim comes from the hosting activity only if it implements ModalityBottomSheetHost;
        // otherwise it stays null and every scrim call is skipped.
        scrim = (requireActivity() as? ModalityBottomSheetHost)?.getScrim()
        scrim?.setOnClickListener { collapseModality() }
        requireView().findViewById<ConstraintLayout>(R.id.modality_bottom_sheet).setOnClickListener {
            expandOrCollapseModality()
        }
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.modality_bottom_sheet))
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updateChevron(newState)
                // The scrim is hidden and the selection committed only on the fully collapsed
                // state, not on intermediate dragging or settling states.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    scrim?.visibility = View.GONE
                    updateSelection()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets occur when the sheet slides below its collapsed height, so the
                // scrim is left unchanged then; from 0 to 1 its alpha follows the offset.
                if (slideOffset >= 0) {
                    scrim?.visibility = View.VISIBLE
                    scrim?.alpha = slideOffset
                }
            }
        })

        // The sheet opens expanded only the first time, and the preference is then written so
        // later launches start in the default state.
        if (!hasUserSeenModality()) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            getTaltelinContext().preferencesManager?.setBoolean(HAS_SEEN_TIME_MODALITY_KEY, true)
        }
        // The chevron is synced with the starting state; updateChevron changes nothing until the
        // fragment is resumed.
        updateChevron(bottomSheetBehavior.state)
    }

    private fun updateSelection() {
        // When the sheet collapses, the view model gets the adapter's current section, but only if
        // one of its options is marked selected.
        val selectedOption = modalityAdapter.getCurrentSelection()?.modalityOptions?.firstOrNull { it.isSelected }
        selectedOption?.let { modalityAdapter.getCurrentSelection()?.let { section -> modalityViewModel.updateShoppingContext(section) } }
    }

    /**
     * Will update the chevron icon when the bottom sheet is shown or hidden
     */
    private fun updateChevron(newState: Int) {
        // The icon is only changed once the fragment is resumed; states other than expanded and
        // collapsed leave it as is.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    requireView().findViewById<ImageView>(
                        R.id.chevron_mark
                    ).setImageResource(R.drawable.kds_icons_chevron_down)
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    requireView().findViewById<ImageView>(
                        R.id.chevron_mark
                    ).setImageResource(R.drawable.kds_icons_chevron_up)
                }
            }
        }
    }

    private fun shopInStore() {
        val shopInStore = inStoreModality
        // Tapping the card does nothing until updateView has supplied an in-store option.
        if (shopInStore != null) {
            // All other selections are cleared first so the in-store option is the only one marked
            // selected.
            modalityAdapter.resetAllSelected()
            shopInStore.isSelected = true
            onModalitySelected(shopInStore)
        }
    }

    private fun changeLocation(modalityLocationState: ModalityLocationState?) {
        when (modalityLocationState) {
            ModalityLocationState.EDIT_ADDRESS -> navigateToAddress()
            ModalityLocationState.FIND_PICKUP -> navigateToPickUpStore()
            ModalityLocationState.FIND_STORE -> navigateToStoreLocator()
            ModalityLocationState.DECIDE_LATER -> collapseModality()
            else -> { /* No-op */
            }
        }
    }

    private fun collapseModality() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun expandModality() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Any state other than collapsed, including expanded or settling, is treated as open and
     * collapses the sheet.
     */
    private fun expandOrCollapseModality() {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            collapseModality()
        } else {
            expandModality()
        }
    }

    private fun navigateToStoreLocator() {

        StartNavigateEvent(getTaltelinContext(), CHANGE_STORE, "modality window", "app:home").post()
        // Without a selected shopping context the analytics event is still posted, but the store
        // locator is not opened.
        selectedShoppingContext?.run {
            startActivityForResult(
                StoreLocatorFragmentActivity.getIntentForStoreIndicatorWithShoppingContext(
                    context,
                    this
                ),
                REQUEST_CODE_CHANGE_IN_STORE_LOCATION
            )
        }
    }

    private fun navigateToPickUpStore() {
        StartNavigateEvent(getTaltelinContext(), CHANGE_STORE, "modality window", "app:home").post()
        startActivityForResult(
            ClickListStoreSelectionActivity.buildIntent(
                context,
                false
            ), REQUEST_CODE_CHANGE_PICKUP_LOCATION
        )
    }

    private fun navigateToAddress() {
        StartNavigateEvent(getTaltelinContext(), CHANGE_LOCATION, "modality window", "app:home").post()
        startActivityForResult(
            AddressManagementActivity.buildIntentToAddressList(
                context,
                false
            ), REQUEST_CODE_CHANGE_ADDRESS
        )
    }

    private fun navigateToReserveTime() {

        // Users not authenticated with a shopper card are sent to loyalty linking, and no cart
        // sync, analytics event or reservation flow starts.
        if (!CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
            startActivity(
                LoyaltyLinkOptionsFragmentActivity.buildLoyaltyLinkOptionsIntent(
                    requireActivity(),
                    requireActivity().javaClass,
                    false
                )
            )
        } else {
            // first throws if the current section has no PICKUP option, while a null section or
            // option list only leaves modalityData null, so hasReservation falls back to false.
            val modalityData = modalityAdapter.getCurrentSelection()?.modalityOptions?.first {
                it.modalityType == ShoppingContextType.PICKUP
            }
            CartSyncJob.startCartSync()
            StartNavigateEvent(getTaltelinContext(), RESERVE_TIME, "modality window", "app:home").post()
            if (configurationComponent.isBootstrapFeatureEnabled(
                    BootstrapFeatureWrapper.BootstrapFeature.NEW_RESERVATION_DIALOG
                )
            ) {
                // An existing dialog found by tag is reused, so repeated taps do not stack a
                // second reservation dialog; the listener is attached again on either path.
                val dialog = FragmentHelper.getFragmentByTag(requireActivity(), "ReservationDialogFragment")
                    ?: ReservationDialogFragment.buildReservationDialogFragment()
                (dialog as ReservationDialogFragment).apply {
                    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
                    attachListener(this@ModalityBottomSheetFragment)
                    show(requireActivity().supportFragmentManager, "ReservationDialogFragment")
                }
            } else {
                startActivityForResult(
                    CheckoutActivity.buildIntentMakeReservation(
                        requireContext(),
                        modalityData?.hasReservation ?: false
                    ),
                    REQUEST_CODE_MAKE_RESERVATION
                )
            }
        }
    }

    private fun hasUserSeenModality(): Boolean {
        // Without a preferences manager the user counts as not having seen the sheet, so it opens
        // expanded and the preference cannot be saved.
        val shouldOpenModality = getTaltelinContext().preferencesManager != null && getTaltelinContext().preferencesManager!!.getBoolean(
            HAS_SEEN_TIME_MODALITY_KEY,
            false
        )
        return shouldOpenModality
    }

    private fun changeLocationClick() {
        modalityViewModel.changeLocationClicked(selectedShoppingContext)
    }

    private fun updateView(modalityViewData: ModalityViewState?) {
        modalityViewData?.run {
            modalityAdapter.updateData(this)
            // first throws NoSuchElementException if the state has no IN_STORE option, so every
            // state passed here must include one.
            val inStoreOption = modalityViewData.modalityOptions.first { it.modalityType == ShoppingContextType.IN_STORE }
            setInStore(inStoreOption)
            // When no option is selected, the else branch shows the "decide later" texts, clears
            // selectedShoppingContext and hides the shopping image.
            val currentModalitySelection = modalityViewData.modalityOptions.firstOrNull { it.isSelected }
            currentModalitySelection?.let {
                requireView().findViewById<Button>(R.id.change_location_button).text =
                    getLocationText(it.modalityType)
                setShoppingAtText(it.modalityType)
                requireView().findViewById<TextView>(R.id.peek_hint_text).text = it.modalityDescription
                requireView().findViewById<TextView>(
                    R.id.peek_hint_text
                ).contentDescription = it.modalityType.displayName + " " + it.modalityDescription

                requireView().findViewById<ImageView>(R.id.shopping_image).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.shopping_image).setImageResource(
                    it.modalityImage
                )

                selectedShoppingContext = it.modalityType
            } ?: run {
                selectedShoppingContext = null
                requireView().findViewById<Button>(R.id.change_location_button).text =
                    getString(R.string.modality_decide_later)
                requireView().findViewById<TextView>(
                    R.id.shopping_at_text
                ).text = getString(R.string.modality_shop_your_way)
                requireView().findViewById<TextView>(
                    R.id.peek_hint_text
                ).text = getString(R.string.modality_choose_your_way)
                // The content description is built from the two texts set just above, so it must
                // stay after those assignments.
                requireView().findViewById<TextView>(
                    R.id.peek_hint_text
                ).contentDescription = requireView().findViewById<TextView>(R.id.shopping_at_text).text.toString() + " " + requireView().findViewById<TextView>(R.id.peek_hint_text).text
                requireView().findViewById<ImageView>(R.id.shopping_image).visibility = View.GONE
            }
            // Visibility depends on selectedShoppingContext, so it is set after both branches have
            // updated that field.
            setReservationText(modalityViewData)
            setReservationVisibility()
        }
    }

    private fun setShoppingAtText(type: ShoppingContextType) {
        requireView().findViewById<TextView>(
            R.id.shopping_at_text
        ).text = when (type) {
            ShoppingContextType.IN_STORE -> getString(R.string.modality_shopping_instore, type.displayName)
            else -> getString(R.string.modality_shopping_for, type.displayName)
        }
    }

    private fun setReservationText(modalityViewData: ModalityViewState) {
        val reservationData = modalityViewData.modalityOptions.firstOrNull { it.modalityType == ShoppingContextType.PICKUP }
        reservationData?.run {
            requireView().findViewById<Button>(R.id.make_reservation_button).text =
                getString(
                    if (this.hasReservation) {
                        R.string.modality_change_reservation
                    } else {
                        R.string.modality_make_reservation
                    }
                )
        }
    }

    private fun setReservationVisibility() {
        requireView().findViewById<Button>(R.id.make_reservation_button).visibility =
            if (selectedShoppingContext == ShoppingContextType.PICKUP) View.VISIBLE else View.GONE
    }

    private fun getLocationText(type: ShoppingContextType) = when (type) {

        ShoppingContextType.IN_STORE, ShoppingContextType.PICKUP -> getString(
            R.string.modality_change_store
        )

        else -> getString(R.string.modality_change_location)
    }

    private fun setInStore(inStore: ModalityOption) {
        inStoreModality = inStore
        setShopInStoreBackground(inStore)
    }

    /**
     * The reservation check is forced before the restart so that the next resume knows a
     * reservation was just made.
     */
    override fun onReserved() {
        // determine modality to run on resume
        clickListManager.setForceReservationCheck(true)
        // update view after reserving time
        modalityViewModel.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading the force-reservation flag here decides whether the next onResume restarts the
        // view model, because onActivityResult runs before onResume when returning from a launched
        // activity.
        shouldRefreshData = clickListManager.getForceReservationCheck()
        when (requestCode) {
            REQUEST_CODE_CHANGE_ADDRESS -> {
                // The sheet is reopened only when no data refresh is pending, so it is not
                // reopened while the view model is about to reload.
                if (!shouldRefreshData) expandModality()
            }
            REQUEST_CODE_CHANGE_PICKUP_LOCATION -> {
                // This branch checks for result code 1 instead of the refresh flag, so the sheet
                // reopens only when the pickup selection screen returns 1.
                if (resultCode == ClickListStoreSelectionActivity.RESULT_CODE_NO_NEW_STORE_SELECTED) expandModality()
            }
            REQUEST_CODE_CHANGE_IN_STORE_LOCATION -> {
                if (!shouldRefreshData) expandModality()
            }
            REQUEST_CODE_MAKE_RESERVATION -> {
                if (!shouldRefreshData) expandModality()
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scrim belongs to the host activity, so the reference is dropped with the view.
        scrim = null
    }

    /**
     * A result that did not force a reservation check leaves shouldRefreshData false, so this
     * resume skips one restart and re-arms the flag for the next resume.
     */
    override fun onResume() {
        super.onResume()
        // any activity triggered modalities will restart on resume
        if (shouldRefreshData) {
            modalityViewModel.start()
        } else {
            shouldRefreshData = true
        }
    }

    override fun onPause() {
        super.onPause()
        // The sheet is collapsed whenever the fragment pauses, and that collapse commits the
        // current selection through the state callback.
        collapseModality()
    }

    /**
     * Updates the header immediately from the tapped option and then collapses the sheet, which
     * pushes the selection to the view model.
     */
    override fun onModalitySelected(option: ModalityOption) {
        selectedShoppingContext = option.modalityType
        setReservationVisibility()
        requireView().findViewById<Button>(R.id.change_location_button).text = getLocationText(option.modalityType)
        setShoppingAtText(option.modalityType)
        requireView().findViewById<TextView>(R.id.peek_hint_text).text = option.modalityDescription
        requireView().findViewById<TextView>(
            R.id.peek_hint_text
        ).contentDescription = option.modalityType.displayName + " " + option.modalityDescription

        requireView().findViewById<ImageView>(R.id.shopping_image).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.shopping_image).setImageResource(option.modalityImage)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        setShopInStoreBackground(option)
    }

    private fun setShopInStoreBackground(
        modalityData: ModalityOption
    ) {
        // Only a selected IN_STORE option gets the highlighted colors; any other option resets the
        // in-store card to its default look.
        val color = if (modalityData.modalityType == ShoppingContextType.IN_STORE &&
            modalityData.isSelected
        ) {
            ContextCompat.getColor(requireContext(), R.color.kds_ink_color_white)
        } else {
            ContextCompat.getColor(requireContext(), R.color.modalIconColor)
        }
        val background = if (modalityData.modalityType == ShoppingContextType.IN_STORE &&
            modalityData.isSelected
        ) {
            resources.getDrawable(R.drawable.modality_bottom_selected, null)
        } else {
            resources.getDrawable(R.drawable.modality_bottom_background, null)
        }
        requireView().findViewById<ConstraintLayout>(R.id.modality_card_container).background = background
        requireView().findViewById<TextView>(R.id.modality_title).setTextColor(color)
        requireView().findViewById<ImageView>(
            R.id.modality_image
        ).imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Ship-to-home and delivery each add a column: both enabled give 3, either one gives 2,
     * neither gives 1.
     */
    private fun getColumnCount(): Int {
        val shipToHomeEnabled = isShipEnabled()
        val deliveryEnabled = isDeliveryEnabled()
        val columnCount = when {
            shipToHomeEnabled && deliveryEnabled -> COLUMN_COUNT_THREE
            shipToHomeEnabled && !deliveryEnabled || !shipToHomeEnabled && deliveryEnabled -> COLUMN_COUNT_TWO
            else -> DEFAULT_COLUMN_COUNT
        }
        return columnCount
    }

    private fun isDeliveryEnabled(): Boolean {
        // Delivery counts as enabled when either the home-delivery bootstrap feature or Instacart
        // with its dependencies is on.
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY) ||
            InstacartUtil.isInstacartWithDependenciesEnabled(getTaltelinContext())
    }

    private fun isShipEnabled() = configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)

    private fun isCartEnabled(): Boolean {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CART)
    }

    /**
     * Activities that host this sheet implement this interface to provide the scrim view dimmed
     * behind it.
     */
    interface ModalityBottomSheetHost {
        fun getScrim(): View?
    }

    companion object {
        const val FRAGMENT_TAG = "MODALITY_BOTTOM_SHEET_FRAGMENT_TAG"
        private const val HAS_SEEN_TIME_MODALITY_KEY = " HAS_SEEN_TIME_MODALITY_KEY"
        private const val REQUEST_CODE_CHANGE_ADDRESS = 1096
        private const val REQUEST_CODE_CHANGE_PICKUP_LOCATION = 1097
        private const val REQUEST_CODE_CHANGE_IN_STORE_LOCATION = 1099
        private const val REQUEST_CODE_MAKE_RESERVATION = 1098
        private const val DEFAULT_COLUMN_COUNT = 1
        private const val COLUMN_COUNT_TWO = 2
        private const val COLUMN_COUNT_THREE = 3
        private const val CHANGE_LOCATION = "change location"
        private const val CHANGE_STORE = "change store"
        private const val RESERVE_TIME = "reserve time"
    }
}
