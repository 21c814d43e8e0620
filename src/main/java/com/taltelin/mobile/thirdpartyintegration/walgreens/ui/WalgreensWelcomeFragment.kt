package com.taltelin.mobile.thirdpartyintegration.walgreens.ui

import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectionActivity
import com.taltelin.mobile.checkout.ui.pickupstoreselection.ClickListStoreSelectorFragment
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.store.utils.HoursUtils
import com.taltelin.mobile.thirdpartyintegration.walgreens.di.WalgreensComponentProvider
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel
import com.taltelin.mobile.user.ui.LoginToApplicationActivity

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

/**
 * Simple welcome fragment for walgreens adoption
 */

class WalgreensWelcomeFragment : AbstractFragment() {

    @Inject
    @field:Named("walgreens-view-model-provider")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: WalgreensViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before the provider call below, because viewModelFactory is a
        // lateinit field and reading it earlier throws.
        WalgreensComponentProvider.getComponent().inject(this)
        // The view model is scoped to the host activity, not this fragment, so any other fragment
        // in the same activity that asks for WalgreensViewModel gets this same instance and state.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(WalgreensViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Observers are bound to the fragment lifecycle here, before any view exists; each handler
        // calls requireView(), which works only because LiveData delivers values once the fragment
        // is started, after onViewCreated.
        observeItAll()
    }

    /**
     * Analytics context carries the customer id only when the view model has one; otherwise it
     * falls back to the base class data.
     */
    override fun getPageViewContextData(): MutableMap<String, Any> {
        val customerId = viewModel.customerId
        return if (customerId != null) {
            mutableMapOf("violetid" to customerId)
        } else {
            super.getPageViewContextData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_walgreens_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.action_button).setOnClickListener { actionButtonClicked() }
        requireView().findViewById<Button>(R.id.explore_button).setOnClickListener { explore() }
        requireView().findViewById<Button>(R.id.change_store_button).setOnClickListener { changeStore() }
    }

    override fun onResume() {
        super.onResume()
        // Authentication is rechecked on every resume so the button labels update after the user
        // returns from the sign-in screen started by signIn().
        viewModel.checkAuthentication()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 234987 is the result code returned when a new store was selected
        if (requestCode == PICK_NEW_STORE_CODE && resultCode == ClickListStoreSelectorFragment.RESULT_CODE_NEW_STORE_SELECTED) {
            viewModel.onStoreChanged()
        }
    }

    private fun observeItAll() {
        viewModel.storeLiveData.observe(this, Observer { store: TaltelinStore? ->
            updateStoreDetails(store)
        })
        // A null value counts as not authenticated.
        viewModel.authenticatedLiveData.observe(this, Observer { authenticated: Boolean? ->
            handleAuth(authenticated == true)
        })
        // Null steps are dropped; the event type suggests each step is handled once, so a rotation
        // should not relaunch sign-in or home.
        viewModel.nextStepSingleLiveEvent.observe(this, Observer { step: WalgreensViewModel.WalgreensState? ->
            if (step != null) {
                handleNextStep(step)
            }
        })
        // A null value hides the store block.
        viewModel.shouldShowStoreLiveEvent.observe(this, Observer { update: Boolean? ->
            updateStoreVisibility(update == true)
        })
    }

    private fun handleAuth(authenticated: Boolean) {
        handleButtons(authenticated)
    }

    private fun handleButtons(authenticated: Boolean) {
        requireView().findViewById<Button>(R.id.action_button).text = getString(
            if (authenticated) {
                R.string.common_start_shopping_now
            } else {
                R.string.unauthenticated_button
            }
        )
        requireView().findViewById<Button>(R.id.explore_button).text = getString(
            if (authenticated) {
                R.string.no_thanks_continue_shopping
            } else {
                R.string.explore_taltelin
            }
        )
    }

    private fun updateStoreVisibility(show: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.store_container).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun actionButtonClicked() {
        viewModel.actionButtonClicked()
    }

    /**
     * Any state other than the three listed is ignored.
     */
    private fun handleNextStep(state: WalgreensViewModel.WalgreensState) {
        when (state) {
            WalgreensViewModel.WalgreensState.START_SHOPPING -> startShopping()
            WalgreensViewModel.WalgreensState.AUTHENTICATE -> signIn()
            WalgreensViewModel.WalgreensState.LOADING -> showLoading(true)
            else -> Unit
        }
    }

    private fun signIn() {
        showLoading(false)
        startActivity(
            LoginToApplicationActivity.IntentBuilder
                .unauthenticated(taltelinContext)
                .withAnalyticsDetails("walgreens splash", analyticsPageName)
                .withBreadCrumbClass(WalgreensOnboardingActivity::class.java.name)
                .create()
        )
    }

    /**
     * A null store leaves the previously shown details in place rather than clearing them.
     */
    private fun updateStoreDetails(taltelinStore: TaltelinStore?) {
        if (taltelinStore != null) {

            requireView().findViewById<TextView>(R.id.store_vanity_name).text = taltelinStore.vanityName

            requireView().findViewById<TextView>(R.id.store_street_address_1).text = taltelinStore.address?.streetAddress

            requireView().findViewById<TextView>(R.id.store_address).text = AddressUtils.formatCityStateZip(taltelinStore.address)

            // The hours text is already filled in by getString; String.format with no extra
            // arguments passes it through unchanged unless it still holds format specifiers.
            requireView().findViewById<TextView>(R.id.store_hours).text = String.format(
                Locale.getDefault(),
                getString(
                    R.string.todays_hours,
                    HoursUtils.getTodaysHours(taltelinStore.storeHours)
                )
            )

            requireView().findViewById<TextView>(R.id.phoneNumber).text = String.format(
                Locale.getDefault(),
                getString(R.string.common_phone_number_with_colon),
                taltelinStore.storePhoneNumber
            )

            // Linkify runs after the text is set, because it scans the current text for phone
            // numbers and other links.
            Linkify.addLinks(requireView().findViewById<TextView>(R.id.phoneNumber), Linkify.ALL)
        }
    }

    private fun changeStore() {
        StartNavigateEvent(taltelinContext, CHANGE, "walgreens splash", analyticsPageName).post()
        startActivityForResult(
            ClickListStoreSelectionActivity.buildIntent(context, false),
            PICK_NEW_STORE_CODE
        )
    }

    private fun startShopping() {
        showLoading(false)
        StartNavigateEvent(taltelinContext, START_SHOPPING_NOW, "walgreens splash", analyticsPageName).post()
        // The application context is passed to build the home intent, so the intent keeps no
        // reference to this activity, which is finished right after.
        startActivity(HomeActivity.buildHomeActivityIntent(taltelinContext.applicationContext))
        activity?.finish()
    }

    private fun explore() {
        StartNavigateEvent(taltelinContext, EXPLORE_OUR_APP, "walgreens splash", analyticsPageName).post()
        startActivity(HomeActivity.buildHomeActivityIntent(taltelinContext.applicationContext))
        activity?.finish()
    }

    private fun showLoading(show: Boolean) {
        // No loading indicator is shown yet
    }

    override fun getAnalyticsPageName(): String? {
        return "app:welcome-walgreens-customer"
    }

    companion object {
        const val FRAGMENT_TAG = "WalgreensWelcomeFragmentTag"
        /**
         * Public so the host can tell this request apart; it must not clash with other request
         * codes used by the same activity.
         */
        const val PICK_NEW_STORE_CODE = 100
        private const val CHANGE = "change"
        private const val START_SHOPPING_NOW = "start shopping now"
        private const val EXPLORE_OUR_APP = "explore our app"

        @JvmStatic
        fun newInstance() = WalgreensWelcomeFragment()
    }
}
