package com.taltelin.mobile.storelocator.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ButterKnifeHolder;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.AddressUtils;
import com.taltelin.mobile.storelocator.StoreLocatorHelper;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.StoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the store locator list; it owns a private copy of the stores and the tag of the
 * selected tab, which changes how each row is drawn.
 */
class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    private final StorePressListener listener;
    /**
     * Starts empty rather than null so the equals checks in bind never see null before setTab is
     * called.
     */
    private String tabTag = "";
    /**
     * Starts as an empty list so getItemCount and getStores work before the first setStores.
     */
    private List<TaltelinStore> stores = Collections.emptyList();

    StoreListAdapter(StorePressListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        StoreViewHolder holder = new StoreViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.store_with_hours, parent, false)
        );

        // One click listener per holder, set once here rather than on every bind; it reads the
        // position at click time.
        holder.itemView.setOnClickListener(
                view -> {
                    // NO_POSITION occurs while the item is being removed or the data is changing;
                    // without this check stores.get would throw.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onStorePressed(stores.get(holder.getAdapterPosition()),
                                holder.getAdapterPosition());
                    }
                }
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        // The tab is passed on every bind, so rows only pick up a new tab after a rebind; setTab
        // alone does not notify.
        holder.bind(stores.get(position), tabTag);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers must not change it.
     */
    List<TaltelinStore> getStores() {
        return stores;
    }

    void setStores(List<TaltelinStore> stores) {
        // Copies the list so later changes by the caller cannot make getItemCount and the data
        // disagree; a null argument throws here.
        this.stores = new ArrayList<>(stores);
        // Redraws every row, which also applies a tab set earlier through setTab.
        notifyDataSetChanged();
    }

    /**
     * Only stores the tag; it takes effect at the next bind, which in the fragment comes from the
     * setStores call made just before.
     */
    void setTab(String  tabTag) {
        this.tabTag = tabTag;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A decoration is added each time the adapter is attached, so attaching it again to the
        // same RecyclerView draws the dividers twice.
        recyclerView.addItemDecoration(new PaddedDividerItemDecoration(recyclerView.getContext()));
    }

    interface StorePressListener {

        /**
         * Gets the store and its adapter position at the moment of the click.
         */
        void onStorePressed(TaltelinStore store, int position);
    }

    static class StoreViewHolder extends ButterKnifeHolder {

        @BindView(R.id.store_name)
        TextView storeName;

        @BindView(R.id.store_phone)
        TextView storePhone;

        @BindView(R.id.store_open_closed)
        TextView storeStatus;

        @BindView(R.id.store_address_line)
        TextView storeAddress;

        @BindView(R.id.store_address_line2)
        TextView storeAddressLine2;

        @BindView(R.id.store_distance)
        TextView storeDistance;

        @BindView(R.id.pickup_icon_callout)
        RelativeLayout pickupCallout;

        @BindView(R.id.pick_up_text)
        TextView pickupType;

        @BindView(R.id.storeTypeIcon)
        ImageView storeTypeIcon;

        @BindView(R.id.delivery_icon_callout)
        RelativeLayout deliveryCallout;

        private StoreViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets every view on each bind, including hiding the ones not needed, because recycled
         * holders keep the state of the store shown before.
         */
        private void bind(TaltelinStore store, String tabTag) {
            Context context = itemView.getContext();

            storeName.setText(StoreUtil.getStoreTitle(store));
            storeAddress.setText(store.getAddress().getStreetAddress());
            storeAddressLine2.setText(AddressUtils.formatCityStateZip(store.getAddress()));
            storePhone.setText(store.getStorePhoneNumber());
            storeDistance.setText(
                    context.getString(R.string.store_list_item_distance, store.getDistance())
            );
            // The fuel tab uses the fuel icon variant for every store type, and this check comes
            // before the Walgreens check.
            if (tabTag.equals("FUEL_TAB")) {
                storeTypeIcon.setImageDrawable(
                        StoreLocatorHelper.getDrawableListIcon(store.storeType, context, true)
                );
            } else if (store.isWalgreensStore()) {
                storeTypeIcon.setImageDrawable(
                        context.getDrawable(R.drawable.ic_walgreens_logo_vector)
                );
            } else {
                storeTypeIcon.setImageDrawable(
                        StoreLocatorHelper.getDrawableListIcon(store.storeType, context, false)
                );
            }

            // The open/closed text is only shown for a known "Open" or "Closed" status.
            if (store.getStoreOpenStatus() != null && store.getStoreOpenText() != null) {
                // The status is matched exactly and is case sensitive; any other value hides the
                // text.
                switch (store.getStoreOpenStatus()) {
                    case "Open":
                        storeStatus.setText(store.getStoreOpenText());
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setTextColor(ContextCompat.getColor(context, R.color.storesOpen));
                        break;
                    case "Closed":
                        storeStatus.setText(store.getStoreOpenText());
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary));
                        break;
                    default:
                        storeStatus.setVisibility(View.GONE);
                        break;
                }
            } else {
                storeStatus.setVisibility(View.GONE);
            }

            // List pickup is not shown on the fuel tab
            if (store.isClickListEnabled() && !tabTag.equals("FUEL_TAB")) {
                pickupCallout.setVisibility(View.VISIBLE);
            } else {
                pickupCallout.setVisibility(View.GONE);
            }

            // List delivery only shown if enabled
            if (store.isClickListHomeDeliveryEnabled()) {
                deliveryCallout.setVisibility(View.VISIBLE);
            } else {
                deliveryCallout.setVisibility(View.GONE);
            }

            // Locker pickup when available, otherwise elvetro pickup
            if (store.isLockerPickupAvailable()) {
                pickupType.setText(R.string.locker_pickup);
            } else {
                pickupType.setText(R.string.elvetro_pickup);
            }

            // Runs last so the description uses the same store data as the visible views.
            bindContentDescription(context, store);
        }

        private void bindContentDescription(
                @NonNull Context context,
                @NonNull TaltelinStore store
        ) {
            String contentDescription = context.getString(
                    R.string.store_list_item_description,
                    store.getVanityName(),
                    store.getAddress().getStreetAddress(),
                    store.getDistance(),
                    store.getStorePhoneNumber()
            );

            // Each optional part wraps the previous description, so the order is base text, then
            // store hours, then pharmacy hours.
            if (StringUtil.isNotEmpty(store.getStoreOpenText())) {
                contentDescription = context.getString(
                        R.string.store_list_item_description_open_text,
                        contentDescription,
                        store.getStoreOpenText()
                );
            }

            if (StringUtil.isNotEmpty(store.getPharmacyOpenText())) {
                contentDescription = context.getString(
                        R.string.store_list_item_description_pharmacy_open_text,
                        contentDescription,
                        store.getPharmacyOpenText(),
                        store.getPharmacyPhoneNumber()
                );
            }

            itemView.setContentDescription(contentDescription);
        }
    }
}
