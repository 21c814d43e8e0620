package com.taltelin.mobile.substitutions.adapters

import android.text.util.Linkify
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.models.ConfirmationFooter

/** 
 * The footer view holder for the substitutions adapter.
 */
class FooterViewHolder(itemView: View, val onPhoneClick: (String) -> Unit) : BaseViewHolder(itemView), ITypedBinder<ConfirmationFooter> {
    /**
     * Joins description and phone number with one space, so an empty description leaves a leading
     * space before the number.
     */
    override fun bindItem(data: ConfirmationFooter) {
        val text = "${data.description} ${data.phoneNumberStr}"

        with(itemView) {
            // The mask is set before the text so Linkify scans the new text for phone numbers when
            // it is assigned.
            findViewById<TextView>(R.id.footer).autoLinkMask = Linkify.PHONE_NUMBERS
            findViewById<TextView>(R.id.footer).text = text
            findViewById<LinearLayout>(R.id.back_color).setBackgroundColor(data.colorValue)

            // The click handler passes the raw phoneNumberStr, not the linkified span, so callers
            // get the number without its description.
            findViewById<TextView>(R.id.footer).setOnClickListener {
                onPhoneClick.invoke(data.phoneNumberStr)
            }
        }
    }
}
