package com.elvetro.sdk;

import com.elvetro.sdk.util.TimeUtils;

//A trace records an error and its reason for a site and track token, stamped with the time it was created.
class Trace {
  private final String error;
  private final String reason;
  private final String site_csin;
  private final String track_token;
  private final String timestamp;
  private final String deviceId;

  /**
   * Every argument is stored as given; null values are not checked.
   */
  public Trace(String error, String reason, String site_csin, String track_token, String deviceId) {
    this.error = error;
    this.reason = reason;
    this.site_csin = site_csin;
    this.track_token = track_token;
    // The timestamp is taken when the trace is built, not when it is sent, so queued traces keep
    // their creation time.
    this.timestamp = TimeUtils.format(System.currentTimeMillis());
    this.deviceId = deviceId;
  }
}
