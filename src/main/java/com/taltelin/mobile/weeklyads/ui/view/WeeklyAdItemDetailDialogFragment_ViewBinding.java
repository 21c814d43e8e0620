package com.taltelin.mobile.weeklyads.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.components.product_stepper.ProductStepperView;

/**
 * ButterKnife binding for the fragment; it is created by ButterKnife.bind in onCreateView and
 * released by unbind in onDestroyView.
 */
public class WeeklyAdItemDetailDialogFragment_ViewBinding implements Unbinder {
  private WeeklyAdItemDetailDialogFragment target;

  @UiThread
  public WeeklyAdItemDetailDialogFragment_ViewBinding(WeeklyAdItemDetailDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing from the layout or
    // the view has the wrong type.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.weekly_ad_item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.weekly_ad_item_title, "field 'itemTitle'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.weekly_ad_item_fine_print, "field 'itemDescription'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.weekly_ad_item_price, "field 'itemPrice'", TextView.class);
    target.itemAvailability = Utils.findRequiredViewAsType(source, R.id.weekly_ad_item_availability, "field 'itemAvailability'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login'", Button.class);
    target.itemCategory = Utils.findRequiredViewAsType(source, R.id.item_category_text, "field 'itemCategory'", TextView.class);
    target.itemNotes = Utils.findRequiredViewAsType(source, R.id.item_detail_notes, "field 'itemNotes'", MultiLineEditTextWithCharCount.class);
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.weekly_ad_item_details_container, "field 'detailsContainer'", ViewGroup.class);
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.product_stepper, "field 'stepperView'", ProductStepperView.class);
    target.dealAvailability = Utils.findRequiredViewAsType(source, R.id.item_availability, "field 'dealAvailability'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyAdItemDetailDialogFragment target = this.target;
    // A second unbind throws; unbind is allowed exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.itemPrice = null;
    target.itemAvailability = null;
    target.login = null;
    target.itemCategory = null;
    target.itemNotes = null;
    target.detailsContainer = null;
    target.stepperView = null;
    target.dealAvailability = null;
  }
}
