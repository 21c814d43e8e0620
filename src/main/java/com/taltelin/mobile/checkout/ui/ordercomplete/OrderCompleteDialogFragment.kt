package com.taltelin.mobile.checkout.ui.ordercomplete

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.androidjob.jobs.ArriveStartTripJob
import com.taltelin.mobile.arrive.ArriveEventWrapper
import com.taltelin.mobile.arrive.ElvetroUtils
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.util.app.AccessibilityUtil
import com.taltelin.mobile.util.permission.PermissionUtil
import javax.inject.Inject
import javax.inject.Named

class OrderCompleteDialogFragment : AbstractDialogFragment() {

    private var elvetroInformation: OrderCompleteDialogViewModel.ElvetroInformation? = null
    private var askForLocationPermission = false
    private var errorOccurred = false
    private var buttonPressed = false
    private lateinit var accessibilityManager: AccessibilityManager
    private var isAccessibilityEnabled = false
    @Inject
    @Named("ORDER_COMPLETE_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: OrderCompleteDialogViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[OrderCompleteDialogViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so viewModelFactory is set before anything can
        // touch the lazy viewModel.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
        accessibilityManager =
            activity!!.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Observers use the fragment as lifecycle owner, but their handlers call requireView().
        // They rely on the results arriving only after performRelease is called in onViewCreated.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_complete_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.order_comp_back_to_home_button).setOnClickListener {
            handleButtonClick()
        }
        // This flag must be read before performRelease, because the result handlers call
        // readAccessibilityEvent, which checks it.
        isAccessibilityEnabled = AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(activity)
        viewModel.performRelease()
    }

    private fun setupObservers() {
        viewModel.orderSuccessInfoLiveData.observe(this, Observer { orderInfo ->
            handleSuccessState(orderInfo)
        })
        viewModel.orderErrorInfoLiveData.observe(this, Observer { errorInfo ->
            handleErrorState(errorInfo)
        })

        viewModel.elvetroInfoLiveData.observe(this, Observer { elvetroInfo ->
            handleElvetroSDK(elvetroInfo)
        })
    }

    private fun handleSuccessState(orderInfo: OrderCompleteDialogViewModel.OrderSuccessInformation) {
        setupSuccessView(orderInfo)
        requireView().findViewById<Group>(R.id.order_comp_progress_container).visibility = View.GONE
        requireView().findViewById<Group>(R.id.order_comp_container).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.order_comp_success_container).visibility = View.VISIBLE
        readAccessibilityEvent(requireView().findViewById<TextView>(R.id.order_comp_fulfillment_title).text.toString())
    }

    /**
     * errorOccurred changes what the bottom button does. The elvetro checkbox is hidden so no
     * trip can be offered for an order that was not submitted.
     */
    private fun handleErrorState(errorInfo: OrderCompleteDialogViewModel.OrderErrorInformation) {
        errorOccurred = true
        setupErrorView(errorInfo)
        requireView().findViewById<Group>(R.id.order_comp_progress_container).visibility = View.GONE
        requireView().findViewById<Group>(R.id.order_comp_success_container).visibility = View.GONE
        requireView().findViewById<CheckBox>(R.id.order_comp_elvetro_checkbox).visibility = View.GONE
        requireView().findViewById<Group>(R.id.order_comp_container).visibility = View.VISIBLE
        readAccessibilityEvent(requireView().findViewById<TextView>(R.id.order_comp_fulfillment_title).text.toString())
    }

    /**
     * Registers the pickup order with the elvetro SDK straight away in every case. When location
     * is already enabled, a trip job is also scheduled and the opt-in checkbox stays hidden.
     * Otherwise the checkbox is shown and the trip waits for the user to opt in and grant
     * permission.
     */
    private fun handleElvetroSDK(elvetroInformation: OrderCompleteDialogViewModel.ElvetroInformation) {
        this.elvetroInformation = elvetroInformation
        startElvetroTrip(true)
        if (PermissionUtil.isLocationEnabled(context)) {
            startElvetroTrip(false)
            requireView().findViewById<CheckBox>(R.id.order_comp_elvetro_checkbox).visibility = View.GONE
        } else {
            askForLocationPermission = true
            requireView().findViewById<CheckBox>(R.id.order_comp_elvetro_checkbox).visibility = View.VISIBLE
        }
    }

    /**
     * The when is exhaustive over FulfillmentType, so adding a new type will not compile until it
     * has an icon.
     */
    private fun getSuccessIcon(fulfillmentType: FulfillmentType): Int {
        return when (fulfillmentType) {
            FulfillmentType.ELVETRO -> R.drawable.ic_pickup_success_order_comp
            FulfillmentType.HOME_DELIVERY -> R.drawable.ic_delivery_success_order_comp
            FulfillmentType.SHIP_TO_HOME -> R.drawable.ic_ship_success_order_comp
        }
    }

    private fun setupSuccessView(orderInfo: OrderCompleteDialogViewModel.OrderSuccessInformation) {
        requireView().findViewById<ImageView>(R.id.order_comp_fulfillment_logo).setImageResource(getSuccessIcon(orderInfo.fulfillmentType))

        // The currency sign is prefixed as is, so an orderTotal of "12.50" shows as "$12.50". The
        // same string is used for the spoken description.
        val orderTotal = "$" + orderInfo.orderTotal
        requireView().findViewById<TextView>(R.id.order_comp_fulfillment_title).text = String.format(getString(R.string.title_order_complete), orderInfo.fulfillmentType.getDisplayString())
        requireView().findViewById<TextView>(R.id.order_comp_order_number).text = orderInfo.subOrderID
        requireView().findViewById<TextView>(R.id.order_comp_order_number).contentDescription = String.format(getString(R.string.accessibility_order_number), AccessibilityUtil.formatNumber(orderInfo.subOrderID))
        requireView().findViewById<TextView>(R.id.order_comp_order_total).text = orderTotal
        requireView().findViewById<TextView>(R.id.order_comp_order_total).contentDescription = String.format(getString(R.string.accessibility_order_total), orderTotal)
        val email = CustomerProfileUtil.getCustomerProfile(taltelinContext)?.emailAddress
        requireView().findViewById<TextView>(R.id.order_comp_order_body).text = String.format(getString(R.string.order_comp_success_body), email)
        requireView().findViewById<Button>(R.id.order_comp_back_to_home_button).text = getString(R.string.back_to_home)
    }

    private fun setupErrorView(errorInfo: OrderCompleteDialogViewModel.OrderErrorInformation) {
        requireView().findViewById<ImageView>(R.id.order_comp_fulfillment_logo).setImageResource(R.drawable.kds_icons_warning)
        requireView().findViewById<TextView>(R.id.order_comp_fulfillment_title).text = getString(R.string.order_not_submitted_order_complete)
        // A null or blank server message falls back to the generic checkout error, so the body is
        // never empty.
        val errorMessage = if (errorInfo.errorMessage.isNullOrBlank()) {
            getString(R.string.checkout_generic_error)
        } else {
            errorInfo.errorMessage
        }
        requireView().findViewById<TextView>(R.id.order_comp_order_body).text = errorMessage

        sendErrorAnalytics(errorMessage)

        // A phone number in the error text lets the user dial support by tapping the message
        Linkify.addLinks(requireView().findViewById<TextView>(R.id.order_comp_order_body), Linkify.PHONE_NUMBERS)
        // Only the first phone number found is dialed, and only when Linkify found one. Otherwise
        // the body has no click handler.
        if (requireView().findViewById<TextView>(R.id.order_comp_order_body).urls.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.order_comp_order_body).setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(requireView().findViewById<TextView>(R.id.order_comp_order_body).urls.first().url)
                startActivity(intent)
            }
        }
        requireView().findViewById<Button>(R.id.order_comp_back_to_home_button).text = getString(R.string.back_to_cart)
    }

    /**
     * When rightAway is true the order is registered now. When false, a background job is
     * scheduled instead. Nothing happens until elvetro information has been received.
     */
    private fun startElvetroTrip(rightAway: Boolean) {
        elvetroInformation?.let { elvetroInformation ->
            val firstName = elvetroInformation.firstName ?: "Unknown"
            val lastName = elvetroInformation.lastName ?: "Unknown"
            val email = CustomerProfileUtil.getCustomerProfile(taltelinContext)?.emailAddress ?: "Unknown"

            if (rightAway) {
                ElvetroUtils.registerElvetroPickupOrder(
                    ArriveEventWrapper.getInstance(taltelinContext),
                    firstName,
                    lastName,
                    email,
                    elvetroInformation.storeID,
                    elvetroInformation.orderID,
                    elvetroInformation.pickupStartDateTime,
                    elvetroInformation.pickupEndDateTime
                )
            } else {
                ArriveStartTripJob.scheduleJob(
                    firstName,
                    lastName,
                    email,
                    elvetroInformation.storeID,
                    elvetroInformation.orderID,
                    elvetroInformation.pickupStartDateTime,
                    elvetroInformation.pickupEndDateTime
                )
            }
        }
    }

    private fun requestLocation() {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION)
    }

    /**
     * The view model proceeds whatever the user chose in the permission prompt. Only a full grant
     * of every requested location permission schedules the trip job. A denial still lets the user
     * leave the screen.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE_LOCATION) {

            // Both coarse and fine location must be granted. An empty result, as when the prompt
            // is cancelled, also passes all() and schedules the trip.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startElvetroTrip(false)
            }
        }

        viewModel.onProceed()
    }

    /**
     * buttonPressed makes the first tap the only one that counts, so a double tap cannot post
     * analytics twice or ask for permission twice. It is never reset, so the button does nothing
     * after the first press.
     */
    private fun handleButtonClick() {

        if (!buttonPressed) {
            buttonPressed = true
            // After an error the activity is finished, which returns the user toward the cart. No
            // permission prompt or back-to-home analytics happen on this path.
            if (errorOccurred) {
                StartNavigateEvent(taltelinContext, getString(R.string.back_to_cart), "order error", analyticsPageName).post()
                activity?.finish()
            } else {
                // The permission request is made only when location was off during the elvetro
                // step and the user ticked the checkbox. In that case onProceed runs later from
                // onRequestPermissionsResult, not here.
                if (askForLocationPermission && requireView().findViewById<CheckBox>(R.id.order_comp_elvetro_checkbox).isChecked) {
                    requestLocation()
                } else {
                    viewModel.onProceed()
                }

                sendBackToHomeAnalytics()
            }
        }
    }

    private fun sendBackToHomeAnalytics() {
        // send analytics
        StartNavigateEvent(taltelinContext, getString(R.string.back_to_home), "order complete", analyticsPageName).post()
    }

    private fun sendErrorAnalytics(userFacingErrorMessage: String) {
        // Only a message that equals "Network Failure", ignoring case, is reported as a no-service
        // error. Every other message, including the generic fallback, is reported as a checkout
        // error.
        if (userFacingErrorMessage.equals("Network Failure", ignoreCase = true)) {
            ErrorMessenger.from(taltelinContext).postAnalyticForErrorArea(userFacingErrorMessage,
                    "checkout step 3", "app:checkout:clicklist:review", ErrorEventConstants.NO_SERVICE,
                    "error")
        } else {
            ErrorMessenger.from(taltelinContext).postAnalyticForErrorArea(userFacingErrorMessage,
                    "checkout step 3", "app:checkout:clicklist:review", ErrorEventConstants.CHECKOUT,
                    "error", true)
        }
    }

    /**
     * The announcement is sent only when spoken feedback was on at view creation. The view is set
     * as the source when it exists, so the screen reader ties the announcement to this dialog.
     */
    private fun readAccessibilityEvent(adaString: String) {
        if (isAccessibilityEnabled) {
            val accessibilityEvent: AccessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            accessibilityEvent.text.add(adaString)
            accessibilityEvent.isEnabled = true
            accessibilityEvent.className = OrderCompleteDialogFragment::class.java.name
            accessibilityEvent.packageName = activity!!.packageName
            view?.let {
                AccessibilityEventCompat.asRecord(accessibilityEvent).setSource(it)
            }
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
        }
    }

    // set analytics page and feature names values
    override fun getAnalyticsFeatureName(): String? = "checkout step 3"
    override fun getAnalyticsPageName(): String? = "app:checkout:clicklist:review"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TAG = "OrderCompleteDialogFragment"
        /**
         * The same code is checked in onRequestPermissionsResult to recognise the location prompt.
         */
        const val REQUEST_CODE_LOCATION = 14

        @JvmStatic
        fun buildOrderCompleteDialog(): OrderCompleteDialogFragment {
            val fragment = OrderCompleteDialogFragment()
            // The arguments bundle is empty. The dialog gets its data from the view model, not
            // from arguments.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
