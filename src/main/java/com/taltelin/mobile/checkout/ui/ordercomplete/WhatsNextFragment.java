package com.taltelin.mobile.checkout.ui.ordercomplete;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;

/**
 * Displays the What's Next message on the order complete screen.
 */
public class WhatsNextFragment extends OrderCompleteSubPageFragment {

    private static final String METHOD = "METHOD";

    @BindView(R.id.whats_next_main_text)
    TextView whatsNextMainText;

    /**
     * Build a Whats Next sub fragment.
     *
     * @param fulfillmentType The chosen fulfillment method.
     * @return the WhatsNextFragment.
     */
    public static WhatsNextFragment build(FulfillmentType fulfillmentType) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(METHOD, fulfillmentType);

        WhatsNextFragment fragment = new WhatsNextFragment();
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
        // The argument must have been set by build(); a fragment created any other way has no
        // arguments and this line throws, and a null type makes the switch below throw too.
        FulfillmentType fulfillmentType = (FulfillmentType) getArguments().getSerializable(METHOD);
        String whatsNextText;
        // Only three fulfillment types have copy here; any other value ends in the
        // RuntimeException, so adding a type to the enum means adding a case.
        switch (fulfillmentType) {
            case ELVETRO:
                // Locker pickup stores reuse the elvetro type, so the locker check has to come
                // before the elvetro copy is chosen.
                if (storeHasLockerPickup()) {
                    whatsNextMainText.setText(R.string.whats_next_locker_pickup_copy);
                } else {
                    // Elvetro copy goes through bannerize, while the other texts are set straight
                    // from resources.
                    whatsNextText = BannerizeHelper.bannerize(
                            getContext(),
                            R.string.whats_next_elvetro_pickup_copy,
                            getTaltelinContext()
                    );

                    whatsNextMainText.setText(whatsNextText);
                }
                break;
            case HOME_DELIVERY:
                whatsNextMainText.setText(R.string.whats_next_delivery_copy);
                break;
            case SHIP_TO_HOME:
                whatsNextMainText.setText(R.string.whats_next_ship_copy);
                break;
            default:
                throw new RuntimeException("An unexpected FulfillmentType was used.");
        }
    }

    private boolean storeHasLockerPickup() {
        ShoppingContext shoppingContext =
                getTaltelinContext().getComponent(StoreManagerComponent.class).getCheckoutShoppingContext();
        // isValid is checked first so that the chained getters after && run only on a context that
        // passed it.
        return ShoppingContextUtils.isValid(shoppingContext)
               && shoppingContext.getLocation().getDestination().getStore().isLockerPickupAvailable();
    }

    @Override
    public String getTitle() {
        return getString(R.string.whats_next_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_whats_next;
    }

}
