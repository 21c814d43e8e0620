package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderActivity
import javax.inject.Inject

/**
 * Refills pay at store fragment
 */
public class RefillPayAtStoreFragment : PharmacyRefillPagerFragment(), RefillPayAtStoreContract.View,
    RefillPaymentMethodActivity.RefillPaymentMethodPayAtStoreHost {

    @Inject
    lateinit var presenter: RefillPayAtStoreContract.Presenter

    /**
     * Initialised when the fragment is constructed, so it throws at creation if no pharmacy user
     * repo is available.
     */
    val pharmacyUserRepo: PharmacyUserRepo =
        PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter needs the view attached before onContinue can trigger navigation.
        presenter.attachView(this)
        (activity as RefillPaymentMethodActivity).setPayAtStoreHost(this)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.pharmacy_fragment_refill_pay_at_store, container, false)
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fills the store text fields only when a pickup store exists; the address is required
        // once a store is present.
        val pickUpStore = presenter.getPickUpStore()

        if (pickUpStore != null) {
            val name = requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_name)
            name.text = presenter.prepareText(pickUpStore.name)
            val street = requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_street)
            val address = pickUpStore.address
            val streetAddress = address!!.streetAddress
            street.text = presenter.prepareText(streetAddress)
            val cityStZip =
                requireView().findViewById<TextView>(R.id.pharmacy_rx_pickup_store_city_state_zip)
            val city = pickUpStore.address!!.city
            val state = pickUpStore.address!!.state
            val zip = pickUpStore.address!!.postalCode
            // The zip is passed through unchanged; only the city and state get first-letter
            // capitalisation.
            cityStZip.text = presenter.concatCityStZip(city, state, zip)
        }
        super.onActivityCreated(savedInstanceState)
    }

    public override fun payAtStoreContinueButtonClicked() {
        // Called by the host activity's continue button rather than by a control inside this
        // fragment.
        presenter.onContinue()
    }

    public override fun navigateToReviewOrder() {
        // The step 2 analytics event fires just before the review screen starts, after the model
        // has been marked pay-at-store.
        presenter.sendCompleteAnalyticsEvent()
        startActivity(RefillsCheckoutReviewOrderActivity.buildIntent(requireActivity()))
    }

    public companion object {

        const val TAG: String = "RX_REFILL_PAY_AT_STORE"

        @JvmStatic
        public fun newInstance(): RefillPayAtStoreFragment {
            return RefillPayAtStoreFragment()
        }
    }
}
