package com.taltelin.mobile.addressmanagement.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.VisibleForTesting;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taltelin.mobile.BR;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.addressmanagement.validation.AddressLinePOValidator;
import com.taltelin.mobile.addressmanagement.validation.MandatoryTextValidator;
import com.taltelin.mobile.addressmanagement.validation.NameValidator;
import com.taltelin.mobile.analytics.events.addressmanagement.AddressErrorEvent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.databinding.HomeDeliveryContactInfoInputBinding;

import org.apache.commons.lang3.StringUtils;

public class DeliveryAddressViewModel extends BaseObservable {

    private MandatoryTextValidator mandatoryValidator = new MandatoryTextValidator();
    private NameValidator nameValidator = new NameValidator();
    private AddressLinePOValidator addressLineOneValidator = new AddressLinePOValidator();


    @VisibleForTesting
    DeliveryAddress deliveryInfo;

    @VisibleForTesting
    DeliveryAddress originalInfo;
    private HomeDeliveryContactInfoInputBinding binding;
    private Context context;
    private boolean validData;

    private int selectedStatePosition;

    private String [] states ;

    /**
     * @wbp.parser.constructor
     */
    @VisibleForTesting
    public DeliveryAddressViewModel(Context context) {
        this.context = context;
        this.states = context.getResources().getStringArray(R.array.state_abbreviation_array_required_usa_only);

    }

    public DeliveryAddressViewModel(Context context, HomeDeliveryContactInfoInputBinding binding,
            DeliveryAddress contactInfo, DeliveryAddress originalInfo) {
        super();
        this.context = context;
        this.binding = binding;
        this.states = context.getResources().getStringArray(R.array.state_abbreviation_array_required_usa_only);

        deliveryInfo = contactInfo;
        this.originalInfo = originalInfo;
        determineStateSpinnerPosition();
        // A new address, one with no original, defaults to being saved.
        if (this.originalInfo == null) {
            this.deliveryInfo.setSaveAddress(true);
        }
    }

    public DeliveryAddressViewModel(Context context, HomeDeliveryContactInfoInputBinding binding) {
        this(context, binding, new DeliveryAddress(), null);
    }

    public DeliveryAddress getDeliveryInfo() {
        return deliveryInfo;
    }
    
    public String[] getStates() {
        return states;
    }


    public String getStreetAddressLine1() {
        return deliveryInfo.getStreetAddressLine1();
    }

    public void setStreetAddressLine1( String addressLine1 ) {
        // A null argument throws on trim; focus styling is refreshed before validation.
        deliveryInfo.setStreetAddressLine1(addressLine1.trim());
        onFocusChange(binding.addressLineOne, true);
        validateAllFields();
    }
    @Bindable
    public String getStreetAddressLine1Error() {
        // An empty string marks a required field as missing with no message shown; null means
        // valid. Callers test for null, not empty.
        if (!mandatoryValidator.isValid(getStreetAddressLine1())) {
            return "";
        }
        else if(addressLineOneValidator.isValid(getStreetAddressLine1())) {
        return context.getString(R.string.street_address_line_1_po_box_error);
        }
        else {
            return null;
        }
    }
    public void onAddressLineOneChanged(CharSequence charSequence, int start, int before, int count) {
        notifyPropertyChanged(BR.streetAddressLine1Error);
    }

    public String getStreetAddressLine2() {
        return deliveryInfo.getStreetAddressLine2();
    }

    public void setStreetAddressLine2( String addressLine2 ) {
        deliveryInfo.setStreetAddressLine2(addressLine2.trim());
        validateAllFields();
    }

    public String getCity() {
        return deliveryInfo.getCity();
    }

    public void setCity( String city ) {
        deliveryInfo.setCity(city.trim());
        onFocusChange(binding.city, true);
        validateAllFields();
    }
    @Bindable
    public String getCityError() {
        if (!mandatoryValidator.isValid(getCity())) {
            return "";
        }
        // An empty string makes a bad city look the same as a missing one.
        if (!nameValidator.isValid(getCity())) {
            return "";
        }
        return null;
    }

    public void onCityChanged(CharSequence charSequence, int start, int before, int count) {
        notifyPropertyChanged(BR.cityError);
    }

    public String getState() {
        return deliveryInfo.getState();
    }

    public void setState( String state ) {
        deliveryInfo.setState(state.trim());
        determineStateSpinnerPosition();
        validateAllFields();
    }

    @VisibleForTesting
    void determineStateSpinnerPosition() {
        // When no state matches, the previous position is kept, which is 0 for a new model.
        for (int i = 0; i < states.length; i++) {
            if (states[i].equalsIgnoreCase(deliveryInfo.getState())) {
                selectedStatePosition = i;
                break;
            }
        }
    }


    @Bindable
    public int getSelectedStatePosition() {
        return selectedStatePosition;
    }


    /**
     * Position 0 is treated as no state chosen: validateAllFields rejects it.
     */
    public void setSelectedStatePosition(int selectedStatePosition) {
        if(this.selectedStatePosition != selectedStatePosition) {
            this.selectedStatePosition = selectedStatePosition;
            // Setting the state through this setter skips determineStateSpinnerPosition, since the
            // position is already known.
            deliveryInfo.setState(states[selectedStatePosition]);
        }
        validateAllFields();

    }


    public String getZipCode() {
        
        return deliveryInfo.getZipCode();
    }

    public void setZipCode( String zip ) {
        deliveryInfo.setZipCode(zip.trim());
        onFocusChange(binding.zipcode, true);
        validateAllFields();
    }
    @Bindable
    public String getZipError() {
        if (!mandatoryValidator.isValid(getZipCode())) {
            return "";
        }
        return null;
    }

    public void onZipChanged(CharSequence charSequence, int start, int before, int count) {
        notifyPropertyChanged(BR.zipError);
    }


    @Bindable
    public boolean isChecked() {
        return deliveryInfo.isSaveAddress();
    }

    public void setChecked(boolean isChecked) {
        deliveryInfo.setSaveAddress(isChecked);
    }

    @Bindable
    public boolean isValidData() {
        return validData;
    }

    public void setValidData(boolean validData) {
        this.validData = validData;
    }


    public void onFocusChange( View view, boolean focused ) {
        if (view == binding.addressLineOne) {
            handleViewBackground(view, getStreetAddressLine1Error());
        } else if (view == binding.city) {
            handleViewBackground(view, getCityError());
        } else if (view == binding.zipcode) {
            handleViewBackground(view, getZipError());
        }
    }

    private void handleViewBackground( View view, String error ) {
        // The invalid background appears only on the focused field; unfocused fields always get
        // the normal one.
        if (view.hasFocus()) {
            if (error != null) {
                view.setBackground(binding.getRoot().getResources().getDrawable(R.drawable.edit_text_invalid));
            } else {
                view.setBackground(binding.getRoot().getResources().getDrawable(R.drawable.edit_text));
            }
        } else {
            view.setBackground(binding.getRoot().getResources().getDrawable(R.drawable.edit_text));
        }
    }

    public void validateAllFields() {
        // Fields are checked in order and stop at the first error. An analytics event is posted
        // only for the PO box message, not for a missing line.
        String stringError = getStreetAddressLine1Error();
        if (stringError != null) {
            validData = false;
            if (!StringUtils.isEmpty(stringError)) {
                AddressErrorEvent event = new AddressErrorEvent(
                        ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext(),
                        context.getString(R.string.street_address_line_1_po_box_error)
                        , "");
                event.post();
            }
        }
        else if (getCityError() != null) {
            validData = false;
        }
        else if (getZipError() != null) {
            validData = false;
        }
        else if (getSelectedStatePosition()==0){
            validData=false;
        }
        else {
            validData = true;
        }
        notifyPropertyChanged(BR.validData);
    }
    
    /**
     * After this the model must not be used: context is null, so any later getter that needs
     * strings throws.
     */
    public void destroyViewModel() {
        context = null;
        binding.unbind();
    }

    @Bindable
    public String getPrimaryButtonText() {
        // Shows the update label once every field of the address is filled in, and the enter label
        // otherwise.
        if ((deliveryInfo != null) && (deliveryInfo.isEverythingPopulated())){
        return context.getResources().getString(R.string.update_address_use);}
        else {
            return context.getResources().getString(R.string.enter_address_use);
        }
    }

}
