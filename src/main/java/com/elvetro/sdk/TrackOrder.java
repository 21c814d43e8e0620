package com.elvetro.sdk;

import java.util.List;

class TrackOrder {

  /**
   * The list reference is stored as given, so later changes to the caller's list show up here.
   */
  final List<Destination> destinations;

  public TrackOrder(List<Destination> destinations) {
    this.destinations = destinations;
  }
}
