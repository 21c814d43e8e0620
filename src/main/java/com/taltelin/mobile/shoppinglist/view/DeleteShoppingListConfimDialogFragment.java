package com.taltelin.mobile.shoppinglist.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;

/**
 * Dialog for confirming that a shopping list should be deleted
 */
public class DeleteShoppingListConfimDialogFragment extends AbstractDialogFragment {
	
	private ShoppingList list;

	/**
	 * Build a dialog to prompt user to confirm deleting a list
	 */
	public static DeleteShoppingListConfimDialogFragment buildFragment(ListManagementFragment targetFragment, ShoppingList list) {
		DeleteShoppingListConfimDialogFragment fragment = new DeleteShoppingListConfimDialogFragment();
		fragment.setTargetFragment(targetFragment, 0);	
		// Held in a field rather than in arguments, so onSaveInstanceState must store it for the
		// dialog to survive recreation.
		fragment.list = list;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// After recreation the field is empty again and is restored from the saved state written
		// in onSaveInstanceState.
		if(savedInstanceState != null) {
			list = savedInstanceState.getParcelable("List");
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String dialogText = getActivity().getString(R.string.multiple_lists_prompt_delete_list);
		builder.setTitle(R.string.multiple_lists_delete_list_title);
		// The prompt string is a format with a placeholder for the list name.
		builder.setMessage(String.format(dialogText, list.name));
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {										
				((ListManagementFragment)getTargetFragment()).deleteList(list);				
			}
		}).setNegativeButton(R.string.common_no, new EmptyDialogOnClickListener());
		return builder.create();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The key must match the one read in onCreateDialog.
		savedInstanceState.putParcelable("List", list);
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
