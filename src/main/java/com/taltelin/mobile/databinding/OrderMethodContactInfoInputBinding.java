package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract;
import com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel;

/**
 * Binding for order_method_contact_info_input: name and phone fields with their Material input
 * layouts, driven by the same two variables as the parent.
 */
public abstract class OrderMethodContactInfoInputBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout checkoutContactInfoContainer;

  @NonNull
  public final TextInputEditText checkoutFirstName;

  @NonNull
  public final TextInputLayout checkoutFirstNameInputLayout;

  @NonNull
  public final TextInputEditText checkoutLastName;

  @NonNull
  public final TextInputLayout checkoutLastNameInputLayout;

  @NonNull
  public final TextInputEditText checkoutPhone;

  @NonNull
  public final TextInputLayout checkoutPhoneInputLayout;

  @Bindable
  protected ContactInformationViewModel mContactInfo;

  @Bindable
  protected OrderMethodContract.Presenter mPresenter;

  /**
   * Views arrive in layout-id order and are stored once; no contained binding is registered here.
   */
  protected OrderMethodContactInfoInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout checkoutContactInfoContainer,
      TextInputEditText checkoutFirstName, TextInputLayout checkoutFirstNameInputLayout,
      TextInputEditText checkoutLastName, TextInputLayout checkoutLastNameInputLayout,
      TextInputEditText checkoutPhone, TextInputLayout checkoutPhoneInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutContactInfoContainer = checkoutContactInfoContainer;
    this.checkoutFirstName = checkoutFirstName;
    this.checkoutFirstNameInputLayout = checkoutFirstNameInputLayout;
    this.checkoutLastName = checkoutLastName;
    this.checkoutLastNameInputLayout = checkoutLastNameInputLayout;
    this.checkoutPhone = checkoutPhone;
    this.checkoutPhoneInputLayout = checkoutPhoneInputLayout;
  }

  /**
   * Called by the parent binding whenever its own contactInfo changes or on the first bind; null
   * clears it.
   */
  public abstract void setContactInfo(@Nullable ContactInformationViewModel contactInfo);

  @Nullable
  public ContactInformationViewModel getContactInfo() {
    return mContactInfo;
  }

  /**
   * Called by the parent on its presenter change or first bind.
   */
  public abstract void setPresenter(@Nullable OrderMethodContract.Presenter presenter);

  @Nullable
  public OrderMethodContract.Presenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static OrderMethodContactInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderMethodContactInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.order_method_contact_info_input; normally created through the parent
    // include rather than directly.
    return (OrderMethodContactInfoInputBinding)ViewDataBinding.<OrderMethodContactInfoInputBinding>inflateInternal(inflater, R.layout.order_method_contact_info_input, root, attachToRoot, component);
  }

  @NonNull
  public static OrderMethodContactInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderMethodContactInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (OrderMethodContactInfoInputBinding)ViewDataBinding.<OrderMethodContactInfoInputBinding>inflateInternal(inflater, R.layout.order_method_contact_info_input, null, false, component);
  }

  public static OrderMethodContactInfoInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderMethodContactInfoInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout or the binding lookup fails.
    return (OrderMethodContactInfoInputBinding)bind(component, view, R.layout.order_method_contact_info_input);
  }
}
