package com.taltelin.mobile.shoppinglist.single_list.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taltelin.mobile.common.util.alert.AlertModal;

/**
 * Kept only to show the price disclaimer alert; dialog content comes entirely from AlertModal.
 */
@Deprecated
public class PriceDisclaimerDialogFragment extends DialogFragment {

    /**
     * Argument key read by shouldShowFaqsLink; it is set only by createWithFaqsLink.
     */
    private static final String ARG_SHOW_FAQS_LINK = "ARG_SHOW_FAQS_LINK";
    public static final String TAG = "PriceDisclaimerTagID";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("WeakerAccess")
    public static PriceDisclaimerDialogFragment create() {
        // No arguments are set, so the dialog built from this instance shows no FAQs link.
        return new PriceDisclaimerDialogFragment();
    }

    public static PriceDisclaimerDialogFragment createWithFaqsLink() {
        PriceDisclaimerDialogFragment priceDisclaimerDialogFragment =
                new PriceDisclaimerDialogFragment();
        // The flag goes through arguments rather than a field so it survives the fragment being
        // recreated by the framework.
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_FAQS_LINK, true);
        priceDisclaimerDialogFragment.setArguments(args);
        return priceDisclaimerDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =
                AlertModal.buildPriceDisclaimerAlertDialog(getContext(), shouldShowFaqsLink());

        return dialog;
    }

    private boolean shouldShowFaqsLink() {
        // Missing arguments or a missing key both mean no FAQs link.
        return getArguments() != null && getArguments().getBoolean(ARG_SHOW_FAQS_LINK, false);
    }
}
