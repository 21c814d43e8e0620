package com.elvetro.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the annotated fields to snake_case keys; renew has no annotation, so it serializes
 * under its own field name.
 */
class Subscription {
  @SerializedName("app_id")
  private String appId;

  @SerializedName("device_id")
  private String deviceId;

  @SerializedName("push_token")
  private String pushToken;

  @SerializedName("sms_number")
  private String smsNumber;

  private String renew;

  public Subscription( String appId, String deviceId, String pushToken, String smsNumber, String renew) {
    this.appId = appId;
    this.deviceId = deviceId;
    this.pushToken = pushToken;
    this.smsNumber = smsNumber;
    this.renew = renew;
  }

  /**
   * Only the SMS number is readable from outside; the other fields exist for serialization.
   */
  public String getSmsNumber() {
    return smsNumber;
  }
}
