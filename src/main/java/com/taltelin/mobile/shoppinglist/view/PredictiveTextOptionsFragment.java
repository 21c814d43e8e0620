package com.taltelin.mobile.shoppinglist.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;

/**
 * Landing screen listing the ways to add items to a list, favorites and history, each opening the
 * usuals screen for the list named in the arguments.
 */
public class PredictiveTextOptionsFragment extends AbstractListFragment {

    /**
     * Convenience class representing the data for an individual option.
     */
    static final class OptionItem {
        /**
         * The resource identifier for the title of the option.
         */
        final int titleId;
        /**
         * The resource identifier for the description of the option.
         */
        final int descriptionId;
        /**
         * The resource identifier for the image icon representing the option.
         */
        final int imageResId;

        /**
         * Constructor for creating a new {@code OptionItem}.
         * @param titleId resource identifier for the title of the option.
         * @param descriptionId resource identifier for the description of the option.
         * @param imageResId resource identifier for the image icon representing the option.
         */
        public OptionItem(final int titleId, final int descriptionId, final int imageResId) {
            this.titleId = titleId;
            this.descriptionId = descriptionId;
            this.imageResId = imageResId;
        }
    }

    /**
     * Convenience array containing the possible option items.
     */
    private static final OptionItem[] ITEMS = new OptionItem[] {
        new OptionItem(R.string.shopping_list_favorites_title,
                        R.string.shopping_list_favorites_desc,
                        R.drawable.ic_favorites),
        new OptionItem(R.string.shopping_list_history_title,
                       R.string.shopping_list_history_desc,
                       R.drawable.ic_list_history) };

    /** Current list identifier the options are created for.*/
    private String listName;

    /**
     * Creates a new instance of {@code PredictiveTextOptionsFragment}, initializes it's arguments
     * from the given parameters and returns the new instance.
     *
     * @param listName the identifier of the list we are displaying add item options.
     * @return The new PredictiveTextOptionsFragment instance.
     */
    public static PredictiveTextOptionsFragment getInstance(final String listName) {
        final PredictiveTextOptionsFragment fragment = new PredictiveTextOptionsFragment();
        final Bundle args = new Bundle();
        // The "listname" key must match the one read in onCreate; the value is stored as given,
        // including null.
        args.putString("listname", listName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps listName across configuration changes without reading the
        // arguments again.
        setRetainInstance(true);

        final Bundle extras = getArguments();
        if (extras != null) {
            listName = extras.getString("listname");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.multiple_shopping_list_personalization_options,
                container, false);

        // The adapter is rebuilt for each new view over the same static ITEMS array, so every
        // instance shows the same two options.
        setListAdapter(new OptionItemAdapter(getActivity(), R.layout.personalization_option_row,
                ITEMS));

        return view;
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        // Positions 0 and 1 pass the matching cursor type to launchUsuals, which is 0 for
        // favorites and 1 for history; any other position does nothing.
        switch (position) {
            case 0: // favorites
                launchUsuals(0);
                break;
            case 1: // history
                launchUsuals(1);
                break;
            default:
                break;
        }
    }

    /**
     * adapter for displaying the custom content of {@code OptionItem} into an {@code ArrayAdapter}.
     */
    static final class OptionItemAdapter extends ArrayAdapter<OptionItem> {
        /**
         * reference to the context this adapter is operating against.
         */
        private final Context context;
        /**
         * reference to the options items being used by the adapter.
         */
        private final OptionItem[] items;
        /**
         * resource identifier for the views contained in the list items.
         */
        private final int textViewResourceId;

        /**
         * constructor for creating a new {@code OptionItemAdapter}.
         * @param context the context this adapter is operating against.
         * @param textViewResourceId resource identifier for the views contained in the list items.
         * @param objects options items which are to be contained in the List.
         */
        public OptionItemAdapter(final Context context,
                                 final int textViewResourceId,
                                 final OptionItem[] objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.items = objects;
            this.textViewResourceId = textViewResourceId;
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {

            // No view is reused from convertView; each row is inflated fresh, which is acceptable
            // for a list of only two rows.
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Passing false keeps the row unattached, so the ListView can add it itself while
            // still using the parent's layout params.
            final View rowView = inflater.inflate(textViewResourceId, parent, false);

            final TextView title = (TextView) rowView.findViewById(R.id.option_title);
            final TextView desc = (TextView) rowView.findViewById(R.id.option_description);
            final ImageView imageView = (ImageView) rowView.findViewById(R.id.option_image);

            title.setText(items[position].titleId);
            desc.setText(items[position].descriptionId);
            imageView.setImageResource(items[position].imageResId);

            return rowView;
        }
    }

    /**
     * Open the usuals (favorites or history) screen.
     *
     * @param cursorType the type of usual to load: 0 for favorites, 1 for history.
     */
    private void launchUsuals(final int cursorType) {
        // Small devices open a separate activity; larger ones show the same content as a dialog
        // above this fragment.
        if (LayoutTypeSpecifications.isThisDeviceSmall()) {
            final Intent intent = ListSuggestionsFragmentActivity.buildUsualsItemsFragmentActivity(
                    getActivity(), listName, true, cursorType);
            startActivity(intent);
        } else {
            ListSuggestionsFragment.newInstance(listName, true, cursorType)
                .showDialogInFragment(this);
        }
    }

    @Override
    public final void updateActionBar() {
        // nothing to update for this fragment
        return;
    }

    @Override
    public String getAnalyticsPageName() {
        return "List Add Landing";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Shopping Lists";
    }
}
