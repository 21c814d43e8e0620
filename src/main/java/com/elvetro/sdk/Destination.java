package com.elvetro.sdk;

import com.elvetro.sdk.model.PickupWindow;
import com.google.gson.annotations.SerializedName;

public class Destination {

  /**
   * Serialized as site_csin to match the API field name.
   */
  @SerializedName("site_csin")
  private String siteCsin;
  private String trackToken;
  private PickupWindow pickupWindow;

  public Destination(String siteCsin, String trackingToken) {
    this.siteCsin = siteCsin;
    this.trackToken = trackingToken;
  }

  /**
   * The pickup window is optional; the two-argument constructor leaves it null.
   */
  public Destination(String siteCsin, String trackingToken, PickupWindow pickupWindow) {
    this.siteCsin = siteCsin;
    this.trackToken = trackingToken;
    this.pickupWindow = pickupWindow;
  }
}
