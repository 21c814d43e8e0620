package com.elvetro.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class TrackingInfo {
  public  String tid;
  public UpdateStrategy updateStrategy;
  /**
   * The JSON key "destinations" is read into trackingLocs, while flexible destinations arrive in a
   * separate list.
   */
  @SerializedName("destinations")
  public  List<TrackingLocation> trackingLocs;
  @SerializedName("flexible_destinations")
  public  List<TrackingLocation> flexibleDestinations;
  public  List<Estimate> estimates;
  /**
   * The server's clock time is kept as the raw string from the response.
   */
  @SerializedName("response_clock_time")
  public  String responseClockTime;
  public  List<CSTripInfo> trackTokens;
}
