package com.taltelin.mobile.user.registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;

/**
 * Dialog shown when the store picked belongs to another banner: the user can leave the app to
 * shop that banner, or cancel and pick another store. The host activity hears the choice through
 * {@link BannerConfirmationDialogFragmentInterface} when it implements it.
 */
public class BannerConfirmationDialogFragment extends AbstractDialogFragment {

    private static final String EXTRA_BANNER = "BannerConfirmationDialogFragment.banner";

    /**
     * The host's side of the dialog.
     */
    public interface BannerConfirmationDialogFragmentInterface {
        /**
         * The user chose to pick another store.
         */
        void onCancelDialog();

        /**
         * The user chose to leave the app for the store's banner.
         */
        void onExitApp();
    }

    /**
     * @param storeBanner the banner of the store picked.
     * @return the dialog fragment.
     */
    public static BannerConfirmationDialogFragment buildFragment(String storeBanner) {
        BannerConfirmationDialogFragment fragment = new BannerConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_BANNER, storeBanner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String banner = getArguments() == null ? "" : getArguments().getString(EXTRA_BANNER);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.banner_confirmation_title);
        builder.setMessage(getString(R.string.banner_confirmation_message, banner));
        builder.setPositiveButton(R.string.banner_confirmation_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() instanceof BannerConfirmationDialogFragmentInterface) {
                    ((BannerConfirmationDialogFragmentInterface) getActivity()).onExitApp();
                }
            }
        });
        builder.setNegativeButton(R.string.banner_confirmation_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() instanceof BannerConfirmationDialogFragmentInterface) {
                    ((BannerConfirmationDialogFragmentInterface) getActivity()).onCancelDialog();
                }
            }
        });
        return builder.create();
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Registration";
    }
}
