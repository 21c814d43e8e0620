package com.elvetro.sdk;

// A data class holding the delay, distance and mode used for location updates.
class UpdateStrategy {
  private int delay; // Delay in seconds
  private float distance;
  private String mode = null; // "significant", "continuous", or anything else for off

  /**
   * @return Delay in milliseconds.
   */
  public int getDelayInMilliSeconds() {
    // Converts seconds to milliseconds, for example 30 becomes 30000; int overflow occurs above
    // about 2147483 seconds.
    return delay * 1000;
  }

  public float getDistance() {
    return distance;
  }

  // Get the location mode from the update strategy.
  public LocationMode getLocationMode() {
    // A null mode or any unknown string falls through to OFF.
    if (mode != null && mode.equals("significant"))
      return LocationMode.SIGNIFICANT;
    else if (mode != null && mode.equals("continuous"))
      return LocationMode.CONTINUOUS;
    else
      return LocationMode.OFF;
  }
}
