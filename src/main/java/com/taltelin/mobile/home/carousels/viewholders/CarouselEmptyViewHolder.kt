package com.taltelin.mobile.home.carousels.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R

/**
 * A {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} used
 * to setup empty views for carousels.
 */
class CarouselEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Both views are looked up once per holder, so the layout must contain these ids or binding
     * fails with a null view.
     */
    private val emptyTitle: TextView = itemView.findViewById(R.id.carousel_empty_text)
    private val emptyImage: ImageView = itemView.findViewById(R.id.empty_view_image)


    /**
     * This method binds emptyView with empty message.
     * @param image (int) Drawable image
     * @param message (int) Resource String ID
     */
    fun onBindEmptyState(@DrawableRes image: Int, @StringRes message: Int) {
        emptyImage.setImageResource(image)
        emptyTitle.setText(message)
    }
    /**
     * This method binds emptyView with empty message.
     *   @param image (Int) Drawable image
     *   @param message (String) String that can be set as View Text
     */
    fun onBindEmptyState(@DrawableRes image: Int, message: String) {
        emptyImage.setImageResource(image)
        emptyTitle.text = message
    }

    /**
     * Object for LAYOUT_ID
     */
    companion object {
        /**
         * Layout resource used by this view holder.
         */
        const val LAYOUT_ID = R.layout.carousel_empty_view
    }
}
