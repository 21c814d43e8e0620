package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputContract;
import com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel;

/**
 * Binding for the home delivery contact form layout. It exposes the street line one, city, state
 * spinner and zip views by id and holds the contact info view model and presenter as bindable
 * variables.
 */
public abstract class HomeDeliveryContactInfoInputBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText addressLineOne;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final AppCompatSpinner spinnerStates;

  @NonNull
  public final TextInputEditText zipcode;

  @Bindable
  protected DeliveryAddressViewModel mContactInfo;

  @Bindable
  protected DeliveryAddressInputContract.Presenter mPresenter;

  /**
   * The view arguments come from the inflated layout in the order the subclass maps them. The
   * local field count tells the base class how many observable slots to track.
   */
  protected HomeDeliveryContactInfoInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText addressLineOne, TextInputEditText city,
      AppCompatSpinner spinnerStates, TextInputEditText zipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLineOne = addressLineOne;
    this.city = city;
    this.spinnerStates = spinnerStates;
    this.zipcode = zipcode;
  }

  /**
   * Subclasses must register the new model for change callbacks and schedule a rebind. Setting
   * only the field would leave the views stale.
   */
  public abstract void setContactInfo(@Nullable DeliveryAddressViewModel contactInfo);

  @Nullable
  public DeliveryAddressInputContract.Presenter getPresenter() {
    return mPresenter;
  }

  /**
   * Null is allowed. The button click is then ignored instead of failing.
   */
  public abstract void setPresenter(@Nullable DeliveryAddressInputContract.Presenter presenter);

  @Nullable
  public DeliveryAddressViewModel getContactInfo() {
    return mContactInfo;
  }

  @NonNull
  public static HomeDeliveryContactInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component, so any custom binding adapters configured there
    // are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeDeliveryContactInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeDeliveryContactInfoInputBinding>inflateInternal(inflater, R.layout.home_delivery_contact_info_input, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDeliveryContactInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeDeliveryContactInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeDeliveryContactInfoInputBinding>inflateInternal(inflater, R.layout.home_delivery_contact_info_input, null, false, component);
  }

  /**
   * The view must be the root of home_delivery_contact_info_input. Any other layout does not map
   * to this binding.
   */
  public static HomeDeliveryContactInfoInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDeliveryContactInfoInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HomeDeliveryContactInfoInputBinding)bind(component, view, R.layout.home_delivery_contact_info_input);
  }
}
