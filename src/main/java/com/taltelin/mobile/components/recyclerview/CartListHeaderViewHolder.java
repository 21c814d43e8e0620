package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.addressmanagement.domain.DeliveryAddress;
import com.taltelin.mobile.cart.domain.PriceChangeCart;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.app.StoreUtil;

/**
 * Class for adding store information at top of sticky list.
 */
public class CartListHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView mStoreInformation1;
    private final TextView mStoreInformation;
    private final TextView mStoreVanityName;
    public static final int HEADER_LAYOUT_RES = R.layout.cart_list_header;
    private final View priceChangeAlert;
    private final TextView priceChangeTitle;
    private final TextView priceChangeSubtitle;

    public CartListHeaderViewHolder(final View itemView) {
        super(itemView);
        mStoreInformation1 = itemView.findViewById(R.id.store_information_1);
        mStoreInformation = itemView.findViewById(R.id.store_information);
        mStoreVanityName = itemView.findViewById(R.id.text_view_vanity_name);
        priceChangeAlert = itemView.findViewById(R.id.cart_banner_alert);
        // The title and subtitle are looked up inside the banner, so the banner layout must
        // contain both ids.
        priceChangeTitle = priceChangeAlert.findViewById(R.id.cart_banner_title);
        priceChangeSubtitle = priceChangeAlert.findViewById(R.id.cart_banner_subtitle);
    }

    /**
     * Set all the strings in the layout to given location details and the shopping context type.
     * @param shoppingLocationDetails: object containing location information
     * @param isShoppingContextTypeChanged: True if shopping context is changed
     * @param deliveryAddress: the users delivery address for sethru
     * @param shoppingContextType: the type of the shopping context we want to display information about
     */
    public void bindData(@Nullable final ShoppingLocationDetails shoppingLocationDetails,
                                final boolean isShoppingContextTypeChanged,
                                @Nullable final DeliveryAddress deliveryAddress,
                                final String shoppingContextType) {
        // With null details nothing is set, so a recycled holder keeps whatever text it showed
        // before.
        if (shoppingLocationDetails != null) {

            // Read before the context check and so evaluated for every context type; the store and
            // its address must be non-null.
            String clpHeaderStreetAddress =
                    shoppingLocationDetails.getStore().getAddress().getStreetAddress();
            // shoppingContextType must be non-null; a value matching none of the four types leaves
            // the texts unchanged.
            if (shoppingContextType.equals(ShoppingContextType.PICKUP.getValue())
                    || shoppingContextType.equals(ShoppingContextType.IN_STORE.getValue())) {
                mStoreInformation1.setText(
                        itemView.getContext().getString(R.string.cart_store_shopping_line));
                mStoreInformation.setText(clpHeaderStreetAddress);
                mStoreVanityName.setText(StoreUtil.getStoreTitle(shoppingLocationDetails));

                itemView.setContentDescription(String.format(
                        itemView.getContext().getString(R.string.store_content_description),
                        clpHeaderStreetAddress));

            } else if (shoppingContextType.equals(ShoppingContextType.DELIVERY.getValue())
                    || shoppingContextType.equals(ShoppingContextType.SHIP.getValue())) {

                mStoreInformation1
                        .setText(itemView.getContext().getString(R.string.cart_store_delivery_line));


                // The delivery street line is shown only when its zip equals the location's zip;
                // otherwise the zip alone is shown, e.g. a delivery address in another zip shows
                // just the location's zip.
                if (deliveryAddress != null && deliveryAddress.getZipCode()
                        .equals(shoppingLocationDetails.getZipCode())) {

                    mStoreInformation.setText(deliveryAddress.getStreetAddressLine1());
                    itemView.setContentDescription(String.format(
                            itemView.getContext().getString(R.string.address_content_description),
                            deliveryAddress.getStreetAddressLine1()));

                } else {
                    mStoreInformation.setText(shoppingLocationDetails.getZipCode());
                    itemView.setContentDescription(String
                            .format(itemView.getContext()
                                            .getString(R.string.address_content_description),
                                    shoppingLocationDetails.getZipCode()));
                }
            }
        }
    }

    /**
     * Set all the strings in the layout to given location details and the shopping context type.
     * @param shoppingLocationDetails: object containing location information
     * @param isShoppingContextTypeChanged: True if shopping context is changed
     * @param priceChangeCart: Object to determine if price change banner should be displayed
     * @param deliveryAddress: the users delivery address for sethru
     * @param shoppingContextType: the type of the shopping context we want to display information
     */
    public void bindData(final ShoppingLocationDetails shoppingLocationDetails,
                                final boolean isShoppingContextTypeChanged,
                                final Optional<PriceChangeCart> priceChangeCart,
                                @Nullable final DeliveryAddress deliveryAddress,
                                final String shoppingContextType) {
        // Store texts are bound first, then the banner is shown or hidden on every call, so
        // recycled holders never keep a stale banner.
        bindData(shoppingLocationDetails,
                isShoppingContextTypeChanged,
                deliveryAddress,
                shoppingContextType);
        // show or hide price change alert
        if (priceChangeCart.isPresent() && priceChangeCart.get().shouldDisplay()) {
            priceChangeAlert.setVisibility(View.VISIBLE);
            priceChangeTitle
                    .setText(priceChangeCart.get().getTitle());
            priceChangeSubtitle
                    .setText(priceChangeCart.get().getSubtitle());
        } else {
            priceChangeAlert.setVisibility(View.GONE);
        }

    }

    @LayoutRes
    public static int getLayoutRes() {
        return HEADER_LAYOUT_RES;
    }
}
