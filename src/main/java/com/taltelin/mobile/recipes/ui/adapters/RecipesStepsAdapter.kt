package com.taltelin.mobile.recipes.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

class RecipesStepsAdapter(
    val data: MutableList<String> = mutableListOf()
) : RecyclerView.Adapter<RecipesStepsAdapter.RecipeStepViewHolder>() {

    inner class RecipeStepViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeStepViewHolder =
        RecipeStepViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.recipe_step_text, parent, false)
        )

    override fun onBindViewHolder(holder: RecipeStepViewHolder, position: Int) {
        holder.view.findViewById<TextView>(R.id.recipe_step_title).text =
            holder.view.context.getString(R.string.recipe_step, position + 1)
        holder.view.findViewById<TextView>(R.id.recipe_text).text = data[position]
    }

    override fun getItemCount() = data.size

    /**
     * An empty list still triggers a full refresh.
     */
    fun addAll(list: List<String>) {
        data += list
        notifyDataSetChanged()
    }

    /**
     * A full refresh is sent even for one appended item, so every visible row is rebound.
     */
    fun add(item: String) {
        data += item
        notifyDataSetChanged()
    }
}
