/*
 * Asks the user to confirm deleting one alternate id. buildFragment sets the target fragment and
 * the id, and onCreateDialog shows the id in the message. Yes hands the id to the target's
 * deleteAltId, and No only closes the dialog. The id is kept through recreation in the saved-state
 * bundle, not in fragment arguments.
 */
package com.taltelin.mobile.user.registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;

/**
 * Dialog that asks the user to confirm deleting an alternate id; on yes the
 * {@link EditAltIdFragment} that opened it deletes the id.
 */
public class DeleteAltIdDialogFragment extends AbstractDialogFragment {

    private static final String KEY_ALT_ID = "AltId";

    private AlternateIds altIdInDB;

    /**
     * @param targetFragment the fragment that deletes the id on confirmation
     * @param altIdInDB the alternate id to delete
     * @return the dialog fragment
     */
    public static DeleteAltIdDialogFragment buildFragment(EditAltIdFragment targetFragment, AlternateIds altIdInDB) {
        DeleteAltIdDialogFragment fragment = new DeleteAltIdDialogFragment();
        fragment.setTargetFragment(targetFragment, 0);
        // The id is held in a field, not in arguments. onCreateDialog needs it to be non-null, so
        // the fragment must be built here or restored from saved state.
        fragment.altIdInDB = altIdInDB;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the field starts empty, and only the bundle written in
        // onSaveInstanceState restores it.
        if (savedInstanceState != null) {
            altIdInDB = savedInstanceState.getParcelable(KEY_ALT_ID);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.alt_id_delete_title);
        builder.setMessage(getString(R.string.alt_id_delete_message, altIdInDB.getAlternateId()));
        builder.setCancelable(true);
        // The cast depends on the target being the EditAltIdFragment that buildFragment was given.
        builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ((EditAltIdFragment) getTargetFragment()).deleteAltId(altIdInDB);
            }
        }).setNegativeButton(R.string.common_no, EmptyDialogOnClickListener.INSTANCE);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable(KEY_ALT_ID, altIdInDB);
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }
}
