package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.model.Receipt;
import com.taltelin.mobile.purchasehistory.model.ReceiptItem;
import com.taltelin.mobile.purchasehistory.model.StoreAddress;
import com.taltelin.mobile.purchasehistory.ui.adapter.OrderDetailAdapter;
import com.taltelin.mobile.purchasehistory.ui.viewholder.CancelledPurchaseDetailHeaderViewHolder;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;

import org.jetbrains.annotations.NotNull;

/**
 * Receipt detail list laid out as one header, then one row per receipt item, then one footer.
 */
public class PastPurchaseDetailAdapter extends OrderDetailAdapter
        implements ProductViewHolder.ItemPressListener, ProductViewHolder.ItemActionListener, TaltelinAdapter {

    private Receipt receipt;
    private TaltelinContext taltelinContext;
    private Host host;
    private CancelledPurchaseDetailHeaderViewHolder viewHolder;

    public interface Host {
        void showItemDetails(int selectedItemPosition);
        void onItemAction(int actionResId, ProductManager.ItemAction itemAction, int selectedItemPosition);
        void onStoreAddressClick(StoreAddress storeAddress);
    }

    public PastPurchaseDetailAdapter(TaltelinContext taltelinContext, Host host) {
        this.taltelinContext = taltelinContext;
        this.host = host;
    }

    @Override
    public void onItemPressed(int adapterPosition) {
        // The host may be null, so presses are dropped instead of throwing.
        if (host != null) {
            host.showItemDetails(getItemPositionExcludingHeaders(adapterPosition));
        }
    }

    @Override
    public void onItemAction(int actionResId, int adapterPosition, ProductManager.ItemAction itemAction) {
        if (host != null) {
            host.onItemAction(actionResId, itemAction, getItemPositionExcludingHeaders(adapterPosition));
        }
    }

    @Override
    public void showAllowSubsInstructionsInfo() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View types are the layout resource ids, so the same value is passed straight to inflate.
        switch (viewType) {
            case R.layout.past_purchase_detail_header:
                // Keeps the last header holder created so setStoreName can reach it; that method
                // throws if no header has been created yet.
                return viewHolder = new CancelledPurchaseDetailHeaderViewHolder(inflater.inflate(viewType, parent, false), this);
            case R.layout.past_purchase_detail_footer:
                return new PastPurchaseFooterViewHolder(inflater.inflate(viewType, parent, false));
            case R.layout.past_purchase_detail_item:
                ProductViewHolder.Builder builder = new ProductViewHolder.Builder<>(taltelinContext, parent)
                        .withQuantityText()
                        .withItemPressListener(this)
                        .withPriceLabel(parent.getContext().getString(R.string.past_purchase_price_label))
                        .withItemActionListener(this)
                        .withLayout(viewType)
                        .withViewAllOptionsHidden()
                        .withFulfillmentAvailabilityMessage(false);
                // The past purchase flow is enabled only when the bootstrap feature flag is on at
                // the time the holder is created.
                if (isPastPurchaseOrchestrationEnabled()) {
                    builder.fromPastPurchaseFlow();
                }
                return builder.create();
            default:
                // Reached only if getItemViewType returns a layout id not listed here.
                throw new IllegalStateException("Unable to create view holder for unknown view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts depend on getItemViewType using the same header and footer checks for this
        // position.
        if (isHeader(position)) {
            ((CancelledPurchaseDetailHeaderViewHolder) holder)
                    .bind(receipt);
        } else if (isFooter(position)) {
            ((PastPurchaseFooterViewHolder) holder)
                    .bind(receipt);
        } else {
            ((ProductViewHolder) holder)
                    .bind(getReceiptItem(position), taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return R.layout.past_purchase_detail_header;
        } else if (isFooter(position)) {
            return R.layout.past_purchase_detail_footer;
        } else {
            return R.layout.past_purchase_detail_item;
        }
    }

    @Override
    public int getItemCount() {
        // Each item adds one row, plus one for the header and one for the footer: 3 items give 5
        // rows. With no receipt there are no rows, so isFooter, which reads the receipt, is never
        // reached.
        return receipt != null ? receipt.getItems().size() + 2 : 0;
    }

    public void onStoreAddressClick(StoreAddress storeAddress) {
        // Unlike the item callbacks, this one does not check host for null.
        host.onStoreAddressClick(storeAddress);
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
        notifyDataSetChanged();
    }

    /**
     * Takes an item index and shifts it by one for the header row, so item 0 refreshes adapter row
     * 1.
     */
    public void updateItemAtPosition(int position) {
        notifyItemChanged(position + 1);
    }

    private boolean isFooter(int position) {
        // With 3 items the footer is at position 4.
        return position == receipt.getItems().size() + 1;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemPositionExcludingHeaders(int position) {
        // Only one leading header is subtracted; the footer never reaches this because it is not
        // an item row.
        return position - 1;
    }

    private ReceiptItem getReceiptItem(int position) {
        return receipt.getItems().get(getItemPositionExcludingHeaders(position));
    }

    public void setStoreName(String storeName) {
        viewHolder.setStoreName(storeName);
    }

    private boolean isPastPurchaseOrchestrationEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.MY_PURCHASES_ORCHESTRATION);
    }

    @Override
    public void onStoreAddressClick(@NotNull Address address) {
        // purposely not implemented
    }

    @Override
    public void onFooterCardClick() {
        //Not needed for this adapter
    }
}
