package com.taltelin.mobile.addressmanagement.ui.autocomplete;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.taltelin.mobile.R;

/**
 * Binds the fragment's view fields and the use-button click handler from an inflated layout;
 * unbind() reverses every step so the fragment holds no views after teardown.
 */
public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    /**
     * Kept so unbind() can detach the click listener from the same view that received it.
     */
    private View view7f0a0ebc;

    @UiThread
    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;

        View view;
        target.addressTxt = Utils.findRequiredViewAsType(source, R.id.placeText, "field 'addressTxt'", TextView.class);
        target.addressLineTwoContainer = Utils.findRequiredViewAsType(source, R.id.apt_number_container, "field 'addressLineTwoContainer'", TextInputLayout.class);
        target.addressLineTwo = Utils.findRequiredViewAsType(source, R.id.apt_number, "field 'addressLineTwo'", EditText.class);
        // Looked up as a plain View first because the same view both fills a field and gets a
        // listener; a missing id fails here with a message naming both.
        view = Utils.findRequiredView(source, R.id.useButton, "field 'useAddress' and method 'checkClicked'");
        target.useAddress = Utils.castView(view, R.id.useButton, "field 'useAddress'", Button.class);
        view7f0a0ebc = view;
        // The debouncing listener drops rapid repeat taps, so checkClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkClicked();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.saveAddressCheckbox = Utils.findRequiredViewAsType(source, R.id.checkBox_save_address, "field 'saveAddressCheckbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapFragment target = this.target;
        // A second unbind() call fails loudly instead of nulling fields of a target that is
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressTxt = null;
        target.addressLineTwoContainer = null;
        target.addressLineTwo = null;
        target.useAddress = null;
        target.swipeRefreshLayout = null;
        target.saveAddressCheckbox = null;

        // Clearing the listener releases the anonymous class, which holds a reference to the
        // fragment.
        view7f0a0ebc.setOnClickListener(null);
        view7f0a0ebc = null;
    }
}
