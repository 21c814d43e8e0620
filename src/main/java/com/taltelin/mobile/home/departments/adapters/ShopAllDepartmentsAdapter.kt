package com.taltelin.mobile.home.departments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.CategoryClickListener
import com.taltelin.mobile.search.category.ui.viewholder.CategoryItemViewHolder

import java.util.ArrayList

/**
 * Shop All Departments adapter
 * @param listener - CategoryClickListener - Click listener for category
 */
class ShopAllDepartmentsAdapter(private val listener: CategoryClickListener) :
    RecyclerView.Adapter<CategoryItemViewHolder>() {

    private val categoryList: List<Category>

    /**
     * Stable ids are switched on before any binding happens, so RecyclerView can match rows to
     * items by the id from getItemId instead of by position.
     */
    init {
        setHasStableIds(true)
        categoryList = createStaticCategoryList()
    }

    private fun createStaticCategoryList(): List<Category> {
        val categories = ArrayList<Category>()
        categories.add(Category(FROZEN, FROZEN_ID, ""))
        categories.add(Category(PRODUCE, PRODUCE_ID, ""))
        categories.add(Category(SNACKS, SNACKS_ID, ""))
        return categories
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the category's hash, so two categories with equal hashes would share
        // an id and break the stable-id matching.
        return categoryList[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.image_title_layout_row, parent, false)
        return CategoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val category = categoryList[position]
        // The image is chosen by display name, not by id; renaming a constant without updating
        // getImageResource makes that row fall back to the snacks image.
        val drawableId = getImageResource(category.name)
        holder.onBind(category.name, drawableId)
        holder.attachCategoryClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onCategoryClick(category.id, category.name, position)
            }
        })
    }

    private fun getImageResource(name: String): Int {
        return when (name) {
            FROZEN -> R.drawable.frozen
            PRODUCE -> R.drawable.produce
            else -> R.drawable.snacks
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed rather than read from categoryList, so MAX_ITEMS has to stay equal to
        // the number of categories added; a larger value makes categoryList[position] throw.
        return MAX_ITEMS
    }

    companion object {
        private const val FROZEN = "Frozen"
        private const val PRODUCE = "Produce"
        private const val SNACKS = "Snacks"
        /**
         * These ids are passed straight to onCategoryClick and on to the category search, so they
         * must be kept exactly as the search expects, leading zeros included.
         */
        private const val FROZEN_ID = "19"
        private const val PRODUCE_ID = "06"
        private const val SNACKS_ID = "01020"
        private const val MAX_ITEMS = 3
    }
}
