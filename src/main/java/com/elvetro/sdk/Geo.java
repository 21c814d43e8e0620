package com.elvetro.sdk;

class Geo {
  public double lat;
  public double lng;

  /**
   * This holds a back reference to the owning TrackingLocation, set only through the constructor.
   */
  final TrackingLocation trackingLocation;

  Geo(TrackingLocation trackingLocation) {
    this.trackingLocation = trackingLocation;
  }
}
