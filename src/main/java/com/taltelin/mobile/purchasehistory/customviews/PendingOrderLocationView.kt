package com.taltelin.mobile.purchasehistory.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.taltelin.mobile.R

/**
 * Store card showing the logo, name, street address and an optional map pin; the views are
 * inflated once, in init, from every constructor.
 */
class PendingOrderLocationView: ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    val layout: Int = R.layout.pending_order_details_location_view

    // The setter only updates the logo image; the stored value is not changed.
    var bannerResourceId: Int = -1
        set(value) {
            this.findViewById<ImageView>(R.id.pending_order_store_logo).setImageResource(value)
        }

    // The setter only shows or hides the map; the stored value is not changed.
    var location: LatLng? = null
        set(value) {
            if (value == null) {
                findViewById<MapView>(R.id.pending_order_location_map).visibility = GONE
            } else {
                showLocation(value)
            }
        }

    var storeName: String? = null
        set(value) {
            if (value.isNullOrEmpty()) {
                findViewById<TextView>(R.id.pending_order_store_name).visibility = View.GONE
                // A null or empty name is stored as "" and hides the text view; streetAddr follows
                // the same rule.
                field = ""
            } else {
                findViewById<TextView>(R.id.pending_order_store_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pending_order_store_name).text = value
                field = value
            }
        }

    var streetAddr: String? = null
        set(value) {
            if (value.isNullOrEmpty()) {
                findViewById<TextView>(R.id.pending_order_street_address).visibility = View.GONE
                field = ""
            } else {
                findViewById<TextView>(R.id.pending_order_street_address).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pending_order_street_address).text = value
                field = value
            }
        }

    private lateinit var mapView: MapView
    lateinit var markerIcon: Bitmap
    var googleMap: GoogleMap? = null

    fun init(context: Context) {
        val view: View = View.inflate(context, layout, this)
        val nullableMapView = view.findViewById<View>(R.id.pending_order_location_map)
        mapView = nullableMapView as MapView
        markerIcon = bitmapDescriptorFromVector(context, R.drawable.ic_order_details_store_marker)
        // A null location keeps the map hidden until a non-null location is set.
        if (location == null) {
            findViewById<MapView>(R.id.pending_order_location_map).visibility = GONE
        } else {
            // The location property is still null while init runs, so this branch is not reached
            // during construction; the map is set up later by the location setter.
            initMap(location!!)
        }
    }

    fun setClickListeners(listener: (View) -> Unit) {
        mapView.setOnClickListener { listener(it) }
        findViewById<LinearLayout>(R.id.pending_order_directions_icon_container).setOnClickListener { listener(it) }
    }

    private fun showLocation(location: LatLng) {
        findViewById<MapView>(R.id.pending_order_location_map).visibility = View.VISIBLE
        if (googleMap != null) {
            val target = CameraPosition(location, DEFAULT_ZOOM, DEFAULT_TILT, DEFAULT_BEARING)
            googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(target))
            // Earlier markers are not cleared, so each new location adds one more pin.
            addMarker(googleMap!!, location)
        } else {
            initMap(location)
        }
    }

    private fun initMap(location: LatLng) {
        // The map view is created with no saved state so getMapAsync can deliver a map; callers
        // still drive the other lifecycle calls.
        mapView.onCreate(null)
        mapView.getMapAsync { map ->
            // Taps on the map are forwarded to the map view's click listener.
            map.setOnMapClickListener {
                // Map taps reach the same listener given to setClickListeners for the map view.
                this.mapView.callOnClick()
            }

            val uiSettings = map.uiSettings
            uiSettings.isMapToolbarEnabled = false

            val target = CameraPosition(location, DEFAULT_ZOOM, DEFAULT_TILT, DEFAULT_BEARING)
            map.moveCamera(CameraUpdateFactory.newCameraPosition(target))

            addMarker(map, location)
            // The map is stored only after the async callback, so a location set before then calls
            // initMap again and starts another map request.
            googleMap = map
        }
    }

    fun addMarker(map: GoogleMap, location: LatLng) {
        map.addMarker(
            MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)))
    }

    private fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): Bitmap {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
        // Without bounds the drawable draws nothing onto the bitmap; a zero intrinsic size makes
        // createBitmap throw.
        vectorDrawable!!.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val bitmap = Bitmap
            .createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return bitmap
    }
}

/**
 * A zoom of 17 frames the street around the store, seen top-down and facing north.
 */
private const val DEFAULT_ZOOM = 17f
private const val DEFAULT_BEARING = 0f
private const val DEFAULT_TILT = 0f
