package com.taltelin.mobile.checkout.ui.ordermethod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the order-method screen's views and click or check handlers onto the fragment. The click
 * and checkbox views are kept here so unbind() can detach their listeners.
 */
public class OrderMethodFragment_ViewBinding implements Unbinder {
    private View acceptLockerPickupCheckboxView;
    private View deliveryCheckboxView;
    private OrderMethodFragment target;
    private View learnMoreBarView;
    private View moreTimesView;
    private View smsOptInCheckboxView;

    @UiThread
    public OrderMethodFragment_ViewBinding(final OrderMethodFragment target, View source) {
        this.target = target;
        target.fulfillmentAddressContainer = Utils.findRequiredView(source, R.id.fulfillment_address_container, "field 'fulfillmentAddressContainer'");
        target.fulfillmentAddress = Utils.findRequiredViewAsType(source, R.id.fulfillment_address_text, "field 'fulfillmentAddress'", TextView.class);
        target.fulfillmentAddressVanityName = Utils.findRequiredViewAsType(source, R.id.fulfillment_address_vanity_name, "field 'fulfillmentAddressVanityName'", TextView.class);
        target.orderMethodFeeBlock = Utils.findRequiredViewAsType(source, R.id.order_method_fee_block, "field 'orderMethodFeeBlock'", OrderMethodFeeBlock.class);
        // One view serves both as a field and as the click target, so it is found once and kept
        // for unbind().
        View view = Utils.findRequiredView(source, R.id.locker_pickup_learn_more_bar, "field 'learnMoreBar' and method 'onClickLearnMoreBar'");
        target.learnMoreBar = view;
        this.learnMoreBarView = view;
        // The debouncing listener drops a repeat tap that arrives right after another, so a quick
        // double tap calls onClickLearnMoreBar() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onClickLearnMoreBar();
            }
        });
        target.datePickTitle = Utils.findRequiredViewAsType(source, R.id.date_selection_title, "field 'datePickTitle'", TextView.class);
        target.timePickTitle = Utils.findRequiredViewAsType(source, R.id.time_selection_title, "field 'timePickTitle'", TextView.class);
        target.noDates = Utils.findRequiredViewAsType(source, R.id.no_date_available, "field 'noDates'", TextView.class);
        target.noTimes = Utils.findRequiredViewAsType(source, R.id.no_times_available, "field 'noTimes'", TextView.class);
        target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkout_date_recyclerview, "field 'dateRecyclerView'", RecyclerView.class);
        target.timeRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkout_time_recyclerview, "field 'timeRecyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(source, R.id.checkout_more_times, "field 'moreTimes' and method 'onMoreTimesClicked'");
        // castView throws if the view under this id is not a TextView, and the field is typed for
        // it.
        target.moreTimes = Utils.castView(view2, R.id.checkout_more_times, "field 'moreTimes'", TextView.class);
        this.moreTimesView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onMoreTimesClicked();
            }
        });
        target.checkoutTimeDivider = Utils.findRequiredView(source, R.id.checkout_time_divider, "field 'checkoutTimeDivider'");
        target.mAddressBlock = Utils.findRequiredViewAsType(source, R.id.address_block, "field 'mAddressBlock'", AddressBlock.class);
        target.order_method_container = Utils.findRequiredViewAsType(source, R.id.order_method_container, "field 'order_method_container'", ViewGroup.class);
        target.reservationWarning = Utils.findRequiredViewAsType(source, R.id.checkout_reservationWarning, "field 'reservationWarning'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.checkbox_sms_opt_in, "field 'smsOptIn' and method 'onCheckedChanged'");
        target.smsOptIn = Utils.castView(view3, R.id.checkbox_sms_opt_in, "field 'smsOptIn'", CheckBox.class);
        this.smsOptInCheckboxView = view3;
        ((CompoundButton) view3).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Only the new checked state is passed on, so the handler cannot tell whether the
                // user or code changed the box.
                target.onCheckedChanged(p1);
            }
        });
        target.smsOptInView = Utils.findRequiredView(source, R.id.sms_opt_in, "field 'smsOptInView'");
        target.acceptLockerPickup = Utils.findRequiredView(source, R.id.accept_locker_pickup, "field 'acceptLockerPickup'");
        View view4 = Utils.findRequiredView(source, R.id.accept_locker_pickup_check, "field 'acceptLockerPickupCheckbox' and method 'onLockerPickupClick'");
        target.acceptLockerPickupCheckbox = Utils.castView(view4, R.id.accept_locker_pickup_check, "field 'acceptLockerPickupCheckbox'", CheckBox.class);
        this.acceptLockerPickupCheckboxView = view4;
        ((CompoundButton) view4).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLockerPickupClick(p1);
            }
        });
        target.alreadyOptedInView = Utils.findRequiredViewAsType(source, R.id.already_opted_in, "field 'alreadyOptedInView'", TextView.class);
        target.fulfillmentDetailsContainer = Utils.findRequiredView(source, R.id.fulfillment_details_container, "field 'fulfillmentDetailsContainer'");
        target.contactView = Utils.findRequiredView(source, R.id.order_method_include, "field 'contactView'");
        target.deliveryCheckboxLayout = Utils.findRequiredView(source, R.id.delivery_checkbox_layout, "field 'deliveryCheckboxLayout'");
        // This third checkbox follows the same pattern: the field, the kept listener view, and a
        // handler that receives the checked state.
        View view5 = Utils.findRequiredView(source, R.id.delivery_checkbox, "field 'deliveryCheckbox' and method 'onDeliveryPartnerClick'");
        target.deliveryCheckbox = Utils.castView(view5, R.id.delivery_checkbox, "field 'deliveryCheckbox'", CheckBox.class);
        this.deliveryCheckboxView = view5;
        ((CompoundButton) view5).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onDeliveryPartnerClick(p1);
            }
        });
        target.deliveryLogo = Utils.findRequiredViewAsType(source, R.id.delivery_logo, "field 'deliveryLogo'", ImageView.class);
        target.thirdPartyDeliveryAdditionalDetails = Utils.findRequiredView(source, R.id.third_party_additional_details, "field 'thirdPartyDeliveryAdditionalDetails'");
        target.deliveryCheckboxText = Utils.findRequiredViewAsType(source, R.id.delivery_checkbox_text, "field 'deliveryCheckboxText'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        OrderMethodFragment target = this.target;
        // A second unbind() throws, so callers must unbind only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields lets the check above catch a repeated call.
        this.target = null;
        target.fulfillmentAddressContainer = null;
        target.fulfillmentAddress = null;
        target.fulfillmentAddressVanityName = null;
        target.orderMethodFeeBlock = null;
        target.learnMoreBar = null;
        target.datePickTitle = null;
        target.timePickTitle = null;
        target.noDates = null;
        target.noTimes = null;
        target.dateRecyclerView = null;
        target.timeRecyclerView = null;
        target.moreTimes = null;
        target.checkoutTimeDivider = null;
        target.mAddressBlock = null;
        target.order_method_container = null;
        target.reservationWarning = null;
        target.smsOptIn = null;
        target.smsOptInView = null;
        target.acceptLockerPickup = null;
        target.acceptLockerPickupCheckbox = null;
        target.alreadyOptedInView = null;
        target.fulfillmentDetailsContainer = null;
        target.contactView = null;
        target.deliveryCheckboxLayout = null;
        target.deliveryCheckbox = null;
        target.deliveryLogo = null;
        target.thirdPartyDeliveryAdditionalDetails = null;
        target.deliveryCheckboxText = null;
        // Listeners are removed as well as fields, so the views do not keep the fragment alive
        // through the anonymous classes.
        this.learnMoreBarView.setOnClickListener(null);
        this.learnMoreBarView = null;
        this.moreTimesView.setOnClickListener(null);
        this.moreTimesView = null;
        ((CompoundButton) this.smsOptInCheckboxView).setOnCheckedChangeListener(null);
        this.smsOptInCheckboxView = null;
        ((CompoundButton) this.acceptLockerPickupCheckboxView).setOnCheckedChangeListener(null);
        this.acceptLockerPickupCheckboxView = null;
        ((CompoundButton) this.deliveryCheckboxView).setOnCheckedChangeListener(null);
        this.deliveryCheckboxView = null;
    }
}
