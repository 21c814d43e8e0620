package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.ui.ordermethod.AddressBlock;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFeeBlock;
import com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel;

/**
 * Binding for the order_method layout: one final field per view with an id, plus the two bindable
 * variables forwarded to the included contact-info layout.
 */
public abstract class OrderMethodBinding extends ViewDataBinding {
  @NonNull
  public final View acceptLockerPickup;

  @NonNull
  public final AddressBlock addressBlock;

  @NonNull
  public final RelativeLayout addressSubContainer;

  @NonNull
  public final RecyclerView checkoutDateRecyclerview;

  @NonNull
  public final TextView checkoutMoreTimes;

  @NonNull
  public final TextView checkoutReservationWarning;

  @NonNull
  public final View checkoutTimeDivider;

  @NonNull
  public final RecyclerView checkoutTimeRecyclerview;

  @NonNull
  public final TextView dateSelectionTitle;

  @NonNull
  public final RelativeLayout fulfillmentAddressContainer;

  @NonNull
  public final TextView fulfillmentAddressText;

  @NonNull
  public final TextView fulfillmentAddressVanityName;

  @NonNull
  public final LinearLayout fulfillmentDetailsContainer;

  @NonNull
  public final ImageView mapMarker;

  @NonNull
  public final TextView noDateAvailable;

  @NonNull
  public final TextView noTimesAvailable;

  @NonNull
  public final LinearLayout orderMethodContainer;

  @NonNull
  public final OrderMethodFeeBlock orderMethodFeeBlock;

  @NonNull
  public final OrderMethodContactInfoInputBinding orderMethodInclude;

  @NonNull
  public final TextView pickupTitle;

  @NonNull
  public final View smsOptIn;

  @NonNull
  public final TextView timeSelectionTitle;

  @NonNull
  public final View topDivider;

  @Bindable
  protected ContactInformationViewModel mContactInfo;

  @Bindable
  protected OrderMethodContract.Presenter mPresenter;

  /**
   * The view arguments must match the layout's ids in this order; each is stored once and never
   * reassigned.
   */
  protected OrderMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View acceptLockerPickup, AddressBlock addressBlock, RelativeLayout addressSubContainer,
      RecyclerView checkoutDateRecyclerview, TextView checkoutMoreTimes,
      TextView checkoutReservationWarning, View checkoutTimeDivider,
      RecyclerView checkoutTimeRecyclerview, TextView dateSelectionTitle,
      RelativeLayout fulfillmentAddressContainer, TextView fulfillmentAddressText,
      TextView fulfillmentAddressVanityName, LinearLayout fulfillmentDetailsContainer,
      ImageView mapMarker, TextView noDateAvailable, TextView noTimesAvailable,
      LinearLayout orderMethodContainer, OrderMethodFeeBlock orderMethodFeeBlock,
      OrderMethodContactInfoInputBinding orderMethodInclude, TextView pickupTitle, View smsOptIn,
      TextView timeSelectionTitle, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptLockerPickup = acceptLockerPickup;
    this.addressBlock = addressBlock;
    this.addressSubContainer = addressSubContainer;
    this.checkoutDateRecyclerview = checkoutDateRecyclerview;
    this.checkoutMoreTimes = checkoutMoreTimes;
    this.checkoutReservationWarning = checkoutReservationWarning;
    this.checkoutTimeDivider = checkoutTimeDivider;
    this.checkoutTimeRecyclerview = checkoutTimeRecyclerview;
    this.dateSelectionTitle = dateSelectionTitle;
    this.fulfillmentAddressContainer = fulfillmentAddressContainer;
    this.fulfillmentAddressText = fulfillmentAddressText;
    this.fulfillmentAddressVanityName = fulfillmentAddressVanityName;
    this.fulfillmentDetailsContainer = fulfillmentDetailsContainer;
    this.mapMarker = mapMarker;
    this.noDateAvailable = noDateAvailable;
    this.noTimesAvailable = noTimesAvailable;
    this.orderMethodContainer = orderMethodContainer;
    this.orderMethodFeeBlock = orderMethodFeeBlock;
    this.orderMethodInclude = orderMethodInclude;
    // Registers the included binding as a child so its pending bindings run and its changes
    // propagate with this one; without it the include would never rebind.
    setContainedBinding(this.orderMethodInclude);
    this.pickupTitle = pickupTitle;
    this.smsOptIn = smsOptIn;
    this.timeSelectionTitle = timeSelectionTitle;
    this.topDivider = topDivider;
  }

  /**
   * Implementations mark the binding dirty and schedule a rebind; null is accepted and clears the
   * value passed to the include.
   */
  public abstract void setContactInfo(@Nullable ContactInformationViewModel contactInfo);

  @Nullable
  public ContactInformationViewModel getContactInfo() {
    return mContactInfo;
  }

  /**
   * Same contract as setContactInfo, for the presenter variable.
   */
  public abstract void setPresenter(@Nullable OrderMethodContract.Presenter presenter);

  @Nullable
  public OrderMethodContract.Presenter getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default binding component; pass attachToRoot false when the caller adds the view
   * itself, as RecyclerView and fragments require.
   */
  @NonNull
  public static OrderMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.order_method; the cast holds only while that layout is a data-binding
    // layout producing this class.
    return (OrderMethodBinding)ViewDataBinding.<OrderMethodBinding>inflateInternal(inflater, R.layout.order_method, root, attachToRoot, component);
  }

  @NonNull
  public static OrderMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so root-level layout params from the XML are not applied.
    return (OrderMethodBinding)ViewDataBinding.<OrderMethodBinding>inflateInternal(inflater, R.layout.order_method, null, false, component);
  }

  /**
   * Binds an already-inflated view; the view must come from R.layout.order_method or the library
   * rejects it.
   */
  public static OrderMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderMethodBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrderMethodBinding)bind(component, view, R.layout.order_method);
  }
}
