package com.taltelin.mobile.instore.model.location

import com.taltelin.mobile.store.model.TaltelinStore

/**
 * Pairs a store with its distance and whether the device is inside that store's geofence.
 */
data class NearbyTaltelinStore(val store: TaltelinStore, val distance: Double, val isInGeofence: Boolean)
