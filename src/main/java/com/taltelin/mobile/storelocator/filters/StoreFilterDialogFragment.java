/*
 * Builds the filter dialog's layout in code: a title, a multiple-choice list of StoreFeatures
 * display names, and an Apply button. The selections array mirrors the list's check states and
 * relies on StoreFeatures.getKeys() lining up with the display names index for index. It is seeded
 * from StoreLocatorCache.storeFilterCriteria when the view is created, and onItemPicked rewrites
 * it on each tap. The whole list is then rechecked from the array, so the screen always shows the
 * array. Apply turns the checked entries from index 1 onward into keys, saves them to the cache,
 * notifies the listener if there is one, and pops the back stack.
 */
package com.taltelin.mobile.storelocator.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taltelin.mobile.R;
import com.taltelin.mobile.storelocator.StoreLocatorCache;
import com.taltelin.mobile.storelocator.domain.StoreFeatures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store locator's service filter: the services a store must offer, picked from a list whose
 * first entry means "all stores". Apply keeps the picked services in {@link StoreLocatorCache}
 * and tells the host activity, a {@link FilterChangeListener}.
 */
public class StoreFilterDialogFragment extends DialogFragment {

    /**
     * Told when the picked services change.
     */
    public interface FilterChangeListener {
        /**
         * Called after the new criteria are already in StoreLocatorCache.
         */
        void onFiltersChanged();
    }

    /**
     * One flag per list row; index 0 is the all-stores entry.
     */
    private boolean[] selections;

    private ListView listView;

    /**
     * Null when the host context does not implement the interface; Apply still saves the criteria
     * then.
     */
    private FilterChangeListener listener;

    public static StoreFilterDialogFragment build() {
        return new StoreFilterDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FilterChangeListener) {
            listener = (FilterChangeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Opaque white background; the clickable root takes taps that land on no child.
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);

        TextView title = new TextView(context);
        title.setText(R.string.store_locator_refine_results_heading_text);
        root.addView(title);

        // Must be built before the checks below are copied from it.
        selections = buildInitialSelections();
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The list's rows are the display names, so the length of selections matches the row
        // count.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice,
                StoreFeatures.storeFeaturesFiltersDisplayNamesArray));
        for (int i = 0; i < selections.length; i++) {
            listView.setItemChecked(i, selections[i]);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time onItemClick runs, the ListView has already toggled the row, so
                // isItemChecked returns the new state.
                onItemPicked(position, listView.isItemChecked(position));
            }
        });
        // Zero height with weight 1 lets the list fill the space left by the title and the button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button apply = new Button(context);
        apply.setText(R.string.store_locator_refine_results_apply_text);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        root.addView(apply);
        return root;
    }

    /**
     * The first entry and the services exclude each other; unchecking the last service checks the
     * first entry again.
     */
    private void onItemPicked(int itemPicked, boolean isChecked) {
        // Tapping the all-stores entry either resets to defaults or, when it was unchecked while a
        // service is still set, leaves the array as it was.
        if (itemPicked == 0) {
            if (!isChecked) {
                boolean restoreDefaults = true;
                for (int i = 1; i < selections.length; i++) {
                    if (selections[i]) {
                        restoreDefaults = false;
                        break;
                    }
                }
                if (restoreDefaults) {
                    resetSelectionsToDefault(selections);
                }
            } else {
                // Checking all-stores clears every service.
                resetSelectionsToDefault(selections);
            }
        } else {
            // A service tap clears all-stores and takes the row's new state. Example: [T,F,F] with
            // row 2 tapped becomes [F,F,T].
            selections[0] = false;
            selections[itemPicked] = isChecked;
        }
        // Writes the array back to the list, which undoes any check the list made that the rules
        // above reject.
        for (int i = 0; i < selections.length; i++) {
            listView.setItemChecked(i, selections[i]);
        }
    }

    private void apply() {
        List<String> list = new ArrayList<>();
        // Starts at 1, so the all-stores entry never adds a key.
        for (int i = 1; i < selections.length; i++) {
            if (selections[i]) {
                list.add(StoreFeatures.getKeys()[i]);
            }
        }
        // Saving an empty array is how "all stores" is stored.
        StoreLocatorCache.storeFilterCriteria = list.toArray(new String[0]);
        if (listener != null) {
            listener.onFiltersChanged();
        }
        // Closes the dialog by popping the parent manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    /**
     * One flag per service; with no services picked only the first entry is checked.
     */
    private static boolean[] buildInitialSelections() {
        boolean[] result = new boolean[StoreFeatures.storeFeaturesFiltersDisplayNamesArray.length];
        String[] selectedFilters = StoreLocatorCache.storeFilterCriteria;
        // A null or empty saved array means only all-stores is checked.
        if (selectedFilters == null || selectedFilters.length == 0) {
            resetSelectionsToDefault(result);
        } else {
            // Compared in lower case, so a saved code that differs from a key only in case still
            // checks that row. Saved codes that match no key are ignored.
            List<String> selectedFilterList = lowerCase(selectedFilters);
            List<String> storeServiceKeyList = lowerCase(StoreFeatures.getKeys());
            // Bounded by both lengths, so a key list longer than the row list cannot run past the
            // array.
            for (int i = 0; i < storeServiceKeyList.size() && i < result.length; i++) {
                if (selectedFilterList.contains(storeServiceKeyList.get(i))) {
                    result[i] = true;
                }
            }
        }
        return result;
    }

    private static List<String> lowerCase(String[] values) {
        List<String> result = new ArrayList<>();
        for (String value : values) {
            // Null entries stay null so the list positions keep matching the source array.
            result.add(value != null ? value.toLowerCase(java.util.Locale.US) : null);
        }
        return result;
    }

    private static void resetSelectionsToDefault(boolean[] selections) {
        Arrays.fill(selections, false);
        // Guards against an empty array, which would have no first row to check.
        if (selections.length > 0) {
            selections[0] = true;
        }
    }
}
