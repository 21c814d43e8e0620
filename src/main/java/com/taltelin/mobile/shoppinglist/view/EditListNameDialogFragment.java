package com.taltelin.mobile.shoppinglist.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;
import com.taltelin.mobile.util.app.GUIUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Edit dialog for list name implementation
 *
 */
public class EditListNameDialogFragment extends AbstractDialogFragment {

	/**
	 * build edit list name dialog
	 */
	public static EditListNameDialogFragment buildEditListNameDialogFragment(ShoppingList shoppingList) {
		EditListNameDialogFragment fragment = new EditListNameDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("extraShoppingList", shoppingList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final ShoppingList shoppingList = getArguments().getParcelable("extraShoppingList");
		View renameView = getActivity().getLayoutInflater().inflate(R.layout.multiple_shopping_list_edit_name, null);
		final EditText editText = (EditText) renameView.findViewById(R.id.newValueText);
		// Disallows angle brackets and limits names to 200 characters.
		editText.setFilters(new InputFilter[] { new StringInputFilter("<>"), new InputFilter.LengthFilter(200) });
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean returnValue = false;
				// && binds before ||, so Enter or IME Done triggers the rename; the dialog closes
				// even when a blank name was rejected.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
					returnValue = true;
					FragmentActivity activity = getActivity();
					String newListName = v.getText().toString();
					// Only ShoppingListFragmentActivity can apply the rename; a detached fragment
					// or other host drops it silently.
					if (activity != null && activity instanceof ShoppingListFragmentActivity) {
						if (StringUtils.isBlank(newListName)) {
							GUIUtil.displayMessage(activity, R.string.multiple_lists_name_error);
						} else {
							((ShoppingListFragmentActivity) activity).updateList(shoppingList, newListName);
						}
					}
					dismiss();
				}
				return returnValue;
			}
		});
		editText.setText(shoppingList.name);
		editText.setSelection(editText.getText().length());
		// Delayed 200 ms so the keyboard is requested after the dialog window is shown; an
		// immediate request may be ignored.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				GUIUtil.showSoftKeyboard(editText);
			}
		}, 200);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(renameView);
		builder.setTitle(R.string.multiple_lists_edit_list_name);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.common_done, new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {
				String newListName = editText.getText().toString();

				// The rename event is posted before validation, so a blank name that is rejected
				// is still counted.
				new ShoppingListEvent(ShoppingListEvent.Action.EditListRename, null).post();

				FragmentActivity activity = getActivity();
				if (activity != null && activity instanceof ShoppingListFragmentActivity) {
					if (StringUtils.isBlank(newListName)) {
						GUIUtil.displayMessage(activity, R.string.multiple_lists_name_error);
					} else {
						((ShoppingListFragmentActivity) activity).updateList(shoppingList, newListName);
					}
				}
			}
		}).setNegativeButton(R.string.common_cancel, new EmptyDialogOnClickListener());

		return builder.create();
	}
	
	@Override
	public String getAnalyticsPageName() {
		return null; // do not track this view
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Shopping Lists";
	}
}
