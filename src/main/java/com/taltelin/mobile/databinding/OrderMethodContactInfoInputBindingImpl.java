package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;

public class OrderMethodContactInfoInputBindingImpl extends OrderMethodContactInfoInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkout_first_name_input_layout, 7);
        sViewsWithIds.put(R.id.checkout_last_name_input_layout, 8);
        sViewsWithIds.put(R.id.checkout_phone_input_layout, 9);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private OnFocusChangeListenerImpl focusChangeListener;
    private AfterTextChangedImpl afterTextChangedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTe = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.firstName
            java.lang.String modelFirstName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(checkoutFirstName);
            // model
            com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel model = mContactInfo;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            // A null model drops the typed text; the field keeps it but nothing is stored.
            if (modelJavaLangObjectNull) {
                // model.setFirstName(modelFirstName)
                model.setFirstName(modelFirstName);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTe = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.lastName
            java.lang.String modelLastName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(checkoutLastName);
            // model
            com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel model = mContactInfo;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                // model.setLastName(modelLastName)
                model.setLastName(modelLastName);
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTe = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.phoneNumber
            java.lang.String modelPhoneNumber = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(checkoutPhone);
            // model
            com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel model = mContactInfo;
            // model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                // model.setPhoneNumber(modelPhoneNumber)
                model.setPhoneNumber(modelPhoneNumber);
            }
        }
    };


    public OrderMethodContactInfoInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indices 0 to 6 are tagged views in the layout, 7 to 9 the input layouts that
        // have ids only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OrderMethodContactInfoInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            );
        this.checkoutContactInfoContainer.setTag(null);
        this.checkoutFirstName.setTag(null);
        this.checkoutLastName.setTag(null);
        this.checkoutPhone.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-all bit; every mask in executeBindings includes it, so
                // one pass rebinds all views.
                mDirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // contactInfo
        if (3 == variableId) {
            setContactInfo((com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel) variable);
        }
        // presenter
        else if (4 == variableId) {
            setPresenter((com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactInfo(@Nullable com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel ContactInfo) {
        // Local field 0 observes the new model and stops observing the old one, so its property
        // notifications reach onFieldChange.
        updateRegistration(0, ContactInfo);
        this.mContactInfo = ContactInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter Presenter) {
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
                return onChangeContactInfo((com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps observable field ids to dirty bits: 0 is the whole object (0x1), 9 first-name error
     * (0x4), 1 last name (0x8), 11 last-name error (0x10), 10 phone error (0x20). Any other id
     * returns false and schedules no rebind.
     */
    private boolean onChangeContactInfo(com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel ContactInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so that changes arriving during binding set
        // fresh bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactInfoFirstName = null;
        com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel contactInfo = mContactInfo;
        com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter presenter = mPresenter;
        java.lang.String contactInfoLastNameError = null;
        java.lang.String contactInfoPhoneNumber = null;
        boolean presenterJavaLangObjectNull = false;
        java.lang.String contactInfoLastName = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged presenterAfterTextChangedAndroidComTaltelinMobileCheckoutUiOrdermethodOrderMethodContractPresenterJavaLangObjectNullPresenterAfterTextChangedAndroidTextEditableNullPresenter = null;
        java.lang.String contactInfoFirstNameError = null;
        java.lang.String contactInfoPhoneError = null;
        android.view.View.OnFocusChangeListener contactInfoOnFocusChangeListener = null;

        // Bits 0x1, 0x4, 0x8, 0x10, 0x20 and 0x40 together make 0x7d; the presenter bit 0x2 is
        // left out, so a presenter-only change reads nothing from the contact info model.
        if (((dirtyFlags & 0x7d) != 0)) {


            // Mask 0x41 means the model object itself was replaced or everything was invalidated.
            // First name, phone and the focus listener carry no flag of their own, so they refresh
            // only then.
            if (((dirtyFlags & 0x41) != 0)) {

                    if (contactInfo != null) {
                        // read contactInfo.firstName
                        contactInfoFirstName = contactInfo.getFirstName();
                        // read contactInfo.phoneNumber
                        contactInfoPhoneNumber = contactInfo.getPhoneNumber();
                        // one focus listener shared by all three input fields
                        contactInfoOnFocusChangeListener = (((focusChangeListener == null) ? (focusChangeListener = new OnFocusChangeListenerImpl()) : focusChangeListener).setValue(contactInfo));
                    }
            }
            // Mask 0x61: model replaced, everything invalidated, or a checkoutPhoneError change
            // notified through field id 10.
            if ((dirtyFlags & 0x61) != 0) {

                    if (contactInfo != null) {
                        // read contactInfo.checkoutPhoneError
                        contactInfoPhoneError = contactInfo.getCheckoutPhoneError();
                    }
            }
            if ((dirtyFlags & 0x45) != 0) {

                    if (contactInfo != null) {
                        // read contactInfo.checkoutFirstNameError
                        contactInfoFirstNameError = contactInfo.getCheckoutFirstNameError();
                    }
            }
            // Mask 0x49: last name has its own flag 0x8, so a lastName notification rebinds only
            // this text, not first name or phone.
            if ((dirtyFlags & 0x49) != 0) {

                    if (contactInfo != null) {
                        // read contactInfo.lastName
                        contactInfoLastName = contactInfo.getLastName();
                    }
            }
            if ((dirtyFlags & 0x51) != 0) {

                    if (contactInfo != null) {
                        // read contactInfo.checkoutLastNameError
                        contactInfoLastNameError = contactInfo.getCheckoutLastNameError();
                    }
            }
        }
        // Mask 0x42 covers a presenter change or a full invalidation. A null presenter leaves the
        // after-text callback null, and the text watchers are installed with only the inverse
        // listeners.
        if ((dirtyFlags & 0x42) != 0) {

                // read presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);




                if (presenterJavaLangObjectNull) {

                    // As with the focus listener, one AfterTextChangedImpl is reused and
                    // retargeted; the same instance is shared by all three fields.
                    presenterAfterTextChangedAndroidComTaltelinMobileCheckoutUiOrdermethodOrderMethodContractPresenterJavaLangObjectNullPresenterAfterTextChangedAndroidTextEditableNullPresenter = (((afterTextChangedListener == null) ? (afterTextChangedListener = new AfterTextChangedImpl()) : afterTextChangedListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x41) != 0) {

            this.checkoutFirstName.setOnFocusChangeListener(contactInfoOnFocusChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutFirstName, contactInfoFirstName);
            this.checkoutLastName.setOnFocusChangeListener(contactInfoOnFocusChangeListener);
            this.checkoutPhone.setOnFocusChangeListener(contactInfoOnFocusChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutPhone, contactInfoPhoneNumber);
        }
        if ((dirtyFlags & 0x42) != 0) {

            // The two-way inverse listener is set together with the presenter callback. A contact
            // info change alone never reinstalls watchers, so typing keeps writing back to
            // whichever model mContactInfo holds at that moment.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.checkoutFirstName, null, null, presenterAfterTextChangedAndroidComTaltelinMobileCheckoutUiOrdermethodOrderMethodContractPresenterJavaLangObjectNullPresenterAfterTextChangedAndroidTextEditableNullPresenter, mboundView1androidTe);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.checkoutLastName, null, null, presenterAfterTextChangedAndroidComTaltelinMobileCheckoutUiOrdermethodOrderMethodContractPresenterJavaLangObjectNullPresenterAfterTextChangedAndroidTextEditableNullPresenter, mboundView3androidTe);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.checkoutPhone, null, null, presenterAfterTextChangedAndroidComTaltelinMobileCheckoutUiOrdermethodOrderMethodContractPresenterJavaLangObjectNullPresenterAfterTextChangedAndroidTextEditableNullPresenter, mboundView5androidTe);
        }
        if ((dirtyFlags & 0x49) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutLastName, contactInfoLastName);
        }
        if ((dirtyFlags & 0x45) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactInfoFirstNameError);
        }
        if ((dirtyFlags & 0x51) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, contactInfoLastNameError);
        }
        if ((dirtyFlags & 0x61) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, contactInfoPhoneError);
        }
    }
    // Listener Stub Implementations
    public static class OnFocusChangeListenerImpl implements android.view.View.OnFocusChangeListener{
        private com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel value;
        public OnFocusChangeListenerImpl setValue(com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel value) {
            this.value = value;
            // Returning null for a null value keeps callers from installing a listener whose
            // callback would throw.
            return ((value == null) ? null : this);        }
        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) { 
            value.onFocusChange(arg0, arg1);
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter value;
        public AfterTextChangedImpl setValue(com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter value) {
            this.value = value;
            return ((value == null) ? null : this);        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) { 
            value.afterTextChanged(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactInfo
        flag 1 (0x2L): presenter
        flag 2 (0x4L): contactInfo.checkoutFirstNameError
        flag 3 (0x8L): contactInfo.lastName
        flag 4 (0x10L): contactInfo.checkoutLastNameError
        flag 5 (0x20L): contactInfo.checkoutPhoneError
        flag 6 (0x40L): null
    flag mapping end*/
}
