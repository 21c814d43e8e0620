package com.elvetro.sdk;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingLocation {

  @SerializedName("site_csin")
  public String csin;
  public Geo geo;
  public double innerRadius;
  public List<Object> beaconIds;
  public String status;
  public boolean activeStaff;

  @SerializedName("i_am_here_permitted")
  public boolean canNotifyMonitoringSessionUser;

  public boolean valid = true;
  /**
   * transient keeps the cached Location out of Gson serialization.
   */
  public transient Location mLocation;

  /**
   * The Location is built once and cached, so later changes to geo are not reflected.
   */
  public Location getLocation() {
    if (mLocation == null) {
      mLocation = new Location("tracking");
      // Without geo, the location keeps the default coordinates of a new Location.
      if (geo != null) {
        mLocation.setLatitude(geo.lat);
        mLocation.setLongitude(geo.lng);
      }
    }
    return mLocation;
  }

  public List<CSTripInfo> trackTokens = null;

}
