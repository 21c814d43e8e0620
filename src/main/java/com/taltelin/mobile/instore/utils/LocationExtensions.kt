package com.taltelin.mobile.instore.utils

import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Location
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_KM = 6371

/**
 * Haversine formula to find the shortest distance between two coordinates on a sphere,
 * returns meters.
 */
fun Location.distanceTo(otherLocation: Location): Double {
  val latitude = latitude
  val longitude = longitude
  val latitude_end = otherLocation.latitude
  val longitude_end = otherLocation.longitude

  // Deltas are taken in degrees and converted after subtraction; longitudes are not wrapped, so
  // crossing ±180 still yields the short arc through the formula.
  val latitude_delta = toRadians(latitude_end - latitude)
  val longitude_delta = toRadians(longitude_end - longitude)

  val a = (sin(latitude_delta / 2) * sin(latitude_delta / 2)) +
    (cos(toRadians(latitude)) * cos(toRadians(latitude_end)) *
      sin(longitude_delta / 2) * sin(longitude_delta / 2))

  // The haversine term a lies in 0..1, so atan2 gives the central angle in radians; times the
  // radius in km, then 1000 for meters. One degree of latitude is about 111,195 m.
  return EARTH_RADIUS_KM * (2 * atan2(sqrt(a), sqrt(1 - a))) * 1000
}

fun Location.distanceTo(store: TaltelinStore): Double {
  return distanceTo(Location(store.latitude, store.longitude))
}

private fun toRadians(degrees: Double): Double {
  return degrees * (Math.PI / 180)
}
