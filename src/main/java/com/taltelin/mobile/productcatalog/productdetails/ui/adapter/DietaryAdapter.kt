package com.taltelin.mobile.productcatalog.productdetails.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.productcatalog.productdetails.ui.utils.DietaryTags
import com.taltelin.mobile.productcatalog.productdetails.ui.viewholder.DietaryTagViewHolder

/**
 * Shows one row per string in dietaryTags, in list order; an empty list shows no rows. Duplicate
 * strings give duplicate rows.
 */
class DietaryAdapter(private val dietaryTags: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dietary_item, parent, false)
        return DietaryTagViewHolder(view)
    }

    override fun getItemCount() = dietaryTags.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever returns DietaryTagViewHolder, with a
        // single view type.
        val dietaryTag = (viewHolder as DietaryTagViewHolder)
        dietaryTags[position].also {
            // Strings with no matching tag, such as a new one not yet added to DietaryTags, fall
            // back to DEFAULT, so they still render with a blank name and the no-image icon.
            val dietaryTagItem = DietaryTags.fromValue(it) ?: DietaryTags.DEFAULT
            dietaryTag.onBind(dietaryTagItem.tagName, dietaryTagItem.iconImage)
        }
    }
}
