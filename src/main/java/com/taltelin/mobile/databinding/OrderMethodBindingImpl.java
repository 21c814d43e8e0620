package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrderMethodBindingImpl extends OrderMethodBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 is the total bound-view slot count; index 2 hosts the include whose root lands in
        // slot 5. Slot numbers must stay in sync with the constructor's bindings[] indexes below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(2, 
            new String[] {"order_method_contact_info_input"},
            new int[] {5},
            new int[] {com.taltelin.mobile.R.layout.order_method_contact_info_input});
        // Maps view ids to slots 3, 4 and 6 to 23; slots 0, 1 and 2 are tagged views found without
        // ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taltelin.mobile.R.id.sms_opt_in, 3);
        sViewsWithIds.put(com.taltelin.mobile.R.id.accept_locker_pickup, 4);
        sViewsWithIds.put(com.taltelin.mobile.R.id.order_method_fee_block, 6);
        sViewsWithIds.put(com.taltelin.mobile.R.id.fulfillment_address_container, 7);
        sViewsWithIds.put(com.taltelin.mobile.R.id.pickup_title, 8);
        sViewsWithIds.put(com.taltelin.mobile.R.id.top_divider, 9);
        sViewsWithIds.put(com.taltelin.mobile.R.id.address_sub_container, 10);
        sViewsWithIds.put(com.taltelin.mobile.R.id.map_marker, 11);
        sViewsWithIds.put(com.taltelin.mobile.R.id.fulfillment_address_vanity_name, 12);
        sViewsWithIds.put(com.taltelin.mobile.R.id.fulfillment_address_text, 13);
        sViewsWithIds.put(com.taltelin.mobile.R.id.address_block, 14);
        sViewsWithIds.put(com.taltelin.mobile.R.id.date_selection_title, 15);
        sViewsWithIds.put(com.taltelin.mobile.R.id.no_date_available, 16);
        sViewsWithIds.put(com.taltelin.mobile.R.id.checkout_date_recyclerview, 17);
        sViewsWithIds.put(com.taltelin.mobile.R.id.time_selection_title, 18);
        sViewsWithIds.put(com.taltelin.mobile.R.id.no_times_available, 19);
        sViewsWithIds.put(com.taltelin.mobile.R.id.checkout_time_divider, 20);
        sViewsWithIds.put(com.taltelin.mobile.R.id.checkout_time_recyclerview, 21);
        sViewsWithIds.put(com.taltelin.mobile.R.id.checkout_more_times, 22);
        sViewsWithIds.put(com.taltelin.mobile.R.id.checkout_reservationWarning, 23);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public OrderMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a 24-slot array, index per sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private OrderMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 observes contactInfo, slot 1 observes the included binding,
        // matching onFieldChange's cases.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[4]
            , (com.taltelin.mobile.checkout.ui.ordermethod.AddressBlock) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFeeBlock) bindings[6]
            , (com.taltelin.mobile.databinding.OrderMethodContactInfoInputBinding) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[9]
            );
        // Clears the binding tags placed on these views during mapping so they don't leak into app
        // code reading getTag().
        this.fulfillmentDetailsContainer.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.orderMethodContainer.setTag(null);
        setRootTag(root);
        // Forces a first bind so the include receives initial values even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "bind everything" flag; executeBindings masks 0x9 and 0xc both
                // include it, so both variables are pushed on first pass.
                mDirtyFlags = 0x8L;
        }
        // The child keeps its own dirty flags, so it must be invalidated explicitly.
        orderMethodInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the include counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (orderMethodInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 and 4 are the generated BR ids for contactInfo and presenter; unknown ids return false
        // so callers can try other bindings.
        if (3 == variableId) {
            setContactInfo((com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel) variable);
        }
        else if (4 == variableId) {
            setPresenter((com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContactInfo(@Nullable com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel ContactInfo) {
        // Swaps the observer on slot 0 to the new view model, unregistering the old one; passing
        // null just unregisters.
        updateRegistration(0, ContactInfo);
        this.mContactInfo = ContactInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPresenter(@Nullable com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter Presenter) {
        // Presenter is not observed, so only its own flag 0x4 is set.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        orderMethodInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactInfo((com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel) object, fieldId);
            case 1 :
                return onChangeOrderMethodInclude((com.taltelin.mobile.databinding.OrderMethodContactInfoInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactInfo(com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel ContactInfo, int fieldId) {
        // Field id 0 means the whole object changed; changes to individual properties don't dirty
        // this binding because nothing here reads them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderMethodInclude(com.taltelin.mobile.databinding.OrderMethodContactInfoInputBinding OrderMethodInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a setter racing this call sets fresh bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltelin.mobile.checkout.viewmodel.ContactInformationViewModel contactInfo = mContactInfo;
        com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract.Presenter presenter = mPresenter;

        // 0x9 = contactInfo bit 0x1 plus the initial 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
                this.orderMethodInclude.setContactInfo(contactInfo);
        }
        // 0xc = presenter bit 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
                this.orderMethodInclude.setPresenter(presenter);
        }
        // Runs the child's bindings now, in the same frame, after its variables are set.
        executeBindingsOn(orderMethodInclude);
    }
    /**
     * Starts all-ones so any bit test passes before invalidateAll resets it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactInfo
        flag 1 (0x2L): orderMethodInclude
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
