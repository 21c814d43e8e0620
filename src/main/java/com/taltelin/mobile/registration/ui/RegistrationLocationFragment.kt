/*
 * Lets the customer search stores by a typed query, pick one of the results and save it as their
 * preferred store. An activity-scoped StoreSelectionViewModel does the searching, banner check and
 * saving, and reports back through three LiveData streams this fragment observes. The hosting
 * activity, when it implements RegistrationPickPreferredStoreFragment.Host, keeps the last result,
 * the selection and the validation flag, so they outlive this fragment's view. The Next button
 * saves the pick; only a successful save calls the host's handleFinishFlow.
 */
package com.taltelin.mobile.registration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.registration.domain.TaltelinStoreAdapter
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo.FindStoresResult
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The store step as a search by location: the customer enters a ZIP code (or a city), picks one
 * of the stores found near it, and goes on. The picked store must belong to the app's banner; it
 * becomes the customer's preferred store, saved on their account when they are signed in. The
 * host (registration, the welcome screen or the preferred store screen) is told through
 * [RegistrationPickPreferredStoreFragment.Host].
 */
class RegistrationLocationFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userManager: TaltelinUserManagerComponent

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var storesViewModel: StoreSelectionViewModel

    private lateinit var adapter: TaltelinStoreAdapter

    private var selectedStore: TaltelinStore? = null

    /**
     * Null when the activity does not implement Host; every host call then does nothing.
     */
    private val host: RegistrationPickPreferredStoreFragment.Host?
        get() = activity as? RegistrationPickPreferredStoreFragment.Host

    /**
     * Taken from the activity's store, so the view model and its LiveData values are shared with
     * any other fragment of the same activity that asks for StoreSelectionViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        storesViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(StoreSelectionViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_registration_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val query = view.findViewById<EditText>(R.id.registration_location_query)
        val message = view.findViewById<TextView>(R.id.registration_location_message)
        val progress = view.findViewById<ProgressBar>(R.id.registration_location_progress)
        val nextButton = view.findViewById<Button>(R.id.registration_location_next)

        // Starts from the host's last selection, so coming back to this step keeps the earlier
        // pick and Next stays enabled.
        selectedStore = host?.lastStoreSelection
        // The adapter reads selectedStore to mark the chosen row. A store of the wrong banner
        // leaves the earlier selection in place and only shows a message, so Next can stay enabled
        // for an older, valid pick. onStoreSelected runs in both cases so the rows redraw.
        adapter = TaltelinStoreAdapter(object : TaltelinStoreAdapter.SelectedStoreDelegate {
            override val selectedTaltelinStore: TaltelinStore?
                get() = selectedStore

            override fun onTaltelinStoreSelected(taltelinStore: TaltelinStore) {
                if (storesViewModel.isCorrectStoreType(taltelinStore)) {
                    selectedStore = taltelinStore
                    message.text = ""
                } else {
                    message.setText(R.string.registration_location_wrong_banner)
                }
                adapter.onStoreSelected()
                nextButton.isEnabled = selectedStore != null
            }
        })
        view.findViewById<RecyclerView>(R.id.registration_location_stores).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RegistrationLocationFragment.adapter
        }

        // The query is trimmed first, so blank text such as two spaces shows a prompt and starts
        // no search; otherwise analytics is sent before up to 5 stores within radius "20" are
        // asked for.
        view.findViewById<Button>(R.id.registration_location_search).setOnClickListener {
            val text = query.text.toString().trim()
            if (text.isEmpty()) {
                message.setText(R.string.registration_location_enter_query)
            } else {
                storesViewModel.sendSearchQueryAnalytics(text, MAX_RESULTS, ZOOM_RADIUS, false)
                storesViewModel.queryStores(text, MAX_RESULTS, ZOOM_RADIUS)
            }
        }

        nextButton.isEnabled = selectedStore != null
        nextButton.setOnClickListener { saveSelectedStore() }

        // A null or false loading value hides the spinner.
        storesViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            progress.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        // Each result is also kept on the host, so a recreated view can show it again.
        storesViewModel.queryResultsLiveData.observe(viewLifecycleOwner, Observer { result ->
            host?.lastFindStoresResult = result
            showResult(result, message)
        })
        // Only a true save result moves on, and only with a selection. indexOf gives -1 when the
        // saved store is not in the adapter's current list. The host gets the validation flag and
        // the store before handleFinishFlow.
        storesViewModel.preferredStoreSavedLiveData.observe(viewLifecycleOwner, Observer { saved ->
            if (saved == true) {
                selectedStore?.let { store ->
                    host?.lastValidation = true
                    host?.lastStoreSelection = store
                    host?.handleFinishFlow(adapter.stores.indexOf(store))
                }
            }
        })
        // Redraws the result the host kept from an earlier view of this step.
        host?.lastFindStoresResult?.let { showResult(it, message) }
    }

    /**
     * Stores replaces the list and clears the message. For Addresses, the first place is searched
     * again by latitude and longitude, and an empty address list does nothing. NoResults empties
     * the list, Failure keeps it and shows a message, and null changes nothing.
     */
    private fun showResult(result: FindStoresResult?, message: TextView) {
        when (result) {
            is FindStoresResult.Stores -> {
                message.text = ""
                adapter.updateTaltelinStores(result.stores)
            }
            is FindStoresResult.Addresses -> {
                // Several places match: the first one is searched, the customer can refine the text.
                result.addresses.firstOrNull()?.let {
                    storesViewModel.queryStores(it.latitude, it.longitude, MAX_RESULTS, ZOOM_RADIUS)
                }
            }
            FindStoresResult.NoResults -> {
                adapter.updateTaltelinStores(emptyList())
                message.setText(R.string.registration_location_no_stores)
            }
            FindStoresResult.Failure -> message.setText(R.string.registration_location_search_failed)
            null -> Unit
        }
    }

    /**
     * Does nothing without a pick. A signed-in customer's store goes through setPreferredStore,
     * anyone else's through setUnauthedPreferredStore; either way the outcome comes back on
     * preferredStoreSavedLiveData.
     */
    private fun saveSelectedStore() {
        val store = selectedStore ?: return
        if (userManager.isAuthenticated) {
            storesViewModel.setPreferredStore(store)
        } else {
            storesViewModel.setUnauthedPreferredStore(store)
        }
    }

    /**
     * MAX_RESULTS caps each query at 5 stores; ZOOM_RADIUS is passed to the view model as the
     * string "20".
     */
    companion object {
        private const val MAX_RESULTS = 5
        private const val ZOOM_RADIUS = "20"
    }
}
