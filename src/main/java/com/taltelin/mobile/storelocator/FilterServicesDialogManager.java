package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.storelocator.domain.StoreFeatures;
import com.taltelin.mobile.util.app.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterServicesDialogManager
{

	private boolean [] selections = null;

	private final StoreLocatorServiceAdapter locatorAdapter;

	private AlertDialog filterDialog;


	public FilterServicesDialogManager(StoreLocatorServiceAdapter locatorAdapter) {
		this.locatorAdapter = locatorAdapter;
		buildInitialSelections();
	}

	public final void showFilterServicesDialog(Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String title = getString(activity, R.string.store_locator_refine_results_heading_text);
		builder.setTitle(title);

		selections = buildInitialSelections();

		builder.setMultiChoiceItems(
				StoreFeatures.storeFeaturesFiltersDisplayNamesArray,
				selections,
				new DialogInterface.OnMultiChoiceClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int itemPicked, boolean isChecked)
					{
						ListView listView = filterDialog.getListView();

						if(itemPicked == 0)
						{
							if(!isChecked)
							{
								boolean restoreDefaults = true;

								// Unchecking the first entry only restores the default when no
								// other filter is still checked, so the list never ends up with
								// nothing selected.
								for(int i = 1; i < selections.length; i++){
									if(selections[i] == true){
										restoreDefaults = false;
										break;
									}
								}

								if(restoreDefaults){
									resetSelectionsToDefault(selections);
								}
							}
							else{
								// Checking the first entry clears every other filter and leaves
								// only the first one selected.
								resetSelectionsToDefault(selections);
							}

							// The dialog's ListView keeps its own checked state, so it has to be
							// synced by hand after selections is changed directly.
							for (int i = 0; i < selections.length; i++) {
								listView.setItemChecked(i, selections[i]);
							}
						}
						else{
							// Picking any specific service unchecks the first entry, because the
							// two are mutually exclusive.
							selections[0] = false;
							selections[itemPicked] = isChecked;
							listView.setItemChecked(0, false);
						}
					}
				});

		String applyText = getString(activity, R.string.store_locator_refine_results_apply_text);

		builder.setPositiveButton(applyText, new DialogInterface.OnClickListener()
		{
			@Override
			public final void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
				List<String> list = new ArrayList<String>();

				// Starts at 1 so the first entry never becomes a criterion. If only that entry is
				// selected, the cache gets an empty array, which buildInitialSelections reads as
				// the default.
				for(int i = 1; i < selections.length; i++)
				{
					if (selections [i] == true)
					{
						// Assumes getKeys() lines up index for index with the display-name array
						// used for the dialog items.
						list.add(StoreFeatures.getKeys()[i]);
					}
				}

				StoreLocatorCache.storeFilterCriteria = list.toArray(new String[0]);

				locatorAdapter.updateLastRequestWithNewFilters();
			}
		});

		filterDialog = builder.create();
		filterDialog.show();
	}

	/**
	 * One flag per display name. Cached criteria are matched to keys without regard to case, and
	 * an absent or empty cache gives the default, where only index 0 is true.
	 */
	private static boolean[] buildInitialSelections() {
		boolean[] result = new boolean[StoreFeatures.storeFeaturesFiltersDisplayNamesArray.length];

		String[] selectedFilters = StoreLocatorCache.storeFilterCriteria;

		if(selectedFilters == null || (selectedFilters.length == 0)){
			resetSelectionsToDefault(result);
		}
		else{
			Arrays.fill(result, false);

			String[] storeServicesKeysLowerCase = StringUtil.formatArrayLowerCase(StoreFeatures.getKeys());
			List<String> selectedFilterList = Arrays.asList(StringUtil.formatArrayLowerCase(selectedFilters));
			List<String> storeServiceKeyList = Arrays.asList(storeServicesKeysLowerCase);

			for(int i = 0; i < storeServiceKeyList.size(); i++){
				String key = storeServiceKeyList.get(i);

				if(selectedFilterList.contains(key))
				{
					result[i] = true;
				}
			}
		}

		return result;
	}

	/**
	 * Index 0 is the default entry, so the array must have at least one element.
	 */
	private static void resetSelectionsToDefault(boolean[] selections){
		Arrays.fill(selections, false);
		selections[0] = true;
	}

	private static String getString(Activity activity, int resId){
		return activity.getResources().getString(resId);
	}
}
