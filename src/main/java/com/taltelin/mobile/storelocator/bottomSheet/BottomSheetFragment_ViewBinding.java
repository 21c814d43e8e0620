package com.taltelin.mobile.storelocator.bottomSheet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the three required views of BottomSheetFragment and clears them on unbind.
 */
public class BottomSheetFragment_ViewBinding implements Unbinder {
  private BottomSheetFragment target;

  @UiThread
  public BottomSheetFragment_ViewBinding(BottomSheetFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type. The message names the field involved.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_content, "field 'frameLayout'", FrameLayout.class);
    target.chevron = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_chevron, "field 'chevron'", ImageView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetFragment target = this.target;
    // Unbinding twice is an error. The target is cleared before the fields so that a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.chevron = null;
    target.bottomSheet = null;
  }
}
