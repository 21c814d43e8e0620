package com.taltelin.mobile.weeklyads.ui.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter to populate the view with the products in the weekly ad.
 */
public class WeeklyAdUPCAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String LOG_TAG = WeeklyAdUPCAdapter.class.getSimpleName();
    private TaltelinContext taltelinContext;
    private AdapterHost host;
    private List<CartProduct> dataSource;

    /**
     * Constructor
     * @param host interface for adapter to interact with its environment
     * @param taltelinContext context container
     */
    public WeeklyAdUPCAdapter(AdapterHost host, TaltelinContext taltelinContext){
        this.host = host;
        this.taltelinContext = taltelinContext;
    }

    /**
     * Updates data source
     * @param products The products to show to the users
     */
    public void updateDataSource(List<CartProduct> products) {
        // The list is kept by reference. A null value gives zero items.
        dataSource = products;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_ad_related_product, parent, false);
        return new WeeklyAdUPCItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WeeklyAdUPCItemViewHolder weeklyAdUPCItemViewHolder = (WeeklyAdUPCItemViewHolder)holder;
        // This assumes a non-null data source, which holds whenever getItemCount() is above zero.
        CartProduct cartProduct = dataSource.get(position);
        setProductDescription(weeklyAdUPCItemViewHolder, cartProduct);
    }

    private void setProductDescription(WeeklyAdUPCItemViewHolder holder,
                                                final CartProduct cartProduct){
        holder.productCatalogItemName.setText(cartProduct.getDisplayTitle());
        String imageURL = cartProduct.getPrimaryThumbnailUrl();
        // Empty URLs skip Picasso and show the no-image drawable directly.
        if(StringUtils.isEmpty(imageURL)){
            holder.productCatalogItemImage.setImageResource(R.drawable.ic_no_image);
        } else {
            Picasso.get().load(imageURL)
                    .error(R.drawable.ic_no_image)
                    .placeholder(R.drawable.ic_loading_image)
                    .into(holder.productCatalogItemImage);
        }

        /**
         * If the user is logged in, then look and see if the UPC has been added to a shopping list
         * If it has, show the remove action and quantity, otherwise show the add action
         */

        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            holder.productCatalogItemActionContainer.setVisibility(View.VISIBLE);
            int itemQuantity = cartProduct.getListQuantity();
            // A positive list quantity means the product is on a list, so the button offers
            // removal.
            if (itemQuantity > 0) {
                holder.productCatalogItemActionButton.setImageResource(R.drawable.ic_remove_new);
                holder.productCatalogItemAddRemoveText.setText(R.string.weekly_ad_item_remove);
                holder.productCatalogItemActionButton.setContentDescription(holder.itemView.getResources()
                    .getString(R.string.weekly_ad_item_remove_ada));
                // A count badge appears only for quantities of two or more. A quantity of 1 shows
                // just the remove action.
                if (itemQuantity > 1) {
                    holder.productCatalogItemQuantity.setVisibility(View.VISIBLE);
                    holder.productCatalogItemQuantity.setText(String.valueOf(itemQuantity));
                } else {
                    holder.productCatalogItemQuantity.setVisibility(View.GONE);
                }
            } else {
                holder.productCatalogItemActionButton.setImageResource(R.drawable.ic_add_new);
                holder.productCatalogItemActionButton.setContentDescription(holder.itemView.getResources()
                        .getString(R.string.weekly_ad_item_add_ada));
                holder.productCatalogItemAddRemoveText.setText(R.string.weekly_ad_item_add);
                holder.productCatalogItemQuantity.setVisibility(View.GONE);

            }
            // The listener captures this bound product, so each rebind must replace it.
            holder.productCatalogItemActionButton.setOnClickListener(new AddRemoveToShoppingListListener(cartProduct));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    host.showItemDetailsTapped(cartProduct);
                }
            });
        } else {
            holder.productCatalogItemActionContainer.setVisibility(View.GONE);
            holder.productCatalogItemQuantity.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource != null ? dataSource.size() : 0;
    }

    public class WeeklyAdUPCItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView productCatalogItemName;
        private final ImageView productCatalogItemImage;
        private final TextView productCatalogItemQuantity;
        private final ImageView productCatalogItemActionButton;
        private final TextView productCatalogItemAddRemoveText;
        private final View productCatalogItemActionContainer;

        public WeeklyAdUPCItemViewHolder(View itemView) {
            super(itemView);

            productCatalogItemName =(TextView) itemView.findViewById(R.id.weekly_ad_cfic_name);
            productCatalogItemImage = (ImageView)itemView.findViewById(R.id.weekly_ad_cfic_image);
            productCatalogItemQuantity = (TextView)itemView.findViewById(R.id.item_count);
            productCatalogItemActionButton = (ImageView)itemView.findViewById(R.id.weekly_ad_item_status);
            productCatalogItemAddRemoveText = (TextView)itemView.findViewById(R.id.weekly_ad_cfic_item_status);
            productCatalogItemActionContainer = itemView.findViewById(R.id.weekly_ad_item_action_container);
        }
    }

    public interface AdapterHost{
        void deleteProduct(CartProduct product);
        void addProduct(CartProduct product);
        void showItemDetailsTapped(Product product);
    }

    private class AddRemoveToShoppingListListener implements View.OnClickListener {
        private final CartProduct shoppingListProduct;

        public AddRemoveToShoppingListListener(CartProduct cartProduct){
            shoppingListProduct = cartProduct;
        }
        @Override
        public void onClick(View view) {
            // The quantity is read at click time, not at bind time. Quantities above zero lead to
            // delete, and zero or less lead to add.
            if(shoppingListProduct.getListQuantity() > 0){
                host.deleteProduct(shoppingListProduct);
            } else {
                host.addProduct(shoppingListProduct);
            }
        }
    }
}
