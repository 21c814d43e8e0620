package com.taltelin.mobile.shoppinglist.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;

/**
 * Implementation of edit dialog for generic list item fields
 */
public class EditListItemDialogFragment extends AbstractDialogFragment {

	/**
	 * build edit list item dialog
	 */
	public static EditListItemDialogFragment buildEditListItemDialogFragment(int viewId, int titleId, int hintId, int layoutId, ShoppingListItem shoppingListItem) {
		EditListItemDialogFragment fragment = new EditListItemDialogFragment();
		Bundle args = new Bundle();
		args.putInt("extraEditTextId", viewId);
		args.putInt("extraTitleResId", titleId);
		args.putInt("extraHintId", hintId);
		args.putInt("extraLayoutResId", layoutId);
		args.putParcelable("extraShoppingListItem", shoppingListItem);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int viewId = getArguments().getInt("extraEditTextId", 0);
		int titleId = getArguments().getInt("extraTitleResId", 0);
		int hintId = getArguments().getInt("extraHintId", 0);
		int layoutId = getArguments().getInt("extraLayoutResId", 0);
		final ShoppingListItem item = getArguments().getParcelable("extraShoppingListItem");

		View view = getActivity().getLayoutInflater().inflate(layoutId, null);
		final EditText editText = (EditText) view.findViewById(R.id.newValueText);

		if (viewId == R.id.shopping_list_quantity) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Length 3 caps typed quantities at 999, matching the upper clamp in getQty.
			editText.setFilters(new InputFilter[] { new StringInputFilter("<>"), new InputFilter.LengthFilter(3) });

			editText.addTextChangedListener(new TextWatcher() {
				public final void onTextChanged(CharSequence s, int start, int before, int count) {
					// not needed
				}

				public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// not needed
				}

				public final void afterTextChanged(Editable s) {
					// Clears zero or negative input as it is typed; the number input type and
					// length filter keep parseInt from failing on non-digits.
					if (!StringUtil.isEmpty(s.toString()) && Integer.parseInt(s.toString()) <= 0) {
						editText.setText("");
					}
				}
			});
		} else {
			editText.setFilters(new InputFilter[] { new StringInputFilter("<>") });
		}

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean returnValue = false;
				// && binds before ||, so this fires on an Enter key event or on the IME Done
				// action alone; unlike the button, it dismisses even when saveValue returns false.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
					returnValue = true;
					saveValue(viewId, item, (EditText) v);
					dismiss();
				}
				return returnValue;
			}
		});
		if (hintId > 0) {
			editText.setHint(hintId);
		}

		// Only the name, description and quantity views have an initial value; any other id leaves
		// the field empty.
		String value = viewId == R.id.list_item_name_edit ? item.name
				: viewId == R.id.shopping_list_description ? item.description : viewId == R.id.shopping_list_quantity ? String.valueOf(item.quantity) : null;

		editText.setText(value);
		editText.setSelection(editText.getText().length());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);

		if (titleId > 0) {
			builder.setTitle(titleId);
		}

		builder.setCancelable(true);
		// The listener is set in onShow instead so a click can keep the dialog open when saveValue
		// reports invalid input.
		builder.setPositiveButton(R.string.common_done, null);
		builder.setNegativeButton(R.string.common_cancel, new EmptyDialogOnClickListener());
		final AlertDialog d = builder.create();
		d.setOnShowListener(new DialogInterface.OnShowListener(){
			public void onShow(DialogInterface dialog) {
				Button editButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
				editButton.setOnClickListener(new View.OnClickListener(){					
					public void onClick(View v) {
						if (saveValue(viewId, item, editText)) {
							d.dismiss();
						}
					}
				});	
			}
			
		});


		
		return d;
	}
	
	/**
	 * Save a field value
	 */
	protected final boolean saveValue(int viewId, ShoppingListItem origItem, EditText view) {		
		boolean returnValue = true;
		// Reloads the list and item from storage so the edit applies to the current row; the
		// lookup uses the original name and category.
		ShoppingList list = ShoppingList.findByShoppinglistId(view.getContext().getContentResolver(), origItem.shoppingListId);
		ShoppingListItem item = ShoppingListItem.loadShoppingListItem(view.getContext().getContentResolver(), list, 
				origItem.name, origItem.categoryId);

		// The item may have been removed since the dialog opened; returning true still lets the
		// dialog close after the message.
		if (item == null) {
			GUIUtil.displayMessage(getActivity(), R.string.multiple_lists_item_deleted_error);
		} else {
			ShoppingListItemEditor editor = new ShoppingListItemEditor(getActivity(), list, item);
			if (viewId == R.id.list_item_name_edit) {
				if(view.getText().toString().trim().length() == 0){
					returnValue = false;
					GUIUtil.displayMessage(getActivity(), R.string.shopping_list_item_name_error);
				}
				else {
					ShoppingListItem newItem = item.buildEditedItem(item.categoryId, item.categoryName, view.getText().toString().trim(), item.quantity, item.description);
					editor.saveShoppingListItem(newItem, view); 
					
					// Keeps the renamed item expanded in the first tab's items fragment, if that
					// fragment exists.
					ShoppingListItemsFragment frag = (ShoppingListItemsFragment)FragmentHelper.getFragmentByTag(getActivity(), ShoppingListFragmentActivity.TabPagerAdapter.getFragmentTag(0));
					if(frag != null){ 
						frag.setItemExpanded(newItem);
					}

				}				
			} 
			else if (viewId == R.id.shopping_list_description) {
				ShoppingListItem newItem = item.buildEditedItem(item.categoryId, item.categoryName, item.name, item.quantity, view.getText().toString().trim());				
				editor.saveShoppingListItem(newItem, view);
			}
			else if (viewId == R.id.shopping_list_quantity) {		
				int newQty = getQty(view.getText().toString().trim());
				ShoppingListItem newItem = item.buildEditedItem(item.categoryId, item.categoryName, item.name, newQty, item.description);				
				editor.saveShoppingListItem(newItem, view);
			}					
		}
		
		return returnValue;
	}

	/**
	 * Clamps to 1..999; empty or unparsable text becomes 1. For example "0" gives 1, "1200" gives
	 * 999.
	 */
	private static int getQty(String newValue) {
		int qty;
		try {
			qty = Integer.parseInt(newValue);
			if (qty <= 0) {
				qty = 1;
			} else if (qty > 999) {
				qty = 999;
			}
		} catch (NumberFormatException e1) {
			qty = 1;
		}
		return qty;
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
