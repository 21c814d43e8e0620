package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

/**
 * Displays when you arrive message on the order complete screen.
 */
public class WhenYouArriveFragment extends OrderCompleteSubPageFragment {

    public static final String TAG = "com.taltelin.mobile.checkout.ui.ordercomplete.WhenYouArriveFragment";

    /**
     * Build a when you arrive sub fragment.
     * @return WhenYouArriveFragment.
     */
    @NonNull
    public static WhenYouArriveFragment build() {
        Bundle arguments = new Bundle();

        WhenYouArriveFragment fragment = new WhenYouArriveFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must agree with getLayoutId(): locker_pickup_help_info exists only in the locker layout,
        // and findViewById would return null in the other.
        if (storeHasLockerPickup()) {
            bannerizeLockerPickupInfo(view);
        }
    }

    private void bannerizeLockerPickupInfo(View view) {
        String text = BannerizeHelper.bannerize(getContext(), R.string.locker_pickup_help_info, getTaltelinContext());
        TextView lockerPickupHelpInfo = view.findViewById(R.id.locker_pickup_help_info);
        lockerPickupHelpInfo.setText(text);
    }

    @Override
    protected int getLayoutId() {
        // The store lookup runs again on every call, so the layout chosen here and the check in
        // onViewCreated could disagree if the checkout context changed in between.
        if (storeHasLockerPickup()) {
            return R.layout.order_complete_locker_pickup_when_arrive_fragment;
        } else {
            return R.layout.order_complete_when_arrive_fragment;
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.checkout_order_complete_when_you_arrive_title);
    }

    /**
     * Same check as in WhatsNextFragment; isValid guards the getter chain.
     */
    private boolean storeHasLockerPickup() {
        ShoppingContext shoppingContext =
                getTaltelinContext().getComponent(StoreManagerComponent.class).getCheckoutShoppingContext();
        return ShoppingContextUtils.isValid(shoppingContext)
               && shoppingContext.getLocation().getDestination().getStore().isLockerPickupAvailable();
    }
}
