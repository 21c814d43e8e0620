package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.storelocator.StoreSelectedEvent;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.components.recyclerview.SectionedRecyclerViewAdapter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.AddressUtils;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.StoreUtil;

import java.util.List;

/**
 * Adapter used by ClickListStoreSelectorFragment to display the store info in a list view using RecyclerViews
 */
class ClickListStoreRecyclerViewAdapter extends SectionedRecyclerViewAdapter{

    /**
     * Needed only to post the store-selected analytics event.
     */
    private TaltelinContext taltelinContext;

    private Context context;

    /**
     * Replaced by setTaltelinStores; an empty list makes section 1 show a single help-text row
     * instead of stores.
     */
    private List<TaltelinStore> storeList;

    /**
     * Shown alone in section 0 and compared by equals against list rows, so it never gets a
     * distance, callouts or a click listener when it reappears in the list.
     */
    private TaltelinStore shoppingAtStore;

    /** Provides access to the host functions of the fragment using this adapter.
     */
    private ClickListRecyclerViewHost host;

    private CartHelper cartHelper;

    public ClickListStoreRecyclerViewAdapter(TaltelinContext taltelinContext, Context context, List<TaltelinStore> storeList,
                                             TaltelinStore shoppingAtStore, ClickListRecyclerViewHost host,
                                             CartHelper cartHelper) {
        this.taltelinContext = taltelinContext;
        this.context = context;
        this.storeList = storeList;
        this.shoppingAtStore = shoppingAtStore;
        this.host = host;
        this.cartHelper = cartHelper;
    }

    /**
     * Rebinds everything; selection flags live on the store objects, so a new list drops the old
     * selection unless the same objects come back.
     */
    public void setTaltelinStores(List<TaltelinStore> stores){
        this.storeList = stores;
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        // Section 0 is the preferred store, section 1 the search results or the help row.
        return 2;
    }

    @Override
    public int getItemCount(int section) {
        if(section == 0){
            return 1;
        }
        // Keeps one row in section 1 so the help text can be shown when no stores are loaded.
        if(this.storeList.size() == 0){
         return 1;
        }
         return this.storeList.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int section) {
        ClickListStoreViewHolderHeader clickListStoreViewHolderHeader = (ClickListStoreViewHolderHeader)holder;
        if(section == 0){
            setPreferredStoreHeader(clickListStoreViewHolderHeader);
        }else{
            setStoreListHeader(clickListStoreViewHolderHeader,true);
        }
    }

    /**
     * The payload variant does nothing; all binding goes through the four-argument overload.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int position, int roworColumn, List list) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int section, final int position, int roworColumn) {

        // Section 0 binds shoppingAtStore unchecked, so a null preferred store would fail in
        // setStoreDetails.
        if(section == 0){
            setStoreDetails((ClickListStoreViewHolderItem)holder,shoppingAtStore,false);

        } else if(section == 1 && this.storeList.size() != 0){
            setStoreDetails((ClickListStoreViewHolderItem)holder,storeList.get(position),true);
        }

    }

    /*
    adds a "Preferred Store" header at position 0
     */
    private void setPreferredStoreHeader(ClickListStoreViewHolderHeader clickListStoreViewHolderHeader){
        clickListStoreViewHolderHeader.clickListHeader.setText(context.getResources().
                getString(R.string.clicklist_preferred_store_header_text));
        clickListStoreViewHolderHeader.nonClickListHeaderText.setVisibility(View.GONE);
    }

    /*
    adds the header above the store list.
    */
    private void setStoreListHeader(ClickListStoreViewHolderHeader clickListStoreViewHolderHeader,boolean isVisible){
        // Both headers share one layout, so the detail text is hidden each time rather than
        // relying on the recycled view.
        clickListStoreViewHolderHeader.nonClickListHeaderText.setVisibility(View.GONE);
        clickListStoreViewHolderHeader.clickListHeader.setText(context.getResources().
                getString(R.string.clicklist_location_services_on_header));
        if (isVisible) {
            clickListStoreViewHolderHeader.viewDivider.setVisibility(android.view.View.VISIBLE);
        } else {
            clickListStoreViewHolderHeader.viewDivider.setVisibility(View.GONE);
        }
    }

    private void setStoreDetails(final ClickListStoreViewHolderItem clickListStoreViewHolderItem,final TaltelinStore taltelinStore,boolean isVisible){
        clickListStoreViewHolderItem.storeName.setText(StoreUtil.getStoreTitle(taltelinStore));
        clickListStoreViewHolderItem.storeAddress.setText(taltelinStore.getAddress().getStreetAddress());
        clickListStoreViewHolderItem.storeAddressLine2.setText(AddressUtils.formatCityStateZip(taltelinStore.getAddress()));
        // Distance is shown only when positive, so a store without a computed distance (zero)
        // shows none.
        if(taltelinStore.distance > 0 && !taltelinStore.equals(shoppingAtStore)){
            clickListStoreViewHolderItem.storeDistance.setText(context.getString(com.taltelin.mobile.checkout.R.string.store_list_item_distance,
                    taltelinStore.getDistance()));
            clickListStoreViewHolderItem.storeDistance.setVisibility(View.VISIBLE);
        } else {
            clickListStoreViewHolderItem.storeDistance.setVisibility(View.GONE);
        }
        if (isVisible) {
            clickListStoreViewHolderItem.viewDivider.setVisibility(android.view.View.VISIBLE);
        } else {
            clickListStoreViewHolderItem.viewDivider.setVisibility(View.GONE);
        }
        // The preferred store gets no callouts; every branch sets visibility explicitly because
        // holders are recycled.
        if (taltelinStore.equals(shoppingAtStore)) {
            clickListStoreViewHolderItem.deliveryCallout.setVisibility(View.GONE);
            clickListStoreViewHolderItem.pickupCallout.setVisibility(View.GONE);
        } else {
            if (taltelinStore.isClickListEnabled()) {
                clickListStoreViewHolderItem.pickupCallout.setVisibility(View.VISIBLE);
                setPickupTypeLabel(clickListStoreViewHolderItem, taltelinStore);
            } else {
                clickListStoreViewHolderItem.pickupCallout.setVisibility(View.GONE);
            }

            if (taltelinStore.isClickListHomeDeliveryEnabled()) {
                clickListStoreViewHolderItem.deliveryCallout.setVisibility(View.VISIBLE);
            } else {
                clickListStoreViewHolderItem.deliveryCallout.setVisibility(View.GONE);
            }
        }

        // Content description starts with name, street, distance and phone; open hours are
        // appended only when present.
        String description = context.getString(com.taltelin.mobile.checkout.R.string.store_list_item_description, taltelinStore.getVanityName(),
                taltelinStore.getAddress().getStreetAddress(),
                taltelinStore.getDistance(), taltelinStore.getStorePhoneNumber());

        if (StringUtil.isNotEmpty(taltelinStore.getStoreOpenText())) {
            description = context.getString(com.taltelin.mobile.checkout.R.string.store_list_item_description_open_text, description,
                    taltelinStore.getStoreOpenText());
        }

        if (StringUtil.isNotEmpty(taltelinStore.getPharmacyOpenText())) {
            description = context.getString(com.taltelin.mobile.checkout.R.string.store_list_item_description_pharmacy_open_text, description,
                    taltelinStore.getPharmacyOpenText(), taltelinStore.getPharmacyPhoneNumber());
        }

        clickListStoreViewHolderItem.itemView.setContentDescription(description);

        // Clearing the listener matters: a recycled holder would otherwise keep the click action
        // of the store it showed before.
        if(!taltelinStore.equals(shoppingAtStore)) {
            clickListStoreViewHolderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The basket id is read at click time, not at bind time.
                    onItemChecked(true, taltelinStore, cartHelper.getBasketId(BasketType.FULFILLABLE));
                }
            });
        } else {
            clickListStoreViewHolderItem.itemView.setOnClickListener(null);
        }
    }

    private void setPickupTypeLabel(ClickListStoreViewHolderItem viewHolder, TaltelinStore store) {
        if (store.isLockerPickupAvailable()) {
            viewHolder.pickupType.setText(R.string.locker_pickup);
        } else {
            viewHolder.pickupType.setText(R.string.elvetro_pickup);
        }
    }

    /**
     * Order: flip the selection flags first, then post analytics with the store's list position
     * (-1 if it is not in storeList), then tell the host.
     */
    private void onItemChecked(boolean isChecked, TaltelinStore taltelinStore,String basketId){
        if(isChecked){
            deSelectOtherAndSelectOneStore(taltelinStore);
            new StoreSelectedEvent(taltelinContext, taltelinStore,
                    StoreSelectedEvent.ChangeType.Preferred, storeList.indexOf(taltelinStore),
                    "clicklist storelocator", basketId).post();
            host.setPreferredStore(taltelinStore);
        }
    }

    /*
    deselects all selected stores and selects one store. also notifies the adapter
     */
    private void deSelectOtherAndSelectOneStore(TaltelinStore store) {
        // Exactly one store ends selected, either the preferred store or the matching list entry;
        // getSelectedStore relies on this.
        if (store.equals(shoppingAtStore)) {
            shoppingAtStore.setSelected(true);
            for (TaltelinStore listStore : storeList) {
                listStore.setSelected(false);
            }
        } else {
            if(shoppingAtStore != null ) {
                shoppingAtStore.setSelected(false);
            }
            for (TaltelinStore listStore : storeList) {
                listStore.setSelected(store.equals(listStore));
            }
        }

       // Redraws both sections so the changed selection state is shown.
       notifyDataSetChanged();
    }

    @Override
    public int getHeaderViewType(int section) {
      return ViewType.Header.ordinal();
    }

    @Override
    public int getItemViewType(int section, int roworColumn, int i1) {
        // Must agree with getItemCount and onBindViewHolder: an empty list means one SearchText
        // row in section 1.
        if(this.storeList.size() == 0 && section == 1) {
            return ViewType.SearchText.ordinal();
        } else {
            return ViewType.StoreRow.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything that is neither StoreRow nor SearchText is inflated as a header.
        if(viewType == ViewType.StoreRow.ordinal()){
            View ListviewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.clicklist_store_viewholder, parent, false);
            return new ClickListStoreViewHolderItem(ListviewItem);
        } else if(viewType == ViewType.SearchText.ordinal()) {
            View viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.clicklist_store_selector_help_text_viewholder, parent, false);
            return new ClickListNoStoresViewHolderItem(viewHolder);
        } else{
            View viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.clicklist_store_selector_non_click_list_header, parent, false);
            return new ClickListStoreViewHolderHeader(viewHolder);
        }

    }

    /**
     * The preferred store wins over list entries; returns null when nothing is selected or the
     * list is empty.
     */
    public TaltelinStore getSelectedStore() {
        if (shoppingAtStore != null && shoppingAtStore.isSelected()) {
            return shoppingAtStore;
        }

        for (TaltelinStore store : storeList) {
            if (store.isSelected()) {
                return store;
            }
        }

        return null;
    }

    /**
     * Ordinals serve as view type ids, so reordering constants changes the ids but stays
     * consistent within one run.
     */
    public enum ViewType { Header, StoreRow, SearchText }

    static class ClickListStoreViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.store_address_line)
        TextView storeAddress;
        @BindView(R.id.store_address_line2)
        TextView storeAddressLine2;
        @BindView(R.id.pick_up_text)
        TextView pickupType;
        @BindView(R.id.store_distance)
        TextView storeDistance;
        @BindView(R.id.viewDivider)
        View viewDivider;
        @BindView(R.id.pickup_icon_callout)
        RelativeLayout pickupCallout;
        @BindView(R.id.delivery_icon_callout)
        RelativeLayout deliveryCallout;

        ClickListStoreViewHolderItem(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the static help text; nothing is bound to it.
     */
    static class ClickListNoStoresViewHolderItem extends RecyclerView.ViewHolder {

        ClickListNoStoresViewHolderItem(View itemView){
            super(itemView);
        }
    }

    static class ClickListStoreViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.headerView)
        TextView clickListHeader;
        @BindView(R.id.detailView)
        TextView nonClickListHeaderText;
        @BindView(R.id.viewDivider)
        View viewDivider;

        ClickListStoreViewHolderHeader(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickListRecyclerViewHost {
        void setPreferredStore(TaltelinStore store);

        void navigateBack();
    }
}
