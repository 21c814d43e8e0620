package com.taltelin.mobile.checkout.ui.ordermethod;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class AddressBlock_ViewBinding implements Unbinder {
  private AddressBlock target;

  private View addFirstAddressClickView;

  private View addNewAddressClickView;

  private View changeAddressClickView;

  @UiThread
  public AddressBlock_ViewBinding(AddressBlock target) {
    // The view is both target and source, binding children found inside itself.
    this(target, target);
  }

  @UiThread
  public AddressBlock_ViewBinding(final AddressBlock target, View source) {
    this.target = target;

    View view;
    // The same button is both a field and a click target, so its id must exist and be a Button or
    // binding fails.
    view = Utils.findRequiredView(source, R.id.add_first_address_button, "field 'mAddFirstAddressButton' and method 'addNewAddressClicked'");
    target.mAddFirstAddressButton = Utils.castView(view, R.id.add_first_address_button, "field 'mAddFirstAddressButton'", Button.class);
    addFirstAddressClickView = view;
    // DebouncingOnClickListener lets only one click through at a time, so quick double taps do not
    // fire the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_address_button, "field 'mAddNewAddressButton' and method 'editAddressClicked'");
    target.mAddNewAddressButton = Utils.castView(view, R.id.edit_address_button, "field 'mAddNewAddressButton'", Button.class);
    addNewAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_address_button, "field 'mChangeAddressBtn' and method 'changeAddressClicked'");
    target.mChangeAddressBtn = Utils.castView(view, R.id.change_address_button, "field 'mChangeAddressBtn'", Button.class);
    changeAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddressClicked();
      }
    });
    target.mAddressAlreadyExistsContainer = Utils.findRequiredView(source, R.id.address_already_exists_container, "field 'mAddressAlreadyExistsContainer'");
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.previously_added_address_text, "field 'mAddressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddFirstAddressButton = null;
    target.mAddNewAddressButton = null;
    target.mChangeAddressBtn = null;
    target.mAddressAlreadyExistsContainer = null;
    target.mAddressText = null;

    // Click listeners are removed so the buttons no longer hold a reference to the target after
    // unbind.
    addFirstAddressClickView.setOnClickListener(null);
    addFirstAddressClickView = null;
    addNewAddressClickView.setOnClickListener(null);
    addNewAddressClickView = null;
    changeAddressClickView.setOnClickListener(null);
    changeAddressClickView = null;
  }
}
