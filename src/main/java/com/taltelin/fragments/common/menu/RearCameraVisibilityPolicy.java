package com.taltelin.fragments.common.menu;

import android.view.View;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.DeviceUtil;

/**
 * A visibility policy for if the device has back facing camera.
 */
public final class RearCameraVisibilityPolicy implements
    MenuItemVisibilityPolicy {

  /**
   * A shared instance.
   */
  public static final RearCameraVisibilityPolicy INSTANCE = new RearCameraVisibilityPolicy();
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int getVisibility(TaltelinContext taltelinContext) {
    // Rechecks the camera on every call rather than caching the result.
    return DeviceUtil.hasRearCamera() ? View.VISIBLE : View.GONE;
  }

}
