package com.taltelin.mobile.search.category.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.GlideApp
import com.taltelin.mobile.R

class CategoryItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val categoryName = view.findViewById<TextView>(R.id.category_name)
    private val categoryImage = view.findViewById<ImageView>(R.id.category_image)

    /**
     * Sets the provided immediateChildCategory model onto UI mapping the name to @field TextView and
     * image to @field ImageView
     */
    fun onBind(name: String, imageUrl: String) {
        // An empty URL would make Glide fail the load, so the default category drawable is loaded
        // directly instead of relying on the error fallback.
        if (imageUrl.isNotEmpty()) {
            GlideApp.with(itemView.context).load(imageUrl)
                .placeholder(R.drawable.ic_vector_default_categories)
                .error(R.drawable.ic_vector_default_categories)
                .into(categoryImage)
        } else {
            GlideApp.with(itemView.context).load(R.drawable.ic_vector_default_categories)
                .into(categoryImage)
        }
        categoryName.text = name
    }

    /**
     * Sets the provided Drawable model onto UI mapping the name to @field TextView and
     * image to @field ImageView
     */
    fun onBind(name: String, @DrawableRes imgDrawable: Int) {
        // No error drawable here, so an invalid resource id shows only the placeholder while
        // loading.
        GlideApp.with(itemView.context).load(imgDrawable)
            .placeholder(R.drawable.ic_vector_default_categories)
            .into(categoryImage)
        categoryName.text = name
    }

    /**
     * Function which handles view all UI.
     */
    fun onBind() {
        val viewAllName = view.context.getString(R.string.view_all)
        // Loads through Glide, so any image Glide already put into this recycled view is
        // replaced.
        GlideApp.with(itemView.context).load(R.drawable.ic_vector_view_all)
            .into(categoryImage)
        categoryName.text = viewAllName
    }

    /**
     * Click listener for categories.
     */
    fun attachCategoryClickListener(listener: View.OnClickListener) {
        // Replaces any listener set by an earlier bind of this recycled holder.
        view.setOnClickListener(listener);
    }
}
