package com.taltelin.mobile.myaccount.contact_info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's views by id and clears them again on unbind.
 */
public class ProfileContactInfoFragment_ViewBinding implements Unbinder {
  private ProfileContactInfoFragment target;

  /**
   * Kept so unbind can remove the click listener from the save button.
   */
  private View view7f0a0c30;

  @UiThread
  public ProfileContactInfoFragment_ViewBinding(final ProfileContactInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted field name if the layout is missing an id.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'onSaveButtonPress'");
    target.saveButton = Utils.castView(view, R.id.save, "field 'saveButton'", Button.class);
    view7f0a0c30 = view;
    // The debouncing listener drops rapid repeat clicks, in addition to the fragment disabling the
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonPress();
      }
    });
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", EditText.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.stateOrProvince = Utils.findRequiredViewAsType(source, R.id.stateOrProvince, "field 'stateOrProvince'", Spinner.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", EditText.class);
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.phone_error, "field 'phoneError'", TextView.class);
    target.mobilePhoneError = Utils.findRequiredViewAsType(source, R.id.mobile_phone_error, "field 'mobilePhoneError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileContactInfoFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the fragment's null checks rely on after the view is destroyed.
    target.saveButton = null;
    target.firstName = null;
    target.lastName = null;
    target.address1 = null;
    target.address2 = null;
    target.city = null;
    target.stateOrProvince = null;
    target.zip = null;
    target.phone = null;
    target.mobilePhone = null;
    target.phoneError = null;
    target.mobilePhoneError = null;

    view7f0a0c30.setOnClickListener(null);
    view7f0a0c30 = null;
  }
}
