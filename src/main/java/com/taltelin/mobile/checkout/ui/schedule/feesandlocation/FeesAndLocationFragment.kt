package com.taltelin.mobile.checkout.ui.schedule.feesandlocation

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.view.AddressBookActivity
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.AddressWrapper
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.FeeInfoWrapper
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.STATE
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.utils.AddressUtils
import javax.inject.Inject
import javax.inject.Named
import kotlinx.android.synthetic.main.fragment_fees_and_location.*

class FeesAndLocationFragment : AbstractFragment() {

    @Inject
    @Named("FEES_AND_LOCATION_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var fulfillmentType: FulfillmentType? = null
    private var hasAddress: Boolean = false
    private var nonClickListStore: Boolean = false

    private val feesAndLocationViewModel: FeesAndLocationViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(FeesAndLocationViewModel::class.java)
    }

    // Both pickers share onActivityResult, and these codes tell their results apart. Any code
    // other than these two reaches the reload branch.
    private val requestCodeChangeAddress = 1
    private val requestCodeChangeStore = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate and before setupObservers. The lazy view
        // model reads viewModelFactory on first access, and an unset lateinit would throw there.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        // Observers are bound to the fragment lifecycle, not the view lifecycle. Each handler
        // touches synthetic views, so values that arrive before onViewCreated or after the view is
        // destroyed depend on LiveData holding delivery until the fragment is started.
        setupObservers()
    }

    companion object {
        const val TAG = "FeesAndLocationFragment"

        @JvmStatic
        fun buildFragment(): FeesAndLocationFragment {
            return FeesAndLocationFragment().apply {
                // An empty arguments bundle is attached, so arguments is never null for code that
                // reads it.
                arguments = Bundle()
            }
        }
        const val FIRST_THREE_ORDERS_FREE_PROMO = "FIRST_FREE"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_fees_and_location,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts only once the view exists, because every observer writes straight into
        // views from the layout.
        feesAndLocationViewModel.getDataByFulfillmentType()
    }

    private fun setupObservers() {
        feesAndLocationViewModel.getFeesData().observe(this, Observer {
            handleFees(it!!)
        })
        feesAndLocationViewModel.getStoreData().observe(this, Observer {
            handlePickupStore(it!!)
        })
        feesAndLocationViewModel.getAddressData().observe(this, Observer {
            handleAddress(it!!)
        })
        feesAndLocationViewModel.getFulfillmentTypeData().observe(this, Observer {
            handleFulfillmentType(it)
        })
        feesAndLocationViewModel.addressStateLiveData.observe(this, Observer {
            handleAddressState(it)
        })
        feesAndLocationViewModel.getNonClickListStoreLiveData().observe(this, Observer {
            handleNonClickListStore(it)
        })
    }

    private fun handleFulfillmentType(fulfillmentType: FulfillmentType) {
        this.fulfillmentType = fulfillmentType
        when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                location_address_header.text =
                        getString(R.string.location_pickup_address_header)
            }
            FulfillmentType.HOME_DELIVERY -> {
                location_address_header.text =
                        getString(R.string.location_delivery_address_header)
            }
            FulfillmentType.SHIP_TO_HOME -> {
                location_address_header.text =
                        getString(R.string.location_shipping_address_header)
                // Ship-to-home hides the fees card, and no other branch here makes it visible
                // again.
                fees_card.visibility = View.GONE
            }
            else -> {
                // other fulfillment types leave the address header unchanged
            }
        }
        // The fee header is shown for every type, including those that fall into else, using the
        // type's displayString.
        fees_fee_header_text.visibility = View.VISIBLE
        fees_fee_header_text.text =
            String.format(getString(R.string.fees_fee_header_text), fulfillmentType.displayString)
    }

    private fun handlePickupStore(lce: Lce<TaltelinStore>) {
        when (lce) {
            is Loading -> {
                location_location_loading.visibility = View.VISIBLE
                location_address_header.visibility = View.GONE
                location_address.visibility = View.GONE
                location_add_first_address_button.visibility = View.GONE
            }
            is Content -> {
                val storeData = lce.data
                location_location_loading.visibility = View.GONE
                location_address_header.visibility = View.VISIBLE
                location_address_header.text =
                        getString(R.string.location_pickup_address_header)
                location_add_first_address_button.visibility = View.GONE
                location_address.visibility = View.VISIBLE
                location_address.text =
                        AddressUtils.formatAsMultiline(storeData.address)

                if (!storeData.vanityName.isBlank()) {
                    location_vanity_name.visibility = View.VISIBLE
                    location_vanity_name.text = storeData.vanityName
                } else {
                    location_vanity_name.visibility = View.GONE
                }

                location_change_button.text =
                    getString(R.string.location_change_store_button_text)
                // The whole location row opens store selection. handleAddress replaces this
                // listener, so whichever Content arrives last decides what a tap does.
                location_layout.setOnClickListener {
                    changeStore()
                }
            }
            is Error -> {
                // The view model posts no store error.
            }
        }
    }

    private fun handleAddress(lce: Lce<AddressWrapper>) {
        when (lce) {
            is Loading -> {
                location_location_loading.visibility = View.VISIBLE
                location_address.visibility = View.GONE
                location_add_first_address_button.visibility = View.GONE
                location_ineligible_address_message.visibility = View.GONE
                location_error_view.visibility = View.GONE
            }
            is Content -> {
                val addressData = lce.data
                // hasAddress is never reset to false here. After one address has loaded, later fee
                // content keeps showing even when the state moves to NO_ADDRESS.
                hasAddress = true
                location_location_loading.visibility = View.GONE
                location_address_header.visibility = View.VISIBLE
                location_add_first_address_button.visibility = View.GONE
                location_address.visibility = View.VISIBLE
                location_address.text =
                        addressData.address.displayString()
                location_vanity_name.visibility = View.GONE

                location_change_button.text =
                    getString(R.string.location_change_address_button_text)
                location_layout.setOnClickListener {
                    changeAddress()
                }
                fees_no_address_image.visibility = View.GONE
                fees_no_address_error.visibility = View.GONE
                location_error_view.visibility = View.GONE
            }
            is Error -> {
                // On error, the loading state's hidden views stay hidden. Tapping the error view
                // asks for the location again rather than for fees.
                location_address_header.visibility = View.VISIBLE
                location_error_view.visibility = View.VISIBLE
                location_location_loading.visibility = View.GONE
                location_error_view.setOnClickListener {
                    feesAndLocationViewModel.getLocation()
                }
            }
        }
    }

    private fun handleAddressState(state: FeesAndLocationViewModel.STATE) {
        when (state) {
            STATE.ADDRESS_ELIGIBLE -> showIneligibleAddressIcon(false)
            STATE.ADDRESS_INELIGIBLE -> {
                showIneligibleAddressIcon(true)
            }
            STATE.NO_ADDRESS -> {
                noAddresses()
            }
            STATE.ADDRESS_ELIGIBLE_CORRECTED -> {
                showEligibleCorrectedAddress()
            }
        }
    }

    private fun showEligibleCorrectedAddress() {
        location_ineligible_address_message.messageLabel =
        getString(R.string.location_ship_eligible_corrected_address_text)
        location_ineligible_address_message.visibility = View.VISIBLE
    }

    private fun showIneligibleAddressIcon(isInEligible: Boolean) {
        if (isInEligible) {
            // fulfillmentType is null until the first fulfillment-type emission. Until then, the
            // delivery wording is used.
            if (fulfillmentType == FulfillmentType.SHIP_TO_HOME) {
                location_ineligible_address_message.messageLabel =
                        getString(R.string.location_ship_ineligible_address_text)
            } else {
                location_ineligible_address_message.messageLabel =
                        getString(R.string.location_delivery_ineligible_address_text)
            }
            // An ineligible address hides any fee price and reuses the no-address image and error
            // in place of the fee.
            fees_final_fee_price.visibility = View.GONE
            fees_original_fee_price.visibility = View.GONE
            location_ineligible_address_message.visibility = View.VISIBLE
            fees_no_address_image.visibility = View.VISIBLE
            fees_no_address_error.visibility = View.VISIBLE
            fees_loading.visibility = View.GONE
        } else {
            location_ineligible_address_message.visibility = View.GONE
        }
    }

    private fun noAddresses() {
        location_ineligible_address_message.visibility = View.GONE
        location_location_loading.visibility = View.GONE
        location_add_first_address_button.visibility = View.VISIBLE
        location_address.visibility = View.GONE
        // The header always uses the delivery wording here, whatever the fulfillment type.
        location_address_header.text =
                getString(R.string.location_delivery_address_header)
        location_address_header.visibility = View.VISIBLE
        location_vanity_name.visibility = View.GONE

        location_add_first_address_button.setOnClickListener {
            addNewAddress()
        }
        fees_no_address_image.visibility = View.VISIBLE
        fees_no_address_error.visibility = View.VISIBLE
        fees_loading.visibility = View.GONE
    }

    private fun addNewAddress() {
        startActivityForResult(
            AddressBookActivity.buildAddNewAddressIntent(requireContext()),
            requestCodeChangeAddress
        )
    }

    private fun changeAddress() {
        startActivityForResult(
            AddressBookActivity.buildSelectAddressIntent(requireContext()),
            requestCodeChangeAddress
        )
    }

    private fun changeStore() {
        startActivityForResult(
            ClickListStoreSelectionActivity.buildIntent(context, false),
            requestCodeChangeStore
        )
    }

    private fun handleFees(lce: Lce<FeeInfoWrapper>) {
        when (lce) {
            is Loading -> {
                fees_loading.visibility = View.VISIBLE
                fees_final_fee_price.visibility = View.GONE
                fees_pickup_fee_disclaimer.visibility = View.GONE
                fees_original_fee_price.visibility = View.GONE
                fees_no_address_image.visibility = View.GONE
                fees_no_address_error.visibility = View.GONE

                location_error_view.visibility = View.GONE
            }
            is Content -> {
                val feeInfo = lce.data
                // Fees are drawn only when an address is known or the order is elvetro pickup,
                // which needs no address. Otherwise the content is ignored, and the no-address or
                // ineligible state stays on screen with the spinner state left as Loading set it.
                if (hasAddress || fulfillmentType == FulfillmentType.ELVETRO) {
                    fees_loading.visibility = View.GONE
                    fees_final_fee_price.visibility = View.VISIBLE
                    // The original price is struck through only when it differs from the final
                    // price. For example, original 4.95 and final 0.00 shows both, while equal
                    // values show only the final price.
                    if (feeInfo.finalFee != feeInfo.originalFee) {
                        // This compares against the same literal as FIRST_THREE_ORDERS_FREE_PROMO.
                        // If one value changes, the other must change with it.
                        if(feeInfo.promoName == "FIRST_FREE")
                            fees_pickup_fee_disclaimer.visibility =
                                View.VISIBLE
                        fees_original_fee_price.visibility = View.VISIBLE
                        fees_original_fee_price
                            .paintFlags = fees_original_fee_price
                            .paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        fees_original_fee_price.text =
                            String.format(
                                    getString(R.string.fees_original_fee_value),
                                    feeInfo.originalFee
                            )
                    } else {
                        fees_pickup_fee_disclaimer.visibility = View.GONE
                        fees_original_fee_price.visibility = View.GONE
                    }
                    fees_final_fee_price.text = String.format(
                            getString(R.string.fees_fee_value), feeInfo.finalFee
                    )
                    fees_no_address_image.visibility = View.GONE
                    fees_no_address_error.visibility = View.GONE
                    location_error_view.visibility = View.GONE
                }
            }
            is Error -> {
                fees_loading.visibility = View.GONE
                fees_error_view.visibility = View.VISIBLE
                fees_error_view.setOnClickListener {
                    onRetryFeesClicked()
                }
            }
        }
    }

    private fun handleNonClickListStore(nonClickListStore: Boolean) {
        // The flag is kept so onActivityResult can tell that the store picker was opened
        // automatically rather than by a tap.
        this.nonClickListStore = nonClickListStore
        if (nonClickListStore) {
            // Each true emission opens the picker again, including a replay after a configuration
            // change.
            changeStore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-null result is handled even when the user backs out, so only the returned data
        // decides whether validation runs. The eligible icon is cleared first, so a stale
        // ineligible message never shows next to the newly chosen address.
        if (requestCode == requestCodeChangeAddress) {
            if (data != null) {
                showIneligibleAddressIcon(false)
                AddressBookActivity.unpackAddress(data)?.let {
                    val address = AddressContract(
                        addressLines = listOf(it.streetAddress, it.addressLine2.let {
                            if (it.isNullOrBlank()) "" else it
                        }),
                        cityTown = it.city,
                        postalCode = it.postalCode,
                        stateProvince = it.state,
                        countryCode = it.countryCode
                    )
                    feesAndLocationViewModel.validateAddress(address)

                }
            }

        } else if (requestCode == requestCodeChangeStore && nonClickListStore &&
                resultCode == Activity.RESULT_FIRST_USER) {
            activity?.finish()
        } else {
            feesAndLocationViewModel.updateCheckoutShoppingContext()
            feesAndLocationViewModel.getDataByFulfillmentType()
            feesAndLocationViewModel.getLocation()
        }
    }

    private fun onRetryFeesClicked() {
        // The error view is hidden before the retry, so a new Error result shows it again.
        fees_error_view.visibility = View.GONE
        feesAndLocationViewModel.retryFees()
    }
}
