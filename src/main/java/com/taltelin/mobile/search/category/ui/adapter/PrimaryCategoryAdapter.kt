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
class PrimaryCategoryAdapter(private val categories : ArrayList<Category>, private val listener : CategoryClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The sentinel id marks the synthetic last item, so it must not collide with a real category
     * id.
     */
    companion object {
        // category id for view all item
        const val VIEW_ALL_CATEGORY_ID = "-1"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.primary_category_item, parent, false))
    }

    /**
     * For example, 5 categories give 6 items, with positions 0 to 4 for categories and 5 for view
     * all. An empty list still shows the view-all item alone.
     */
    override fun getItemCount(): Int {
        // to accommodate for extra view all item, add 1 to item count
        return categories.size + 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        (viewHolder as CategoryItemViewHolder).apply {

            // Every position except the last maps straight onto categories, so the last index
            // never reads past the list.
            if (position < (itemCount - 1)) {

                val category = categories[position]
                onBind(category.name, category.imageUrl)
                addCategoryClickListener(viewHolder, category.id, category.name, position)

            } else {

                // bind with default values for the view all item
                onBind()
                // The view-all item carries an empty name and its own position as index. The
                // fragment uses only the id to detect it.
                addCategoryClickListener(viewHolder, VIEW_ALL_CATEGORY_ID, "", position)
            }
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
        // Each bind attaches a new listener capturing this item's values, so a recycled holder
        // reports the item it currently shows.
        categoryViewHolder.apply {
            attachCategoryClickListener(View.OnClickListener {
                listener.onCategoryClick(categoryId, categoryName, categoryIndex)
            })
        }
    }
}
