package com.taltelin.mobile.substitutions.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil
import com.taltelin.mobile.substitutions.extensions.loadImage
import com.taltelin.mobile.substitutions.models.ConfirmationPartial

/** 
 * This class acts as the view holder for a partial fulfillment item on the substitutions confirmation page.
 */
class PartialProductViewHolder(itemView: View) : BaseViewHolder(itemView), ITypedBinder<ConfirmationPartial> {
    /**
     * Every field is set on each bind, because recycled views keep the previous item's values.
     */
    override fun bindItem(data: ConfirmationPartial) = with(itemView) {

        findViewById<TextView>(R.id.item_moniker).text = data.description
        findViewById<TextView>(R.id.item_moniker).contentDescription = AccessibleUtil.formatContentDesc(data.description)

        // loadImage is an extension from the substitutions extensions package; its behaviour on a
        // missing URI depends on that helper.
        findViewById<ImageView>(R.id.item_image).loadImage(data.imageUri)

        findViewById<TextView>(R.id.quantity).text = data.requestedStr
        findViewById<TextView>(R.id.fulfilled).text = data.fulfilledStr

        // An empty footer hides the note instead of leaving a blank line. Both branches set
        // visibility, so a recycled view never keeps a stale state.
        if (data.footerStr.isEmpty()) {
            findViewById<TextView>(R.id.foot_note).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.foot_note).text = data.footerStr
            findViewById<TextView>(R.id.foot_note).visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.back_color).setBackgroundColor(data.colorValue)
    }
}
