package com.taltelin.mobile.addressmanagement.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapFragment;
import com.taltelin.mobile.addressmanagement.ui.input.AddressListFragment;
import com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputFragment;
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContext;

/**
 * Hosts the address management fragments and switches between them through
 * {@link AddressManagementContract}.
 */
public class AddressManagementActivity extends AbstractFragmentActivity implements AddressManagementContract {

    /**
     * These keys are used both for intent extras and for saved state, so onCreate reads a new
     * launch and a restored bundle the same way. Only the three action codes below are accepted.
     * Any other value, including 0 from a missing extra, makes assignToolbar and loadFragment
     * throw.
     */
    public static final String EXTRA_ACTION               = "mAction";
    private static final String EXTRA_CONTACT_INFO         = "contactInfo";
    private static final String EXTRA_FROM_CHECKOUT        = "FROM_CHECKOUT";
    private static final int ACTION_ADD_NEW_ADDRESS        = 1001;
    private static final int ACTION_EDIT_ADDRESS           = 1002;
    private static final int ACTION_ADDRESS_LIST           = 1004;

    private int         mAction;
    private boolean     fromCheckout        = false;
    private boolean     mFirstFragment      = true;
    private DeliveryAddress deliveryContactInfo;

    private DeliveryAddressInputFragment inputFragment;
    private MapFragment mapFragment;

    public static Intent buildIntentToAddNewAddress(Context context, boolean fromCheckout) {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra(EXTRA_FROM_CHECKOUT , fromCheckout);
        intent.putExtra(EXTRA_ACTION , ACTION_ADD_NEW_ADDRESS);
        return intent;
    }

    public static Intent buildIntentToEditAddress(Context context, DeliveryAddress contactInfo) {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra(EXTRA_ACTION , ACTION_EDIT_ADDRESS);
        intent.putExtra(EXTRA_CONTACT_INFO , contactInfo);
        return intent;
    }

    public static Intent buildIntentToAddressList(Context context, boolean fromCheckout) {
        Intent intent = new Intent(context, AddressManagementActivity.class);
        intent.putExtra(EXTRA_FROM_CHECKOUT , fromCheckout);
        intent.putExtra(EXTRA_ACTION , ACTION_ADDRESS_LIST);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_management);

        // Fragments are only created on a fresh start. After recreation the fragment manager
        // restores them, so only the fields are read back here.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras, mAction stays 0 and assignToolbar below throws
            // UnsupportedOperationException.
            if(extras != null) {

                mAction         = extras.getInt(EXTRA_ACTION);
                // Only the edit intent carries an address. The other actions leave it null until
                // selectAddress is called.
                deliveryContactInfo     = (DeliveryAddress) ((extras.containsKey(EXTRA_CONTACT_INFO)) ? extras.get(EXTRA_CONTACT_INFO) : null);

                fromCheckout    = extras.getBoolean(EXTRA_FROM_CHECKOUT, false);
                loadFragment();
            }
        } else {
            mFirstFragment  = false;
            mAction         = savedInstanceState.getInt(EXTRA_ACTION);
            deliveryContactInfo     = (DeliveryAddress) savedInstanceState.get(EXTRA_CONTACT_INFO);
            fromCheckout    = savedInstanceState.getBoolean(EXTRA_FROM_CHECKOUT, false);
        }
        // Order matters: assignToolbar calls setSupportActionBar, and hideActionBar needs that
        // action bar to exist.
        assignToolbar();
        hideActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in hideActionBar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the intent keys so the restore branch of onCreate can read them back.
        outState.putInt(EXTRA_ACTION, mAction);
        outState.putParcelable(EXTRA_CONTACT_INFO, deliveryContactInfo);
        outState.putBoolean(EXTRA_FROM_CHECKOUT, fromCheckout);
    }

    @Override
    public void navigateToOrderMethodNoValidation(@Nullable DeliveryDetailsResponse deliveryDetailsResponse) {
        // Hands the selected address and the delivery details back to the caller, then closes the
        // activity.
        setResult(RESULT_OK, OrderMethodFragment.buildIntentAddressValidated(deliveryContactInfo, deliveryDetailsResponse));
        finish();
    }

    private void hideActionBar() {
        // Shows the up arrow without the home icon. This is null, and nothing is set, when no
        // toolbar has been installed.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    private void assignToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_address_list);

        // The title follows mAction, so callers update mAction before calling this.
        switch (mAction) {
            case ACTION_ADD_NEW_ADDRESS:
                toolbar.setTitle(R.string.delivery_address_add);
                break;
            case ACTION_EDIT_ADDRESS:
                toolbar.setTitle(R.string.delivery_address_edit);
                break;
            case ACTION_ADDRESS_LIST:
                toolbar.setTitle(R.string.delivery_address_choose);
                break;
            default:
                throw new UnsupportedOperationException("Activity received unknown intent.");
        }
        setSupportActionBar(toolbar);
    }

    /**
     *  Loads the first fragment for this activity.
     */
    public void loadFragment() {
        // Runs only on a fresh start, to show the fragment chosen by the launching intent.
        switch (mAction) {
            case ACTION_ADD_NEW_ADDRESS:
                navigateToAddNewAddressFragment();
                break;
            case ACTION_EDIT_ADDRESS:
                navigateToEditAddress(deliveryContactInfo);
                break;
            case ACTION_ADDRESS_LIST:
                navigateToAddressList();
                break;
            default:
                throw new UnsupportedOperationException("Activity received unknown intent.");
        }
    }

    @Override
    public void selectAddress(DeliveryAddress address){
        // Only recorded here. It is returned by navigateToOrderMethodNoValidation and passed to a
        // newly opened address list.
        deliveryContactInfo = address;
    }

    @Nullable
    public ShoppingContext getContext() {
        return getTaltelinContext().getComponent(StoreManagerComponent.class).getCheckoutShoppingContext();
    }

    /**
     * Opens the input fragment with its fields populated from the given address.
     * {@inheritDoc}
     */
    @Override
    public void navigateToEditAddress(DeliveryAddress contactInfo){
        // Set before assignToolbar so the title and the saved state both reflect the edit screen.
        // The input fragment gets a copy built from contactInfo.
        mAction = ACTION_EDIT_ADDRESS;
        assignToolbar();

        // Input information
        inputFragment = DeliveryAddressInputFragment.buildFragmentWithInput(DeliveryAddress.build(contactInfo));

        // If first navigation, we don't have to save the states and should replace instead to minimise the back stack
        if (mFirstFragment) {
            mFirstFragment = false;
            FragmentHelper.replaceFragmentInActivity(this, inputFragment, "DeliveryAddressInputFragment");
        } else {
            FragmentHelper.addNewFragmentToBackStack(R.id.containerAddressActivity , getSupportFragmentManager() ,inputFragment, "DeliveryAddressInputFragment");
        }
    }

    /**
     * Jumps back to the OrderMethodFragment without a
     * {@link com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse}.
     * {@inheritDoc}
     */
    @Override
    public void navigateToOrderMethodNoValidation(){
        // Returns deliveryContactInfo without delivery details. It is still null if no address was
        // passed in or selected.
        setResult(RESULT_OK, OrderMethodFragment.buildIntentAddressValidated(deliveryContactInfo));
        finish();
    }

    @Override
    public void navigateToOrderMethodChangeToPickUp(){
        // Tells the caller to switch the order to pickup. No address is returned.
        setResult(RESULT_OK, OrderMethodFragment.buildIntentChangeToPickUp());
        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void navigateToMapFragment(DeliveryAddress currentInput, Location location, DeliveryAddress autoCompleteContactInfo) {

        // Always pushed on the back stack, never a replacement, so back returns to the screen that
        // opened it.
        mapFragment = MapFragment.buildFragment(currentInput, location, autoCompleteContactInfo, fromCheckout);

        FragmentHelper.addNewFragmentToBackStack(R.id.containerAddressActivity , getSupportFragmentManager(),
                mapFragment, "MapFragment");
    }

    @Override
    public void navigateToAddNewAddressFragment() {
        this.mAction = ACTION_ADD_NEW_ADDRESS;
        this.assignToolbar();
        this.inputFragment = DeliveryAddressInputFragment.buildFragment();

        // If first navigation, we don't have to save the states and should replace instead to minimize the back stack
        if(mFirstFragment) {
            FragmentHelper.replaceFragmentInActivity(this,inputFragment,"DeliveryAddressInputFragment");
            mFirstFragment = false;
        } else {
            FragmentHelper.addNewFragmentToBackStack(R.id.containerAddressActivity , getSupportFragmentManager(),inputFragment, "DeliveryAddressInputFragment");
        }
    }

    @Override
    public void navigateToAddressList() {
        this.mAction = ACTION_ADDRESS_LIST;
        this.assignToolbar();

        // Passes the current selection, which may be null, and whether this flow started from
        // checkout.
        AddressListFragment fragment = AddressListFragment.buildFragment(deliveryContactInfo, fromCheckout);

        // If first navigation, we don't have to save the states and should replace instead to minimize the back stack
        if(mFirstFragment) {
            FragmentHelper.replaceFragmentInActivity(this,fragment,"ADDRESS_LIST");
            mFirstFragment = false;
        } else {
            FragmentHelper.addNewFragmentToBackStack(R.id.containerAddressActivity , getSupportFragmentManager(),fragment, "ADDRESS_LIST");
        }
    }

}
