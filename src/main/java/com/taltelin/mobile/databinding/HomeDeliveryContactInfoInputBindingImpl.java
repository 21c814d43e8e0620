package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Generated implementation that keeps the form views and DeliveryAddressViewModel in sync both
 * ways. Each bit of mDirtyFlags marks one input that needs rebinding: 0x1 the whole model, 0x2 the
 * presenter, 0x4 the line one error, 0x8 the city error, 0x10 the state position, 0x20 the zip
 * error, 0x40 the validity flag, 0x80 the button text and 0x100 invalidate all.
 */
public class HomeDeliveryContactInfoInputBindingImpl extends HomeDeliveryContactInfoInputBinding implements com.taltelin.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private OnTextChangedImpl1 mContactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl mContactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mContactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener addressLineOneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // addressLineOne text -> contactInfo.streetAddressLine1
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressLineOne);
            com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
            if (contactInfo != null) {
                contactInfo.setStreetAddressLine1(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener cityandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // city text -> contactInfo.city
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(city);
            com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
            if (contactInfo != null) {
                contactInfo.setCity(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView3 text -> contactInfo.streetAddressLine2
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
            if (contactInfo != null) {
                contactInfo.setStreetAddressLine2(text);
            }
        }
    };
    /**
     * Stores the selected index rather than the state name, so the index only has meaning against
     * the states array set as the spinner entries.
     */
    private androidx.databinding.InverseBindingListener spinnerStatesandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // spinnerStates selection -> contactInfo.selectedStatePosition
            int position = spinnerStates.getSelectedItemPosition();
            com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
            if (contactInfo != null) {
                contactInfo.setSelectedStatePosition(position);
            }
        }
    };
    private androidx.databinding.InverseBindingListener zipcodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // zipcode text -> contactInfo.zipCode
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(zipcode);
            com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
            if (contactInfo != null) {
                contactInfo.setZipCode(text);
            }
        }
    };

    public HomeDeliveryContactInfoInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are bindings[0] through bindings[9], covering every tagged view in the
        // layout. The constructor below depends on this index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeDeliveryContactInfoInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot: slot 0 watches the contact info model.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            );
        // Clearing the binding tags stops these views from being mapped again as unbound views.
        this.addressLineOne.setTag(null);
        this.city.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.spinnerStates.setTag(null);
        this.zipcode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.taltelin.mobile.generated.callback.OnClickListener(this, 1);
        // Forces a first full bind so the listeners and the click handler are attached even before
        // a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 256 is 0x100, the bit alone that gates the one-time listener setup in
                // executeBindings. Every other block also tests it, so everything rebinds.
                mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable ids follow the generated BR constants: 3 for contactInfo and 4 for
        // presenter. Any other id returns false so callers can try another binding.
        boolean variableSet = true;
        // 3: contactInfo, 4: presenter
        if (3 == variableId) {
            setContactInfo((com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel) variable);
        }
        else if (4 == variableId) {
            setPresenter((com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactInfo(@Nullable com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel ContactInfo) {
        // Moves the slot 0 observer from the old model to the new one. Without this, property
        // changes on the new model would never mark fields dirty.
        updateRegistration(0, ContactInfo);
        this.mContactInfo = ContactInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputContract.Presenter Presenter) {
        // The presenter is not observed. Because no view reads it during binding, setting bit 0x2
        // only schedules a rebind and leaves the views unchanged.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactInfo((com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactInfo(com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel ContactInfo, int fieldId) {
        // The field ids follow the generated BR constants. Field 0 means the whole object changed.
        // Each other id sets only the bit of the view that reads that property.
        if (fieldId == 0) {
            // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // streetAddressLine1Error
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // cityError
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            // selectedStatePosition
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // zipError
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // validData
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // primaryButtonText
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during binding
        // set new bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactInfoStreetAddressLine2 = null;
        com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
        com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputContract.Presenter presenter = mPresenter;
        java.lang.String contactInfoZipCode = null;
        java.lang.String contactInfoCityError = null;
        java.lang.String contactInfoStreetAddressLine1 = null;
        java.lang.String contactInfoCityText = null;
        java.lang.String contactInfoZipError = null;
        int contactInfoSelectedStatePosition = 0;
        OnTextChangedImpl1 contactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        java.lang.String contactInfoPrimaryButtonText = null;
        boolean contactInfoValidData = false;
        java.lang.String contactInfoStreetAddressLine1Error = null;
        java.lang.String[] contactInfoStates = null;
        OnTextChangedImpl contactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl2 contactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0x1fd is every bit except the presenter bit 0x2. A change to the presenter alone skips
        // all model reads.
        if ((dirtyFlags & 0x1fdL) != 0) {


            // The model is re-read only when the whole model (0x1) or invalidate all (0x100) is
            // dirty. Edits to these text fields do not fire property events, so this avoids
            // overwriting the text and cursor while the user types.
            if ((dirtyFlags & 0x101L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo::onCityChanged
                        contactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mContactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mContactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mContactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(contactInfo));
                        // read contactInfo::onAddressLineOneChanged
                        contactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mContactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mContactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mContactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(contactInfo));
                        // read contactInfo.zipCode
                        contactInfoZipCode = contactInfo.getZipCode();
                        // read contactInfo.streetAddressLine1
                        contactInfoStreetAddressLine1 = contactInfo.getStreetAddressLine1();
                        // read contactInfo.streetAddressLine2
                        contactInfoStreetAddressLine2 = contactInfo.getStreetAddressLine2();
                        // read contactInfo::onZipChanged
                        contactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mContactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mContactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mContactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(contactInfo));
                        // read contactInfo.city
                        contactInfoCityText = contactInfo.getCity();
                        // read contactInfo.states
                        contactInfoStates = contactInfo.getStates();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo.primaryButtonText
                        contactInfoPrimaryButtonText = contactInfo.getPrimaryButtonText();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo.streetAddressLine1Error
                        contactInfoStreetAddressLine1Error = contactInfo.getStreetAddressLine1Error();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo.validData
                        contactInfoValidData = contactInfo.isValidData();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo.selectedStatePosition
                        contactInfoSelectedStatePosition = contactInfo.getSelectedStatePosition();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo.cityError
                        contactInfoCityError = contactInfo.getCityError();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    if (contactInfo != null) {
                        // read contactInfo.zipError
                        contactInfoZipError = contactInfo.getZipError();
                    }
            }
        }
        // When contactInfo is null, the fields are cleared to null text, an empty spinner and no
        // text callbacks.
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLineOne, contactInfoStreetAddressLine1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressLineOne, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)contactInfoOnAddressLineOneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressLineOneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.city, contactInfoCityText);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.city, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)contactInfoOnCityChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, contactInfoStreetAddressLine2);
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerStates, contactInfoStates);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zipcode, contactInfoZipCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.zipcode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)contactInfoOnZipChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, zipcodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactInfoStreetAddressLine1Error);
        }
        // Runs only on a full invalidation. These listeners read mContactInfo at event time, so
        // they never need to be swapped when the model changes.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            this.mboundView9.setOnClickListener(mCallback1);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerStates, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spinnerStatesandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, contactInfoCityError);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, contactInfoZipError);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.mboundView9.setEnabled(contactInfoValidData);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, contactInfoPrimaryButtonText);
        }
        // The selection is applied after setEntries in the block above, so the position indexes
        // the current states array.
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerStates, contactInfoSelectedStatePosition);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // contactInfo
        com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel contactInfo = mContactInfo;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputContract.Presenter presenter = mPresenter;



        // With no presenter, a tap does nothing. The contact info passed on may still be null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onCheckAddressClicked(contactInfo);
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel value;
        /**
         * Returns null for a null model. The watcher slot is then cleared, so onTextChanged never
         * runs with a null value.
         */
        public OnTextChangedImpl1 setValue(com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            this.value.onAddressLineOneChanged(p0, p1, p2, p3); 
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel value;
        public OnTextChangedImpl setValue(com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            this.value.onCityChanged(p0, p1, p2, p3); 
        }
    }
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel value;
        public OnTextChangedImpl2 setValue(com.taltelin.mobile.addressmanagement.viewmodel.DeliveryAddressViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            this.value.onZipChanged(p0, p1, p2, p3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
