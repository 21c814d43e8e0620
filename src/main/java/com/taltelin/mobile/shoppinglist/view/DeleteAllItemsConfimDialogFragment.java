package com.taltelin.mobile.shoppinglist.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;

/**
 * Dialog for confirming that all items should be deleted
 * 
 */
public class DeleteAllItemsConfimDialogFragment extends AbstractDialogFragment {

	/**
	 * Build a dialog to prompt user to confirm deleting from list
	 */
	public static DeleteAllItemsConfimDialogFragment buildFragment(ShoppingListItemsFragment targetFragment) {
		DeleteAllItemsConfimDialogFragment fragment = new DeleteAllItemsConfimDialogFragment();
		// The target fragment is how the positive button reaches deleteAllItems; the request code
		// is unused.
		fragment.setTargetFragment(targetFragment, 0);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.shopping_list_menu_delete_all_items);
		builder.setMessage(R.string.shopping_list_prompt_delete_all_items);
		// Cancelable, and the No button does nothing, so dismissing leaves every item in place.
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {
				((ShoppingListItemsFragment) getTargetFragment()).deleteAllItems();
			}
		}).setNegativeButton(R.string.common_no, new EmptyDialogOnClickListener());
		return builder.create();
	}

	@Override
	public String getAnalyticsPageName() {
		return null; // do not track this view
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Shopping List";
	}
}
