package com.taltelin.mobile.checkout.ui.schedule

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureFragment
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureFragment
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoFragment
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsFragment
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment
import com.taltelin.mobile.components.bottom_bar.BottomBar
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

/**
 * Schedule delivery fragment.
 */
class SchedulingFragment : AbstractFragment(), DateOfBirthCaptureFragment.DateOfBirthCaptureInterface {

    companion object {
        const val TAG = "SchedulingFragment"

        @JvmStatic
        fun build(): SchedulingFragment {
            return SchedulingFragment()
        }
    }

    @Inject
    @Named("SCHEDULING_VIEW_MODEL")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment, so the same SchedulingViewModel survives configuration changes
     * while the fragment instance is retained by its manager.
     */
    private val viewModel: SchedulingViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SchedulingViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.fragment_scheduling

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate, because the lazy viewModel reads
        // viewModelFactory and a lateinit read before inject would throw.
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs on every view creation, so after a configuration change or back-stack return the view
     * model is initialised again and the observers are re-registered against the fresh view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initViewModel()
        setupObservers()
    }

    /**
     * Loads the child fragments needed for the given fulfillment type.
     * @param fulfillmentType current configuration mode.
     */
    private fun handleViewConfig(fulfillmentType: FulfillmentType) {
        // Every type loads fees/location and contact info; only the middle container differs,
        // holding time slots for ELVETRO and HOME_DELIVERY and shipping options for SHIP_TO_HOME.
        when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                loadFeesAndLocationFragment()
                loadTimeSlotsFragment()
                loadContactInfoFragment()
            }
            FulfillmentType.HOME_DELIVERY -> {
                loadFeesAndLocationFragment()
                loadTimeSlotsFragment()
                loadContactInfoFragment()
            }
            FulfillmentType.SHIP_TO_HOME -> {
                loadFeesAndLocationFragment()
                loadShippingOptionsFragment()
                loadContactInfoFragment()
            }
        }
    }

    /**
     * Handles loading state of the schedule delivery.
     * @param state [SchedulingViewModel.STATE]
     */
    private fun handleState(state: SchedulingViewModel.STATE) {
        // Each state only toggles the views it names; anything it leaves alone keeps the
        // visibility set by the previous state.
        when (state) {
            SchedulingViewModel.STATE.LOADING -> {
                // view!! throws if a state arrives while no view exists, which is why observers
                // are only set up from onViewCreated.
                view!!.findViewById<LinearLayout>(R.id.scheduling_progress_error_container).visibility =
                    View.VISIBLE
                view!!.findViewById<Group>(R.id.scheduling_progress_container).visibility =
                    View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.scheduling_contact_info_fragment).visibility =
                    View.GONE
                view!!.findViewById<FrameLayout>(R.id.scheduling_time_slots_shipping_options_fragment).visibility =
                    View.GONE
                view!!.findViewById<FrameLayout>(R.id.scheduling_fee_location_fragment).visibility =
                    View.GONE
                // The bottom bar belongs to the host activity, so it is looked up there and
                // silently skipped when the fragment is detached.
                activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility = View.GONE
            }

            SchedulingViewModel.STATE.HIDE_LOADING -> {
                view!!.findViewById<LinearLayout>(R.id.scheduling_progress_error_container).visibility =
                    View.GONE
                view!!.findViewById<Group>(R.id.scheduling_progress_container).visibility =
                    View.GONE
                view!!.findViewById<FrameLayout>(R.id.scheduling_contact_info_fragment).visibility =
                    View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.scheduling_time_slots_shipping_options_fragment).visibility =
                    View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.scheduling_fee_location_fragment).visibility =
                    View.VISIBLE
                activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility = View.VISIBLE
            }

            SchedulingViewModel.STATE.ERROR -> {
                view!!.findViewById<Group>(R.id.scheduling_progress_container).visibility =
                    View.GONE
                view!!.findViewById<LinearLayout>(R.id.scheduling_progress_error_container).visibility =
                    View.VISIBLE
                // The error group is only shown here and only hidden by the okay button, so it
                // stays visible if another state arrives before the button is pressed.
                view!!.findViewById<Group>(R.id.scheduling_error_container).visibility =
                    View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.scheduling_contact_info_fragment).visibility =
                    View.GONE
                view!!.findViewById<FrameLayout>(R.id.scheduling_time_slots_shipping_options_fragment).visibility =
                    View.GONE
                view!!.findViewById<FrameLayout>(R.id.scheduling_fee_location_fragment).visibility =
                    View.GONE
                activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility = View.GONE
                // Dismissing the error restores the content containers locally without asking the
                // view model to reload.
                view!!.findViewById<Button>(R.id.scheduling_error_okay_button).setOnClickListener {
                    view!!.findViewById<LinearLayout>(R.id.scheduling_progress_error_container).visibility =
                        View.GONE
                    view!!.findViewById<FrameLayout>(R.id.scheduling_contact_info_fragment).visibility =
                        View.VISIBLE
                    view!!.findViewById<FrameLayout>(R.id.scheduling_time_slots_shipping_options_fragment).visibility =
                        View.VISIBLE
                    view!!.findViewById<FrameLayout>(R.id.scheduling_fee_location_fragment).visibility =
                        View.VISIBLE
                    activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility =
                        View.VISIBLE
                    view!!.findViewById<Group>(R.id.scheduling_error_container).visibility =
                        View.GONE
                }
            }

            // Leaves the content containers and progress group as they were; only the overlay
            // container is hidden.
            SchedulingViewModel.STATE.SUCCESS -> {
                view!!.findViewById<LinearLayout>(R.id.scheduling_progress_error_container).visibility =
                    View.GONE
                activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility = View.VISIBLE
            }

            SchedulingViewModel.STATE.SHOW_INTSTACART_VERIFICATION -> {
                launchThirdPartAuthFragment()
                activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility = View.VISIBLE
            }

            SchedulingViewModel.STATE.SHOW_DATE_OF_BIRTH_PROMPT -> {
                launchDateOfBirthFragment()
                activity?.findViewById<BottomBar>(R.id.checkout_bottom_bar)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the non-cancelable dialog that collects the customer's date of birth.
     */
    private fun launchDateOfBirthFragment() {
        // Cancelable is off, so the dialog can only close through its own flow, which reports back
        // via onDateOfBirthCaptured.
        val dateOfBirthFragment = DateOfBirthCaptureFragment.build(false)
        dateOfBirthFragment.attachInterface(this)
        dateOfBirthFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
        dateOfBirthFragment.isCancelable = false
        dateOfBirthFragment.showDialogInActivity(activity)
    }

    /**
     * Launch third party authorization required fragment for order methods that require additional authorization
     * to complete Schedule event.
     */
    private fun launchThirdPartAuthFragment() {
        val callback = object : ThirdPartyAuthorizationCaptureFragment.ThirdPartyAuthorizationsCallback {
            override fun onSuccessScreenDismiss() {
                // Only a completed authorization moves the schedule flow on.
                viewModel.onProceed()
            }

            override fun onCloseButtonDismiss() {
                // If the customer exits out of the fragment then proceed to the view loaded state.
                viewModel.hideLoadingState()
            }
        }

        // The listener is attached before the dialog is shown so no dismissal can be missed.
        val fragment = ThirdPartyAuthorizationCaptureFragment.build(false).apply {
            attachListener(callback)
        }

        fragment.showDialogInActivity(activity)
    }

    private fun loadFeesAndLocationFragment() {
        val tag = "FeesAndLocationFragment"
        // An existing child found by tag is reused so a re-created view gets the restored instance
        // instead of a fresh one with empty state.
        val fragment = (getFragment(tag) as FeesAndLocationFragment?) ?: FeesAndLocationFragment.buildFragment()
        loadFragment(R.id.scheduling_fee_location_fragment, fragment, tag)
    }

    private fun loadContactInfoFragment() {
        val tag = "ContactInfoFragment"
        val fragment = getFragment(tag) ?: ContactInfoFragment.build()
        loadFragment(R.id.scheduling_contact_info_fragment, fragment, tag)
    }

    private fun loadTimeSlotsFragment() {
        val tag = "TimeSlotsFragment"
        val fragment = getFragment(tag) ?: TimeSlotsFragment.build()
        loadFragment(R.id.scheduling_time_slots_shipping_options_fragment, fragment, tag)
    }

    private fun loadShippingOptionsFragment() {
        val tag = "ShippingOptionsFragment"
        val fragment = getFragment(tag) ?: ShippingOptionsFragment.build()
        // Shares its container with the time slots fragment; replace swaps whichever one is there
        // when the fulfillment type changes.
        loadFragment(R.id.scheduling_time_slots_shipping_options_fragment, fragment, tag)
    }

    private fun getFragment(tag: String): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }

    private fun loadFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
        // replace removes any fragment already in the container, so loading the same tag again
        // leaves only one instance. commit is asynchronous and throws if called after state has
        // been saved.
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commit()
    }

    private fun setupObservers() {
        // Observed with the view lifecycle as owner, so observers are removed when the view is
        // destroyed and a re-created view registers exactly one observer per LiveData.
        viewModel.getFulfillmentTypeLiveData().observe(viewLifecycleOwner, Observer {
            handleViewConfig(it)
        })
        viewModel.getStateLiveData().observe(viewLifecycleOwner, Observer {
            handleState(it)
        })
    }

    /**
     * Callback from DateOfBirthCaptureFragment, registered through attachInterface.
     */
    override fun onDateOfBirthCaptured(date: Date) {
        viewModel.setDateOfBirth(date)
    }
}
