package com.taltelin.mobile.productcatalog.productdetails.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * Holder for dietary tag display
 */
class DietaryTagViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views are looked up once here and reused on every bind.
     */
    private val dietaryTagName: TextView = view.findViewById(R.id.dietary_name)
    private val dietaryTagImage: ImageView = view.findViewById(R.id.dietary_image)

    /**
     * imageIcon must be a drawable resource id, as in DietaryTags.iconImage.
     */
    fun onBind(name: String, imageIcon: Int) {
        dietaryTagName.text = name
        dietaryTagImage.setImageResource(imageIcon)
    }
}
