package com.taltelin.mobile.registration.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.registration.domain.HandlesBackPress
import com.taltelin.mobile.registration.domain.TaltelinStoreAdapter
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.service.LocationClient
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.storelocator.StoreRepo.FindStoresResult
import com.taltelin.mobile.storelocator.map.MapPin
import com.taltelin.mobile.storelocator.service.CurrentLocationProvider
import com.taltelin.mobile.user.registration.BannerConfirmationDialogFragment
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.util.permission.PermissionUtil
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class RegistrationPickPreferredStoreFragment : AbstractFragment(), HandlesBackPress {

    companion object {
        private const val APP_SETTINGS_REQUEST_CODE = 201
        private const val GPS_SETTINGS_REQUEST_CODE = 202
        private const val BANNER_TRAP_TAG = "banner_trap_tag"
        private const val LOCATION_PERMISSION_REQUEST_CODE = 101
        const val FRAGMENT_TAG: String = "RegistrationPickPreferredStoreTag"
        private const val RADIUS_OF_EARTH = 6371

        private const val ARG_INDEPENDENT_MODE = "arg_independent_mode"

        fun create(independentMode: Boolean = false): RegistrationPickPreferredStoreFragment {
            return RegistrationPickPreferredStoreFragment().apply {
                if (independentMode) {
                    arguments = Bundle().apply {
                        putBoolean(ARG_INDEPENDENT_MODE, true)
                    }
                }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    private var locationServicesProgressDialog: ProgressDialog? = null
    private var storeSearchProgressDialog: ProgressDialog? = null
    lateinit var host: Host
    private lateinit var adapter: TaltelinStoreAdapter
    private lateinit var googleMap: GoogleMap
    private lateinit var clusterManager: ClusterManager<MapPin>
    private lateinit var customMapClusterRenderer: ClusterRenderer
    lateinit var storesViewModel: StoreSelectionViewModel
    var location: LatLng? = null
    private var currentMarker: Marker? = null
    private var independentMode = false

    val maxResult = 5
    val zoomRadius = "20"

    var bottomSheetConstraintSet: ConstraintSet = ConstraintSet()
    var resultsConstraintSet: ConstraintSet = ConstraintSet()
    var itemIndex = 0
    var selectedStore: TaltelinStore? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so query results and the selection are shared
        // with other fragments on the same activity and survive this fragment being recreated.
        storesViewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        ).get(StoreSelectionViewModel::class.java)

        // A missing arguments bundle means create() was called with independentMode false, so the
        // default here is false too.
        independentMode = arguments?.getBoolean(ARG_INDEPENDENT_MODE) ?: false

        // The view model and mode are set before super.onCreate, so both are ready for anything
        // the base class triggers during creation.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_registration_pick_preferred_store,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GUIUtil.hideSoftKeyboard(view)

        if (independentMode) {
            // in independent mode, use more explicit button language
            val nextButton = requireView().findViewById<Button>(R.id.pick_preferred_store_next)
            nextButton.text = getString(R.string.store_picker_confirm_choice_button)
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout can fire before the view is measured; work waits for a nonzero
                // size because the peek height and guideline position are read from measured
                // heights.
                if (view.width > 0 && view.height > 0) {
                    // Removed first so the constraint sets are captured only once, not on every
                    // later layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))
                    val visibleSheetControls = requireView().findViewById<LinearLayout>(R.id.bottom_sheet_controls_container)
                    bottomSheetBehavior.peekHeight = visibleSheetControls.height

                    val bottomSheetGuideline = requireView().findViewById<Guideline>(R.id.bottom_sheet_guideline)
                    // Places the guideline at the top of the visible sheet controls, so the map
                    // above ends exactly where the collapsed sheet begins.
                    bottomSheetGuideline.setGuidelineBegin(requireView().findViewById<ConstraintLayout>(R.id.constraint_container).height - requireView().findViewById<LinearLayout>(R.id.bottom_sheet_controls_container).height)

                    // Both constraint sets are cloned from the same layout state; they differ only
                    // in which guideline bounds the bottom of the map.
                    val bottomSheetConstraintSet = ConstraintSet().apply {
                        clone(requireView().findViewById<ConstraintLayout>(R.id.constraint_container))
                        connect(R.id.map_container,
                            ConstraintSet.BOTTOM,
                            R.id.bottom_sheet_guideline,
                            ConstraintSet.TOP,
                            0)
                    }

                    this@RegistrationPickPreferredStoreFragment.bottomSheetConstraintSet = bottomSheetConstraintSet

                    // Only the bottom-sheet set is applied here; the results set is kept for
                    // showResults to swap in once stores arrive.
                    bottomSheetConstraintSet.applyTo(requireView().findViewById(R.id.constraint_container))

                    val resultsConstraintSet = ConstraintSet().apply {
                        clone(requireView().findViewById<ConstraintLayout>(R.id.constraint_container))
                        connect(R.id.map_container,
                            ConstraintSet.BOTTOM,
                            R.id.results_guideline,
                            ConstraintSet.TOP,
                            0)
                    }

                    this@RegistrationPickPreferredStoreFragment.resultsConstraintSet = resultsConstraintSet
                }
            }
        })

        setupMap()
        setupTaltelinStoreList()

        setupBottomSheet()
        setupClickListeners()
        observeItAll()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement Host; otherwise this cast throws as soon as the
        // fragment attaches.
        host = requireActivity() as Host
    }

    override fun getAnalyticsPageName(): String? {
        return "app:account:create:step2"
    }

    /**
     * Back press first collapses an expanded sheet; if the sheet is not expanded and results are
     * shown, it returns to the empty search state. Returning false lets the activity handle back
     * as usual.
     */
    override fun handleBackPress(): Boolean {
        var handled = false

        val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))

        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            handled = true
        } else if (host.lastFindStoresResult is StoreRepo.FindStoresResult.Stores) {

            // Clearing the stored result also makes the sheet callback show the location controls
            // again when the sheet collapses.
            host.lastFindStoresResult = null
            setupVisibility(null)

            requireView().findViewById<Button>(R.id.map_search_button).visibility = View.GONE
            requireView().findViewById<SearchView>(R.id.search_item).setQuery("", false)

            currentMarker = null
            clusterManager.clearItems()
            clusterManager.cluster()

            // Restores the map bounds used before any results, the reverse of what showResults
            // applies.
            bottomSheetConstraintSet.applyTo(requireView().findViewById(R.id.constraint_container))

            val rect = Rect()
            requireView().findViewById<ConstraintLayout>(R.id.constraint_container).offsetDescendantRectToMyCoords(requireView().findViewById<Guideline>(R.id.bottom_sheet_guideline), rect)

            val peekBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))
            // The peek height is the distance from the guideline's bottom edge to the bottom of
            // the container, so the collapsed sheet lines up with the restored map edge.
            peekBehavior.peekHeight = requireView().findViewById<ConstraintLayout>(R.id.constraint_container).height - rect.bottom

            handled = true
        }

        return handled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Returning from app settings or location-source settings rechecks the permission,
            // because the user may have changed it there; nothing happens if it is still denied.
            APP_SETTINGS_REQUEST_CODE, GPS_SETTINGS_REQUEST_CODE -> {
                if (PermissionUtil.isLocationGranted(requireContext())) {
                    setupLocationClient()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // An empty grant array means the request was interrupted, so it counts as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupLocationClient()
                } else if (!PermissionUtil.shouldShowRequestPermissionRationaleForLocation(requireActivity())) {
                    Snackbar.make(
                        requireView().findViewById<ConstraintLayout>(R.id.constraint_container),
                        getResources().getString(R.string.new_registration_turn_on_location_in_settings),
                        Snackbar.LENGTH_LONG)
                        .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                        .setAction(R.string.permissions_settings, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                startActivityForResult(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireContext().packageName)),
                                    APP_SETTINGS_REQUEST_CODE)
                            }
                        })
                        .show()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    private fun setupLocationClient() {
        val locationClient = object : LocationClient {
            override fun handleStartingSearchForCurrentLocation() {
                showLocationServicesProgressDialog(true, DialogInterface.OnCancelListener {
                    showLocationServicesProgressDialog(false)
                })
            }
            override fun handleCurrentLocationFound(location: com.taltelin.mobile.store.model.Location?) {
                showLocationServicesProgressDialog(false)

                // A null location ends the search silently; the progress dialog has already been
                // dismissed.
                location?.let {
                    storesViewModel.queryStores(location.latitude.toString(),
                        location.longitude.toString(),
                        maxResult,
                        zoomRadius)

                    storesViewModel.sendSearchQueryAnalytics("geolocation", maxResult, zoomRadius,
                        true)
                }
            }
            override fun handleCancelSearchForCurrentLocation() {
                showLocationServicesProgressDialog(false)
            }
            override fun noLocationProvidersAvailable() {
                val snackbar = Snackbar.make(
                    requireView().findViewById<ConstraintLayout>(R.id.constraint_container),
                    getResources().getString(R.string.new_registration_turn_on_location_in_settings),
                    Snackbar.LENGTH_LONG)

                snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                snackbar.setAction(R.string.permissions_settings, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_SETTINGS_REQUEST_CODE)
                        storesViewModel.sendEnableLocationServiceAnalytics()
                    }
                })

                snackbar.show()
            }
        }

        CurrentLocationProvider().findCurrentLocation(requireContext(), locationClient)
    }

    private fun setupMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment?
        mapFragment?.getMapAsync(object: OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                googleMap = map
                // The cluster manager must exist before the camera and marker listeners below are
                // pointed at it, and before showResults, which adds pins to it.
                clusterManager = ClusterManager(context, googleMap)
                clusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MapPin> {
                    override fun onClusterItemClick(mapPin: MapPin?): Boolean {
                        if (mapPin != null) {
                            selectedStore = mapPin.store
                            // indexOf returns -1 when the store is not in the adapter's list.
                            itemIndex = adapter.stores.indexOf(mapPin.store)
                            storesViewModel.setSelectedStore(mapPin.store)
                        }

                        // Returning true consumes the click, so the default marker behaviour such
                        // as centring the camera and showing an info window does not run.
                        return true
                    }
                })
                clusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MapPin> {
                    override fun onClusterClick(cluster: Cluster<MapPin>?): Boolean {
                        val position = cluster?.position
                        if (position != null) {
                            location = position
                            // Zooms in by 1.5 levels and floors the result, so zoom 10.2 goes to
                            // 11 and zoom 10.6 goes to 12; the 100 ms animation keeps the jump
                            // short.
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, Math.floor((googleMap.cameraPosition.zoom + 1.5)).toFloat()), 100, null)
                        }
                        return true
                    }
                })
                customMapClusterRenderer = ClusterRenderer(context, googleMap, clusterManager)
                clusterManager.renderer = customMapClusterRenderer
                // The cluster manager needs the camera-idle callback to recluster after zoom and
                // pan, and the marker-click callback to send clicks to the item and cluster
                // listeners above.
                googleMap.setOnCameraIdleListener(clusterManager)
                googleMap.setOnMarkerClickListener(clusterManager)
                googleMap.setOnCameraMoveListener(object : GoogleMap.OnCameraMoveListener {
                    override fun onCameraMove() {
                        location?.let {
                            val mapSearchButton = requireView().findViewById<Button>(R.id.map_search_button)
                            // The search-this-area button appears once the camera target is more
                            // than 10 km from the last searched or selected location, and hides
                            // again when panned back within that distance.
                            mapSearchButton.visibility = if (it.distanceFrom(googleMap.getCameraPosition().target) > 10) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                })

                // Restores the last result kept by the host, so a recreated view shows the same
                // stores and selection without querying again.
                val findStoresResult = host.lastFindStoresResult
                setupVisibility(findStoresResult)

                if (findStoresResult is StoreRepo.FindStoresResult.Stores) {

                    showResults(findStoresResult.stores)
                    // Falls back to the first store when nothing has been chosen yet; this assumes
                    // a Stores result is never empty.
                    val selectedStore = host.lastStoreSelection ?: findStoresResult.stores[0]

                    // Moves without animation because this is a restore, not a user action.
                    updateMapSelection(selectedStore, false)
                    updateListSelection(selectedStore)
                } else {
                    // With no earlier store result the map opens on this fixed point at zoom 3,
                    // which shows a whole-country view rather than a single area.
                    location = LatLng((39.8283), (-98.5795))

                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        location,
                        3.0f))
                }
            }
        })
    }

    private fun setupTaltelinStoreList() {
        adapter = TaltelinStoreAdapter(object : TaltelinStoreAdapter.SelectedStoreDelegate {
            override val selectedTaltelinStore: TaltelinStore? get() {
               // The adapter reads the selection from the host, so it stays consistent with the
               // selection kept across recreation.
               return host.lastStoreSelection
            }

            override fun onTaltelinStoreSelected(taltelinStore: TaltelinStore) {
                storesViewModel.setSelectedStore(taltelinStore)
                itemIndex = adapter.stores.indexOf(taltelinStore)
                // The host selection changes through the selectedStoreLiveData observer, and that
                // observer also scrolls the list and moves the map.
                adapter.onStoreSelected()
            }
        })

        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(LastItemPaddingDecoration())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<LinearLayout>(R.id.bottom_sheet).visibility = View.VISIBLE
    }

    private fun setupBottomSheet() {
        // On landscape tablets the toggle is hidden and no sheet callback is set, so the sheet
        // state is not driven from this screen.
        if (this.resources.getBoolean(R.bool.isTablet) && this.resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<ImageView>(R.id.bottom_sheet_toggle).visibility = View.GONE
        } else {
            val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))

            val bottomSheetCallback = object: BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    requireView().findViewById<ImageView>(R.id.bottom_sheet_toggle).rotationX = if (newState == BottomSheetBehavior.STATE_EXPANDED) { 180.0f } else { 0.0f }

                    // Null means the visibility is left as it is: the location controls are hidden
                    // when the sheet expands, and shown again on collapse only while there are no
                    // results.
                    val visibility: Boolean? = if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        false
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED &&
                        host.lastFindStoresResult == null) {
                        true
                    } else {
                        null
                    }

                    visibility?.let {
                        listOf<View>(requireView().findViewById(R.id.divider_container),
                            requireView().findViewById(R.id.pick_preferred_store_current_location))
                            .visible(it)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }

            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)

            requireView().findViewById<ImageView>(R.id.bottom_sheet_toggle).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    when {
                        bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED -> {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            requireView().findViewById<SearchView>(R.id.search_item).clearFocus()
                            GUIUtil.hideSoftKeyboard(requireView())
                        }
                        bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED -> {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            })
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.map_search_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val mapTarget = googleMap.cameraPosition.target
                location = mapTarget
                storesViewModel.queryStores(
                    mapTarget.latitude.toString(),
                    mapTarget.longitude.toString(),
                    maxResult,
                    zoomRadius)

                storesViewModel.sendSearchQueryAnalytics("search this area", maxResult, zoomRadius,
                    false)
            }
        })

        requireView().findViewById<Button>(R.id.pick_preferred_store_current_location).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                if (PermissionUtil.isLocationGranted(requireContext())) {
                    setupLocationClient()
                } else {
                    requestPermissions(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
                }
            }
        })

        requireView().findViewById<Button>(R.id.pick_preferred_store_next).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // Does nothing until a store has been selected. A store of the wrong type only
                // sets validation to false and does not finish the flow.
                host.lastStoreSelection?.let {

                    selectedStore = it

                    if (storesViewModel.isCorrectStoreType(it)) {
                        storesViewModel.setSelectedStore(it)
                        storesViewModel.setStoreValidation(true)
                        itemIndex = adapter.stores.indexOf(it)
                        host.handleFinishFlow(itemIndex)
                    } else {
                        storesViewModel.setStoreValidation(false)
                    }
                }
            }
        })

        requireView().findViewById<SearchView>(R.id.search_item).setOnQueryTextFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        requireView().findViewById<SearchView>(R.id.search_item).setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextChange(p0: String?): Boolean {
                return false
            }

            // Only the zip query clears validation first, so a stale true cannot carry over to a
            // new search.
            override fun onQueryTextSubmit(zip: String?): Boolean {
                zip?.let {
                    storesViewModel.setStoreValidation(false)
                    storesViewModel.queryStores(zip, maxResult, zoomRadius)
                    storesViewModel.sendSearchQueryAnalytics(zip, maxResult, zoomRadius, false)
                }
                requireView().findViewById<SearchView>(R.id.search_item).clearFocus()
                GUIUtil.hideSoftKeyboard(requireView())
                // Returning true stops the SearchView from running its default submit action.
                return true
            }
        })
    }

    private fun observeItAll() {
        // Observers are tied to the view lifecycle, so observers from an earlier view are removed
        // when that view is destroyed.
        storesViewModel.loadingLiveData.observe(viewLifecycleOwner, object: Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                t?.let {
                    showStoreSearchProgressDialog(it)
                }
            }
        })

        storesViewModel.queryResultsLiveData.observe(viewLifecycleOwner, object: Observer<FindStoresResult> {
            override fun onChanged(t: FindStoresResult?) {
                // Only a Stores result is saved to the host; failures, no results and address
                // lists leave the previous stores in place.
                val status = t is FindStoresResult.Stores

                if (status) {
                    host.lastFindStoresResult = t
                    setupVisibility(t)
                }

                if (t == FindStoresResult.Failure) {
                    Toast.makeText(context,
                        context?.getString(R.string.http_response_error),
                        Toast.LENGTH_SHORT).show()
                } else if (t == FindStoresResult.NoResults) {
                    AlertDialog.Builder(context)
                        .setMessage(R.string.store_locator_no_long_lat_found)
                        .setTitle(R.string.store_locator_no_long_lat_found_title)
                        .setCancelable(true)
                        .setNegativeButton(R.string.common_ok, null)
                        .create()
                        .show()
                } else if (t is FindStoresResult.Addresses) {
                    val builder = AlertDialog.Builder(context)

                    builder.setView(null)
                    builder.setTitle(R.string.store_locator_search_choose_location_text)
                    // An ambiguous query returns candidate addresses; picking one runs a
                    // coordinate query with the same result limit and radius.
                    builder.setItems(t.addresses.map { it.name }
                        .toTypedArray(),
                        object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            t.addresses[which].run {
                                storesViewModel.queryStores(
                                    latitude,
                                    longitude,
                                    maxResult,
                                    zoomRadius)
                            }
                        }
                    })
                    val dialog = builder.create()
                    dialog.setOwnerActivity(activity)
                    dialog.show()
                } else if (status && isMapReady()) {

                    val stores = t as FindStoresResult.Stores

                    showResults(stores.stores)

                    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> =
                        BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

                    // The first store is selected automatically, which updates the map, list and
                    // host through the selectedStore observer; this assumes the list is not empty.
                    selectedStore = stores.stores[0]

                    selectedStore?.let {
                        storesViewModel.setSelectedStore(it)
                    }
                }
            }
        })

        storesViewModel.selectedStoreLiveData.observe(viewLifecycleOwner, object: Observer<TaltelinStore> {
            override fun onChanged(t: TaltelinStore?) {
                t?.let {
                    host.lastStoreSelection = t

                    if (isMapReady()) {
                        updateMapSelection(t, true)
                    }
                    updateListSelection(t)
                }
            }

        })

        storesViewModel.validationLiveData.observe(viewLifecycleOwner, object: Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                t?.let {
                    host.lastValidation = t
                }
            }
        })

        storesViewModel.bannerTrapLiveData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(bannerName: String?) {
                bannerName?.let { bName ->
                    val dialogFragment = BannerConfirmationDialogFragment.buildFragment(bName)
                    dialogFragment.show(fragmentManager, BANNER_TRAP_TAG)
                }
            }
        })
    }

    fun updateMapSelection(taltelinStore: TaltelinStore, animate: Boolean) {
        location = LatLng(taltelinStore.latitude, taltelinStore.longitude)

        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            location,
            12.0f)

        if (animate) {
            googleMap.animateCamera(cameraUpdate)
        } else {
            googleMap.moveCamera(cameraUpdate)
        }

        // The old marker gets the unselected icon, built from the store that marker belongs to.
        currentMarker?.let { marker ->
            adapter.stores.find { it.divisionAndStoreNumber == marker.tag }?.let { oldStore ->
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(
                    oldStore,
                    false)))
            }
        }

        // Markers are matched by the tag set in onClusterItemRendered. A store inside a cluster
        // has no marker of its own, so nothing is enlarged until it renders on its own.
        clusterManager.markerCollection.markers.find { it.tag == taltelinStore.divisionAndStoreNumber }?.run {
            this.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap(taltelinStore, true)))
            currentMarker = this
        }
    }

    fun updateListSelection(taltelinStore: TaltelinStore) {
        adapter.notifyDataSetChanged()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = recyclerView.layoutManager

        if (layoutManager != null) {
            // A store missing from the list gives target -1.
            smoothScroller.targetPosition = adapter.stores.indexOf(taltelinStore)
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    fun showResults(taltelinStores: List<TaltelinStore>) {
        // Shrinks the map above the results guideline, then sets the peek height so the collapsed
        // sheet starts at that guideline.
        resultsConstraintSet.applyTo(requireView().findViewById(R.id.constraint_container))

        val rect = Rect()
        requireView().findViewById<ConstraintLayout>(R.id.constraint_container).offsetDescendantRectToMyCoords(requireView().findViewById<Guideline>(R.id.results_guideline), rect)

        val peekBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(requireView().findViewById(R.id.bottom_sheet))
        peekBehavior.peekHeight  = requireView().findViewById<ConstraintLayout>(R.id.constraint_container).height - rect.bottom

        // The old marker belongs to the items cleared next, so the reference is dropped so a stale
        // marker is not restyled later.
        currentMarker?.remove()
        currentMarker = null
        clusterManager.clearItems()

        for (km in taltelinStores) {
            clusterManager.addItem(MapPin(
                km.location.latitude,
                km.location.longitude,
                km,
                km.divisionAndStoreNumber))
        }

        clusterManager.cluster()
        // Pins are reclustered and the list updated together, so map and list show the same
        // stores.
        adapter.updateTaltelinStores(taltelinStores)
    }

    fun setupVisibility(results: FindStoresResult?) {
        // The list and next button are shown exactly when the location prompt and map overlay are
        // hidden.
        val visibility = results is FindStoresResult.Stores

        listOf<View>(requireView().findViewById(R.id.recycler_view),
            requireView().findViewById(R.id.recycler_view_divider),
            requireView().findViewById(R.id.next_button_container))
            .visible(visibility)

        listOf<View>(requireView().findViewById(R.id.map_overlay_container),
            requireView().findViewById(R.id.pick_preferred_store_current_location),
            requireView().findViewById(R.id.divider_container))
            .visible(!visibility)
    }

    private fun isMapReady(): Boolean = ::clusterManager.isInitialized

    private fun getMarkerBitmap(taltelinStore: TaltelinStore, selected: Boolean): Bitmap {
        val pinResourceId = taltelinStore.storeType.smallPinResourceId

        // Every call decodes a fresh bitmap; selected pins are 1.5 times the size, for example
        // 40x60 becomes 60x90.
        var mapMarkerBitmap = BitmapFactory.decodeResource(
            context?.resources,
            pinResourceId
        )

        if (selected) {
            val scaledBitmap = Bitmap.createScaledBitmap(mapMarkerBitmap, (mapMarkerBitmap.width * 1.5).toInt(),
                (mapMarkerBitmap.height * 1.5).toInt(), true)

            // The unscaled source is recycled once the scaled copy exists; only the returned
            // bitmap is still used.
            mapMarkerBitmap.recycle()
            mapMarkerBitmap = scaledBitmap
        }

        return mapMarkerBitmap
    }

    private fun showStoreSearchProgressDialog(show: Boolean) {
        // Each show creates a new dialog and replaces the field; a dialog shown twice without a
        // hide in between loses its reference and cannot be dismissed from here.
        storeSearchProgressDialog = if (show) {
            GUIUtil.createAndStartIndeterminateProgressDialog(activity, R.string.store_locator_searching_for_locations_text, null)
        } else {
            // Dismiss can throw if the window is already gone, for example after the activity
            // ends; the error is logged and the field is still cleared.
            try {
                storeSearchProgressDialog?.dismiss()
            } catch (e: Exception) {
                Log.v(this.javaClass.getSimpleName(), "error dismissing progress dialog", e)
            }
            null
        }
    }

    fun showLocationServicesProgressDialog(show: Boolean, cancelListener: DialogInterface.OnCancelListener? = null) {
        locationServicesProgressDialog = if (show) {
            GUIUtil.createAndStartIndeterminateProgressDialog(activity, R.string.store_locator_finding_current_location, cancelListener)
        } else {
            try {
                locationServicesProgressDialog?.dismiss()
            } catch (e: Exception) {
                Log.v(this.javaClass.getSimpleName(), "error dismissing progress dialog", e)
            }
            null
        }
    }

    /**
     * Runs the block once, after the first layout pass in which the view has a nonzero size.
     */
    private inline fun View.afterMeasure(crossinline function: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if (width > 0 && height > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    function()
                }
            }
        })
    }

    private fun List<View>.visible(visible: Boolean) {
        for (view: View in this) {
            view.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    interface Host {
        fun handleFinishFlow(itemIndex: Int)

        var lastFindStoresResult: FindStoresResult?
        var lastStoreSelection: TaltelinStore?
        var lastValidation: Boolean?
    }

    inner class LastItemPaddingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Pads only the last row by the height of the next button container, so it can scroll
            // clear of the button. With no adapter the check compares against position 0.
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount?.minus(1) ?: 0)) {
                outRect.bottom = requireView().findViewById<FrameLayout>(R.id.next_button_container).height
            }
        }
    }

    inner class ClusterRenderer(
        val context: Context?,
        googleMap: GoogleMap,
        clusterManager: ClusterManager<MapPin>
    ) : DefaultClusterRenderer<MapPin>(context, googleMap, clusterManager) {

        /**
         * Every cluster uses the same colour whatever its size; the default size-based colour is
         * kept only when there is no context.
         */
        override fun getColor(clusterSize: Int): Int {
            var color = super.getColor(clusterSize)

            context?.let {
                color = ContextCompat.getColor(it, R.color.commonBlueSelectable)
            }

            return color
        }

        override fun onBeforeClusterItemRendered(mapPin: MapPin?, markerOptions: MarkerOptions?) {
            if (mapPin != null && markerOptions != null) {
                // Pins are rendered already enlarged when they match the current selection, so
                // reclustering keeps the highlight.
                val selected = mapPin.store == host.lastStoreSelection
                markerOptions.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        getMarkerBitmap(
                            mapPin.store,
                            selected)))
            }
        }

        override fun onClusterItemRendered(mapPin: MapPin?, marker: Marker?) {
            if (mapPin != null && marker != null) {
                // The tag set here is the key updateMapSelection uses to find a store's marker.
                marker.tag = mapPin.store.divisionAndStoreNumber
                if (mapPin.store == host.lastStoreSelection) {
                    currentMarker = marker
                }
            }
        }
    }

    // haversine distance in kilometres
    fun LatLng.distanceFrom(otherLatLng: LatLng): Double {
        // Haversine: a is the squared half-chord between the points, b the central angle in
        // radians; multiplying by RADIUS_OF_EARTH (6371) gives kilometres. Example: one degree of
        // latitude apart gives b ≈ 0.01745 and about 111 km.
        val latDiff = Math.toRadians(otherLatLng.latitude - this.latitude)
        val longDiff = Math.toRadians(otherLatLng.longitude - this.longitude)

        val a = sin(latDiff / 2) * sin(latDiff / 2) +
        cos(Math.toRadians(this.latitude)) * cos(Math.toRadians(otherLatLng.latitude)) *
        sin(longDiff / 2) * sin(longDiff / 2)

        val b = 2 * atan2(sqrt(a), sqrt(1 - a))

        return RADIUS_OF_EARTH * b
    }
}
