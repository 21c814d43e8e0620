package com.taltelin.mobile.digitalcoupons;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.banner.TemplateText;

/**
 *  Used to display information about coupon types.
 */
public class SpecialOfferFragment extends AbstractDialogFragment {

    /**
     * Create a dialog from whence this fragment will be managed.
     * @param savedInstanceState .
     * @return an instance of the build dialog
     */
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The instance is retained, so the dialog fragment survives a configuration change.
        setRetainInstance(true);
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.special_offer_type);
        dialog.setTitle(R.string.special_offer_type_dialog_heading_text);
        // Both text lines come from template text resolved against the current activity.
        setText(dialog, R.id.special_offer_type_line_2,
                TemplateText.SPECIAL_OFFER_TEXT_2.getText(getActivity()));
        setText(dialog, R.id.special_offer_type_line_3,
                TemplateText.SPECIAL_OFFER_TEXT_3.getText(getActivity()));
        return dialog;
    }

    /**
     * Sets the text of the layout for the passed in view and string.
     * @param dialog dialog that contains the target view
     * @param viewId the layout view that will have text set
     * @param content the content to set into the viewId
     */
    private static void setText(final Dialog dialog, final int viewId, final String content) {
        ((TextView) dialog.findViewById(viewId)).setText(content);
    }

    @Override
    public final void updateActionBar() {
        ((AbstractFragmentActivity) getActivity()).updateActionBar(
                R.string.special_offer_type_dialog_heading_text);

    }

    @Override
    public String getAnalyticsPageName() {
        // A null page name means this dialog logs no page view of its own.
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Coupons";
    }
}
