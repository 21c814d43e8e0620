package com.taltelin.mobile.components

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.taltelin.mobile.R
import com.taltelin.mobile.common.util.alert.AlertModal

class PriceDisclaimerDialog : DialogFragment() {

    /**
     * This is set in onAttach and stays null if the dialog is shown without a host that implements
     * the listener.
     */
    var mListener: PriceDisclaimerDialogListener? = null

    /**
     * The activity or fragment implementing this [Dialog] to handle click callbacks.
     */
    interface PriceDisclaimerDialogListener {
        /**
         * This is the only callback the dialog wires; onViewFaqsClick is never invoked from this
         * class.
         */
        fun onOkGotItClick(dialog: DialogFragment)
        fun onViewFaqsClick(dialog: DialogFragment)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // The host Activity context must implement the listener; otherwise attaching fails
            // with a descriptive ClassCastException.
            mListener = context as PriceDisclaimerDialogListener;
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NoticeDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Only a positive button is configured, and tapping it reports back through the listener.
        val builder = AlertModal.buildAlertDialogWithPositiveCallback(
            context,
            R.string.common_estimated_price_disclaimer_title,
            R.string.common_estimated_price_disclaimer_text,
            R.string.common_ok_got_it,
            DialogInterface.OnClickListener { _, _ ->
                mListener?.onOkGotItClick(this@PriceDisclaimerDialog)
            })
        return builder.create()
    }

    companion object {
        /**
         * Use this tag when showing the dialog so it can be found again through the
         * FragmentManager.
         */
        const val TAG = "PriceDisclaimerTagID"
    }

}
