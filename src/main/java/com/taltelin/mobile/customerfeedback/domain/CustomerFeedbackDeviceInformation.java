package com.taltelin.mobile.customerfeedback.domain;

import android.os.Build;

import com.google.gson.annotations.Expose;

/**
 * Device information sent along with customer feedback.
 */
public class CustomerFeedbackDeviceInformation {
  @Expose public String platform = "Android";
  /**
   * Read from the device when the object is created, so two instances made on the same device
   * compare equal.
   */
  @Expose public String osVersion = Build.VERSION.RELEASE;
  @Expose public String model = Build.MODEL;
  @Expose public String appVersion = "17.6";

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || CustomerFeedbackDeviceInformation.class != obj.getClass()) {
      return false;
    } else {
      final CustomerFeedbackDeviceInformation that = (CustomerFeedbackDeviceInformation) obj;

      // Fields are compared without null checks; a null field here throws NullPointerException
      // instead of returning false.
      if (!platform.equals(that.platform)) {
        return false;
      }
      if (!osVersion.equals(that.osVersion)) {
        return false;
      }
      if (!model.equals(that.model)) {
        return false;
      }
      if (!appVersion.equals(that.appVersion)) {
        return false;
      }

      return true;
    }
  }

  @Override
  public int hashCode() {
    // Must use the same four fields as equals so equal objects hash alike.
    int result = platform.hashCode();
    result = 31 * result + osVersion.hashCode();
    result = 31 * result + model.hashCode();
    result = 31 * result + appVersion.hashCode();

    return result;
  }
}
