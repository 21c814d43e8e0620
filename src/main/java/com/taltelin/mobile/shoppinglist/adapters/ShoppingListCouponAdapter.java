package com.taltelin.mobile.shoppinglist.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shows coupons grouped by category, with a header on the first row of each category and
 * categories that can be collapsed.
 */
public class ShoppingListCouponAdapter extends CursorAdapter {

    /**
     * Per-row cache of whether a row starts a category; UNKNOWN means not yet worked out.
     */
    private static enum CellState {
        HEADER, REGULAR, UNKNOWN
    }

    ShoppingListCouponUIComponentHost host;
    private DisplayImageOptions imageLoaderDisplayOptions;
    private ImageLoader universalImageLoader;

    private HashMap<String, Boolean> categoryCollapsedStateCache;
    private CellState[] cellStateCache;

    public ShoppingListCouponAdapter(Activity context, ShoppingListCouponUIComponentHost host) {
        // Starts with no cursor; rows appear once changeCursor is called.
        super(context, null, true);

        this.host = host;
        int imageResId = R.drawable.ic_nophoto_coupons;
        imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showStubImage(imageResId)
            .showImageForEmptyUri(imageResId)
            .showImageOnFail(imageResId)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(500)
            .build();

        universalImageLoader = ImageLoader.getInstance();
        Log.v(ShoppingListCouponAdapter.class.getSimpleName(), "Universal Image Loader ENABLED");
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        resetCategoryHeaderCache(cursor);
        // The collapse map is made once and kept across cursor changes, so collapsed categories
        // stay collapsed after a requery.
        if (categoryCollapsedStateCache == null) {
            categoryCollapsedStateCache = new HashMap<String, Boolean>();
        }
    }

    private void resetCategoryHeaderCache(Cursor data) {
        if (data != null) {
            // One slot per cursor row, all UNKNOWN, so header decisions from an older cursor are
            // never reused.
            cellStateCache = new CellState[data.getCount()];
            Arrays.fill(cellStateCache, CellState.UNKNOWN);
        } else {
            cellStateCache = null;
        }
    }

    @Override
    protected void onContentChanged() {
        // A requery may change row order or count, so the header cache is rebuilt against the
        // current cursor.
        super.onContentChanged();
        Cursor data = getCursor();
        resetCategoryHeaderCache(data);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // because CursorAdapter doesn't support different views, only provide
        // default view here
        View newView = LayoutInflater.from(context).inflate(R.layout.multiple_shopping_list_coupon_detail, null);
        final ShoppingListCouponViewHolder vh = new ShoppingListCouponViewHolder(newView);

        newView.setTag(vh);
        return newView;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        final ShoppingListCouponViewHolder vh = (ShoppingListCouponViewHolder)view.getTag();
        final Coupon coupon = Coupon.READER.readFromCursor(cursor);
        coupon.setRowId(CursorHelper.getInt(cursor, "_id"));
        int position = cursor.getPosition();
        int categoryCount = CursorHelper.getInt(cursor, "categoryCount");
        // The value read here is not used.
        CursorHelper.getBoolean(cursor, "couponProcessing");

        // Worked out before the collapse check so the header stays visible while the category's
        // coupons are hidden.
        if (isCategoryHeaderNeeded(cursor, coupon, position)) {
            vh.categoryTitle.setText(coupon.getCategory().toUpperCase(Locale.US));
            vh.categoryHeader.setVisibility(View.VISIBLE);

            // Only a positive count is shown, so the zero text in the branch below is never
            // reached; 1 gives "1 ITEM ON LIST", 3 gives "3 ITEMS ON LIST".
            if (categoryCount > 0) {
                vh.categoryCount.setText(((categoryCount <= 0) ? "0 ITEMS ON LIST"
                    : ((categoryCount == 1) ? "1 ITEM ON LIST" : Integer
                        .toString(categoryCount) + " ITEMS ON LIST")));
                vh.categoryCount.setVisibility(View.VISIBLE);
            } else {
                vh.categoryCount.setVisibility(View.GONE);
            }

        } else {
            vh.categoryHeader.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because recycled views would otherwise act on the
        // coupon they last showed.
        vh.categoryCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                host.switchTabToCategory(coupon.getCategory());
            }
        });
        vh.couponRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                host.removeCouponFromCard(coupon);
            }
        });

        String expirationDateString =
            "Expiration Date: " + GeneralUtil.buildExpirationDateLabel(coupon.getCouponExpirationDate());

        vh.couponTitle.setText(coupon.getTitle());
        vh.couponExpiration.setText(expirationDateString);
        vh.couponDescription.setText(coupon.getDescription());

        if (coupon.isCanBeRemoved()) {
            vh.couponRemove.setImageResource(R.drawable.kb_weeklyad_remove_selector);
        } else {
            vh.couponRemove.setImageResource(R.drawable.button_specialoffer);
        }

        // Also records a first-seen category as expanded in the map.
        if (isCategoryCollapsed(coupon.getCategory())) {
            vh.couponItem.setVisibility(View.GONE);
        } else {
            vh.couponItem.setVisibility(View.VISIBLE);
        }
        universalImageLoader.displayImage(coupon.getImageLocation(), vh.couponImage, imageLoaderDisplayOptions);
        // The first row of a category has no separator above it; this second call uses the cached
        // answer.
        if (isCategoryHeaderNeeded(cursor, coupon, position)) {
            vh.separator.setVisibility(View.GONE);
        } else {
            vh.separator.setVisibility(View.VISIBLE);
        }

        vh.collapseHeader.setOnClickListener(new ToggleCollapseListener(coupon.getCategory()));
        // A category missing from the map leaves the expand and collapse icons as the recycled
        // view had them.
        if (categoryCollapsedStateCache.containsKey(coupon.getCategory())) {

            boolean isCategoryCollapsed = categoryCollapsedStateCache.get(coupon.getCategory());
            vh.expand.setVisibility((isCategoryCollapsed) ? View.VISIBLE : View.GONE);
            vh.collapse.setVisibility((isCategoryCollapsed) ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isCategoryHeaderNeeded(Cursor cursor, final Coupon coupon, int position) {
        boolean result;
        // Expects position inside the cached array, which needs a non-null cursor and a cache
        // matching its current count.
        switch (cellStateCache[position]) {
            case HEADER:
                result = true;
                break;
            case REGULAR:
                result = false;
                break;
            case UNKNOWN:
            default:
                // Row 0 always starts a category.
                if (position == 0) {
                    result = true;
                } else {
                    // Looks back one row to compare categories, then moves back, because the
                    // caller keeps reading the cursor at position.
                    cursor.moveToPosition(position - 1);
                    String previousCategory =
                        CursorHelper.getString(cursor, "couponCategory");
                    // Category names are compared exactly and case-sensitively; a coupon with a
                    // null category would throw here.
                    result = !coupon.getCategory().equals(previousCategory);
                    cursor.moveToPosition(position);
                }
                cellStateCache[position] = result ? CellState.HEADER : CellState.REGULAR;
                break;
        }
        return result;
    }

    /**
     * Toggles the collapse state of a category
     *
     * @param category
     *            the category to collapse
     */
    public final void toggleCategoryCollapse(String category) {
        if (categoryCollapsedStateCache.containsKey(category)) {
            categoryCollapsedStateCache.put(category, !categoryCollapsedStateCache.get(category));
        } else {
            // A category with no entry yet becomes collapsed on its first toggle.
            categoryCollapsedStateCache.put(category, true);
        }
        // Rebinding all rows is what hides or shows the coupons and swaps the collapse icons.
        notifyDataSetChanged();
    }

    /**
     * Returns whether or not a category is collapsed.
     *
     * @param category
     *            the category to check.
     * @return whether or not the category is collapsed.
     */
    public final boolean isCategoryCollapsed(String category) {
        boolean isCollapsed = false;
        if (categoryCollapsedStateCache.containsKey(category)) {
            isCollapsed = categoryCollapsedStateCache.get(category);
        } else {
            // Records an unseen category as expanded so later toggles flip from a known value.
            categoryCollapsedStateCache.put(category, false);
        }
        return isCollapsed;
    }

    /**
     * Hands out the live map, for example to keep collapse state across recreation; setting null
     * makes binding throw.
     */
    public HashMap<String, Boolean> getCategoryCollapsedStateCache() {
        return categoryCollapsedStateCache;
    }

    public void setCategoryCollapsedStateCache(HashMap<String, Boolean> cache) {
        categoryCollapsedStateCache = cache;
    }

    final static class ShoppingListCouponViewHolder {
        final View categoryHeader;
        final View couponItem;
        final TextView categoryTitle;
        final View collapseHeader;
        final ImageView collapse;
        final ImageView expand;
        final TextView categoryCount;
        final ImageView couponRemove;
        final ImageView couponImage;
        final TextView couponTitle;
        final TextView couponExpiration;
        final TextView couponDescription;
        final View separator;

        public ShoppingListCouponViewHolder(View view) {
            categoryHeader = view.findViewById(R.id.category_header);
            couponItem = view.findViewById(R.id.list_coupon_item);
            categoryTitle = (TextView)view.findViewById(R.id.category_title);
            collapseHeader = view.findViewById(R.id.category_header_collapse);
            collapse = (ImageView)view.findViewById(R.id.collapse);
            expand = (ImageView)view.findViewById(R.id.expand);
            categoryCount = (TextView)view.findViewById(R.id.list_category_count);
            couponRemove = (ImageView)view.findViewById(R.id.list_coupon_remove);
            couponImage = (ImageView)view.findViewById(R.id.list_coupon_graphic);
            couponTitle = (TextView)view.findViewById(R.id.list_coupon_name);
            couponExpiration = (TextView)view.findViewById(R.id.list_coupon_expiration);
            couponDescription = (TextView)view.findViewById(R.id.list_coupon_description);
            separator = view.findViewById(R.id.list_separator);
        }
    }

    public interface ShoppingListCouponUIComponentHost {

        void switchTabToCategory(String couponCategoryName);

        void removeCouponFromCard(Coupon coupon);
    }

    /**
     * Holds the category so a click toggles the category the row showed when it was bound.
     */
    final class ToggleCollapseListener implements View.OnClickListener {
        String category;

        ToggleCollapseListener(String category) {
            this.category = category;
        }

        @Override
        public final void onClick(View v) {
            toggleCategoryCollapse(category);
        }
    }
}
