package com.taltelin.mobile.shoppinglist.listoflists;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.user.util.StringInputFilter;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;
import com.taltelin.mobile.util.app.GUIUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Dialog asking for a shopping list's name: the new name of an existing list, or the name of a
 * list to add. The name goes back to the target fragment through onActivityResult, in the extras
 * "listname" and, for an existing list, "shoppingListId".
 */
public class EditListNameFragment extends AbstractDialogFragment {

    private static final String EXTRA_LIST_NAME = "listname";
    private static final String EXTRA_SHOPPING_LIST_ID = "shoppingListId";

    /**
     * A dialog renaming the list with the given id, starting from its current name.
     */
    public static EditListNameFragment buildEditListNameFragment(String listName, String shoppingListId) {
        EditListNameFragment fragment = new EditListNameFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LIST_NAME, listName);
        args.putString(EXTRA_SHOPPING_LIST_ID, shoppingListId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A dialog naming a new list.
     */
    public static EditListNameFragment buildAddNewListFragment() {
        EditListNameFragment fragment = new EditListNameFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View nameView = requireActivity().getLayoutInflater().inflate(R.layout.multiple_shopping_list_edit_name, null);
        final EditText editText = nameView.findViewById(R.id.newValueText);
        // Disallows angle brackets and limits names to 200 characters.
        editText.setFilters(new InputFilter[] { new StringInputFilter("<>"), new InputFilter.LengthFilter(200) });
        String listName = args.getString(EXTRA_LIST_NAME);
        if (listName != null) {
            editText.setText(listName);
            editText.setSelection(editText.getText().length());
        }

        return new AlertDialog.Builder(requireActivity())
                .setView(nameView)
                .setTitle(R.string.multiple_lists_edit_list_name)
                .setCancelable(true)
                .setPositiveButton(R.string.common_done, (dialog, which) -> {
                    String newListName = editText.getText().toString();
                    if (StringUtils.isBlank(newListName)) {
                        GUIUtil.displayMessage(getActivity(), R.string.multiple_lists_name_error);
                    } else {
                        sendResult(newListName, args.getString(EXTRA_SHOPPING_LIST_ID));
                    }
                })
                .setNegativeButton(R.string.common_cancel, EmptyDialogOnClickListener.INSTANCE)
                .create();
    }

    private void sendResult(String listName, String shoppingListId) {
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_LIST_NAME, listName);
            data.putExtra(EXTRA_SHOPPING_LIST_ID, shoppingListId);
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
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
