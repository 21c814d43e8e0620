package com.taltelin.mobile.search.category.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.CategoryClickListener
import com.taltelin.mobile.search.category.ui.viewholder.CategoryItemViewHolder

/**
 * Adapter class to sit on top of the category results and give the viewholder a binding
 * to call the onBind function which allows the actual view elements to be filled with content
 *
 * @param categories ArrayList of [Category] objects which will be filtered through
 * @param listener [CategoryClickListener] click listener for actions taken on the individual category elements
 */
class ViewAllCategoryAdapter(private val categories: ArrayList<Category>, private val listener : CategoryClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Same holder type as the primary row but with the vertical item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_all_category_item, parent, false))
    }

    /**
     * Unlike PrimaryCategoryAdapter there is no extra view-all item, so an empty list shows
     * nothing.
     */
    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        (viewHolder as CategoryItemViewHolder).apply {

            // The position is passed as the category index, so indices here count within the full
            // list and not within the primary row.
            val category = categories[position]
            onBind(category.name, category.imageUrl)
            addCategoryClickListener(viewHolder, category.id, category.name, position)
        }
    }

    /**
     * Attach a listener to the given holder
     *
     * @param categoryViewHolder [CategoryItemViewHolder] to which a listener will be attached
     * @param categoryId [String] id associated with the clicked item
     * @param categoryName [String] name associated with the clicked item
     * @param categoryIndex [Int] index of clicked category
     */
    private fun addCategoryClickListener(categoryViewHolder: CategoryItemViewHolder, categoryId: String, categoryName: String, categoryIndex: Int) {
        // Rebinding replaces the click action, so recycled holders never fire for an earlier item.
        categoryViewHolder.apply {
            attachCategoryClickListener(View.OnClickListener {
                listener.onCategoryClick(categoryId, categoryName, categoryIndex)
            })
        }
    }
}
