package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.design.extensions.getDrawable
import com.taltelin.mobile.R
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * This view represents an unavailable modality card.
 * It will show the modality image and the text representing that the modality is
 * not available.
 *
 */
class ModalityUnavailableView
@JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * We inflate the xml into this View as the root so that we could control the look
     * of this view in code
     */
    init {
        // The unavailable layout is inflated straight into this view, the same way as the
        // selectable card.
        inflate(context, R.layout.pdp_modality_unavailable_option, this)
    }

    /**
     * Updates the view for that particular modality type
     * @param fulfillmentType
     * @param image
     */
    fun updateView(fulfillmentType: ShoppingContextType, image: Int) {
        findViewById<TextView>(R.id.modality_text).text = fulfillmentType.displayName
        val modalityImage = findViewById<ImageView>(R.id.modality_image)
        modalityImage.setImageDrawable(getDrawable(image))
    }
}
