package com.taltelin.mobile.home;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.util.ShoppingListAddRemoveListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Adapter that shows weekly ad items on the home screen.
 */
public class WeeklyAdHomeAdapter extends CursorAdapter {

    /**
     * Holds the configuration to display the image on the screen.
     */
    private DisplayImageOptions imageLoaderDisplayOptions =
            new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                    .showStubImage(R.drawable.ic_nophoto_weekly)
                    .showImageForEmptyUri(R.drawable.ic_nophoto_weekly)
                    .showImageOnFail(R.drawable.ic_nophoto_weekly)
                    .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
                    .build();

    /**
     * Constructor
     * 
     * @param context
     *            context
     * @param c
     *            the cursor
     * @param flags
     *            the adapter flags
     */
    public WeeklyAdHomeAdapter(final Context context, final Cursor c,
            final int flags) {
        super(context, c, flags);
    }

    @Override
    public void bindView(final View convertView, final Context context,
            final Cursor cursor) {

        // Rows are recycled, so every field of the view is reset for the current cursor row;
        // skipping one would leave values from an earlier row.
        final CircularItem circularItem = CircularItem.READER.readFromCursor(cursor);

        // A non-null itemName column means the item is already on a shopping list, which chooses
        // the remove icon and the remove action.
        final boolean isAdded =
                cursor.getString(cursor.getColumnIndex("itemName")) != null;

        ((TextView) convertView.findViewById(R.id.home_circular_description))
                .setText(circularItem.title);

        // The stub, empty-URI and failure cases all show the same placeholder, and the 500 ms
        // delay avoids loading images for rows that only scroll past.
        ImageLoader.getInstance().displayImage(circularItem.thumbNailUrl,
                (ImageView) convertView.findViewById(R.id.home_circular_image),
                imageLoaderDisplayOptions);

        ImageView addRemoveButton =
                (ImageView) convertView.findViewById(R.id.home_circular_add);

        addRemoveButton
                .setImageResource(isAdded ? R.drawable.kb_weeklyad_remove_selector
                        : R.drawable.kb_weeklyad_add_selector);

        // A new listener is made per bind so it captures this row's item and added state rather
        // than those of a recycled row.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public final void onClick(final View v) {

                // The active list is read at click time, not at bind time, so a list change made
                // after binding is respected.
                ShoppingList activeShoppingList =
                        ShoppingList.getActiveShoppingList(v.getContext()
                                .getContentResolver());

                ShoppingListAddRemoveListener shoppingListListener =
                        new ShoppingListAddRemoveListener(v.getContext());

                if (isAdded) {
                    shoppingListListener.handleRemoveFromList(
                            activeShoppingList, circularItem);
                } else {
                    shoppingListListener.handleAddToList(activeShoppingList,
                            circularItem, FakeHandler.getInstance());
                }
            }
        };

        addRemoveButton.setOnClickListener(listener);

        // The button is wired even when hidden; it only shows for an authenticated user and an
        // item marked as addable.
        boolean canAddRemoveVisible =
                User.isUserAuthenticated() && circularItem.canAddToList;

        addRemoveButton
                .setVisibility(canAddRemoveVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View newView(final Context context, final Cursor cursor,
            final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.home_circular_item, parent, false);
    }
}
