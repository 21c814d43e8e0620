package com.taltelin.mobile.shoppinglist.single_list.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListOnboardingItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListOnboardingItem.ShoppingListOnboardingItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter for the onboarding carousel.
 */
class ShoppingListOnboardingItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int HEADER_VIEW_TYPE = 0;
    static final int CHECKED_ITEM_VIEW_TYPE = 1;
    static final int UNCHECKED_ITEM_VIEW_TYPE = 2;
    static final int DELETE_ITEM_VIEW_TYPE = 3;
    private boolean smallScreen = false;
    private boolean heightAlreadyAdjusted = false;

    private ArrayList<ShoppingListOnboardingItem> items;

    ShoppingListOnboardingItemsAdapter(ArrayList<ShoppingListOnboardingItem> inItems) {
        if (inItems == null) {
            populateItems();
        } else {
            items = inItems;
        }

        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == HEADER_VIEW_TYPE) {
            return new HeaderViewHolder(inflater.inflate(R.layout.shopping_list_onboarding_header_row, parent, false));
        } else if (viewType == UNCHECKED_ITEM_VIEW_TYPE
                || viewType == CHECKED_ITEM_VIEW_TYPE
                || viewType == DELETE_ITEM_VIEW_TYPE) {
            return new ItemViewHolder(inflater.inflate(R.layout.shopping_list_onboarding_item_row, parent, false));
        } else {
            throw new IllegalArgumentException("Unable to bind a view holder for unknown view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HEADER_VIEW_TYPE) {
            bindHeader((HeaderViewHolder) holder, position);
        } else {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ShoppingListOnboardingItem item = getItem(position);

        if (item == null) {
            return HEADER_VIEW_TYPE;
        }

        if (item.getItemType() == ShoppingListOnboardingItemType.CHECKED_HEADER
                || item.getItemType() == ShoppingListOnboardingItemType.UNCHECKED_HEADER) {
            return HEADER_VIEW_TYPE;
        } else if (item.getItemType() == ShoppingListOnboardingItemType.UNCHECKED_ITEM) {
            return UNCHECKED_ITEM_VIEW_TYPE;
        } else if (item.getItemType() == ShoppingListOnboardingItemType.CHECKED_ITEM) {
            return CHECKED_ITEM_VIEW_TYPE;
        } else if (item.getItemType() == ShoppingListOnboardingItemType.DELETE_ITEM) {
            return DELETE_ITEM_VIEW_TYPE;
        }

        return HEADER_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are built from the item type's id, so two items of the same type would share
        // an id; the list is expected to hold at most one of each type.
        ShoppingListOnboardingItem item = items.get(position);
        long returnNum = item.getItemType().getId();

        // Adding 2048 gives a swiped item a different id from its unswiped form, so RecyclerView
        // treats the change as a new row instead of rebinding the old one. Example: a type id of 3
        // becomes 2051 once swiped.
        if (item.isSwipedAlready()) {
            returnNum += ShoppingListOnboardingItemType.SWIPED_ID_MODIFIER;
        }

        return returnNum;
    }

    /**
     * Remove an item from the list.
     *
     * @param position The item position to remove.
     */
    void removeItem(int position) {
        // Setting this before the removal stops bindItem from shrinking rows again; rows that were
        // already shrunk keep their reduced size when they are recycled.
        heightAlreadyAdjusted = true;
        if (items != null) {
            try {
                // An out-of-range position is ignored without any effect, and in that case no
                // change notification is sent.
                items.remove(position);
                this.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException ignore) {}
        }
    }

    /**
     * Change the type of an item in the list.
     *
     * @param position The position of the item to change.
     * @param inItemType The item type to change it to.
     */
    void setItemTypeForItem(int position, ShoppingListOnboardingItemType inItemType) {
        if (items != null) {
            try {
                heightAlreadyAdjusted = true;
                ShoppingListOnboardingItem item = items.get(position);
                item.setItemType(inItemType);
                // The item is marked as swiped before it is re-sorted, so its stable id and
                // divider state reflect the swipe on the next bind.
                item.setAsSwiped();
                items.set(position, item);
                // Re-sorting moves the changed item under the header that matches its new type,
                // using getSortValue.
                rearrangeItems();
                this.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException ignore) {}
        }
    }

    /**
     * Undo deleting an item - adds the item back into the dataset.
     *
     * @param inItemType The type of item to undo.
     */
    void undoDeleteItem(ShoppingListOnboardingItemType inItemType) {
        if (items != null) {
            // The restored item is new and unswiped, and it goes to the end of the list until
            // rearrangeItems sorts it into place.
            items.add(new ShoppingListOnboardingItem(inItemType));
            rearrangeItems();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Inform the adapter this is a small screen.
     */
    void setSmallScreenSize() {
        smallScreen = true;
    }

    /**
     * ############# PRIVATE METHODS #############
     */

    private void bindHeader(HeaderViewHolder holder, int position) {
        Context appContext = holder.itemView.getContext();

        ShoppingListOnboardingItem item = getItem(position);

        if (item != null) {
            if (item.getItemType() == ShoppingListOnboardingItemType.UNCHECKED_HEADER) {
                holder.headerText.setText(appContext.getString(R.string.shopping_list_header_unchecked));
            } else {
                holder.headerText.setText(appContext.getString(R.string.shopping_list_header_checked));
            }
        } else {
            holder.headerText.setText(appContext.getString(R.string.shopping_list_header_unchecked));
        }

        if (smallScreen && !holder.paddingAdjusted) {
            // The header's top and bottom padding are halved once per header view on a small
            // screen. A recycled header keeps its already halved padding, for example 16 to 8.
            int padding = holder.headerText.getPaddingBottom() / 2;
            int topPadding = holder.headerText.getPaddingTop() / 2;
            holder.headerText.setPadding(holder.headerText.getPaddingLeft(), topPadding,
                    holder.headerText.getPaddingRight(), padding);
            holder.paddingAdjusted = true;
        }
    }

    private void bindItem(ItemViewHolder holder, int position) {
        Context appContext = holder.itemView.getContext();
        ShoppingListOnboardingItem item = getItem(position);

        if (item != null) {
            if (item.isSwipedAlready()) {
                holder.divider.setVisibility(View.GONE);
            } else {
                //If it's the last item or the next item will be a header - don't show a divider
                if (position == getItemCount() - 1 || getItemViewType(position + 1) == HEADER_VIEW_TYPE) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

            holder.setItemType(item.getItemType());
            holder.setSwiped(item.isSwipedAlready());

            switch (item.getItemType()) {
                case UNCHECKED_ITEM:
                    // The image is taken out and put back at index 0, so it becomes the first
                    // child of the foreground container.
                    holder.foregroundContainer.removeViewInLayout(holder.itemImage);
                    //Need to move image to properly room the foreground above the background
                    holder.foregroundContainer.addView(holder.itemImage, 0);

                    if (item.isSwipedAlready()) {
                        holder.itemImage.setVisibility(View.GONE);
                        holder.itemText.setText(appContext.getText(R.string.shopping_list_onboarding_item_unchecked));
                    } else {
                        holder.itemImage.setVisibility(View.VISIBLE);
                        //noinspection deprecation
                        holder.itemImage.setImageDrawable(appContext.getResources()
                                .getDrawable(R.drawable.ic_vector_android_onboarding_swipe_right));
                        holder.itemText.setText(appContext.getResources()
                                .getText(R.string.shopping_list_onboarding_swipe_right_to_check));
                    }
                    break;
                case CHECKED_ITEM:
                    holder.foregroundContainer.removeViewInLayout(holder.itemImage);
                    //Need to move image to properly room the foreground above the background
                    holder.foregroundContainer.addView(holder.itemImage, 0);

                    if (item.isSwipedAlready()) {
                        holder.itemImage.setVisibility(View.GONE);
                        holder.itemText.setText(appContext.getText(R.string.shopping_list_onboarding_item_checked));
                    } else {
                        holder.itemImage.setVisibility(View.VISIBLE);
                        //noinspection deprecation
                        holder.itemImage.setImageDrawable(appContext.getResources()
                                .getDrawable(R.drawable.ic_vector_android_onboarding_swipe_right));
                        holder.itemText.setText(appContext.getResources()
                                .getText(R.string.shopping_list_onboarding_swipe_right_to_uncheck));
                    }
                    break;
                case DELETE_ITEM:
                    // On delete rows, the text is moved to index 0 instead of the image, which
                    // flips the child order compared with the checked and unchecked rows.
                    holder.foregroundContainer.removeViewInLayout(holder.itemText);
                    //Need to move text to properly room the foreground above the background
                    holder.foregroundContainer.addView(holder.itemText, 0);
                    //noinspection deprecation
                    holder.itemImage.setImageDrawable(appContext.getResources()
                            .getDrawable(R.drawable.ic_vector_android_onboarding_swipe_left));
                    holder.itemText.setText(appContext.getString(R.string.shopping_list_onboarding_swipe_left));
                    //noinspection deprecation
                    holder.backgroundImage.setImageDrawable(appContext.getResources()
                            .getDrawable(R.drawable.ic_vector_shoppinglist_delete));
                    //noinspection deprecation
                    holder.background.setBackgroundColor(appContext.getResources()
                            .getColor(R.color.swipe_delete_background));
                    // The delete background is right-aligned because the row is revealed by a
                    // swipe to the left.
                    holder.background.setGravity(Gravity.END);
                    break;

                default:
                    throw new IllegalArgumentException("Unable to handle onboarding item type "
                            + item.getItemType());

            }

            //If we haven't adjusted the heights already for a small screen
            if (smallScreen && !heightAlreadyAdjusted) {
                int padding = holder.itemView.getPaddingBottom() / 2;
                int topPadding = holder.itemView.getPaddingTop() / 2;
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), topPadding,
                        holder.itemView.getPaddingRight(), padding);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // This multiplies the height in place and truncates to an int, for example 100
                // becomes 70. A match_parent or wrap_content height is a negative constant and
                // would be changed by this too.
                layoutParams.height = layoutParams.height *= .7;
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns null instead of throwing when the position is out of range. getItemViewType treats a
     * null result as a header.
     */
    @Nullable
    public ShoppingListOnboardingItem getItem(int position) {
        try {
            return items.get(position);
        } catch (IndexOutOfBoundsException ignore) {}

        return null;
    }

    /**
     * Returns the live backing list without copying it, so the caller shares its state with the
     * adapter.
     */
    ArrayList<ShoppingListOnboardingItem> getParcelableItems() {
        return items;
    }

    /**
     * This is the default order: each header is followed by its items, with the delete row grouped
     * under the unchecked header.
     */
    private void populateItems() {
        items = new ArrayList<>();
        items.add(new ShoppingListOnboardingItem(ShoppingListOnboardingItemType.UNCHECKED_HEADER));
        items.add(new ShoppingListOnboardingItem(ShoppingListOnboardingItemType.UNCHECKED_ITEM));
        items.add(new ShoppingListOnboardingItem(ShoppingListOnboardingItemType.DELETE_ITEM));
        items.add(new ShoppingListOnboardingItem(ShoppingListOnboardingItemType.CHECKED_HEADER));
        items.add(new ShoppingListOnboardingItem(ShoppingListOnboardingItemType.CHECKED_ITEM));
    }

    /**
     * Based on the items, move around headers as appropriate
     */
    private void rearrangeItems() {
        if (items != null) {
            // Collections.sort is stable, so items with the same sort value keep their current
            // relative order.
            Collections.sort(items, new Comparator<ShoppingListOnboardingItem>() {
                @Override
                public int compare(ShoppingListOnboardingItem o1, ShoppingListOnboardingItem o2) {
                    if (o1.getSortValue() < o2.getSortValue()) {
                        return -1;
                    } else if (o1.getSortValue() == o2.getSortValue()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @SuppressWarnings("AmbiguousMethodCall")
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopping_list_header_row_text) TextView headerText;
        boolean paddingAdjusted = false;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressWarnings("AmbiguousMethodCall")
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopping_list_onboarding_row_background) LinearLayout background;
        @BindView(R.id.shopping_list_onboarding_row_background_image) ImageView backgroundImage;
        @BindView(R.id.shopping_list_onboarding_item_foreground) View foreground;
        @BindView(R.id.shopping_list_onboarding_item_foreground_container) ViewGroup foregroundContainer;
        @BindView(R.id.shopping_list_onboarding_item_image) ImageView itemImage;
        @BindView(R.id.shopping_list_onboarding_item_text) TextView itemText;
        @BindView(com.taltelin.design.R.id.divider) View divider;
        private ShoppingListOnboardingItemType itemType;
        private boolean isSwiped;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ShoppingListOnboardingItemType getItemType() {
            return itemType;
        }

        void setItemType(ShoppingListOnboardingItemType inItemType) {
            itemType = inItemType;
        }

        public boolean isSwiped() {
            return isSwiped;
        }

        public void setSwiped(boolean isSwiped) {
            this.isSwiped = isSwiped;
        }
    }



}
