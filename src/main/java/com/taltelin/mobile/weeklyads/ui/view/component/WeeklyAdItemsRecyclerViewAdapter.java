package com.taltelin.mobile.weeklyads.ui.view.component;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditorException;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A dumb recycler view adapter
 */
public class WeeklyAdItemsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TaltelinAdapter {


    private List<WeeklyAdItemWrapper> data = Collections.emptyList();
    private Map<WeeklyAdItemWrapper, List<ShoppingListItem>> weeklyAdsToShoppingList = Collections.emptyMap();
    private String query = "";
	private final TaltelinContext taltelinContext;
    private String weeklyAdTitle;
    private final WeeklyAdAdapterInterface host;
    private ShoppingListItemEditor2 editor;
    
    /**
     * @param context    the Taltelin context container
     */
    public WeeklyAdItemsRecyclerViewAdapter(TaltelinContext context, String weeklyAdTitle, WeeklyAdAdapterInterface host) {
        this.taltelinContext = context;
        this.weeklyAdTitle = weeklyAdTitle;
        this.host = host;
    }

    public String getPageName(){
        // The page name is chosen by whether the title contains "weekly ad" in any case; every
        // other title is treated as marketplace. A null title throws here.
        if(this.weeklyAdTitle.toLowerCase().contains("weekly ad")){
            return "app:weeklyads:weeklyad-listview";
        } else {
            return "app:weeklyads:marketplace-listview";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.weekly_ad_items_row, parent, false);
        return new WeeklyAdItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An item can be requested while no adapter position exists, and is then left unbound.
        if (position != RecyclerView.NO_POSITION) {

            WeeklyAdItemWrapper item = null;
            // Positions outside the list leave the holder showing whatever it was last bound to.
            if (data != null && position < data.size()) {
                item = data.get(position);
            }

            if (item != null) {
                WeeklyAdItemViewHolder viewHolder = (WeeklyAdItemViewHolder) holder;
                viewHolder.title.setText(item.getTitle());

                if(!StringUtils.isEmpty(item.getPrice())) {
                    viewHolder.price.setText(item.getPrice());
                    // Expands unit abbreviations for screen readers, but only when they stand as
                    // separate words followed by a space or comma. For example, "2 ct, $5 ea "
                    // becomes "2 count, $5 each ".
                    String spokenPrice = item.getPrice().replace(" ea ", " each ").replace(" ea,", " each,")
                        .replace(" ct ", " count ").replace(" ct,", " count,").toLowerCase();
                    viewHolder.price.setContentDescription(spokenPrice);
                } else {
                    // Recycled holders must be cleared, or else they would keep the previous row's
                    // price.
                    viewHolder.price.setText("");
                    viewHolder.price.setContentDescription("");
                }

                Picasso.get().load(item.getThumbnailUrl())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.ic_nophoto_weekly)
                        .into(viewHolder.thumbnail);

                //If the user is logged in, then look and see if the weekly ad has been added to a shopping
                // list
                //and show either the "on list" or the "add" state
                if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated() &&
                        ((weeklyAdsToShoppingList != null))) {
                    boolean isOnList = isOnList(item);
                    final String virtualLabel;
                    if (isOnList) {
                        virtualLabel = holder.itemView.getContext().getString(R.string.weekly_ad_item_on_list);
                    } else {
                        virtualLabel = holder.itemView.getContext().getString(R.string.weekly_ad_item_add)
                            + holder.itemView.getContext().getString(R.string.ada_button);
                    }
                    viewHolder.actionViewText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            isOnList?R.drawable.ic_wa_on_list:R.drawable.ic_add_new,
                            0,
                            0);
                    viewHolder.actionViewText.setText(isOnList?R.string.weekly_ad_item_on_list:R.string.weekly_ad_item_add);
                    viewHolder.actionView.setContentDescription(virtualLabel);
                    // Items that cannot be added keep their layout space but hide the control.
                    viewHolder.actionView.setVisibility(item.isCanBeAddedToList() ? View.VISIBLE : View.INVISIBLE);
                }
                else {
                    viewHolder.actionView.setVisibility(View.INVISIBLE);
                }

                if (viewHolder.divider != null) {
                    // The last row hides its divider. Every other row must set it back to VISIBLE,
                    // because holders are recycled.
                    if (position == getItemCount() - 1) {
                        viewHolder.divider.setVisibility(View.GONE);
                    } else {
                        viewHolder.divider.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * An item counts as on the list only when it can be added and maps to at least one shopping
     * list item. The map lookup depends on how WeeklyAdItemWrapper defines equals and hashCode.
     */
    private boolean isOnList(WeeklyAdItemWrapper weeklyAd) {
        if (weeklyAd != null && weeklyAd.isCanBeAddedToList()) {
            List<ShoppingListItem> items = weeklyAdsToShoppingList.get(weeklyAd);
            if (items!= null && !items.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public void sort(Comparator<WeeklyAdItem> comparator) {
        if (data != null) {
            // Sorts the caller's list in place, so the sort fails if that list is unmodifiable,
            // and the caller's own list changes too.
            Collections.sort(data, comparator);
            notifyDataSetChanged();
        }
    }

    /**
     * A null map hides every add control, because the bind step checks for null before using it.
     */
    public void setWeeklyAdItemsToShoppingListItemsMap(Map<WeeklyAdItemWrapper, List<ShoppingListItem>> weeklyAdsToShoppingList) {
        this.weeklyAdsToShoppingList = weeklyAdsToShoppingList;
        notifyDataSetChanged();
    }

    /**
     * Update the adapter with the new data set, and notifies the dataset has changed
     * @param items a list of weekly ad items
     * @param query the search term
     */
    public void updateData(List<WeeklyAdItemWrapper> items, String query) {
        // The list is kept by reference, so later sort calls reorder the caller's list.
        this.data = items;
        notifyDataSetChanged();
        // The query is saved only for the analytics sent when an item is added to a list.
        this.query = query;
    }

    /**
     * view holder for a weekly ad item
     */
    class WeeklyAdItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView price;
        public final View divider;
        final View actionView;
        final TextView actionViewText;
        final View container;

        WeeklyAdItemViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.weekly_ad_thumbnail);
            title = view.findViewById(R.id.weekly_ad_item_title);
            price = view.findViewById(R.id.weekly_ad_item_price);
			actionView = view.findViewById(R.id.weekly_ad_item_action_container);
            actionViewText = view.findViewById(R.id.weekly_ad_item_action_text);
            divider = view.findViewById(com.taltelin.design.R.id.divider);
            container = view.findViewById(com.taltelin.design.R.id.container);
            actionView.setOnClickListener(
                  new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {

                          if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                              WeeklyAdItemWrapper weeklyAd = null;
                              int position = getAdapterPosition();
                              // The position is checked again at click time because the data may
                              // have been replaced since the row was bound.
                              if (data != null && position < data.size()) {
                                  weeklyAd = data.get(position);
                              }

                              // Items already on a list ignore taps, so adding is never undone
                              // from this row.
                              if (weeklyAd != null && !isOnList(weeklyAd)) {
                                  try {
                                      //add item to list
                                      ProductAnalytic productAnalytic = new ProductAnalytic.Builder()
                                              .withItemPosition(getItemPositionExcludingHeaders(position))
                                              .withFeatureName("Weekly Ad")
                                              .withItemSource(ItemSource.Circular.toString())
                                              .withWeeklyAdView("list view")
                                              .withPageName(getPageName())
                                              .withSearchTerm(query)
                                              .build();
                                      getShoppingListItemEditor().addWeeklyAdItemToList(weeklyAd, productAnalytic);
                                      host.onAddToListClicked(weeklyAd.getTitle() + " " + weeklyAd.getItemDescription());
                                      AccessibilityUtil.announcement(view, String.format(
                                              view.getContext().getString(R.string.weekly_ad_relevant_item_added_accessibility),
                                              weeklyAd.getItemDescription()));

                                  } catch (ShoppingListItemEditorException e) {
                                      Toast.makeText(taltelinContext.getApplicationContext(), R.string.multiple_lists_max_number_of_items,
                                              Toast.LENGTH_LONG).show();
                                  }
                              }
                          }
                      }
                  }
            );

            container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            int position = getAdapterPosition();
                            if (data != null && position < data.size()) {
                                host.onItemSelected(data.get(position),
                                    getItemPositionExcludingHeaders(position));
                            }
                        }
                    }
                }
            );
        }
    }

    //Creates and memoizes the ShoppingListItemEditor2 instance
    private ShoppingListItemEditor2 getShoppingListItemEditor() {
        // The editor is created lazily on the first add and then reused for every later add.
        if (editor == null) {
            this.editor = new ShoppingListItemEditor2(taltelinContext,
                new ShoppingListItemEditor2.ShoppingListItemEditorCallback2() {
                @Override
                public void onFinish() {
                    //refresh rows so the on-list state is shown
                    WeeklyAdItemsRecyclerViewAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void refreshData() {
                    notifyDataSetChanged();
                }
            });
        }
        return editor;
    }

    @Override
    public int getItemPositionExcludingHeaders(int position) {
        // This adapter renders no header views,
        // so the position is returned directly
        return position;
    }

    public interface WeeklyAdAdapterInterface {
        void onAddToListClicked(String weeklyAdItemTitle);
        void onItemSelected(WeeklyAdItemWrapper weeklyAdItem, int itemPosition);
    }
}
