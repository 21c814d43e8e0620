package com.taltelin.mobile.checkout.ui.ordermethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;

/**
 * A custom view for displaying a block that contains address information.
 */
public class AddressBlock extends FrameLayout {

    private Unbinder unbinder;

    @BindView(R.id.add_first_address_button)
    Button mAddFirstAddressButton;

    @BindView(R.id.change_address_button)
    Button mChangeAddressBtn;

    @BindView(R.id.edit_address_button)
    Button mAddNewAddressButton;

    @BindView(R.id.address_already_exists_container)
    View mAddressAlreadyExistsContainer;

    @BindView(R.id.previously_added_address_text)
    TextView mAddressText;

    private DeliveryAddress information;

    private AddressBlockListener listener;

    public AddressBlock(@NonNull Context context) {
        super(context);
    }

    public AddressBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressBlock(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeliveryAddress getCurrentAddress() {
        return information;
    }

    public void setAddressBlockListener(AddressBlockListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.add_first_address_button)
    public void addNewAddressClicked() {
        if (listener != null) {
            listener.addNewAddressClicked();
        }
    }

    /**
     * The edit button deliberately reports addNewAddressClicked, not a separate edit event.
     */
    @OnClick(R.id.edit_address_button)
    public void editAddressClicked() {
        if (listener != null) {
            listener.addNewAddressClicked();
        }
    }

    @OnClick(R.id.change_address_button)
    public void changeAddressClicked() {
        if (listener != null) {
            listener.changeAddressClicked();
        }
    }

    /**
     * The address must not be null, since formatAddress is called on it at once; views must
     * already be bound by onFinishInflate.
     */
    public void setPreviousAddress(DeliveryAddress information) {
        this.information = information;
        mAddressText.setText(this.information.formatAddress());
    }

    /**
     * Clearing the flag also drops the stored address, so isAddressSelected() turns false.
     */
    public void setPreviousAddressExists(boolean wasPreviousAddressExists) {
        if (wasPreviousAddressExists) {
            mAddFirstAddressButton.setVisibility(GONE);
            mAddressAlreadyExistsContainer.setVisibility(VISIBLE);
        } else {
            mAddressAlreadyExistsContainer.setVisibility(GONE);
            mAddFirstAddressButton.setVisibility(VISIBLE);
            information = null;
        }
    }

    public boolean isAddressSelected() {
        return information != null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view attaches the layout children, and binding must follow so the
        // @BindView fields are set.
        View view = inflater.inflate(R.layout.address_block, this);

        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listener and address are dropped on detach; reattaching later leaves the bound fields
        // null because bind happens only in onFinishInflate.
        listener = null;
        information = null;
        // Throws if unbind runs twice, so this view must not be detached again without a new bind.
        unbinder.unbind();
    }

    /**
     * Address Block listener definition.
     */
    interface AddressBlockListener {
        void addNewAddressClicked();

        void changeAddressClicked();

    }
}
